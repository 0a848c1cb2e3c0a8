package com.jalrodex.xiaopa.business.content.like;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** A page of the users who liked a feed item. */
public class FeedLikeBean extends MsgListBean {
}
