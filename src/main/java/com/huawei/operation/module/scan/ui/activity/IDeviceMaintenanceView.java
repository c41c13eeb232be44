/*
 * View contract for a device maintenance screen: it shows added devices, supplies the unregister
 * payloads for the mod6 and non-mod6 variants and the entity used when adding, and receives the
 * unregister and device-group-tag results.
 */
package com.huawei.operation.module.scan.ui.activity;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.DeviceMaintenanceEntity;

import java.util.List;

/**
 * The two unregister payload getters are paired with two result handlers, one per variant.
 */
public interface IDeviceMaintenanceView {

    /**
     * Returns the activity that backs this view.
     */
    BaseActivity getCurrenActivity();

    // 展示设备列表
    void addDeviceView(String esn, String mac);

    // 展示添加之后的信息
    void showAddMess();

    // 数据解绑，mod6
    UploadApModUnregisterBean uploadUnRegisterESNData();

    // 数据解绑，非mod6
    UploadApUnregisterBean uploadUnregisterData();

    // 处理解绑
    void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> result);

    // 获取添加时候的信息
    DeviceMaintenanceEntity getAddEntity();

    /**
     * Supplies the request body used to fetch device group tags.
     */
    DeviceGroupTagListBean getControllerDeviceGroupId();

    /**
     * Receives the fetched device group tags.
     */
    void dealDeviceGroupTag(List<DeviceGroupTag> result);

    /**
     * Result handler that pairs with uploadUnRegisterESNData, the mod6 variant.
     */
    void dealUploadModUnregisterResult(BaseResult<UploadApModUnregisterResultBean> result);
}
