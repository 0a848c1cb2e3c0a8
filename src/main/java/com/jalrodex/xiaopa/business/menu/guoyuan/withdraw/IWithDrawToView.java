/*
 * View contract for withdrawal: onLoadSuccess delivers the bound account, and onWithDrawSuc
 * reports a completed withdrawal.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.withdraw;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

public interface IWithDrawToView extends BaseMvpView<ChardAccountDetailBean> {

    void onWithDrawSuc();
}
