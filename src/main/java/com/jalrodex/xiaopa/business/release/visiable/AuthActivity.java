/*
 * Shows a progress indicator and asks the presenter for the visibility choices, then builds one
 * text row per choice in llAuth. The row whose id, as a string, equals the authId query parameter
 * is drawn in the theme colour. Tapping any row posts an AuthEvent with that row's id and title
 * and then finishes.
 */
package com.jalrodex.xiaopa.business.release.visiable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看权限: lists the visibility choices, the current one (authId) in the theme colour; a tap
 * posts AuthEvent and closes.
 */
public class AuthActivity extends BaseMvpActivity<BaseMvpView<AuthBean>, AuthPresent> implements BaseMvpView<AuthBean> {

    private LinearLayout llAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @NonNull
    @Override
    public AuthPresent createPresenter() {
        return new AuthPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("谁可以看");
        llAuth = findViewById(R.id.ll_auth);
        showProgress();
        presenter.loadData();
    }

    @Override
    public void onLoadSuccess(AuthBean data, boolean isRefresh) {
        // Cleared first, so a repeated load replaces the rows instead of stacking duplicates; a
        // null answer or null list leaves the screen empty.
        llAuth.removeAllViews();
        if (data == null || data.getList() == null) {
            return;
        }
        String authId = getQueryParameter("authId");
        for (final AuthBean.ListBean bean : data.getList()) {
            TextView tvAuth = (TextView) LayoutInflater.from(this).inflate(R.layout.item_release_text, llAuth, false);
            tvAuth.setText(bean.getTitle());
            // Compared as strings, so id 3 becomes "3" and matches an authId of "3"; if authId is
            // null, equals is false and no row is marked.
            if (String.valueOf(bean.getId()).equals(authId)) {
                tvAuth.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            }
            tvAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AuthEvent(bean.getId(), bean.getTitle()));
                    finish();
                }
            });
            llAuth.addView(tvAuth);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
