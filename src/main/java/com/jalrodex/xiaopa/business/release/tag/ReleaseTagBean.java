package com.jalrodex.xiaopa.business.release.tag;

import com.jalrodex.common.bean.PageBean;

import java.util.List;

/** Recommended topics (feed_publish/tags); TagListBean is a page of a topic search. */
public class ReleaseTagBean {

    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public static class TagListBean extends PageBean<TagListBean.ListBean> {
        public static class ListBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
