/*
 * Topic picker view: gets recommended topics, and search pages that either refresh or append.
 */
package com.jalrodex.xiaopa.business.release.tag;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IReleaseTagView extends BaseMvpView {

    void onLoadTagSuc(ReleaseTagBean response);

    void onSearchSuc(ReleaseTagBean.TagListBean response, boolean isRefresh);
}
