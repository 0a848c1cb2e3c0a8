/*
 * A page of mention rows, in the shared message-list format.
 */
package com.jalrodex.xiaopa.business.menu.msg.newat;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewATBean extends MsgListBean {
}
