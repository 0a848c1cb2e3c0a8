/*
 * Data holder filled from a response, with getters only: a title, an end flag, a wp value and the
 * feeds, each feed shaped like the discover feed's.
 */
package com.jalrodex.xiaopa.business.categorydetail;

import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

import java.util.List;

/** A page of the feeds of a category. */
public class CategoryDetailBean {

    private String title;
    private boolean isEnd;
    private String wp;
    private List<FeedsBean> feeds;

    public String getTitle() {
        return title;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public static class FeedsBean extends HomeDiscoverBean.FeedsBean {
    }
}
