/*
 * Wraps a RecyclerView, made in the constructor to fill the layout, in a SwipeRefreshLayout whose
 * own swipe gesture serves as pull down, while a scroll listener on the list serves as pull up.
 * The mode gates both: setMode enables or disables the swipe gesture, and the scroll listener
 * checks the mode on each scroll. loadingMore is the one shared flag; it is set when a pull up
 * fires and cleared only by refreshComplete, which stops a burst of scroll events from calling
 * onPullUp more than once. Callers must call refreshComplete after either load ends.
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView with pull to refresh: pulling down at the top calls onPullDown, scrolling to
 * the end calls onPullUp, each as the mode allows. refreshComplete ends either.
 */
public class PtrRecyclerView extends SwipeRefreshLayout {

    public enum Mode {
        BOTH, PULL_DOWN, PULL_UP, NONE
    }

    public interface OnRefreshListener {
        void onPullDown();

        void onPullUp();
    }

    private final RecyclerView recyclerView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener refreshListener;
    private boolean loadingMore;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onPullDown();
                } else {
                    // With no listener nothing would ever end the refresh, so the spinner is
                    // stopped here at once.
                    setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                boolean pullUp = mode == Mode.BOTH || mode == Mode.PULL_UP;
                // Fires only on a downward scroll (dy > 0) that has reached the bottom, where the
                // list can scroll no further down.
                if (pullUp && dy > 0 && !loadingMore && refreshListener != null
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    refreshListener.onPullUp();
                }
            }
        });
        // Applies the default BOTH mode to the swipe gesture.
        setMode(mode);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setEnabled(mode == Mode.BOTH || mode == Mode.PULL_DOWN);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRefreshContentView() {
        return recyclerView;
    }

    /** Ends the running pull down or pull up, so that the next one can start. */
    public void refreshComplete() {
        setRefreshing(false);
        loadingMore = false;
    }
}
