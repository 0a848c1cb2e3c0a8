package com.jalrodex.xiaopa.business.release.tag;

/** Posted with the topic picked or typed, as "#topic#". */
public class ReleaseTagEvent {

    public String tag;

    public ReleaseTagEvent(String tag) {
        this.tag = tag;
    }
}
