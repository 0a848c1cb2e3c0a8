package com.jalrodex.common.util;

import android.widget.Toast;

import com.jalrodex.common.CommonSdk;

public class XMToast {

    /** Makes a toast on the application context; the caller shows it. */
    public static Toast makeText(String text, int duration) {
        return Toast.makeText(CommonSdk.getContext(), text, duration);
    }
}
