package com.jalrodex.xiaopa.business.menu.guoyuan.wateringlist;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** A page of the ranking of those who watered a user's garden. */
public class WateringListBean extends MsgListBean {
}
