/*
 * View contract for the device detail screen, which supplies the hosting activity, the search
 * entity and the callbacks for loaded data.
 */
package com.huawei.operation.module.scan.ui.activity;

import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;

/**
 * Implemented by DeviceDetail, where dismissLoading and exitScan are empty.
 */
public interface IDeviceDetailView {

    /**
     * Returns the activity that backs this view.
     */
    BaseActivity getCurrenActivity();

    /**
     * 关闭进度条
     */
    void dismissLoading();

    /**
     * 退出时需要清空扫描结果
     */
    void exitScan();

    /**
     * 设置获取的数据
     *
     * @param result 设备的详细数据
     */
    void setDetailData(DeviceDetailBean result);

    /**
     * 设备详细信息界面Bean对象
     *
     * @return 设备详细信息界面Bean对象
     */
    DeviceDetailEntity getDeviceDetailSearchBean();
}
