/*
 * Empty marker posted through EventBus after a publish succeeds.
 */
package com.jalrodex.xiaopa.business.release.photos;

public class ReleasePhotosEvent {
}
