/*
 * Makes the server calls for the Weibo friends screen and passes each result or error code back to
 * the IWeiboView. requestWeiboInfo sends the friends JSON in the "weibo" parameter and returns a
 * PhoneContactsBean. requestAttention sends the target user in the "followed" parameter to
 * whichever follow or unfollow URL the caller picked. Both calls hide the progress indicator
 * before notifying the view.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class WeiboPresenter extends BasePresenter<IWeiboView> {
    public void requestWeiboInfo(String json) {
        HashMap<String, String> params = new HashMap<>();
        params.put("weibo", json);
        networkRequest.get("https://app.server.example/search_user/weibo", params, true, new NetworkCallback<PhoneContactsBean>() {
            @Override
            protected void onSuccess(PhoneContactsBean bean) {
                hideProgress();
                // Always reported as a refresh, so the activity replaces the list rather than
                // appending to it.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestAttention(String attentionUrl, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("followed", userId);
        networkRequest.get(attentionUrl, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                // The view responds by sending the stored friends JSON again.
                getView().getAttentionStatusSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
