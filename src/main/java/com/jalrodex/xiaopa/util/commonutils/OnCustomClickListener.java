package com.jalrodex.xiaopa.util.commonutils;

import android.view.View;

/** A click listener that drops fast repeated clicks and hands the others to onNormalClick. */
public class OnCustomClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            onNormalClick(v);
        }
    }

    public void onNormalClick(View view) {
    }
}
