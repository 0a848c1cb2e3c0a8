/*
 * Holds one app-wide Gson, created when the class loads, which callers reach through getInstance
 * and then getGson.
 */
package com.jalrodex.common.util;

import com.google.gson.Gson;

public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
