/*
 * Declares what a scene acceptance screen exposes: the device status bean it queries with, a
 * callback that receives the AP list wrapped in a BaseResult, and the activity that hosts it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.acceptance.ui.activity.SceneAcceptanceActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;

/**
 * 场景验收
 *
 */
public interface ISceneAcceptanceView {
    DeviceStatusBean getDeviceStatusData();

    void dealApList(BaseResult<DeviceStatusBean> data);

    SceneAcceptanceActivity getControllerActivity();
}
