package com.jalrodex.xiaopa.business.main.home.sameschool;

import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;

import java.util.List;

/** A page of the same-school feed: the icons above it and the feeds. */
public class HomeSameSchoolBean {

    private List<FeedsBean> feeds;
    private List<Object> feedCategories;
    private List<IconsBean> icons;

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public List<Object> getFeedCategories() {
        return feedCategories;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    /** A feed as the other lists have it, whose link is named "alink". */
    public static class FeedsBean extends HomeDiscoverBean.FeedsBean {
        private String alink;

        public String getAlink() {
            return alink;
        }
    }

    public static class IconsBean extends HomeDiscoverBean.CatesBean {
    }
}
