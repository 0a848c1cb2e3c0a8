/*
 * Shows the garden's fruit and money. onCreate asks the presenter for the garden data, and
 * onLoadSuccess formats both values into their labels. Unlike the garden home, it neither keeps
 * the label views nor posts an event.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.firstpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome.GuoyuanHomeBean;

/** The garden's first page: its fruit and money, loaded on open. */
public class FirstGuoyuanActivity extends BaseMvpActivity<IFirstGuoyuanView, FirstGuoyuanPresenter> implements IFirstGuoyuanView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_guoyuan;
    }

    @NonNull
    @Override
    public FirstGuoyuanPresenter createPresenter() {
        return new FirstGuoyuanPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("果园首页");
        // The data is loaded only when the screen is created, so returning to this screen still
        // shows the figures from when it opened.
        presenter.requestGuoyuanHome();
    }

    /**
     * Looks up both labels on each call and passes each value as the format argument of its string
     * resource.
     */
    @Override
    public void onLoadSuccess(GuoyuanHomeBean data, boolean isRefresh) {
        ((TextView) findViewById(R.id.tv_fruit)).setText(getString(R.string.guoyuan_fruit, data.getFruit()));
        ((TextView) findViewById(R.id.tv_money)).setText(getString(R.string.guoyuan_money, data.getMoney()));
    }

    /**
     * Shows the presenter's message as a short toast, and the labels keep their layout text.
     */
    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
