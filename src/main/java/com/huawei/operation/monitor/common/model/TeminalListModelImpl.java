/*
 * Serves two terminal queries: a list fetched by GET from the campus v2 alarm-list path, and a
 * device's client terminals fetched by POST with the device id put into a v3 performance path.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.TeminalListBean;
import com.huawei.operation.monitor.common.bean.TeminalListEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;

/**
 * model implementation
 */
public class TeminalListModelImpl implements ITeminalListModel {

    @Override
    public BaseResult<TeminalListBean> queryTeminalList(TeminalListEntity entity) {
        return RequestHelp.rest(RestType.GET,
                "/controller/campus/v2/alarms/alarmList", entity, BaseResult.class, TeminalListBean.class);
    }

    @Override
    public BaseResult<TerminalBean> queryTerminals(TerminalRequestEntity entity) {
        String urlTmp = "/controller/campus/v3/performanceservice/terminal/device/{deviceId}/client";
        // Fills the {deviceId} placeholder, so device id d1 yields .../terminal/device/d1/client;
        // the entity is also sent as the body.
        String url =  urlTmp.replace("{deviceId}",entity.getDeviceId());
        return RequestHelp.rest(RestType.POST, url, entity, BaseResult.class, TerminalBean.class);
    }
}
