package com.jalrodex.common;

import android.content.Context;

/**
 * One-time init of the library: keeps the application context for the static helpers
 * (Preferences, XMToast, ScreenUtils) that take no Context.
 */
public class CommonSdk {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
