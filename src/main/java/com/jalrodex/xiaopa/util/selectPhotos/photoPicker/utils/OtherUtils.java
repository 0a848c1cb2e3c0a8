/*
 * Reads the screen width and converts dp to pixels from the current display metrics.
 */
package com.jalrodex.xiaopa.util.selectPhotos.photoPicker.utils;

import android.content.Context;

public class OtherUtils {

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds: 10dp at density 2.75 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
