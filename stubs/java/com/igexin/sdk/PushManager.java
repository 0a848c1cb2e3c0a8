package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Getui's push manager (not served here). initialize starts the app's own push
 * service class, as the app asks; no push server is reached, so no message arrives through it.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
