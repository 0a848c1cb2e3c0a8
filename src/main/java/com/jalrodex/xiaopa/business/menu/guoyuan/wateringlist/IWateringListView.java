/*
 * View contract for the watering ranking, receiving WateringListBean pages.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.wateringlist;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IWateringListView extends BaseMvpView<WateringListBean> {
}
