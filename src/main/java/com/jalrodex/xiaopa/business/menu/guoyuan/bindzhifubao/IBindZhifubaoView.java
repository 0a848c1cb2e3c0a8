/*
 * View contract for the bound Alipay account, delivered through onBindDetailSuc as holder name and
 * account.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IBindZhifubaoView extends BaseMvpView<Object> {

    void onBindDetailSuc(ChardAccountDetailBean bean);
}
