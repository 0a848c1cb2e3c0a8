package com.jalrodex.xiaopa.business.menu.search.tag;

import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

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

    /** A found topic or place (title, count, link), or a feed under it. */
    public static class ListBean extends HomeDiscoverBean.FeedsBean {
        private String count;
        private String content;

        public String getCount() {
            return count;
        }

        public String getContent() {
            return content;
        }
    }
}
