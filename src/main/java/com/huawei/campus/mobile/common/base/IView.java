package com.huawei.campus.mobile.common.base;

/**
 * V层逻辑接口，定义各种view的显示函数，如网络异常显示noNetTrip界面，网络异常显示netErrorView界面等
 *  
 */
public interface IView {
    /**
     * 显示进度条对话框
     */
    void showLoadingView();

    /**
     * 隐藏进度条对话框，显示主界面
     */
    void showContentView();

    /**
     * 显示没有数据界面
     */
    void showNoDataView();

    /**
     * 显示网络出错页面，包含服务器返回说服务出错、逻辑卡死
     */
    void showErrorView();
}
