/*
 * Holds one nested share block; the block, or any of its four strings, may be null when the answer
 * leaves it out.
 */
package com.jalrodex.xiaopa.business.release.release;

/** The answer of feed_publish/publish: what to share of the new post. */
public class ReleaseShareBean {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    /**
     * The title, text, image and url used when sharing the new post.
     */
    public static class ShareBean {
        private String shareDesc;
        private String shareImg;
        private String shareTitle;
        private String shareUrl;

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
