/*
 * Declares a device-message screen's inputs for AP upload, replacement and unregistration, with
 * matching BaseResult callbacks and a setter for device data. The host getter is named
 * getCurrentActivity.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadReplaceApDataBean;
import com.huawei.operation.module.mine.ui.activity.DeviceMessageActivity;

/**
 * Description: IDeviceMessageView
 */
public interface IDeviceMessageView {
    void setDeviceData(DeviceDataByEsnBean deviceDataByEsnBean);

    /**
     * getApDataInfo and getDeviceDataByEsnData both return DeviceDataByEsnBean, the same type that
     * setDeviceData accepts.
     */
    DeviceDataByEsnBean getApDataInfo();

    UploadApDataBean uploadApData();

    DeviceDataByEsnBean getDeviceDataByEsnData();

    UploadReplaceApDataBean getReplaceApData();

    void dealUpResult(BaseResult<String> upResult);

    /**
     * Receives the same UploadReplaceApDataBean type that getReplaceApData supplies, wrapped in
     * BaseResult.
     */
    void dealReplceReuslt(BaseResult<UploadReplaceApDataBean> result);

    void dealClearInstallInfo(String result);

    void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> bean);

    DeviceMessageActivity getCurrentActivity();

    UploadApUnregisterBean uploadUnregisterData();
}
