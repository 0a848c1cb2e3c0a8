/*
 * Privacy setting view: only the base callbacks, with an Object payload.
 */
package com.jalrodex.xiaopa.business.menu.setting.privacysettting;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPrivacySettingView extends BaseMvpView<Object> {
}
