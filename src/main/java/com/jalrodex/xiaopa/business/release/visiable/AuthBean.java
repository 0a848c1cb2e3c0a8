package com.jalrodex.xiaopa.business.release.visiable;

import java.util.List;

/** Who may see a post (feed_publish/visible): one entry a choice. */
public class AuthBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
