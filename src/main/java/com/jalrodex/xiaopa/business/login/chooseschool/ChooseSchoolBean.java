package com.jalrodex.xiaopa.business.login.chooseschool;

import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

/** A page of schools (school/search), as the school search gets it. */
public class ChooseSchoolBean extends SearchSchoolFBean {
}
