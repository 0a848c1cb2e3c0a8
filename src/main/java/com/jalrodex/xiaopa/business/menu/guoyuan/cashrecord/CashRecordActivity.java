/*
 * Shows the withdrawal records on the shared message-list screen, which lays out the list and
 * handles loading, with this screen's own presenter and title.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

/** The withdrawals made, in one page: loads on open, pull down reloads. */
public class CashRecordActivity extends MsgListActivity<CashRecordBean, ICashRecordView, CashRecordPresenter> implements ICashRecordView {

    @NonNull
    @Override
    public CashRecordPresenter createPresenter() {
        return new CashRecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现记录");
        // Puts the list widget in pull-down mode only, since the record request has no next-page
        // form.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
    }

    @Override
    protected void request(boolean more) {
        // The more flag is ignored, so the first load and each pull-down send the same single
        // request.
        presenter.requestCashRecord();
    }
}
