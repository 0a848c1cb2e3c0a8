/*
 * Sends the privacy setting value to the server under the key "privacy" and relays the outcome to
 * the view: the raw response object on success, or the error code and message on failure.
 */
package com.jalrodex.xiaopa.business.menu.setting.privacysettting;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class PrivacySettingPresenter extends BasePresenter<IPrivacySettingView> {

    /**
     * The only parameter sent is the caller's string; nothing else is added to the request here.
     */
    public void requestPrivacyPosition(String privacy){
        HashMap<String, String> params = new HashMap<>();
        params.put("privacy", privacy);
        networkRequest.get("https://api.example/setting", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                hideProgress();
                getView().onLoadSuccess(object,true);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

}
