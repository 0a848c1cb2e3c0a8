/*
 * A separate bean type for the 赞 message list, adding nothing to MsgListBean.
 */
package com.jalrodex.xiaopa.business.menu.msg.newzan;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewZanBean extends MsgListBean {
}
