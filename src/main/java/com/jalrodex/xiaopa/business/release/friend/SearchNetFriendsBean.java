package com.jalrodex.xiaopa.business.release.friend;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** A page of a user search (search_user/search): rows like the message lists' (avatar, name). */
public class SearchNetFriendsBean extends MsgListBean {
}
