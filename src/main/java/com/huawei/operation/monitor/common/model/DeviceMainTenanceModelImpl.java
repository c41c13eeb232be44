/*
 * Creates and updates devices through the controller's mobile device-manager paths, sending the
 * maintenance entity as the request body each time. An update is a PUT to a path ending in the
 * entity's device id, and creation is a POST to a fixed create path.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.AddDeviceBaseResult;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.monitor.common.bean.DeviceMaintenanceEntity;

/**
 * Device Maintenance model implementation
 */
public class DeviceMainTenanceModelImpl implements IDeviceMaintenanceModel {


    @Override
    public AddDeviceBaseResult<DeviceMaintenanceEntity> modifyDeviceInfo(DeviceMaintenanceEntity deviceMaintenanceEntity) {

        // Unlike addDevice, this call passes no payload bean class, only the AddDeviceBaseResult
        // wrapper.
        return RequestHelp.rest(RestType.PUT,
                "/controller/cloud/v2/mobile/devicemanager/devices/" + deviceMaintenanceEntity.getDeviceId(),
                deviceMaintenanceEntity, AddDeviceBaseResult.class);
    }


    @Override
    public AddDeviceBaseResult<DeviceMaintenanceEntity> addDevice(DeviceMaintenanceEntity deviceMaintenanceEntity) {
        // The payload class given here is DeviceMaintenanceBean from the controllerbean package,
        // not the entity type named in the return signature.
        return RequestHelp.rest(RestType.POST, "/controller/cloud/v2/mobile/devicemanager/devices/create",
                deviceMaintenanceEntity, AddDeviceBaseResult.class, DeviceMaintenanceBean.class);
    }
}
