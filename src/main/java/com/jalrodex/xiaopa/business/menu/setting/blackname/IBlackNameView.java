/*
 * View callbacks for the blacklist: page loads plus removeSuc after an unblock.
 */
package com.jalrodex.xiaopa.business.menu.setting.blackname;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IBlackNameView extends BaseMvpView<BlackNameBean> {
    void removeSuc();
}
