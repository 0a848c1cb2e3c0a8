package com.growingio.android.sdk.collection;

/**
 * Stand-in for GrowingIO's analytics collector (not served here): the app sets the custom user
 * variables CS1-CS4 on it; this keeps no analytics.
 */
public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setCS1(String key, String value) {
    }

    public void setCS2(String key, String value) {
    }

    public void setCS3(String key, String value) {
    }

    public void setCS4(String key, String value) {
    }
}
