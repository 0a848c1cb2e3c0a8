package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import com.jalrodex.xiaopa.business.menu.search.school.SchoolItemBean;

import java.util.List;

/** A page of one school's feed (school/feed). */
public class SearchSchoolDetailBean {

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
