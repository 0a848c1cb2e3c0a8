package com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives a delivered push (action {@value #ACTION}, extra {@value #EXTRA_PAYLOAD}: the JSON of
 * a GetuiMsgBean) and posts it as a GetuiMsgEvent.
 */
public class GetuiMsgReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.jalrodex.xiaopa.action.PUSH_MESSAGE";
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        GetuiMsgBean bean = new Gson().fromJson(intent.getStringExtra(EXTRA_PAYLOAD), GetuiMsgBean.class);
        if (bean != null) {
            EventBus.getDefault().post(new GetuiMsgEvent(bean));
        }
    }
}
