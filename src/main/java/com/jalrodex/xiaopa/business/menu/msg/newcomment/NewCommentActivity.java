package com.jalrodex.xiaopa.business.menu.msg.newcomment;

import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewCommentActivity extends MsgListActivity<NewCommentBean, INewCommentView, NewCommentPresenter> implements INewCommentView {

    @NonNull
    @Override
    public NewCommentPresenter createPresenter() {
        return new NewCommentPresenter();
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestCommentMore();
        } else {
            presenter.requestComment();
        }
    }
}
