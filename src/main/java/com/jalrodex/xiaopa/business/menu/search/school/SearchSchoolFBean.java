package com.jalrodex.xiaopa.business.menu.search.school;

import com.jalrodex.common.bean.PageBean;

/** A page of schools (school/search). */
public class SearchSchoolFBean extends PageBean<SchoolItemBean> {
}
