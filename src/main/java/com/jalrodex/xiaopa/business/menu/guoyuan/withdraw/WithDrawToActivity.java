/*
 * Withdrawal screen with two separate presenter flows. On creation it requests the bound Alipay
 * account and shows it through onLoadSuccess. The sure button sends the typed amount, and its
 * success arrives in onWithDrawSuc. Any error reported to onError becomes a short toast.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.withdraw;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

/** Withdraws the given amount to the bound Alipay account, which it shows on open. */
public class WithDrawToActivity extends BaseMvpActivity<IWithDrawToView, WithDrawToPresenter> implements IWithDrawToView, View.OnClickListener {

    private TextView tvAccount;
    private EditText etAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @NonNull
    @Override
    public WithDrawToPresenter createPresenter() {
        return new WithDrawToPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
        tvAccount = (TextView) findViewById(R.id.tv_account);
        etAmount = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        // Requested after the views are found, because onLoadSuccess writes into tvAccount.
        presenter.requestBindAccountDetail();
    }

    @Override
    public void onLoadSuccess(ChardAccountDetailBean data, boolean isRefresh) {
        // The name and the account fill the two format arguments of the resource string, in that
        // order.
        tvAccount.setText(getString(R.string.guoyuan_withdraw_to, data.getName(), data.getAccount()));
    }

    @Override
    public void onClick(View view) {
        String amount = etAmount.getText().toString().trim();
        // Empty or all-space amounts are refused with a toast. Anything else is passed on as raw
        // text with no numeric check.
        if (TextUtils.isEmpty(amount)) {
            XMToast.makeText("请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed text is sent, so leading or trailing spaces around a number never reach the
        // presenter.
        presenter.requestWithDraw(amount);
    }

    @Override
    public void onWithDrawSuc() {
        // Closes the screen on success, and the garden home reloads its money when it resumes.
        XMToast.makeText("提现成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
