package com.jalrodex.xiaopa.business.menu.search.searchschool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListAdapter;
import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

/**
 * 检索学校，可按学校类型（路由参数 studentType）
 */
public class SearchSchoolActivity extends BaseMvpActivity<ISearchSchoolView, SearchSchoolPresenter> implements ISearchSchoolView {

    private PtrRecyclerView prvSchool;
    private SchoolListAdapter adapter;
    private String keyword = "";
    private String studentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("同类学校");
        studentType = getQueryParameter("studentType");
        final EditText etKeyword = (EditText) findViewById(R.id.et_school_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = etKeyword.getText().toString().trim();
                presenter.search(keyword, studentType);
                return true;
            }
        });
        prvSchool = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        prvSchool.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        prvSchool.setAdapter(adapter);
        prvSchool.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.search(keyword, studentType);
            }

            @Override
            public void onPullUp() {
                if (presenter.isEnd()) {
                    prvSchool.refreshComplete();
                } else {
                    presenter.searchMore(keyword, studentType);
                }
            }
        });
        presenter.search(keyword, studentType);
    }

    @Override
    public void onLoadSuccess(SearchSchoolFBean bean, boolean isRefresh) {
        prvSchool.refreshComplete();
        if (isRefresh) {
            adapter.setData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
    }

    @Override
    public void onError(int code, String msg) {
        prvSchool.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public SearchSchoolPresenter createPresenter() {
        return new SearchSchoolPresenter();
    }
}
