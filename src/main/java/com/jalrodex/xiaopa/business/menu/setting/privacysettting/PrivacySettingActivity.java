package com.jalrodex.xiaopa.business.menu.setting.privacysettting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

/**
 * 隐私设置: one switch, "1" on and "0" off, sent to the server when flipped. The value comes in extra "privacy".
 */
public class PrivacySettingActivity extends BaseMvpActivity<IPrivacySettingView, PrivacySettingPresenter> implements IPrivacySettingView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_switch;
    }

    @NonNull
    @Override
    public PrivacySettingPresenter createPresenter() {
        return new PrivacySettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私设置");
        ((TextView) findViewById(R.id.tv_setting_name)).setText("公开我的位置");
        SwitchCompat swSetting = (SwitchCompat) findViewById(R.id.sw_setting);
        swSetting.setChecked("1".equals(getIntent().getStringExtra("privacy")));
        swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.requestPrivacyPosition(isChecked ? "1" : "0");
            }
        });
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        XMToast.makeText("设置成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
