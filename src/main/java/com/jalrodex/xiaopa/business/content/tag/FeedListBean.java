package com.jalrodex.xiaopa.business.content.tag;

import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

import java.util.List;

/** A page of the feeds of a topic or a place. */
public class FeedListBean {

    private String title;
    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A feed as the other lists have it, with its text. */
    public static class ListBean extends HomeDiscoverBean.FeedsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
