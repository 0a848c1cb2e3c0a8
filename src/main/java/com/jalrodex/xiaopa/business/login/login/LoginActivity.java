/*
 * Logs a user in with a phone number and an SMS code. Taps on the two buttons are checked here and
 * handed to LoginPresenter, which answers through onCodeSuc, onLoadSuccess or onError. A
 * successful login stores the user id and sign in UserConfig, routes to the main screen and
 * finishes this activity.
 */
package com.jalrodex.xiaopa.business.login.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

/**
 * 手机号登录
 */
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the switch, so both buttons need it; an empty or all-space
        // entry only shows a toast and sends nothing.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XMToast.makeText("请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_code:
                presenter.requestCode(phone);
                break;
            case R.id.tv_login:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    XMToast.makeText("请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // Both values are trimmed, so the presenter never gets leading or trailing
                    // spaces.
                    presenter.login(phone, code);
                }
                break;
        }
    }

    @Override
    public void onCodeSuc() {
        XMToast.makeText("验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadSuccess(LoginBean bean, boolean isRefresh) {
        // The credentials are stored first, then the main screen is opened, and finish() closes
        // the login screen.
        UserConfig.setUserInfo(bean.getUserId(), bean.getSign());
        UriDispatcher.getInstance().dispatch(this, "jalrodex://main");
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        // Failures of both the code request and the login land here, with the message given to the
        // presenter's onFail.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
}
