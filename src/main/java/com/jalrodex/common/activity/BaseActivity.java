package com.jalrodex.common.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.widget.TitleBar;
import com.jalrodex.xiaopa.R;

/**
 * Base of the app's screens: puts the layout of {@link #getLayoutId()} below the title bar
 * (iv_back finishes, tv_title, iv_right, tv_right), reads the parameters of the route Uri and
 * shows a progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TitleBar titleBar;
    private TextView tvTitle;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableTransAnimation()) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_base_content), true);
        View root = findViewById(R.id.ll_base_root);
        titleBar = new TitleBar(root);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Whether the screen slides in with the default animation. */
    protected boolean enableTransAnimation() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /** A query parameter of the route Uri that opened this screen, or null. */
    protected String getQueryParameter(String key) {
        Uri data = getIntent().getData();
        return data == null || data.isOpaque() ? null : data.getQueryParameter(key);
    }

    /** This build has no swipe-back layout, so the screens close by back and iv_back alone. */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
