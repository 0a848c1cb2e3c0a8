package com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui;

import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetuiMsgReceiverTest {

    private GetuiMsgEvent event;

    @Subscribe
    public void onEvent(GetuiMsgEvent event) {
        this.event = event;
    }

    @Test
    public void deliveredPushIsPostedAsEvent() {
        EventBus.getDefault().register(this);
        Intent push = new Intent("com.jalrodex.xiaopa.action.PUSH_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("payload", "{\"type\":\"5\",\"link\":\"jalrodex://newWater\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);

        assertEquals("5", event.getuiMsgBean.getType());
        assertEquals("jalrodex://newWater", event.getuiMsgBean.getLink());
    }
}
