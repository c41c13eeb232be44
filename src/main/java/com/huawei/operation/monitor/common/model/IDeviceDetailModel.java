package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ReplaceDeviceEntity;

/**
 * device detail interface
 */
public interface IDeviceDetailModel {
    /**
     * query device detail
     * @param deviceDetailEntity deviceEntity
     * @return BaseResult<DeviceDetailBean>
     */
    BaseResult<DeviceDetailBean> queryDeviceDetail(DeviceDetailEntity deviceDetailEntity);

    /**
     * replace device
     * @param replaceDeviceEntity ReplaceDeviceEntity
     * @return DataBackResult<DeviceDetailBean>
     */
    DataBackResult<DeviceDetailBean> replaceDeviceQuery(ReplaceDeviceEntity replaceDeviceEntity);
}
