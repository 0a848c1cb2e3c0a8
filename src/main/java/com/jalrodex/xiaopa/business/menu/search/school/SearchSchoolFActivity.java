package com.jalrodex.xiaopa.business.menu.search.school;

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
import com.jalrodex.xiaopa.util.commonutils.UrlData;

/**
 * 搜索学校（可关注）
 */
public class SearchSchoolFActivity extends BaseMvpActivity<ISearchSchoolFView, SearchSchoolFPresenter> implements ISearchSchoolFView {

    private PtrRecyclerView prvSchool;
    private SchoolListAdapter adapter;
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索学校");
        final EditText etKeyword = (EditText) findViewById(R.id.et_school_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = etKeyword.getText().toString().trim();
                presenter.search(keyword);
                return true;
            }
        });
        prvSchool = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        prvSchool.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        adapter.setOnFollowClickListener(new SchoolListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(SchoolItemBean bean) {
                if (bean.getStatus() == 2) {
                    presenter.requestAttention(UrlData.KID_CONTENT_UN_FOLLOW_URL, bean.getId());
                } else {
                    presenter.requestAttention(UrlData.KID_CONTENT_FOLLOW_URL, bean.getId());
                }
            }
        });
        prvSchool.setAdapter(adapter);
        prvSchool.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.search(keyword);
            }

            @Override
            public void onPullUp() {
                if (presenter.isEnd()) {
                    prvSchool.refreshComplete();
                } else {
                    presenter.searchMore(keyword);
                }
            }
        });
        presenter.search(keyword);
    }

    @Override
    public void onSearchSuc(SearchSchoolFBean bean, boolean isRefresh) {
        prvSchool.refreshComplete();
        if (isRefresh) {
            adapter.setData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
    }

    @Override
    public void getAttentionStatusSuc() {
        presenter.search(keyword);
    }

    @Override
    public void onLoadSuccess(SearchSchoolFBean data, boolean isRefresh) {
    }

    @Override
    public void onError(int code, String msg) {
        prvSchool.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public SearchSchoolFPresenter createPresenter() {
        return new SearchSchoolFPresenter();
    }
}
