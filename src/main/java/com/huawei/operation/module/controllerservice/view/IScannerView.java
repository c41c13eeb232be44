/*
 * Declares what a code-scanning screen exposes: a device-by-ESN bean to read from, a setter that
 * hands device data back to the screen, and the scanner activity that hosts it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;

/**
 * 扫描二维码界面
 *
 */
public interface IScannerView {
    DeviceDataByEsnBean getDeviceDataByEsnData();

    void setDeviceData(DeviceDataByEsnBean data);

    ScannerActivity getCurrentActivity();
}
