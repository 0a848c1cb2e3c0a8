package com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** The withdrawals made, in one page. */
public class CashRecordBean extends MsgListBean {
}
