package com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's push service, which the push SDK runs in the app's process. */
public class GetuiAppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
