package com.jalrodex.xiaopa.business.menu.msg;

import java.util.List;

/**
 * A page of one of the message lists: the rows, whether it is the last page and the cursor of the
 * next one.
 */
public class MsgListBean {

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
    }
}
