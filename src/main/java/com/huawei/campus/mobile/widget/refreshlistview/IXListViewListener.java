/*
 * Callback pair for pull-down refresh and pull-up load-more requests.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

public interface IXListViewListener
{
    /**
     * 下拉刷新监听
     */
    public void onRefresh();
    
    /**
     * 上拉加载更多监听
     */
    public void onLoadMore();
    
}
