/*
 * An ImageView that always measures itself as a square, one third of the screen width less 4dp,
 * whatever size its parent offers; the side is computed once in the constructor.
 */
package com.jalrodex.xiaopa.util.selectPhotos.photoPicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrodex.xiaopa.util.selectPhotos.photoPicker.utils.OtherUtils;

public class OneThirdSquareImageView extends ImageView {
    Context mContext;
    int mWidth;

    public OneThirdSquareImageView(Context context) {
        this(context, null);
    }

    public OneThirdSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneThirdSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        int screenWidth = OtherUtils.getWidthInPx(mContext);
        // If the screen is 1080px and dip2px gives 12px for 4dp, each side is (1080 - 12) / 3 =
        // 356px.
        mWidth = (screenWidth - OtherUtils.dip2px(mContext,  4.0F)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored, so layout attributes cannot change this size.
        setMeasuredDimension(mWidth, mWidth);
    }
}
