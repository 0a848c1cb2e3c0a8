/*
 * Lets the user change the account's phone number. The user enters a number, can pick a country
 * (the default code is 86), requests a verification code, and submits the number together with the
 * code. The confirm button is enabled only while both fields hold non-blank text. Requesting a
 * code starts a 30-second countdown that disables the request button and shows the seconds left,
 * then re-enables it with a retry label. The chosen country arrives as an EventBus event, so the
 * activity registers in onCreate and unregisters in onDestroy. On success it posts
 * ChangePhoneSucEvent, shows a toast and closes.
 */
package com.jalrodex.xiaopa.business.menu.setting.changephone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.countries.CountryOnlySelectedEvent;
import com.jalrodex.xiaopa.util.commonutils.OnTextChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 更换手机号
 */

public class ChangePhoneActivity extends BaseMvpActivity<IChangePhoneView, ChangePhonePresenter> implements IChangePhoneView, View.OnClickListener {
    private TextView tvSure;
    private TextView tvRequestVerify;
    /**
     * Total countdown length and tick interval, both in milliseconds: 30 seconds, ticking once per
     * second.
     */
    private final int TIME_COUNT_MAX = 30 * 1000;
    private final int TIME_COUNT_PER = 1 * 1000;
    private CountDownTimer countDownTimer;
    private TextView tvCountry;
    private TextView tvCountryCode;
    private EditText etVerify;
    private EditText etPhoneNum;
    /**
     * Country code sent with both requests until a CountryOnlySelectedEvent replaces it.
     */
    private String countryCode = "86";
    private LinearLayout llChooseCountry;
    /**
     * Set once a code has been requested; after that, reInitVerify shows the retry label instead
     * of the first label.
     */
    private boolean isClickVerify;
    /**
     * Tracks whether the trimmed phone text is non-empty; detectedFinished reads it together with
     * isCodeFill.
     */
    private boolean isPhoneFill = false;
    private boolean isCodeFill = false;
    private String code;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changephone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("验证账号");
        llChooseCountry = (LinearLayout) findViewById(R.id.ll_choose_country);
        llChooseCountry.setOnClickListener(this);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        tvCountryCode = (TextView) findViewById(R.id.tv_countryCode);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_number);
        etPhoneNum.addTextChangedListener(new OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty.
                phone = s.toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    isPhoneFill = false;
                } else {
                    isPhoneFill = true;
                }
                // The confirm button state is worked out again after every edit of either field.
                detectedFinished();
            }
        });
        etVerify = (EditText) findViewById(R.id.et_verify);
        etVerify.addTextChangedListener(new OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString().trim();
                if (TextUtils.isEmpty(code)) {
                    isCodeFill = false;
                } else {
                    isCodeFill = true;
                }
                detectedFinished();

            }
        });
        tvRequestVerify = (TextView) findViewById(R.id.tv_request_verify);
        tvRequestVerify.setOnClickListener(this);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRequestVerify.setEnabled(false);
                // Shows whole seconds left minus one; for example, 12500 ms left gives 12 - 1 =
                // 11.
                tvRequestVerify.setText("剩余" + String.valueOf((millisUntilFinished / 1000) - 1) + "s");
                // When the shown value reaches 0 (between 1000 and 1999 ms left), the timer is
                // cancelled and onFinish is called directly, so the button resets without waiting
                // for the last second.
                if (millisUntilFinished / 1000 - 1 == 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                reInitVerify();
            }
        };
        // Sets the request button to its enabled first state before any countdown has run.
        reInitVerify();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Opening the country list also stops this activity, so any running countdown is cancelled
        // and the request button is re-enabled.
        countDownTimer.cancel();
        reInitVerify();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_request_verify:
                goVerifyCode();
                break;
            case R.id.tv_sure:
                goSure();
                break;
            case R.id.ll_choose_country:
                // A phone number must be entered before the country list can be opened; otherwise
                // a toast is shown and nothing else happens.
                if (TextUtils.isEmpty(phone)) {
                    Toast toast = XMToast.makeText("请填写手机号", Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    return;
                }
                goChooseCountry();
                break;
            default:
                break;
        }
    }

    private void goSure() {
        // Sends the current country code, phone and code; the button is only enabled when phone
        // and code are non-blank.
        presenter.requestChnagePhone(countryCode, phone, code);
    }

    @Override
    public void onChangePhoneSuc() {
        // Other subscribers receive the change event before this screen closes.
        EventBus.getDefault().post(new ChangePhoneSucEvent());
        Toast toast = XMToast.makeText("更换手机号成功", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        finish();
    }

    private void goVerifyCode() {
        // The countdown starts as soon as the request is sent, without waiting for the server's
        // reply.
        presenter.requestNewPhoneVerifyCode(phone, countryCode);
        countDownTimer.start();
        isClickVerify = true;
    }

    private void goChooseCountry() {
        // Opens the country list by URI; the chosen country comes back through onMainEvent.
        UriDispatcher.getInstance().dispatch(ChangePhoneActivity.this, "jalrodex://cityList");
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reInitVerify() {
        // The button is re-enabled both when the countdown ends and in onStop.
        tvRequestVerify.setEnabled(true);
        if (isClickVerify)
            tvRequestVerify.setText("重新验证");
        else
            tvRequestVerify.setText("获取验证");
    }

    /**
     * Receives the country chosen in the country list; it stores the code used for requests and
     * updates the name and "+code" labels.
     */
    @Subscribe
    public void onMainEvent(CountryOnlySelectedEvent event) {
        countryCode = event.code;
        tvCountry.setText(event.name);
        tvCountryCode.setText("+" + event.code);
    }

    @NonNull
    @Override
    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    private void detectedFinished() {
        // Both flags must be true, for example a phone number and a code typed in, before
        // confirming is allowed.
        if (isPhoneFill && isCodeFill) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }
}
