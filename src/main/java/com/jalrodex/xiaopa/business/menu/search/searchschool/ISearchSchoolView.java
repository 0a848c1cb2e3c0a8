/*
 * The view contract of the school search by type, which receives SearchSchoolFBean pages.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschool;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

public interface ISearchSchoolView extends BaseMvpView<SearchSchoolFBean> {
}
