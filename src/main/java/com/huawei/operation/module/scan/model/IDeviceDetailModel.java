/*
 * Contract for querying one registered device's details from a DeviceDetailEntity;
 * DeviceDetailModelImpl implements it with a GET keyed by the ESN.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;

/**
 * 
 * 查询登记设备详情的model
 * 
 */
public interface IDeviceDetailModel
{
    BaseResult<DeviceDetailBean> queryDeviceDetail(DeviceDetailEntity entity);
}
