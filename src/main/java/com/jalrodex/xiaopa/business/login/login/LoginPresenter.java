/*
 * Sends the two phone-login requests, one for a code and one for the login itself, as GET calls
 * with their parameters in a HashMap, and forwards each result to the attached ILoginView. Only
 * login shows a progress indicator, and it hides it again on both success and failure.
 */
package com.jalrodex.xiaopa.business.login.login;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * 获取验证码
     */
    public void requestCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        networkRequest.get("http://api.host.example/user_user/code", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                // The response itself is ignored; the view is only told that the code went out.
                getView().onCodeSuc();
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().onError(code, msg);
            }
        });
    }

    /**
     * 手机号登录
     */
    public void login(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        showProgress();
        // The callback is typed with LoginBean, so onSuccess receives that type, which goes to the
        // view with isRefresh set to true.
        networkRequest.get("http://api.host.example/user_user/login", params, true, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                hideProgress();
                getView().onLoadSuccess(loginBean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                // Progress is hidden in both branches, so the indicator does not stay up once the
                // request ends.
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
