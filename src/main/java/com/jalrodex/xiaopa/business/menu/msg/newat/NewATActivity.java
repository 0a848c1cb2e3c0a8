/*
 * Mentions list on the shared message-list base. request maps the first-page case and the
 * next-page case to the presenter's two calls.
 */
package com.jalrodex.xiaopa.business.menu.msg.newat;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewATActivity extends MsgListActivity<NewATBean, INewATView, NewATPresenter> implements INewATView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which has already sent the first request.
        setTitle("@我的");
    }

    @NonNull
    @Override
    public NewATPresenter createPresenter() {
        return new NewATPresenter();
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestNewATMore();
        } else {
            presenter.requestNewAT();
        }
    }
}
