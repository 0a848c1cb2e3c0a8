/*
 * Private-message setting view: only the base callbacks, with an Object payload.
 */
package com.jalrodex.xiaopa.business.menu.setting.privacymsgsetting;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPrivacyMsgSettingView extends BaseMvpView<Object> {
}
