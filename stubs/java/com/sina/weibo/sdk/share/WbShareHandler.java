package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler (not served here; Weibo can't be installed here).
 * A share comes straight back to the sharing activity as a new intent marked failed, as a share
 * result comes back from Weibo; doResultIntent then answers the caller's callback with a failure.
 */
public class WbShareHandler {

    private static final String EXTRA_RESULT = "weibo_share_result";
    private static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RESULT, RESULT_FAIL);
        activity.startActivity(intent);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && intent.getIntExtra(EXTRA_RESULT, 0) == RESULT_FAIL) {
            callback.onWbShareFail();
        }
    }
}
