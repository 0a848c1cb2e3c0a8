/*
 * Loads the list of blocked users one page at a time and unblocks users. Each page reply stores
 * its end flag and its wp value in the inherited isEnd and wp fields before the view is notified.
 * requestBlackNameMore sends that stored wp back to get the next page, so it depends on an earlier
 * load having set wp. First loads are reported as a refresh (true) and further pages as appended
 * (false), and every failure goes to the view's onError.
 */
package com.jalrodex.xiaopa.business.menu.setting.blackname;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class BlackNamePresenter extends BasePresenter<IBlackNameView> {
    public void requestBlackName() {
        // No parameters are sent, so the server returns the first page.
        networkRequest.get("https://app.server.example/user_friends/blocked", null, true, new NetworkCallback<BlackNameBean>() {
            @Override
            protected void onSuccess(BlackNameBean bean) {
                hideProgress();
                // Paging state is updated before the view is called, so a load-more triggered from
                // the view uses this reply's wp.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestBlackNameMore() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the wp from the most recent reply to ask for the page after it.
        params.put("wp", wp);
        networkRequest.get("https://app.server.example/user_friends/blocked", params, true, new NetworkCallback<BlackNameBean>() {
            @Override
            protected void onSuccess(BlackNameBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // false tells the view to append this page instead of replacing the list.
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestRemoveBlackName(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://app.server.example/user_friends/unblock", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                // The reply body is not read; the view is only told that the unblock succeeded.
                getView().removeSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
