package com.jalrodex.xiaopa.business.release.release;

/** Tells that a post was published. */
public class ReleaseEvent {
}
