/*
 * The view contract of the watering message list, which receives NewWaterBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.newwater;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewWaterView extends BaseMvpView<NewWaterBean> {
}
