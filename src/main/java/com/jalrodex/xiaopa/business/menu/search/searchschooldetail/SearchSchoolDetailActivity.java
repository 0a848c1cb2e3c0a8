package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.search.school.SchoolListAdapter;

/**
 * 学校动态（路由参数 schoolId）
 */
public class SearchSchoolDetailActivity extends BaseMvpActivity<ISearchSchoolDetailView, SearchSchoolDetailPresenter> implements ISearchSchoolDetailView {

    private PtrRecyclerView prvFeed;
    private SchoolListAdapter adapter;
    private String schoolId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学校动态");
        schoolId = getQueryParameter("schoolId");
        findViewById(R.id.et_school_keyword).setVisibility(View.GONE);
        prvFeed = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        prvFeed.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        prvFeed.setAdapter(adapter);
        prvFeed.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestSearchSchoolDetail(schoolId);
            }

            @Override
            public void onPullUp() {
                if (presenter.isEnd()) {
                    prvFeed.refreshComplete();
                } else {
                    presenter.requestSearchSchoolDetailMore(schoolId);
                }
            }
        });
        presenter.requestSearchSchoolDetail(schoolId);
    }

    @Override
    public void onLoadSuccess(SearchSchoolDetailBean bean, boolean isRefresh) {
        prvFeed.refreshComplete();
        if (isRefresh) {
            adapter.setData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
    }

    @Override
    public void onError(int code, String msg) {
        prvFeed.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public SearchSchoolDetailPresenter createPresenter() {
        return new SearchSchoolDetailPresenter();
    }
}
