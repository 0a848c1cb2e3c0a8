/*
 * The view contract of one school's feed, which receives SearchSchoolDetailBean pages.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchSchoolDetailView extends BaseMvpView<SearchSchoolDetailBean> {
}
