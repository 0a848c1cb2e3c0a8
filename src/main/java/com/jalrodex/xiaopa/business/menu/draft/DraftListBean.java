/*
 * Holds the user's drafts as a list of DraftBean records. Each record carries the post's local
 * paths and the cover and video strings, its text, its visibility, its share targets and its
 * upload state. DraftUtil stores it whole as JSON, and DraftActivity serialises a single draft to
 * hand it to the main screen. Every field has a getter and a setter except fileLocal, which has
 * only a setter.
 */
package com.jalrodex.xiaopa.business.menu.draft;

import java.util.List;

/**
 * The stored drafts of the user's posts; each also serves as a task of the upload queue.
 */
public class DraftListBean {

    /**
     * Null when the stored JSON has no list; DraftUtil.readDraft turns that into an empty list.
     */
    private List<DraftBean> draftBeanList;

    public List<DraftBean> getDraftBeanList() {
        return draftBeanList;
    }

    public void setDraftBeanList(List<DraftBean> draftBeanList) {
        this.draftBeanList = draftBeanList;
    }

    public static class DraftBean {

        private String type;
        /**
         * Identifies the draft: DraftUtil.removeDraft matches drafts by this string, and
         * DraftActivity passes it as draftTime when it reopens a draft.
         */
        private String time;
        private String cover;
        /**
         * There is a setter but no getter, so only serialisation reads this value.
         */
        private int fileLocal;
        /**
         * coverPath and videoPath are what DraftActivity opens on the release screen; the video
         * path is also put into MainActivity.videoFile.
         */
        private String coverPath;
        private String video;
        private String videoPath;
        private String content;
        private String visible;
        private String title;
        private boolean showHome;
        /**
         * When it is non-empty, DraftActivity forwards it as the fileName parameter of the release
         * link.
         */
        private String fileName;
        /**
         * Added to the release link only when it is non-empty.
         */
        private String categoryId;
        /**
         * One flag per share target; each starts false until it is set.
         */
        private boolean shareToSina;
        private boolean shareToSpace;
        private boolean shareToWechat;
        private boolean shareToQQ;
        private boolean shareToQQZone;
        /** 1 uploading, 2 waiting, 3 uploaded but not published, 4 failed, 6 publish failed. */
        private int taskStatus;
        private String userId;
        private String address;
        /**
         * A list, unlike the single video and cover paths, so one draft can hold several photos.
         */
        private List<String> photoPaths;
        /**
         * putDraft saves it with the rest of the draft, so the last value set is kept.
         */
        private int uploadProgress;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFileLocal(int fileLocal) {
            this.fileLocal = fileLocal;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isShowHome() {
            return showHome;
        }

        public void setShowHome(boolean showHome) {
            this.showHome = showHome;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public boolean isShareToSina() {
            return shareToSina;
        }

        public void setShareToSina(boolean shareToSina) {
            this.shareToSina = shareToSina;
        }

        public boolean isShareToSpace() {
            return shareToSpace;
        }

        public void setShareToSpace(boolean shareToSpace) {
            this.shareToSpace = shareToSpace;
        }

        public boolean isShareToWechat() {
            return shareToWechat;
        }

        public void setShareToWechat(boolean shareToWechat) {
            this.shareToWechat = shareToWechat;
        }

        public boolean isShareToQQ() {
            return shareToQQ;
        }

        public void setShareToQQ(boolean shareToQQ) {
            this.shareToQQ = shareToQQ;
        }

        public boolean isShareToQQZone() {
            return shareToQQZone;
        }

        public void setShareToQQZone(boolean shareToQQZone) {
            this.shareToQQZone = shareToQQZone;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        /**
         * Nothing here checks the value against the listed codes; any int is accepted.
         */
        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getPhotoPaths() {
            return photoPaths;
        }

        public void setPhotoPaths(List<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        public int getUploadProgress() {
            return uploadProgress;
        }

        public void setUploadProgress(int uploadProgress) {
            this.uploadProgress = uploadProgress;
        }
    }
}
