/*
 * Reuses the message list screen for likes: the first load passes the page's "feedId" to the
 * presenter, and each later load calls loadDataMore with no argument.
 */
package com.jalrodex.xiaopa.business.content.like;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

/** The users who liked the feed item of the "feedId" parameter. */
public class FeedLikeActivity extends MsgListActivity<FeedLikeBean, BaseMvpView<FeedLikeBean>, FeedLikePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赞过");
    }

    @NonNull
    @Override
    public FeedLikePresenter createPresenter() {
        return new FeedLikePresenter();
    }

    @Override
    protected void request(boolean more) {
        // true takes the next-page branch; false starts over from the feed id.
        if (more) {
            presenter.loadDataMore();
        } else {
            presenter.loadData(getQueryParameter("feedId"));
        }
    }
}
