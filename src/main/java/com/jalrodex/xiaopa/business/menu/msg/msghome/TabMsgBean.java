package com.jalrodex.xiaopa.business.menu.msg.msghome;

/** Counts of the message centre. */
public class TabMsgBean {

    private int unread;

    public int getUnread() {
        return unread;
    }
}
