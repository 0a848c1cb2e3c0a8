/*
 * Shows the 赞 message list on the shared MsgListActivity screen and sends its page requests to
 * NewZanPresenter.
 */
package com.jalrodex.xiaopa.business.menu.msg.newzan;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewZanActivity extends MsgListActivity<NewZanBean, INewZanView, NewZanPresenter> implements INewZanView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赞");
    }

    @NonNull
    @Override
    public NewZanPresenter createPresenter() {
        return new NewZanPresenter();
    }

    /**
     * When more is true the next page is requested; otherwise the first page is loaded again.
     */
    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestNewZanMore();
        } else {
            presenter.requestNewZan();
        }
    }
}
