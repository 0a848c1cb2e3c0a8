/*
 * Draws twenty-six letters in equal horizontal bands down the view's height and turns the vertical
 * position of a touch into a band index. The field choose links onTouchEvent and onDraw: touch
 * sets it, every touch event invalidates, and onDraw paints the band at that index in the theme
 * color and every other band in the common text color. The listener and the TextView are both
 * optional. They are only called when the touch moves into another band that is in range. Lifting
 * or cancelling resets choose to -1 and hides the TextView.
 */
package com.jalrodex.xiaopa.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.xiaopa.R;

/**
 * The letters A-Z from top to bottom. Touching or sliding over one reports it once and shows it
 * in the given TextView until the finger is lifted.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 while no finger is down; onDraw compares each
     * letter's index with it.
     */
    private int choose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setTextSize(int px) {
        paint.setTextSize(px);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band: on a view 520 px high, each band is 20 px.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.color_theme : R.color.color_common_text));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is the band's bottom raised by half the spare height. For band 0 of 20
            // px with a 14 px text size, that is 20 - (20 - 14) / 2 = 17. x centres the measured
            // text across the width.
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else {
            // Scales y to a band. On a 520 px view, y = 130 gives 130 / 520 * 26 = 6.5, which
            // truncates to 6, the letter G. The int cast truncates towards zero, so y = -10 still
            // gives 0 while y = -30 gives -1. A y at or past the height gives 26 or more. The
            // range check below drops those values.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // Comparing with choose keeps a slide inside one band from reporting the same letter
            // again.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, is what keeps the later move and up events
        // of the gesture coming to this view.
        return true;
    }
}
