/*
 * A page of new-fan rows, in the shared message-list format.
 */
package com.jalrodex.xiaopa.business.menu.msg.newfans;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewFansBean extends MsgListBean {
}
