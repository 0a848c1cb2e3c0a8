package com.jalrodex.xiaopa.util.commonutils;

public class CustomConstant {

    /**
     * Cursor of the first page of the Weibo friend list.
     */
    public static final int SINA_FRIENDS_CURSOR = 0;
}
