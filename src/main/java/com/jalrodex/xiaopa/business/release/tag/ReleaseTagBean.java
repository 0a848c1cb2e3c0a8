package com.jalrodex.xiaopa.business.release.tag;

import java.util.List;

/** Recommended topics (feed_publish/tags); TagListBean is a page of a topic search. */
public class ReleaseTagBean {

    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public static class TagListBean {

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

        public static class ListBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
