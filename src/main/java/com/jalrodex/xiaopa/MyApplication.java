package com.jalrodex.xiaopa;

import android.app.Application;

import com.jalrodex.common.CommonSdk;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CommonSdk.init(this);
    }

    /** Whether the watering feature (garden and buying water) is offered; it is in this build. */
    public boolean isWatering() {
        return true;
    }
}
