/*
 * Base for the one-switch setting screens: a subclass calls initSwitch from onCreate with its
 * title, label and current value, and implements send to pass each flipped value to its presenter.
 * The server's answer comes back through onLoadSuccess, which toasts success, or through onError,
 * which toasts the server's message.
 */
package com.jalrodex.xiaopa.business.menu.setting;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

/**
 * A setting screen with one switch, "1" on and "0" off, sent to the server when flipped.
 */
public abstract class SettingSwitchActivity<V extends BaseMvpView<Object>, P extends BasePresenter<V>>
        extends BaseMvpActivity<V, P> implements BaseMvpView<Object> {

    /** Sends the switch's new value. */
    protected abstract void send(String value);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_switch;
    }

    /** Shows the title, the switch's name and its current value (null: off). */
    protected void initSwitch(String title, String name, String value) {
        setTitle(title);
        ((TextView) findViewById(R.id.tv_setting_name)).setText(name);
        SwitchCompat swSetting = (SwitchCompat) findViewById(R.id.sw_setting);
        // The state is set before the listener is attached, so the initial value is not sent back
        // as a change; any value other than "1", null included, shows off.
        swSetting.setChecked("1".equals(value));
        swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                send(isChecked ? "1" : "0");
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
