package com.jalrodex.xiaopa.util.commonutils;

import android.os.SystemClock;

/** Tells a click that comes too soon after the last one, so that it is dropped. */
public class FastClickUtil {

    private static final int DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
