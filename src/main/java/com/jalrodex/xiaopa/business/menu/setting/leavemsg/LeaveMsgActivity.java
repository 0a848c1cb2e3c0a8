/*
 * Message-permission screen: it reads no extra and passes null as the current value, so the switch
 * always opens off, and each flip sends "1" or "0" through requestLeaveMsgSetting.
 */
package com.jalrodex.xiaopa.business.menu.setting.leavemsg;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.setting.SettingSwitchActivity;

/**
 * 留言设置: the screen gets no current value.
 */
public class LeaveMsgActivity extends SettingSwitchActivity<ILeaveMsgView, LeaveMsgPresenter> implements ILeaveMsgView {

    @NonNull
    @Override
    public LeaveMsgPresenter createPresenter() {
        return new LeaveMsgPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitch("留言设置", "允许留言", null);
    }

    @Override
    protected void send(String value) {
        presenter.requestLeaveMsgSetting(value);
    }
}
