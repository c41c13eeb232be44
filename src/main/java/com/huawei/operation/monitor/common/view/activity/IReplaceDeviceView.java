package com.huawei.operation.monitor.common.view.activity;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;

/**
 * 类介绍：
 *
 * 更换设备 界面展示接口
 *
 **/
public interface IReplaceDeviceView extends IView {
    /**
     *当前Activity
     *
     * @return BaseActivity
     */
    public BaseActivity getCurrenActivity();

    /**
     *获取等待更换设备信息
     *
     * @return DeviceDetailEntity
     */
    public DeviceDetailEntity getDeviceDetailSearchBean();

    /**
     *设置本次需要更换的旧设备信息
     *
     * @param deviceDetailBean 设备信息
     */
    public void setOldDetailData(DeviceDetailBean deviceDetailBean);

    /**
     *设置本次更换的新设备信息
     *
     * @param deviceDetailBean 设备信息
     */
    public void setNewDetailData(DeviceDetailBean deviceDetailBean);

    /**
     * toToast
     */
    public void toToast();

    /**
     * getDeviceDetailFailed
     */
    public void getDeviceDetailFailed();

    /**
     * showMess
     */
    public void showMess();

    /**
     * doOnReplaceResult
     *
     * @param code 返回码
     * @param tips 提示信息
     */
    public void doOnReplaceResult(String code, String tips);
}
