package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

/** A page of one school's feed (school/feed): rows like the school search's. */
public class SearchSchoolDetailBean extends SearchSchoolFBean {
}
