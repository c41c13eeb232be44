/*
 * onSwipeRefresh arrives via the support refresh callback, onSwipeLoad via the layout's touch
 * check.
 */
package com.huawei.campus.mobile.widget.swipe;

/**
 * Told when the user pulls a SwipeRefreshLayout down to refresh or up at the end to load more.
 */
public interface OnRefreshListener {
    void onSwipeRefresh();

    void onSwipeLoad();
}
