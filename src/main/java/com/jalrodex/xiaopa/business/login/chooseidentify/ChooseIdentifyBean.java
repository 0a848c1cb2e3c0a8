package com.jalrodex.xiaopa.business.login.chooseidentify;

import com.jalrodex.xiaopa.business.menu.search.school.SchoolItemBean;

import java.util.List;

/** The identities (school types, school/type): id is the studentType. */
public class ChooseIdentifyBean {

    private List<SchoolItemBean> list;

    public List<SchoolItemBean> getList() {
        return list;
    }
}
