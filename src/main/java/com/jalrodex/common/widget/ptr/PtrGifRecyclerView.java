/*
 * Stacks an image header, centred and hidden at first, above a PtrRecyclerView in a vertical
 * layout, and passes the layout manager, adapter and refresh calls through to that list.
 * setRefreshListener adapts the caller's listener to the inner list's listener and shows the
 * header just before each pull down reaches the caller. refreshComplete hides the header again and
 * ends the inner list's refresh. The caller sets the header's image, size and padding.
 */
package com.jalrodex.common.widget.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * A pull-to-refresh list that shows an image header above the list while a pull down runs:
 * pulling down calls onPullDown, scrolling to the end onPullUp; refreshComplete ends either.
 */
public class PtrGifRecyclerView extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDown();

        void onPullUp();
    }

    private final ImageView header;
    private final PtrRecyclerView list;

    public PtrGifRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new ImageView(context);
        header.setVisibility(GONE);
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(header, headerParams);
        list = new PtrRecyclerView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGifImageResource(int resId) {
        header.setImageResource(resId);
    }

    public void setGifSize(int width, int height) {
        // The header was added with layout params, so they can be changed in place; requestLayout
        // makes the new size take effect.
        header.getLayoutParams().width = width;
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    public void setHeaderPadding(int left, int top, int right, int bottom) {
        header.setPadding(left, top, right, bottom);
    }

    public void setRefreshListener(final OnRefreshListener listener) {
        list.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // The header appears only for pull downs; a pull up leaves it hidden.
                header.setVisibility(VISIBLE);
                listener.onPullDown();
            }

            @Override
            public void onPullUp() {
                listener.onPullUp();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void refreshComplete() {
        header.setVisibility(GONE);
        list.refreshComplete();
    }
}
