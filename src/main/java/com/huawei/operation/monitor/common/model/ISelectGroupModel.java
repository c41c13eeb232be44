package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupEntity;

/**
 * select group model Interface
 */
public interface ISelectGroupModel {

    /**
     * query device Group List
     * @param deviceGroupEntity entity
     * @return BaseResult<DeviceGroupBean>
     */
    BaseResult<DeviceGroupBean> getDeviceGroupList(DeviceGroupEntity deviceGroupEntity);

    /**
     * query Package Authoring
     * @param deviceGroupEntity DeviceGroupEntity
     * @return BaseResult
     */
    BaseResult getPackageAuthoring(DeviceGroupEntity deviceGroupEntity);
}
