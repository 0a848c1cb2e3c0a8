/*
 * Reports whether the given activity's current configuration is landscape.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtils {
    /**
     * 是否为横屏
     *
     * @return true：横屏 false：竖屏
     */
    public static boolean isLandScapeScr(Activity context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息

        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }

        // An undefined or other orientation value also returns false, so false does not prove
        // portrait.
        return false;
    }
}
