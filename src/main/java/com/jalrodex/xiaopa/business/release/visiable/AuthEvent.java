package com.jalrodex.xiaopa.business.release.visiable;

/** Posted by the visibility screen with the chosen visibility. */
public class AuthEvent {

    public int id;
    public String title;

    public AuthEvent(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
