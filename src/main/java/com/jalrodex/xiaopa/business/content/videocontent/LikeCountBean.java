/*
 * Holds the like count, as a String, for onLoveSuc and onUnLoveSuc.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

public class LikeCountBean {

    private String likeCount;

    public String getLikeCount() {
        return likeCount;
    }
}
