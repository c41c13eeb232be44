/*
 * Lists device groups with a GET to the mobile device-manager deviceGroups endpoint. It passes the
 * DeviceGroupEntity that carries the tenant ID and parses the reply into a BaseResult of
 * DeviceGroupBean. Each call issues one request and keeps no state.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.entity.DeviceGroupEntity;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

/**
 * 
 * 查询设备群组列表
 * 
 */
public class SelectGroupModelImpl implements ISelectGroupModel
{

    @Override
    public BaseResult<DeviceGroupBean> getDeviceGroupList(DeviceGroupEntity entity)
    {
         BaseResult<DeviceGroupBean> result = RequestHelp.rest(RestType.GET,
                    "/controller/cloud/v2/mobile/devicemanager/deviceGroups",
                    entity,
                    BaseResult.class,
                    DeviceGroupBean.class);
         return result;
    }
}
