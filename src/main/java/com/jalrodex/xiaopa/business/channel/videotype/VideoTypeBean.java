package com.jalrodex.xiaopa.business.channel.videotype;

import java.util.List;

/** The answer of config/student_type: student types and video categories to choose from. */
public class VideoTypeBean {

    private List<ListBean> list;
    private List<CategoriesBean> categories;

    public static class ListBean {
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class CategoriesBean {
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }
    }
}
