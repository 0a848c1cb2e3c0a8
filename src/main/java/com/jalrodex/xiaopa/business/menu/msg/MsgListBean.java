package com.jalrodex.xiaopa.business.menu.msg;

import com.jalrodex.common.bean.PageBean;

/**
 * A page of one of the message lists: the rows, whether it is the last page and the cursor of the
 * next one.
 */
public class MsgListBean extends PageBean<MsgListBean.ListBean> {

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
