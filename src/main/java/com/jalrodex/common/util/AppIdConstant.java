package com.jalrodex.common.util;

/** The app ids registered with the share platforms. */
public class AppIdConstant {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
}
