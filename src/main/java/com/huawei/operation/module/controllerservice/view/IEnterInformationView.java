/*
 * Declares the widest view contract in this group. Getters supply request beans for device data,
 * CLI diagnosis, the first and second configuration opening, saving config, RU MAC and RU data,
 * device-group switching and tags, deploy status, and AP upload or unregistration. Deal and set
 * methods take back raw strings, typed beans, BaseResult wrappers, a boolean online flag and an
 * int deploy status. It shares apIsOnline and getCheckDeployStatusData with IModeSwitchView, and
 * shares the device-data getters and setter with IDeviceMessageView.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.CheckDeployStatusBean;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.module.controllerbean.SouthBoundIpBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.devicebean.DeviceDataRuBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceSaveConfigBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;

import java.util.List;

/**
 * Description: IEnterInformationView
 */
public interface IEnterInformationView {
    void dealDeviceGroupTag(List<DeviceGroupTag> dtoBeans);

    void dealUpResult(BaseResult<String> upResult);

    DeviceDatafirstBean getDeviceData();

    void dealDeviceBaseInfoByCLI(String result);

    DeviceDiagnoseBean getDeviceBaseInfoBean();

    void dealopenConfiguration(String result);

    void dealSecondOpenConfiguration(String result);

    DeviceOpenConfigurationBean openConfiguration();

    void dealSwitchDeviceGroupResult(String result);

    DeviceSaveConfigBean saveConfig();

    void dealQuitResule(String result);

    DeviceModifyConfigurationBean secondOpenConfiguration();

    DeviceMaintenanceBean getSwitchDeviceGroupData();

    DeviceGetRuMacBean getDeviceRuMac();

    void dealDeviceMacResult(String result);

    void dealDeviceDataResult(String result);

    void dealClearInstallInfo(String result);

    /**
     * setDeviceDataNull and setDeviceDataTimeOut take no arguments, so they carry no detail beyond
     * which of the two was called.
     */
    void setDeviceDataNull();

    void dealDeviceGetRuMacResult(String result);

    void dealRuDataResult(String result);

    /**
     * This method and getApDataInfo both return DeviceDataByEsnBean, the type that setDeviceData
     * accepts.
     */
    DeviceDataByEsnBean getDeviceDataByEsnData();

    void dealErrorCode(String errorCode);

    void setDeviceData(DeviceDataByEsnBean deviceDataByEsnBean);

    DeviceDataByEsnBean getApDataInfo();

    UploadApDataBean uploadApData();

    DeviceGroupTagListBean getControllerDeviceGroupId();

    DeviceDataRuBean getDeviceDataByRu();

    void apIsOnline(boolean result);

    CheckDeployStatusBean getCheckDeployStatusData();

    void deployStatus(int result);

    void setDeviceDataTimeOut();

    void dealSouthBoundIp(SouthBoundIpBean bean);

    /**
     * The result arrives as UploadApUnregisterResultBean inside BaseResult, a different type from
     * the UploadApUnregisterBean request.
     */
    void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> bean);

    UploadApUnregisterBean uploadUnregisterData();

    /**
     * Typed as BaseActivity, so any subclass of it can host this view, as with IModeSwitchView.
     */
    BaseActivity getControllerActivity();
}
