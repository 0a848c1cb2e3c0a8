package com.jalrodex.xiaopa.business.userinfo.modifydata;

/** Tells the channel type that was picked as the default. */
public class ChannelEvent {

    public String type;

    public ChannelEvent(String type) {
        this.type = type;
    }
}
