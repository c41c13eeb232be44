/*
 * Fetches port data with a GET to the campus v2 devices path, handing the PortRequestEntity to
 * RequestHelp.rest and reading the payload as PortBean.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.PortRequestEntity;

/**
 * query port list implementation
 */
public class PortListModelImpl implements IPortListModle {
    @Override
    public BaseResult<PortBean> queryPortList(PortRequestEntity portRequestEntity) {
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/devices", portRequestEntity, BaseResult.class,
                PortBean.class);
    }
}
