package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served here), written as plain UI code: attached to an
 * activity it takes the activity's content above a menu of the behind width on the left; opening
 * slides the content aside and shows the menu, closing slides it back and hides the menu. The menu
 * opens by toggle() alone (no swiping, as the app sets touch mode NONE).
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private static final long DURATION = 250;

    private View menu;
    private View content;
    private int behindWidth;
    private float fadeDegree;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidth(int width) {
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        if (menu != null) {
            menu.getLayoutParams().width = width;
            menu.requestLayout();
        }
    }

    /** Moves the activity's content into this view, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        menu.setVisibility(View.GONE);
        addView(menu, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public View getMenu() {
        return menu;
    }

    public void toggle() {
        if (menu.getVisibility() == View.VISIBLE) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        if (menu == null || menu.getVisibility() != View.VISIBLE) {
            return;
        }
        menu.setVisibility(View.GONE);
        slide(0, animate);
    }

    private void showMenu() {
        menu.setVisibility(View.VISIBLE);
        slide(behindWidth, true);
    }

    /** Slides the content to x; the menu fades in by the fade degree as it is uncovered. */
    private void slide(int x, boolean animate) {
        content.animate().cancel();
        if (animate) {
            content.animate().translationX(x).setDuration(DURATION).start();
            if (x > 0) {
                menu.setAlpha(1 - fadeDegree);
                menu.animate().alpha(1).setDuration(DURATION).start();
            }
        } else {
            content.setTranslationX(x);
        }
    }
}
