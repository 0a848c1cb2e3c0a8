/*
 * Reads display metrics: dp2px uses the CommonSdk context on each call, while an instance takes
 * the metrics of the context it was made from and serves the screen width and height from them.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jalrodex.common.CommonSdk;

public class ScreenUtils {

    private final DisplayMetrics metrics;

    private ScreenUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenUtils instance(Context context) {
        return new ScreenUtils(context);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * CommonSdk.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
