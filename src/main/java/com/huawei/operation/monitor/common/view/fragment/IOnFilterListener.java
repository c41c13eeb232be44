/*
 * Callback that receives the id of the filter condition the user clicked.
 */
package com.huawei.operation.monitor.common.view.fragment;

public interface IOnFilterListener
{
    
    /**
     * 点击过滤条件
     */
    void onFilter(int configId);
}
