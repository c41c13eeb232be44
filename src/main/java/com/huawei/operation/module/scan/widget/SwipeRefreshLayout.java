/*
 * Watches vertical drags over its first child and turns a long enough pull into one refresh or
 * load request. onInterceptTouchEvent records the finger's start on ACTION_DOWN. On each
 * ACTION_MOVE it checks distance, direction, mode and whether the child can still scroll. Once a
 * request fires, refreshing stays true and no more pulls are taken until the caller calls
 * setRefreshing(false).
 */
package com.huawei.operation.module.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one list; pulling it down from its top asks the listener to refresh (onSwipeRefresh),
 * pulling it up from its end asks for more (onSwipeLoad), as the mode allows.
 */
public class SwipeRefreshLayout extends FrameLayout {
    /**
     * Which pulls are taken.
     */
    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    private final int touchSlop;

    private OnRefreshListener listener;

    private Mode mode = Mode.PULL_FROM_START;

    private boolean refreshing;

    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the system touch slop: with a slop of 8 px, a pull must travel over 32 px
        // before it counts.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // No child, no listener, or a request still in progress: every gesture passes through to
        // the child untouched.
        if (child == null || refreshing || listener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive dy is a downward pull: a finger going from y 100 to y 140 gives dy 40.
            float dy = event.getY() - downY;
            // canScrollVertically(-1) is false when the list is at its top, so a downward pull
            // refreshes only from there and only when the mode is not PULL_FROM_END.
            boolean start = mode != Mode.PULL_FROM_END && dy > touchSlop && !child.canScrollVertically(-1);
            // The mirror case: an upward pull past the slop at the list's end loads more, when the
            // mode is not PULL_FROM_START.
            boolean end = mode != Mode.PULL_FROM_START && dy < -touchSlop && !child.canScrollVertically(1);
            if (start || end) {
                // Set before calling the listener, so further moves in this gesture cannot fire a
                // second request.
                refreshing = true;
                if (start) {
                    listener.onSwipeRefresh();
                } else {
                    listener.onSwipeLoad();
                }
                // Returning true takes the rest of the gesture away from the child.
                return true;
            }
        }
        return false;
    }
}
