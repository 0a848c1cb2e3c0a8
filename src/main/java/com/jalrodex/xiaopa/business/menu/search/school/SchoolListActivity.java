package com.jalrodex.xiaopa.business.menu.search.school;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

/**
 * A school list: loads on open, again on a searched keyword (where the screen has the box) or a
 * pull down, and the next page on a pull up until the presenter reports the end.
 */
public abstract class SchoolListActivity<V extends BaseMvpView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {

    protected SchoolListAdapter adapter;
    protected String keyword = "";
    private PtrRecyclerView prvSchool;

    /** Asks for the first page, or with more for the next one. */
    protected abstract void request(boolean more);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    /** Builds the list, with the keyword box or without it, and loads the first page. */
    protected void initList(String title, boolean withKeyword) {
        setTitle(title);
        final EditText etKeyword = (EditText) findViewById(R.id.et_school_keyword);
        if (withKeyword) {
            etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    keyword = etKeyword.getText().toString().trim();
                    request(false);
                    return true;
                }
            });
        } else {
            etKeyword.setVisibility(View.GONE);
        }
        prvSchool = (PtrRecyclerView) findViewById(R.id.prv_school_list);
        prvSchool.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this);
        prvSchool.setAdapter(adapter);
        prvSchool.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                request(false);
            }

            @Override
            public void onPullUp() {
                if (presenter.isEnd()) {
                    prvSchool.refreshComplete();
                } else {
                    request(true);
                }
            }
        });
        request(false);
    }

    protected void showPage(SearchSchoolFBean bean, boolean isRefresh) {
        prvSchool.refreshComplete();
        if (isRefresh) {
            adapter.setData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
    }

    public void onError(int code, String msg) {
        prvSchool.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
