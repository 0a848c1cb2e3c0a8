/*
 * Holds one feed item as read through getters, with setters for the follow, like, like-count and
 * visibility fields so the screen can update them in place after requests. KidContentAdapter reads
 * the publisher, text, cover, video, like count, followStatus and the comments page to build its
 * rows.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import com.jalrodex.common.bean.PageBean;

/** One feed item: its publisher, video or cover, text, likes, share info and first comments. */
public class KidContentBean {

    private PublisherBean publisher;
    /**
     * KidContentAdapter treats only the value 2 as followed.
     */
    private int followStatus;
    /**
     * When empty or null the adapter hides the video and danmu views and creates no player.
     */
    private String video;
    private String cover;
    private String content;
    private boolean isLiked;
    /**
     * Held as an int, unlike LikeCountBean, which carries the count as a String.
     */
    private int likeCount;
    private String visibility;
    private ShareBean share;
    /**
     * May be null; the adapter then shows only its three fixed rows.
     */
    private CommentsBean comments;

    public PublisherBean getPublisher() {
        return publisher;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public boolean isIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public ShareBean getShare() {
        return share;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public static class PublisherBean {
        private String userId;
        private String avatar;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }

    public static class ShareBean {
        private String shareTitle;
        private String shareDesc;
        private String shareUrl;
        private String shareImg;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }
    }

    /**
     * The comment page; its list comes from PageBean's getList, which KidContentAdapter reads for
     * the comment rows.
     */
    public static class CommentsBean extends PageBean<CommentsBean.ListBean> {
        /** One comment or reply. */
        public static class ListBean {
            /**
             * Passed back as the reply target and as the id of a complained comment.
             */
            private String commentId;
            private String userId;
            private String name;
            private String content;

            public String getCommentId() {
                return commentId;
            }

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
