package com.huawei.campus.mobile.common.base;

/**
 * 过滤业务接口
 *  
 */
public interface OnFilterListener {
    /**
     * 过滤
     * @param name 关键字
     */
    void onFilter(String name);
}
