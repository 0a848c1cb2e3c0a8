package com.jalrodex.xiaopa.business.content.videopaihang;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** A page of my videos ranked by the water they got. */
public class PaiHangInfoBean extends MsgListBean {
}
