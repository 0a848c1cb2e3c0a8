package com.jalrodex.xiaopa.business.menu.search.user;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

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
