package com.jalrodex.xiaopa.business.menu.setting.leavemsg;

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
 * 留言设置: one switch, "1" on and "0" off, sent to the server when flipped. The screen gets no current value.
 */
public class LeaveMsgActivity extends BaseMvpActivity<ILeaveMsgView, LeaveMsgPresenter> implements ILeaveMsgView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_switch;
    }

    @NonNull
    @Override
    public LeaveMsgPresenter createPresenter() {
        return new LeaveMsgPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("留言设置");
        ((TextView) findViewById(R.id.tv_setting_name)).setText("允许留言");
        SwitchCompat swSetting = (SwitchCompat) findViewById(R.id.sw_setting);
        swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.requestLeaveMsgSetting(isChecked ? "1" : "0");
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
