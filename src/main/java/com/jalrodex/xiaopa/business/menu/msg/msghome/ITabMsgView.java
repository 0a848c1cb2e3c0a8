/*
 * View contract for the message centre, receiving the unread-count bean.
 */
package com.jalrodex.xiaopa.business.menu.msg.msghome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITabMsgView extends BaseMvpView<TabMsgBean> {
}
