/*
 * Loads the notify_message list in pages for the private-message view. Its two methods share the
 * inherited wp cursor and isEnd flag. The first request sends no cursor, and each success replaces
 * both fields from the response. The more-request sends the stored wp back, so it relies on an
 * earlier successful load. Progress is hidden before every view callback.
 */
package com.jalrodex.xiaopa.business.menu.msg.newprivacymsg;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewPrivacyMsgPresenter extends BasePresenter<INewPrivacyMsgView> {

    /**
     * Sends no parameters and marks the result true as a first load; wp and isEnd are reset from
     * this response.
     */
    public void requestNewPrivacyMsg() {
        networkRequest.get("https://app.host.example/notify_message/", null,true
                , new NetworkCallback<NewPrivacyMsgBean>() {
                    @Override
                    protected void onSuccess(NewPrivacyMsgBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result,true);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error,msg);
                    }
                });
    }

    /**
     * For example, a first page answered with wp w1 makes this send wp=w1, and its answer's wp
     * replaces w1. The result is flagged false, and a failure keeps the previous cursor.
     */
    public void requestNewPrivacyMsgMore() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("wp",wp);
        networkRequest.get("https://app.host.example/notify_message/", paramsMap,true
                , new NetworkCallback<NewPrivacyMsgBean>() {
                    @Override
                    protected void onSuccess(NewPrivacyMsgBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result,false);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error,msg);
                    }
                });
    }
}
