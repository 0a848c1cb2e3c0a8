/*
 * Hands a link, given as a string or a Uri, to the shared UriDispatcher for the given Context. If
 * the context is null, or the link is null or empty, it logs the problem and returns without
 * dispatching. Any Exception thrown during dispatch is caught and logged, so a bad link never
 * reaches the caller.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Logger;

public class UriDispatcherUtil {
    public static void jump(Context context, String urlStr) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", but a string of spaces such as " "
        // passes this check and goes on to the dispatcher.
        if (TextUtils.isEmpty(urlStr)) {
            Logger.e(context.getClass().getSimpleName(), "url is null");
            return;
        }
        try {
            UriDispatcher.getInstance().dispatch(context, urlStr);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * Same null guards and Exception handling as the String overload, but the Uri is passed
     * through already parsed, and only a null Uri is rejected.
     */
    public static void jump(Context context, Uri uri) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (uri == null) {
            Logger.e(context.getClass().getSimpleName(), "uri is null");
            return;
        }
        try {
            UriDispatcher.getInstance().dispatch(context, uri);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "uri is wrong");
            e.printStackTrace();
        }
    }
}
