/*
 * Sells fruit. The amount typed into a text field is trimmed and, when the sure button is tapped,
 * passed as text to the presenter's sale request. A successful response shows a toast and closes
 * the screen, and an error shows the presenter's message.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.salefruit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

/** Sells the given amount of fruit. */
public class SaleFruitActivity extends BaseMvpActivity<ISaleFruitView, SaleFruitPresenter> implements ISaleFruitView, View.OnClickListener {

    private EditText etAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_fruit;
    }

    @NonNull
    @Override
    public SaleFruitPresenter createPresenter() {
        return new SaleFruitPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("卖果子");
        etAmount = (EditText) findViewById(R.id.et_amount);
        // The sure button is the only view given this listener, which is why onClick never checks
        // the view id.
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String amount = etAmount.getText().toString().trim();
        // Blank or whitespace-only input, such as "  ", trims to empty and is refused before any
        // request. Any other text, even non-numeric text, is sent unchanged.
        if (TextUtils.isEmpty(amount)) {
            XMToast.makeText("请输入数量", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.requestSaleFruit(amount);
    }

    @Override
    public void onLoadSuccess(ChardAccountDetailBean data, boolean isRefresh) {
        // The returned bean is ignored. Success alone shows the toast and finishes the screen, and
        // the garden home reloads its figures when it resumes.
        XMToast.makeText("出售成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        // On failure the screen stays open with the typed amount kept, so the user can retry.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
