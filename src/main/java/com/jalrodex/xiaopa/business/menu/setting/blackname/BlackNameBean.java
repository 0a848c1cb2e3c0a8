package com.jalrodex.xiaopa.business.menu.setting.blackname;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** A page of blocked users: rows like the message lists' (userId, avatar, name). */
public class BlackNameBean extends MsgListBean {
}
