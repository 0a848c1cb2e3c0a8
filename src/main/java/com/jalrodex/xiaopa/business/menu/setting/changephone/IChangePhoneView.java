/*
 * Change-phone view: the base load callbacks plus onChangePhoneSuc once the change succeeds.
 */
package com.jalrodex.xiaopa.business.menu.setting.changephone;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChangePhoneView extends BaseMvpView<Object> {
    void onChangePhoneSuc();
}
