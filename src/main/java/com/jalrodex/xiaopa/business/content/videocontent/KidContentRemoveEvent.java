package com.jalrodex.xiaopa.business.content.videocontent;

/** Tells that a post was deleted. */
public class KidContentRemoveEvent {

    public String feedId;

    public KidContentRemoveEvent(String feedId) {
        this.feedId = feedId;
    }
}
