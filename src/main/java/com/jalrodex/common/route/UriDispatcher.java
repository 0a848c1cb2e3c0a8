package com.jalrodex.common.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrodex.common.util.Logger;

/**
 * Opens the screen registered for a route such as "jalrodex://login?x=1": the activity of this
 * app whose manifest intent-filter names the route's scheme and host. The Uri travels as the
 * Intent's data, where the screen reads its parameters. A web address that no screen takes is
 * viewed by the device (its browser); any other unknown route is logged.
 */
public class UriDispatcher {

    private static final UriDispatcher INSTANCE = new UriDispatcher();

    public static UriDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String url) {
        dispatch(context, Uri.parse(url));
    }

    public void dispatch(Context context, Uri uri) {
        Intent intent = getUriIntent(context, uri);
        if (intent == null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            // A web address that no screen of the app takes opens in the device's browser.
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (intent == null) {
            Logger.e("UriDispatcher", "unknown route: " + uri);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The Intent that opens the route's screen, or null when no screen is registered for it. */
    public Intent getUriIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component == null) {
            return null;
        }
        return intent.setComponent(component);
    }
}
