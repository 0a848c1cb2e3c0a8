/*
 * A page of chat messages, in the shared message-list row format.
 */
package com.jalrodex.xiaopa.business.menu.msg.chat;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class ChatBean extends MsgListBean {
}
