/*
 * Location-privacy screen: the switch, labelled to make the user's location public, starts from
 * the "privacy" extra and is on only for "1"; each flip goes to the presenter's
 * requestPrivacyPosition as "1" or "0".
 */
package com.jalrodex.xiaopa.business.menu.setting.privacysettting;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.setting.SettingSwitchActivity;

/**
 * 隐私设置: the current value comes in extra "privacy".
 */
public class PrivacySettingActivity extends SettingSwitchActivity<IPrivacySettingView, PrivacySettingPresenter> implements IPrivacySettingView {

    @NonNull
    @Override
    public PrivacySettingPresenter createPresenter() {
        return new PrivacySettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitch("隐私设置", "公开我的位置", getIntent().getStringExtra("privacy"));
    }

    @Override
    protected void send(String value) {
        presenter.requestPrivacyPosition(value);
    }
}
