package com.jalrodex.xiaopa.business.menu.msg.newat;

import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewATActivity extends MsgListActivity<NewATBean, INewATView, NewATPresenter> implements INewATView {

    @NonNull
    @Override
    public NewATPresenter createPresenter() {
        return new NewATPresenter();
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestNewLeftMsgMore();
        } else {
            presenter.requestNewLeftMsg();
        }
    }
}
