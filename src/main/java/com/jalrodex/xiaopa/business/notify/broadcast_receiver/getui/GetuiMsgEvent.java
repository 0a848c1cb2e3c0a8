/*
 * Carries the parsed push message that GetuiMsgReceiver posts on EventBus.
 */
package com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui;

public class GetuiMsgEvent {

    public GetuiMsgBean getuiMsgBean;

    public GetuiMsgEvent(GetuiMsgBean getuiMsgBean) {
        this.getuiMsgBean = getuiMsgBean;
    }
}
