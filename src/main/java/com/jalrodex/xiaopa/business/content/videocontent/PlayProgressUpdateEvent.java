package com.jalrodex.xiaopa.business.content.videocontent;

/** Tells that the video of the feed detail played on. */
public class PlayProgressUpdateEvent {
}
