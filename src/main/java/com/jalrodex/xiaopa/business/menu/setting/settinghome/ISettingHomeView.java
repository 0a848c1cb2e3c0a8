/*
 * Settings home view: loads SettingHomeBean, plus bindSuccess after a binding.
 */
package com.jalrodex.xiaopa.business.menu.setting.settinghome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISettingHomeView extends BaseMvpView<SettingHomeBean> {
    void bindSuccess();
}
