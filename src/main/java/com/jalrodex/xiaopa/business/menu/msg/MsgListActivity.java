/*
 * Base screen for paged message lists. onCreate builds the adapter and the pull-to-refresh list,
 * then calls the subclass's request(false) for the first page. Pulling down asks for the first
 * page again, and pulling up asks for the next one unless the presenter reports the end.
 * onLoadSuccess replaces the rows on a refresh and appends them otherwise.
 */
package com.jalrodex.xiaopa.business.menu.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

/**
 * A message list: loads on open, pull down reloads, pull up loads the next page until the
 * presenter reports the end.
 */
public abstract class MsgListActivity<T extends MsgListBean, V extends BaseMvpView<T>, P extends BasePresenter<V>>
        extends BaseMvpActivity<V, P> implements BaseMvpView<T>, PtrRecyclerView.OnRefreshListener {

    protected PtrRecyclerView rvList;
    protected MsgAdapter msgAdapter;

    /** Asks for the first page, or with more for the next one. */
    protected abstract void request(boolean more);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgAdapter = new MsgAdapter(this);
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(msgAdapter);
        rvList.setRefreshListener(this);
        // Runs at the end of the base onCreate. Code a subclass places after super.onCreate, such
        // as setting the title, therefore runs after the first request has been sent.
        request(false);
    }

    @Override
    public void onPullDown() {
        request(false);
    }

    @Override
    public void onPullUp() {
        // isEnd is the presenter's own state. Once it is true, pulling up sends no further page
        // requests until the presenter changes it.
        if (!presenter.isEnd()) {
            request(true);
        }
    }

    @Override
    public void onLoadSuccess(T data, boolean isRefresh) {
        // Stops the pull indicator before the rows change. onError does the same, so a failed load
        // does not leave the indicator spinning.
        rvList.refreshComplete();
        // The presenter decides isRefresh: true replaces all rows with this page, false appends
        // the page below the rows already shown.
        if (isRefresh) {
            msgAdapter.setDatas(data.getList());
        } else {
            msgAdapter.addDatas(data.getList());
        }
    }

    @Override
    public void onError(int code, String msg) {
        rvList.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
