/*
 * Fans view contract, with callbacks for whether a follow-back succeeded.
 */
package com.jalrodex.xiaopa.business.menu.msg.newfans;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewFansView extends BaseMvpView<NewFansBean> {

    void payAttentionSuc();

    void payAttentionFail();
}
