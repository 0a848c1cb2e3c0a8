/*
 * The view contract of the tag search; its result pages arrive through onSearchSuc.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchTagView extends BaseMvpView<SearchTagBean> {

    void onSearchSuc(SearchTagBean response, boolean isRefresh);
}
