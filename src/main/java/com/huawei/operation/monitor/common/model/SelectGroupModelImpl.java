/*
 * Requests device groups from the mobile device-manager path, and both methods issue the same GET
 * with the DeviceGroupEntity.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupEntity;

public class SelectGroupModelImpl implements ISelectGroupModel {
    @Override
    public BaseResult<DeviceGroupBean> getDeviceGroupList(DeviceGroupEntity deviceGroupEntity) {
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/devicemanager/deviceGroups",
                deviceGroupEntity, BaseResult.class, DeviceGroupBean.class);

    }

    @Override
    public BaseResult getPackageAuthoring(DeviceGroupEntity deviceGroupEntity) {
        // Uses the same path and method as getDeviceGroupList but passes no payload class, and its
        // return type is the raw BaseResult.
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/devicemanager/deviceGroups",
                deviceGroupEntity, BaseResult.class);
    }
}
