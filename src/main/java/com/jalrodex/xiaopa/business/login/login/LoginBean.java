/*
 * The user id and sign from the login response, which LoginActivity stores in UserConfig.
 */
package com.jalrodex.xiaopa.business.login.login;

/** The logged-in user (user_user/login). */
public class LoginBean {

    private String userId;
    private String sign;

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }
}
