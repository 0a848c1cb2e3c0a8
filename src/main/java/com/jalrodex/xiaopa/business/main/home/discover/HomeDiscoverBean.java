/*
 * A page of feeds as read from JSON: isEnd and the wp string carry the paging state, feeds holds
 * the items, and cates holds the category entries shown above them. FeedsBean and CatesBean are
 * also the base types of the same-school feeds and icons in HomeSameSchoolBean.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import java.util.List;

/** A page of a feed list: the feeds, the categories above them and the paging cursor. */
public class HomeDiscoverBean {

    /**
     * Read through isIsEnd; together with wp it tells the caller whether and from where to load
     * more.
     */
    private boolean isEnd;
    private String wp;
    private List<FeedsBean> feeds;
    private List<CatesBean> cates;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public static class FeedsBean {
        private double ar;
        private String cover;
        private String avatar;
        private String title;
        private String showTime;
        private String fileSize;
        private String link;
        private String userLink;
        /**
         * showLock is the only feed field with a setter, so it alone can be changed after parsing.
         */
        private int showLock;
        private CategoryBean category;
        private String address;
        private String type;

        public double getAr() {
            return ar;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getLink() {
            return link;
        }

        public String getUserLink() {
            return userLink;
        }

        public int getShowLock() {
            return showLock;
        }

        public void setShowLock(int showLock) {
            this.showLock = showLock;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }

        /**
         * Of the feed's category, only the image is read.
         */
        public static class CategoryBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * The same shape serves the same-school icons, which extend this class and are bound by
     * TopTagAdapter with their image, name and link.
     */
    public static class CatesBean {
        private String image;
        private String name;
        private String link;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
