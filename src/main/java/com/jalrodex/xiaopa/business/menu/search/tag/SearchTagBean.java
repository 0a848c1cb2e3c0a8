package com.jalrodex.xiaopa.business.menu.search.tag;

import com.jalrodex.common.bean.PageBean;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

/**
 * A page of found topics or places.
 */
public class SearchTagBean extends PageBean<SearchTagBean.ListBean> {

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
