/*
 * List view that reports two requests to one listener: a pull refresh when a touch that began with
 * the first row in view is released far enough below its start, and a load of more rows when
 * scrolling stops with the last row in view. The refreshing and loadingMore flags block repeat
 * requests until completeRefresh clears them. An empty, unselectable header view is added in the
 * constructor, so adapter positions are offset by one.
 */
package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for a refresh when pulled down at its top and for more rows when scrolled to
 * its end; completeRefresh ends either request so the next one can start. Its first row is the
 * header that a pull shows, so callers count rows from position 1.
 */
public class CustomRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Turned into pixels with the screen density on release: at density 3 the pull must exceed 180
     * px.
     */
    private static final float PULL_DISTANCE_DP = 60f;

    private OnRefreshListener onRefreshListener;

    private boolean refreshing;

    private boolean loadingMore;

    /**
     * -1 means no pull is being tracked for the current touch.
     */
    private float downY = -1;

    public CustomRefreshListView(Context context) {
        this(context, null);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header holds no data and cannot be selected, which shifts every data row to position
        // 1 and up.
        addHeaderView(new View(context), null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Ends the running refresh or load.
     *
     * @param isLoadMore whether the load that ended was a load of more rows
     */
    public void completeRefresh(boolean isLoadMore) {
        // Ending a load of more rows leaves a running refresh alone, while ending a refresh clears
        // both flags.
        if (isLoadMore) {
            loadingMore = false;
        } else {
            refreshing = false;
            loadingMore = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the touch starts with the first row in view;
                // otherwise the start is marked as none.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // Only the distance between press and release counts, not the path in between; the
                // refreshing flag stops a second pull from asking again before completeRefresh.
                if (downY >= 0 && ev.getY() - downY > pull && !refreshing && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onPullRefresh();
                }
                // Cleared so the next touch starts without a stale start point.
                downY = -1;
                break;
            default:
                break;
        }
        // The event is always passed on, so normal scrolling works during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for more only once scrolling has stopped on the last row, and never while a refresh
        // or another load is running.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && !loadingMore && !refreshing && onRefreshListener != null) {
            loadingMore = true;
            onRefreshListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Asked for a refresh or for more rows.
     */
    public interface OnRefreshListener {
        void onPullRefresh();

        void onLoadingMore();
    }
}
