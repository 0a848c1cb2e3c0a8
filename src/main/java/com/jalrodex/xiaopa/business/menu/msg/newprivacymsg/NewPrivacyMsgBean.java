/*
 * A separate bean type for the privacy message list, adding nothing to MsgListBean.
 */
package com.jalrodex.xiaopa.business.menu.msg.newprivacymsg;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewPrivacyMsgBean extends MsgListBean {
}
