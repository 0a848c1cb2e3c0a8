/*
 * Carries an unread count in a public int field for receivers of this event.
 */
package com.jalrodex.xiaopa.business.main;

public class UnReadCountEvent {

    public int unread;

    public UnReadCountEvent(int unread) {
        this.unread = unread;
    }

}
