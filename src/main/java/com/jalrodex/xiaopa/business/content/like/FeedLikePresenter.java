/*
 * Loads the paged list of likes for a feed item. loadData fetches the first page by feedId, and
 * loadDataMore fetches the pages that follow. Both pass results to the view with a flag telling it
 * to replace (true) or append (false). Each then stores the inherited wp and isEnd from the
 * response for the next call.
 */
package com.jalrodex.xiaopa.business.content.like;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class FeedLikePresenter extends BasePresenter<BaseMvpView<FeedLikeBean>> {

    public void loadData(String feedId) {
        Map<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        networkRequest.get("http://api.service-host.example/feed_content/likes", param, true, new NetworkCallback<FeedLikeBean>() {
            @Override
            protected void onSuccess(FeedLikeBean feedLikeBean) {
                hideProgress();
                getView().onLoadSuccess(feedLikeBean, true);
                // Stored after the view is notified; on failure neither field changes, so a retry
                // of loadDataMore asks for the same page.
                wp = feedLikeBean.getWp();
                isEnd = feedLikeBean.isIsEnd();
            }

            @Override
            protected void onFail(int errCode, String error) {
                hideProgress();
                getView().onError(errCode, error);
            }
        });
    }

    public void loadDataMore() {
        Map<String, String> param = new HashMap<>();
        // Sends only the wp saved from the last successful response, so loadData must have
        // succeeded first.
        param.put("wp", wp);
        networkRequest.get("http://api.service-host.example/feed_content/likes", param, true, new NetworkCallback<FeedLikeBean>() {
            @Override
            protected void onSuccess(FeedLikeBean feedLikeBean) {
                hideProgress();
                getView().onLoadSuccess(feedLikeBean, false);
                wp = feedLikeBean.getWp();
                isEnd = feedLikeBean.isIsEnd();
            }

            @Override
            protected void onFail(int errCode, String error) {
                hideProgress();
                getView().onError(errCode, error);
            }
        });
    }

}
