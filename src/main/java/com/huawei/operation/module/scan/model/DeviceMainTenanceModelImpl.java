/*
 * Implements the device-maintenance model with three independent REST calls through
 * RequestHelp.rest. Each call takes a request bean and returns a BaseResult parsed into the
 * matching result bean. The GET reads the group tag list, the POST creates a device, and the PUT
 * updates one device by ID. No state is kept between calls.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

/**
 * 修改登记设备
 * 
 */
public class DeviceMainTenanceModelImpl implements IDeviceMaintenanceModel {

	@Override
	public BaseResult<DeviceGroupTagListBean> getDeviceGroupTag(DeviceGroupTagListBean bean) {
		   // The tag list comes from the campus v1 service, while the other two calls use the
		   // cloud v2 mobile device manager.
		   BaseResult<DeviceGroupTagListBean> result = RequestHelp.rest(RestType.GET,
                   "/controller/campus/v1/NetworkService/devicemanager/tag/list",
                   bean,
                   BaseResult.class,
                   DeviceGroupTagListBean.class);
		return result;
	}

	@Override
    public BaseResult<UploadApUnregisterResultBean> uploadUnregisterData(UploadApUnregisterBean entity) {
        BaseResult<UploadApUnregisterResultBean> result = RequestHelp.rest(RestType.POST,
                "/controller/cloud/v2/mobile/devicemanager/devices/create",
                entity,
                BaseResult.class,
                UploadApUnregisterResultBean.class);
        return result;
    }

	@Override
	public BaseResult<UploadApModUnregisterResultBean> uploadregisterESNData(UploadApModUnregisterBean entity) {
		   // The bean's device ID forms the last path segment, so it must be set before the call;
		   // an ID of "42" targets .../devices/42.
		   BaseResult<UploadApModUnregisterResultBean> result = RequestHelp.rest(RestType.PUT,
                   "/controller/cloud/v2/mobile/devicemanager/devices/"+entity.getDeviceID(),
                   entity,
                   BaseResult.class,
                   UploadApModUnregisterResultBean.class);
           return result;
	}
}
