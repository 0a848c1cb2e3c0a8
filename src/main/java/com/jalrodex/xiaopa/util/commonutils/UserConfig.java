package com.jalrodex.xiaopa.util.commonutils;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;

/**
 * The logged-in user: the user id, and the sign that the network layer sends with each request.
 * An empty sign means nobody is logged in.
 */
public class UserConfig {

    private static final String KEY_USER_ID = "userId";

    public static String getUserId() {
        return Preferences.getString(KEY_USER_ID);
    }

    public static String getSign() {
        return HttpConnection.getInstance().getSign();
    }

    public static void setUserInfo(String userId, String sign) {
        Preferences.putString(KEY_USER_ID, userId);
        HttpConnection.getInstance().setSign(sign);
    }
}
