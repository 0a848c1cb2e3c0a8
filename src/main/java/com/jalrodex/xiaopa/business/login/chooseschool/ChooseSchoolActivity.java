package com.jalrodex.xiaopa.business.login.chooseschool;

import android.content.Intent;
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
import com.jalrodex.xiaopa.business.menu.search.school.SchoolItemBean;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListAdapter;

/**
 * 选择学校（按身份 studentType 检索）：选中的学校（schoolId）作为结果返回
 */
public class ChooseSchoolActivity extends BaseMvpActivity<IChooseSchoolView, ChooseSchoolPresenter> implements IChooseSchoolView {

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
        setTitle("选择学校");
        studentType = getIntent().getStringExtra("studentType");
        final EditText etKeyword = (EditText) findViewById(R.id.et_school_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = etKeyword.getText().toString().trim();
                presenter.requestSchoolSearch(keyword, studentType);
                return true;
            }
        });
        prvSchool = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        prvSchool.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        adapter.setOnItemClickListener(new SchoolListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SchoolItemBean bean) {
                setResult(RESULT_OK, new Intent().putExtra("schoolId", bean.getId()));
                finish();
            }
        });
        prvSchool.setAdapter(adapter);
        prvSchool.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestSchoolSearch(keyword, studentType);
            }

            @Override
            public void onPullUp() {
                if (presenter.isEnd()) {
                    prvSchool.refreshComplete();
                } else {
                    presenter.requestSchoolSearchMore(keyword, studentType);
                }
            }
        });
        presenter.requestSchoolSearch(keyword, studentType);
    }

    @Override
    public void onLoadSuccess(ChooseSchoolBean bean, boolean isRefresh) {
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
    public ChooseSchoolPresenter createPresenter() {
        return new ChooseSchoolPresenter();
    }
}
