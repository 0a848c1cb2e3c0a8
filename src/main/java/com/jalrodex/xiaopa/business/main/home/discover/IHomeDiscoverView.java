/*
 * Binds the MVP view contract to HomeDiscoverBean as the data type it receives.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IHomeDiscoverView extends BaseMvpView<HomeDiscoverBean> {
}
