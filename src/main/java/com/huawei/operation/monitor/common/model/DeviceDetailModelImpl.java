/*
 * Fetches one device's details and submits a device replacement, both against the controller's
 * mobile device-manager paths. The detail lookup is a GET with the device's ESN appended to the
 * path, while replacement is a PUT whose body is the entity and whose reply is a DataBackResult.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ReplaceDeviceEntity;

/**
 * device detail Model implementation
 */
public class DeviceDetailModelImpl implements IDeviceDetailModel {

    @Override
    public BaseResult<DeviceDetailBean> queryDeviceDetail(DeviceDetailEntity entity) {
        // The ESN is concatenated onto the path and the body is null, so the lookup's only input
        // travels in the URL.
        return RequestHelp.rest(RestType.GET,
                "/controller/cloud/v2/mobile/devicemanager/devices/" + entity.getDeviceEsn(), null,
                BaseResult.class, DeviceDetailBean.class);
    }

    @Override
    public DataBackResult<DeviceDetailBean> replaceDeviceQuery(ReplaceDeviceEntity entity) {
        return RequestHelp.rest(RestType.PUT,"/controller/cloud/v2/mobile/devicemanager/devices/substitution",entity,
                DataBackResult.class,DeviceDetailBean.class);
    }
}
