package com.jalrodex.xiaopa.business.main.home.sameschool;

import java.util.List;

/** A page of the same-school feed: the icons above it and the feeds. */
public class HomeSameSchoolBean {

    private List<FeedsBean> feeds;
    private List<Object> feedCategories;
    private List<IconsBean> icons;

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public List<Object> getFeedCategories() {
        return feedCategories;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    public static class FeedsBean {
        private double ar;
        private String cover;
        private String avatar;
        private String title;
        private String showTime;
        private String fileSize;
        private String alink;
        private String userLink;
        private CategoryBean category;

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

        public String getAlink() {
            return alink;
        }

        public String getUserLink() {
            return userLink;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }

    public static class IconsBean {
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
