package com.huawei.operation.monitor.common.view.activity;

import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;

/**
 *工具详情页面接口
 */
public interface IToolsView {

    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public BaseActivity getCurrenActivity();

    /**
     * 获取topView
     *
     * @return View
     */
    View getTopLineView();

    /**
     *搜索设备详情实体
     *
     * @return deviceDetailEntity
     */
    public DeviceDetailEntity getDeviceDetailEntity();

    /**
     *设备闪灯控件
     *
     * @return flashView
     */
    public TextView getDeviceFlash();

    /**
     *设备重启控件
     *
     * @return restarView
     */
    public TextView getDeviceRestar();
}
