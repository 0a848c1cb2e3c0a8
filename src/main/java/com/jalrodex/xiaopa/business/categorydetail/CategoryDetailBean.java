package com.jalrodex.xiaopa.business.categorydetail;

import java.util.List;

/** A page of the feeds of a category. */
public class CategoryDetailBean {

    private String title;
    private boolean isEnd;
    private String wp;
    private List<FeedsBean> feeds;

    public String getTitle() {
        return title;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public static class FeedsBean {
        private String title;
        private String cover;
        private double ar;
        private String address;
        private String showTime;
        private String avatar;
        private String link;
        private String userLink;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public double getAr() {
            return ar;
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
    }
}
