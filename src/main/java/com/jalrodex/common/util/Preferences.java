/*
 * Static helpers over one private SharedPreferences file named NAME, reached through the CommonSdk
 * context on every call, so CommonSdk must be initialised before any of them runs.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrodex.common.CommonSdk;

/**
 * App-wide key/value store. Absent ints read as 0, absent strings as null.
 */
public class Preferences {

    private static final String NAME = "jalrodex_preferences";

    /**
     * Looked up on each call rather than cached here; the platform returns the same object for the
     * same name, so the lookup stays cheap.
     */
    private static SharedPreferences sp() {
        return CommonSdk.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt already sees the value.
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
