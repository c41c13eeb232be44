/*
 * One request bean goes out through getDeviceStatusData, and dealApList receives the same
 * DeviceStatusBean type wrapped in BaseResult; the host is a DeviceManagerActivity.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;

/**
 * Description: IDeviceManagerView
 */
public interface IDeviceManagerView {
    void dealApList(BaseResult<DeviceStatusBean> dtoBean);

    DeviceStatusBean getDeviceStatusData();

    DeviceManagerActivity getControllerActivity();
}
