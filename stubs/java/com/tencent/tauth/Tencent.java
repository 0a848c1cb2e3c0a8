package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry point (not served here; QQ can't be installed here). Login and
 * share answer at once through the caller's listener that QQ is not installed, so the app's own
 * failure paths run; there is never a session and never a result to hand on.
 */
public class Tencent {

    private static final String NOT_INSTALLED = "没有安装QQ";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
