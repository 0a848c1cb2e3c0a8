/*
 * Chat view contract with separate callbacks for send success and send failure.
 */
package com.jalrodex.xiaopa.business.menu.msg.chat;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChattingView extends BaseMvpView<ChatBean> {

    void sendMsgSuc();

    void sendMsgFail();
}
