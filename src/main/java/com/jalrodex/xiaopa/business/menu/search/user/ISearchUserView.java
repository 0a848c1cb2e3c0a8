/*
 * The view contract of the user search: result pages, a changed follow or follow state, and share
 * data for WeChat or QQ invites.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchUserView extends BaseMvpView<SearchUserBean> {

    void onSearchSuc(SearchUserBean response, boolean isRefresh);

    void getAttentionStatusSuc();

    void onShareToWechat(SearchShareBean response);

    void onShareToQQ(SearchShareBean response);

    void onSetFollowSuc(boolean isFollowed);
}
