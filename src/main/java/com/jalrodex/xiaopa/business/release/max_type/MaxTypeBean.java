/*
 * Holds the list of categories, each with a string id, a display name and an image string; the
 * fields have no setters.
 */
package com.jalrodex.xiaopa.business.release.max_type;

import java.util.List;

/** Categories (config/categories). */
public class MaxTypeBean {

    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {

        private String categoryId;
        private String name;
        private String image;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
