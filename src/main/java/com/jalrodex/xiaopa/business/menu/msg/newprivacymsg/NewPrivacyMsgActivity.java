/*
 * Private message list on the shared message-list base. request chooses the presenter's first-page
 * call or next-page call from the more flag.
 */
package com.jalrodex.xiaopa.business.menu.msg.newprivacymsg;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewPrivacyMsgActivity extends MsgListActivity<NewPrivacyMsgBean, INewPrivacyMsgView, NewPrivacyMsgPresenter> implements INewPrivacyMsgView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("私信");
    }

    @NonNull
    @Override
    public NewPrivacyMsgPresenter createPresenter() {
        return new NewPrivacyMsgPresenter();
    }

    @Override
    protected void request(boolean more) {
        // more is true only for a pull-up made while the presenter's isEnd is false.
        if (more) {
            presenter.requestNewPrivacyMsgMore();
        } else {
            presenter.requestNewPrivacyMsg();
        }
    }
}
