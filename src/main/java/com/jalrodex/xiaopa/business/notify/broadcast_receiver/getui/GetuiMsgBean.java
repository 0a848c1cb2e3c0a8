package com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui;

/** A push message: its type (see MainActivity's STATE_ codes) and the link it opens. */
public class GetuiMsgBean {

    private String type;
    private String link;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
