/*
 * View contract for the withdrawal-record list, receiving CashRecordBean pages.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICashRecordView extends BaseMvpView<CashRecordBean> {
}
