/*
 * Declares what an SSID configuration screen must provide: the configuration bean to send,
 * separate callbacks for a finished, successful or failed operation, and the activity that hosts
 * it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.devicebean.DeviceSsidConfigDtoBean;
import com.huawei.operation.monitor.common.view.activity.SSIDConfigureActivity;

/**
 * SSID 配置
 *
 */
public interface ISSIDConfigureView {
    DeviceSsidConfigDtoBean getSsidBean();

    void dealResult();

    void dealSuccessResult(String describe);

    void dealErrorResult(String result);

    SSIDConfigureActivity getActivity();
}
