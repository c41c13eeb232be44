/*
 * Sees every touch before the children do. The down position is kept, and on release an upward
 * move past the touch slop starts a load if canLoad agrees. Pull-down refresh stays with the
 * support layout, whose callback is forwarded to the same listener.
 */
package com.huawei.campus.mobile.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The support library's pull-to-refresh layout with a second gesture: pulling up when the list
 * is at its end asks for more (onSwipeLoad) while the mode allows it. setLoading(false) ends a
 * load.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    /**
     * Which pulls the layout answers: down from the start, up from the end, both or none.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    private final int touchSlop;

    private com.huawei.campus.mobile.widget.swipe.OnRefreshListener listener;

    private Mode mode = Mode.BOTH;

    private boolean loading;

    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(com.huawei.campus.mobile.widget.swipe.OnRefreshListener refreshListener) {
        this.listener = refreshListener;
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onSwipeRefresh();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Disabling the layout stops the support layout's pull-down, so PULL_FROM_END and DISABLED
        // have no refresh; pull-up is checked separately in canLoad.
        setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the down and up positions are compared: with a slop of 24 px, down at y 900
                // and up at y 850 gives 50, which is enough to load.
                if (downY - event.getY() > touchSlop && canLoad()) {
                    loading = true;
                    if (listener != null) {
                        listener.onSwipeLoad();
                    }
                }
                break;
            default:
                break;
        }
        // Always passed on, so the list still scrolls and the pull-down still works.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        if (loading || isRefreshing() || listener == null) {
            return false;
        }
        if (mode != Mode.PULL_FROM_END && mode != Mode.BOTH) {
            return false;
        }
        // The second child is taken when there are two or more, otherwise the first; with no
        // children nothing loads. A content view that cannot scroll further down counts as at its
        // end, and that includes one too short to scroll at all.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            content = getChildAt(i);
        }
        return content != null && !content.canScrollVertically(1);
    }
}
