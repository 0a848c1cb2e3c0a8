/*
 * Sends a leave-message setting to the server and relays the result to the view: the raw response
 * on success, or the error code and message on failure.
 */
package com.jalrodex.xiaopa.business.menu.setting.leavemsg;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class LeaveMsgPresenter extends BasePresenter<ILeaveMsgView> {
    public void requestLeaveMsgSetting(String messages){
        HashMap<String, String> params = new HashMap<>();
        // The method parameter is named messages, but the server receives it under the singular
        // key "message".
        params.put("message", messages);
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
