/*
 * Comments list on the shared message-list base. request chooses the presenter's first-page call
 * or next-page call from the more flag.
 */
package com.jalrodex.xiaopa.business.menu.msg.newcomment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NewCommentActivity extends MsgListActivity<NewCommentBean, INewCommentView, NewCommentPresenter> implements INewCommentView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评论");
    }

    @NonNull
    @Override
    public NewCommentPresenter createPresenter() {
        return new NewCommentPresenter();
    }

    @Override
    protected void request(boolean more) {
        // Reached only from a pull-up while the presenter's isEnd is false.
        if (more) {
            presenter.requestCommentMore();
        } else {
            presenter.requestComment();
        }
    }
}
