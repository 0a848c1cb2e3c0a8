package com.jalrodex.xiaopa.util.commonutils;

import android.app.Activity;

/** The check for a newer app version at the start of the main screen. */
public class CheckVersionUpdate {

    /** No update service is known to this build, so there is nothing to ask and nothing shown. */
    public static void checkUpdateApp(Activity activity) {
    }
}
