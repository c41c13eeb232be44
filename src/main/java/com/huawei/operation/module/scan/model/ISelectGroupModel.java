/*
 * Contract for listing device groups for the tenant given in a DeviceGroupEntity;
 * SelectGroupModelImpl implements it.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.entity.DeviceGroupEntity;

/**
 * 
 * 选择组群的接口
 * 
 */
public interface ISelectGroupModel {

    BaseResult<DeviceGroupBean> getDeviceGroupList(DeviceGroupEntity entity);
}
