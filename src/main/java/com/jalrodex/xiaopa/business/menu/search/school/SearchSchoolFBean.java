package com.jalrodex.xiaopa.business.menu.search.school;

import java.util.List;

/** A page of schools (school/search). */
public class SearchSchoolFBean {

    private boolean isEnd;
    private String wp;
    private List<SchoolItemBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<SchoolItemBean> getList() {
        return list;
    }
}
