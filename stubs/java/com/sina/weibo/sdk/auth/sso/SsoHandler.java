package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in handler (not served here; Weibo can't be installed here).
 * It is not Weibo's sign-in: authorize answers at once through the listener as a signed-in user,
 * with a local token and user id, so no sign-in result comes back to authorizeCallBack.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onSuccess(new Oauth2AccessToken("standin-token", "1"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
