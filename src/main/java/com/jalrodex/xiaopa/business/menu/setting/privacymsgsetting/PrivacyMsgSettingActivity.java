/*
 * Private-message permission screen: the switch starts from the "letter" extra and shows on only
 * for "1", so a missing extra shows off; each flip is sent as "1" or "0" through
 * requestPrivacyMsgSetting.
 */
package com.jalrodex.xiaopa.business.menu.setting.privacymsgsetting;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.setting.SettingSwitchActivity;

/**
 * 私信设置: the current value comes in extra "letter".
 */
public class PrivacyMsgSettingActivity extends SettingSwitchActivity<IPrivacyMsgSettingView, PrivacyMsgSettingPresenter> implements IPrivacyMsgSettingView {

    @NonNull
    @Override
    public PrivacyMsgSettingPresenter createPresenter() {
        return new PrivacyMsgSettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitch("私信设置", "允许私信", getIntent().getStringExtra("letter"));
    }

    @Override
    protected void send(String value) {
        presenter.requestPrivacyMsgSetting(value);
    }
}
