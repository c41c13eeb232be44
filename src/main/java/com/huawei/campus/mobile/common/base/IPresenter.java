package com.huawei.campus.mobile.common.base;

/**
 * P层逻辑接口，定义获取数据的接口函数
 *  
 */
public interface IPresenter {
    /**
     * 获取V层需要的数据
     */
    void getContentData();
}
