/*
 * Contract for device maintenance with three calls: reading the group tag list, uploading a new
 * device and updating a device that is already registered. DeviceMainTenanceModelImpl maps them to
 * GET, POST and PUT requests. Each call returns a BaseResult wrapping the matching result bean.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;

/**
 * 
 * 修改登记设备
 * 
 */
public interface IDeviceMaintenanceModel {

	BaseResult<DeviceGroupTagListBean> getDeviceGroupTag(DeviceGroupTagListBean bean);

    BaseResult<UploadApUnregisterResultBean> uploadUnregisterData(UploadApUnregisterBean entity);

	BaseResult<UploadApModUnregisterResultBean> uploadregisterESNData(UploadApModUnregisterBean entity);
}
