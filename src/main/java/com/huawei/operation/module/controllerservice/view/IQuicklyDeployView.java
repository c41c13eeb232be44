/*
 * Receives one quit result string and exposes its QuicklyDeployActivity host; it supplies no
 * request data.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;

/**
 * Description: IQuicklyDeployView
 */
public interface IQuicklyDeployView {
    void dealQuitResult(String result);

    QuicklyDeployActivity getControllerActivity();
}
