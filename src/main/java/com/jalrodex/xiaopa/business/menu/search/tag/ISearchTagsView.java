/*
 * A tag search view whose load type is Object; its pages arrive through onSearchSuc.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchTagsView extends BaseMvpView<Object> {

    void onSearchSuc(SearchTagBean bean, boolean isRefresh);
}
