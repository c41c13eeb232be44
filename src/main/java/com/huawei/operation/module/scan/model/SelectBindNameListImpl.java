/*
 * Lists the devices of one group by POSTing a DeviceNameListEntity to the campus v2 device-list
 * endpoint and parsing the reply into a BaseResult of BindNameBean. Each call issues one request
 * and keeps no state.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.entity.DeviceNameListEntity;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

/**
 * 
 * 查询设备已绑定的名字列表
 * 
 */
public class SelectBindNameListImpl implements IBindNameListModel {

    @Override
    public BaseResult<BindNameBean> getBindNameList(DeviceNameListEntity entity) {
        BaseResult<BindNameBean> result = RequestHelp.rest(RestType.POST,
                "/controller/campus/v2/devices/list",
                entity,
                BaseResult.class,
                BindNameBean.class);
        return result;
    }
}
