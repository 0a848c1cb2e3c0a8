/*
 * Sends the letter setting value to the server as its one parameter, keyed "letter", and forwards
 * the outcome to the view: the raw response on success, or the code and message on failure.
 */
package com.jalrodex.xiaopa.business.menu.setting.privacymsgsetting;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class PrivacyMsgSettingPresenter  extends BasePresenter<IPrivacyMsgSettingView> {
    public void requestPrivacyMsgSetting(String letter){
        HashMap<String, String> params = new HashMap<>();
        params.put("letter", letter);
        networkRequest.get("https://api.example/setting", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                // Progress is cleared before the view handles the response, in the same order as
                // on failure.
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
