/*
 * Binds the Alipay account that withdrawals go to. On open it asks BindZhifubaoPresenter for the
 * current binding and fills the two fields from onBindDetailSuc. The confirm button sends the
 * trimmed name and account. A successful bind arrives as onLoadSuccess, shows a toast and closes
 * the screen, and any error shows its message.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

/** Binds the Alipay account that withdrawals go to; shows the bound one on open. */
public class BindZhifubaoActivity extends BaseMvpActivity<IBindZhifubaoView, BindZhifubaoPresenter> implements IBindZhifubaoView, View.OnClickListener {

    private EditText etName;
    private EditText etAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_zhifubao;
    }

    @NonNull
    @Override
    public BindZhifubaoPresenter createPresenter() {
        return new BindZhifubaoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定支付宝");
        etName = (EditText) findViewById(R.id.et_name);
        etAccount = (EditText) findViewById(R.id.et_account);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        // Requested after the fields are looked up, since the reply writes into them.
        presenter.requestBindAlipayDetail();
    }

    @Override
    public void onBindDetailSuc(ChardAccountDetailBean bean) {
        // Prefills the form, so confirming without edits sends the bound values again.
        etName.setText(bean.getName());
        etAccount.setText(bean.getAccount());
    }

    @Override
    public void onClick(View view) {
        String name = etName.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        // Both fields are required; if either is missing, only a toast is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            XMToast.makeText("请填写姓名和支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.requestBindAliPay(name, account);
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        XMToast.makeText("绑定成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
