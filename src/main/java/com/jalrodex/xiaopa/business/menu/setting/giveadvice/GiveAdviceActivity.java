/*
 * Feedback screen: submit sends the edit text's current content, which may be empty, to the
 * presenter. Success arrives through adviceSuc, which toasts and finishes. Failures arrive through
 * onError, which toasts the message and leaves the text in place for another try.
 */
package com.jalrodex.xiaopa.business.menu.setting.giveadvice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

/**
 * 意见和反馈: the text typed is sent on submit; the screen closes once the server took it.
 */
public class GiveAdviceActivity extends BaseMvpActivity<IGiveAdviceView, GiveAdvicePresenter> implements IGiveAdviceView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_giveadvice;
    }

    @NonNull
    @Override
    public GiveAdvicePresenter createPresenter() {
        return new GiveAdvicePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见和反馈");
        // Final so the click listener reads the text as it is at the moment of the tap, not at
        // creation.
        final EditText etAdvice = (EditText) findViewById(R.id.et_advice);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestAdvice(etAdvice.getText().toString());
            }
        });
    }

    @Override
    public void adviceSuc() {
        XMToast.makeText("提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Does nothing; the screen reacts to success only in adviceSuc.
     */
    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
