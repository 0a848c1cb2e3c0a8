package com.jalrodex.xiaopa.business.login.quick_login.qq_login;

/** The JSON that the QQ SDK hands to IUiListener.onComplete after a login. */
public class QQLoginResult {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
