/*
 * A separate bean type for the watering message list, adding nothing to MsgListBean.
 */
package com.jalrodex.xiaopa.business.menu.msg.newwater;

import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

public class NewWaterBean extends MsgListBean {
}
