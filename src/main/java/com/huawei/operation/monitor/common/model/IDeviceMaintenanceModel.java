package com.huawei.operation.monitor.common.model;

import com.huawei.operation.monitor.common.bean.AddDeviceBaseResult;
import com.huawei.operation.monitor.common.bean.DeviceMaintenanceEntity;

/**
 * Device Maintenance Interface
 */
public interface IDeviceMaintenanceModel {
    /**
     * modify device info
     *
     * @param entity DeviceMaintenanceEntity
     * @return AddDeviceBaseResult<DeviceMaintenanceEntity>
     */
    AddDeviceBaseResult<DeviceMaintenanceEntity> modifyDeviceInfo(DeviceMaintenanceEntity entity);

    /**
     * add device
     *
     * @param deviceMaintenanceEntity DeviceMaintenanceEntity
     * @return AddDeviceBaseResult<DeviceMaintenanceEntity>
     */
    AddDeviceBaseResult<DeviceMaintenanceEntity> addDevice(DeviceMaintenanceEntity deviceMaintenanceEntity);
}
