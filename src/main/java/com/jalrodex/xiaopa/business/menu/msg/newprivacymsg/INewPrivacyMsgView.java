/*
 * View contract for the private message list, receiving NewPrivacyMsgBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.newprivacymsg;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewPrivacyMsgView extends BaseMvpView<NewPrivacyMsgBean> {
}
