package com.growingio.android.sdk.agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Stand-in for GrowingIO's analytics agent (not served here). The app's code calls it from its
 * click handlers to record them; this records nothing. showToast shows the toast, since every
 * toast of the app is shown through it.
 */
public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
