/*
 * Loads the blocked users through the presenter on create and on pull-down, appends further pages
 * on pull-up until the presenter reports the end, and fills the adapter from onLoadSuccess. A
 * remove tap stores its row in removing before asking the presenter to unblock that user, so
 * removeSuc knows which row to drop. onError stops the refresh spinner and toasts the message.
 */
package com.jalrodex.xiaopa.business.menu.setting.blackname;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;

/**
 * 黑名单: the blocked users, paged; a row's remove button unblocks that user and drops the row.
 */
public class BlackNameActiviy extends BaseMvpActivity<IBlackNameView, BlackNamePresenter> implements IBlackNameView {

    private PtrRecyclerView ptrBlackName;
    private BlackNameAdapter adapter;
    /**
     * The row whose unblock request is pending; each tap overwrites it, so on success only the row
     * of the latest tap is dropped.
     */
    private BlackNameBean.ListBean removing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blackname;
    }

    @NonNull
    @Override
    public BlackNamePresenter createPresenter() {
        return new BlackNamePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("黑名单");
        ptrBlackName = (PtrRecyclerView) findViewById(R.id.ptr_blackname);
        ptrBlackName.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackNameAdapter(this, new BlackNameAdapter.OnRemoveListener() {
            @Override
            public void onRemove(BlackNameBean.ListBean bean) {
                removing = bean;
                presenter.requestRemoveBlackName(bean.getUserId());
            }
        });
        ptrBlackName.setAdapter(adapter);
        ptrBlackName.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestBlackName();
            }

            @Override
            public void onPullUp() {
                // At the end no request is made, so refreshComplete must be called here or the
                // pull-up spinner would keep spinning.
                if (!presenter.isEnd()) {
                    presenter.requestBlackNameMore();
                } else {
                    ptrBlackName.refreshComplete();
                }
            }
        });
        presenter.requestBlackName();
    }

    @Override
    public void onLoadSuccess(BlackNameBean data, boolean isRefresh) {
        ptrBlackName.refreshComplete();
        // A refresh replaces the rows; a next page is appended after them.
        if (isRefresh) {
            adapter.setData(data.getList());
        } else {
            adapter.addData(data.getList());
        }
    }

    @Override
    public void removeSuc() {
        adapter.remove(removing);
        XMToast.makeText("已移除", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int code, String msg) {
        ptrBlackName.refreshComplete();
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
