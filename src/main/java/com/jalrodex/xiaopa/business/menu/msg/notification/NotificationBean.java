/*
 * A separate bean type for the announcement list, adding nothing to MsgListBean.
 */
package com.jalrodex.xiaopa.business.menu.msg.notification;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NotificationBean extends MsgListBean {
}
