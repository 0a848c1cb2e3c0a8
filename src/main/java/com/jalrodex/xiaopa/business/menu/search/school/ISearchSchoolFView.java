/*
 * The view contract of the followable school search: pages arrive through onSearchSuc, and
 * getAttentionStatusSuc reports a changed follow.
 */
package com.jalrodex.xiaopa.business.menu.search.school;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchSchoolFView extends BaseMvpView<SearchSchoolFBean> {

    void onSearchSuc(SearchSchoolFBean bean, boolean isRefresh);

    void getAttentionStatusSuc();
}
