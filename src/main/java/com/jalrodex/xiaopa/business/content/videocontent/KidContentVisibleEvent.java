package com.jalrodex.xiaopa.business.content.videocontent;

/** Tells that a post's visibility changed ("1" is locked). */
public class KidContentVisibleEvent {

    public String visibility;
    public String feedId;

    public KidContentVisibleEvent(String visibility, String feedId) {
        this.visibility = visibility;
        this.feedId = feedId;
    }
}
