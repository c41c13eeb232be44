/*
 * Declares two request inputs, a MAC/ESN bean and a device-flash bean, plus result callbacks;
 * dealResult receives the same bean type that getMacEsnData returns, wrapped in BaseResult.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.BssidMacEsnBean;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;

/**
 * Description: IChooseSSIDView
 */
public interface IChooseSSIDView {
    void dealResult(BaseResult<BssidMacEsnBean> dtoBean);

    BssidMacEsnBean getMacEsnData();

    void dealDeviceFlashResult(String result);

    DeviceFlashBean getDeviceFlashBean();

    ChooseManageSSIDActivity getControllerActivity();
}
