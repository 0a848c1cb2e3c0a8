package com.jalrodex.xiaopa.business.content.tag;

import java.util.List;

/** A page of the feeds of a topic or a place. */
public class FeedListBean {

    private String title;
    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String content;
        private String cover;
        private double ar;
        private String fileSize;
        private String address;
        private String showTime;
        private String avatar;
        private String link;
        private String userLink;
        private CategoryBean category;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public double getAr() {
            return ar;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getAddress() {
            return address;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLink() {
            return link;
        }

        public String getUserLink() {
            return userLink;
        }

        public CategoryBean getCategory() {
            return category;
        }
    }

    public static class CategoryBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
