package com.jalrodex.xiaopa.business.menu.search.user;

import java.util.List;

/**
 * A page of found users.
 */
public class SearchUserBean {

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
        private String userId;
        private String avatar;
        private String name;
        private String content;
        private String link;
        /**
         * 1: not followed yet, 2: followed.
         */
        private int followStatus;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public int getFollowStatus() {
            return followStatus;
        }
    }
}
