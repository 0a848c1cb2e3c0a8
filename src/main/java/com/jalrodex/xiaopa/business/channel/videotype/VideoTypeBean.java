/*
 * Data holder with getters only. One response carries both lists: ListBean items, each with a type
 * and a name, which the student-type and channel pickers read, and CategoriesBean items, each with
 * a category id and a name, which the video-type picker reads.
 */
package com.jalrodex.xiaopa.business.channel.videotype;

import java.util.List;

/** The answer of config/student_type: student types and video categories to choose from. */
public class VideoTypeBean {

    private List<ListBean> list;
    private List<CategoriesBean> categories;

    public List<ListBean> getList() {
        return list;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class ListBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    public static class CategoriesBean {
        private String categoryId;
        private String name;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
