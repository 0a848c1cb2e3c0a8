/*
 * Garden home screen. Each time it resumes it reloads fruit and money from the presenter, writes
 * them into two labels kept as fields, and then posts GuoYuanSucEvent on the default EventBus.
 * Taps on six entries go through one onClick. Most start another screen directly, but withdrawing
 * first asks the presenter for a cash check, and only onCheckSuc opens the withdraw screen.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.BindZhifubaoActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord.CashRecordActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.firstpage.FirstGuoyuanActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.salefruit.SaleFruitActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.withdraw.WithDrawToActivity;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * The garden (route guoyuan): fruit and money, reloaded each time it shows, and the entries to
 * sell fruit, withdraw (after the server's cash check), bind Alipay, the records and the ranking.
 */
public class GuoyuanHomeActivity extends BaseMvpActivity<IGuoyuanHomeView, GuoyuanHomePresenter> implements IGuoyuanHomeView, View.OnClickListener {

    /**
     * Looked up once in onCreate and reused on every reload, so onLoadSuccess must not run before
     * onCreate has set them.
     */
    private TextView tvFruit;
    private TextView tvMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guoyuan_home;
    }

    @NonNull
    @Override
    public GuoyuanHomePresenter createPresenter() {
        return new GuoyuanHomePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("果园");
        tvFruit = (TextView) findViewById(R.id.tv_fruit);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.tv_first_guoyuan).setOnClickListener(this);
        findViewById(R.id.tv_sale_fruit).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_bind_zhifubao).setOnClickListener(this);
        findViewById(R.id.tv_cash_record).setOnClickListener(this);
        findViewById(R.id.tv_watering_list).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the figures each time the user comes
        // back from selling fruit, withdrawing or any other screen opened here.
        presenter.requestGuoyuanHome();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_first_guoyuan:
                startActivity(new Intent(this, FirstGuoyuanActivity.class));
                break;
            case R.id.tv_sale_fruit:
                startActivity(new Intent(this, SaleFruitActivity.class));
                break;
            case R.id.tv_withdraw:
                // Opens no screen yet. The withdraw screen waits for onCheckSuc, so a refused
                // check ends in onError's toast instead.
                presenter.requestCashCheck();
                break;
            case R.id.tv_bind_zhifubao:
                startActivity(new Intent(this, BindZhifubaoActivity.class));
                break;
            case R.id.tv_cash_record:
                startActivity(new Intent(this, CashRecordActivity.class));
                break;
            // Any id not matched above goes here. Among the views registered in onCreate, that is
            // only tv_watering_list. It goes to the watering ranking through the URI dispatcher,
            // with the current user's id as the userId query parameter.
            default:
                UriDispatcherUtil.jump(this, "jalrodex://WateringListActivity?userId=" + UserConfig.getUserId());
                break;
        }
    }

    @Override
    public void onLoadSuccess(GuoyuanHomeBean data, boolean isRefresh) {
        tvFruit.setText(getString(R.string.guoyuan_fruit, data.getFruit()));
        tvMoney.setText(getString(R.string.guoyuan_money, data.getMoney()));
        // Posted after every successful load, and so after every resume, which means subscribers
        // can receive it many times.
        EventBus.getDefault().post(new GuoYuanSucEvent());
    }

    @Override
    public void onCheckSuc() {
        // Reached only through the cash check started by the withdraw entry.
        startActivity(new Intent(this, WithDrawToActivity.class));
    }

    @Override
    public void onError(int code, String msg) {
        // Shows the presenter's error message as a short toast. The figures keep their previous
        // text.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
