/*
 * Triggers two device operations on the controller's OAM service, a reboot and a blink. Each is a
 * PUT with the device id appended to the path and no body, and the reply is read as DataBackResult
 * of ToolsBean.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ToolsBean;

/**
 * tools model implementation
 */
public class ToolsModelImpl implements IToolsModel {

    @Override
    public DataBackResult<ToolsBean> deviceRestart(DeviceDetailEntity entity) {

        // With a null body, the device id in the path is the only input this call supplies.
        return RequestHelp.rest(RestType.PUT,
                "/controller/campus/v1/OAMService/devoam/device/reboot/" + entity.getDeviceId(), null,
                DataBackResult.class, ToolsBean.class);
    }

    @Override
    public DataBackResult<ToolsBean> deviceFlash(DeviceDetailEntity deviceDetailEntity) {
        return RequestHelp.rest(RestType.PUT,
                "/controller/campus/v1/OAMService/devoam/device/blink/" + deviceDetailEntity.getDeviceId(), null,
                DataBackResult.class, ToolsBean.class);
    }
}
