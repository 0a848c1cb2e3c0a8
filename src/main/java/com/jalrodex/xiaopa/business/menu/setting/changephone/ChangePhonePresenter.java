/*
 * Makes the two server calls used to change the phone number: one asks for a verification code for
 * the new number, and the other submits the change. The code request sends only phone and
 * countryCode, and only its failure reaches the view. The change request also sends the code the
 * user typed; on success the view's onChangePhoneSuc runs, and on failure the error code and
 * message go to onError.
 */
package com.jalrodex.xiaopa.business.menu.setting.changephone;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ChangePhonePresenter extends BasePresenter<IChangePhoneView> {
    public void requestNewPhoneVerifyCode(String phone, String countryCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("countryCode", countryCode);
        // A successful code request does nothing here; the activity's countdown already started
        // when the request was sent.
        networkRequest.get("https://app.server.example/user_phone/code", params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    public void requestChnagePhone(String countryCode, String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("code", code);
        networkRequest.get("https://app.server.example/user_phone/change", params, true, new NetworkCallback(){

            @Override
            protected void onSuccess(Object result) {
                // The activity responds by posting ChangePhoneSucEvent and closing.
                getView().onChangePhoneSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
