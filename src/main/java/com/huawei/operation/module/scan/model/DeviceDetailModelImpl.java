/*
 * Fetches one device's details with a GET to the mobile device-manager endpoint and parses the
 * reply into a BaseResult holding a DeviceDetailBean.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

/**
 * 
 * 查询设备详情参数
 * 
 */
public class DeviceDetailModelImpl implements IDeviceDetailModel
{

    @Override
    public BaseResult<DeviceDetailBean> queryDeviceDetail(DeviceDetailEntity entity)
    {
         // The ESN is appended to the path directly and null is passed as the request entity, so
         // the entity's getConditionUrl is not used; a null ESN gives a path ending in "null".
         BaseResult<DeviceDetailBean> result = RequestHelp.rest(RestType.GET,
                    "/controller/cloud/v2/mobile/devicemanager/devices/"+entity.getDeviceEsn(),
                    null,
                    BaseResult.class,
                    DeviceDetailBean.class);
         return result;
    }
}
