package com.huawei.operation.module.scan.widget;

/**
 * 监听上拉刷新和加载更多
 * 
 */
public interface OnRefreshListener {
    /**
     * 上拉刷新
     */
    void onSwipeRefresh();

    /**
     * 加载更多
     */
    void onSwipeLoad();
}
