/*
 * View contract for selling fruit, whose success arrives typed as ChardAccountDetailBean.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.salefruit;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

public interface ISaleFruitView extends BaseMvpView<ChardAccountDetailBean> {
}
