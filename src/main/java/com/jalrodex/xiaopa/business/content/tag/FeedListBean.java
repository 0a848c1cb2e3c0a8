package com.jalrodex.xiaopa.business.content.tag;

import com.jalrodex.common.bean.PageBean;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

/** A page of the feeds of a topic or a place. */
public class FeedListBean extends PageBean<FeedListBean.ListBean> {

    private String title;

    public String getTitle() {
        return title;
    }

    /** A feed as the other lists have it, with its text. */
    public static class ListBean extends HomeDiscoverBean.FeedsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
