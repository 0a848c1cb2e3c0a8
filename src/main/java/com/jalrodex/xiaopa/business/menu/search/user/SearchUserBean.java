package com.jalrodex.xiaopa.business.menu.search.user;

import com.jalrodex.common.bean.PageBean;
import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/**
 * A page of found users.
 */
public class SearchUserBean extends PageBean<SearchUserBean.ListBean> {

    /** A user row as the message lists have it, with whether it is followed. */
    public static class ListBean extends MsgListBean.ListBean {
        /**
         * 1: not followed yet, 2: followed.
         */
        private int followStatus;

        public int getFollowStatus() {
            return followStatus;
        }
    }
}
