package com.jalrodex.xiaopa.business.menu.search.tag;

import java.util.List;

/**
 * A page of found topics or places.
 */
public class SearchTagBean {

    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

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
        private String count;
        private String link;
        private String address;
        private String showTime;
        private String content;
        private String fileSize;
        private double ar;
        private String cover;
        private String avatar;
        private String userLink;
        private CategoryBean category;

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }

        public String getAddress() {
            return address;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getContent() {
            return content;
        }

        public String getFileSize() {
            return fileSize;
        }

        public double getAr() {
            return ar;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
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
}
