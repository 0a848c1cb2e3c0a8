/*
 * A page of comment rows, in the shared message-list format.
 */
package com.jalrodex.xiaopa.business.menu.msg.newcomment;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewCommentBean extends MsgListBean {
}
