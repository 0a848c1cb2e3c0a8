package com.jalrodex.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The title bar of BaseActivity: back, title and the right-hand image and text. */
public class TitleBar {

    private final ImageView ivRight;

    public TitleBar(View root) {
        ivRight = root.findViewById(com.jalrodex.xiaopa.R.id.iv_right);
    }

    public void setRightImage(int drawableRes) {
        ivRight.setImageResource(drawableRes);
        ivRight.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}
