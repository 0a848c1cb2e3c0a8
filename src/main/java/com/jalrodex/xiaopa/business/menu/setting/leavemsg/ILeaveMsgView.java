/*
 * Message-setting view: only the base callbacks, with an Object payload.
 */
package com.jalrodex.xiaopa.business.menu.setting.leavemsg;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ILeaveMsgView extends BaseMvpView<Object> {
}
