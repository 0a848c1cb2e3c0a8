/*
 * User search view: receives SearchNetFriendsBean pages through the base callbacks.
 */
package com.jalrodex.xiaopa.business.release.friend;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISearchNetFriendsView extends BaseMvpView<SearchNetFriendsBean> {
}
