/*
 * Queries radio lists for a group or for a single device, posting the RadioRequestEntity as the
 * body both times. The group query puts the entity's group id into its site path, and the device
 * query uses a fixed path with mode=device in its query string.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;

/**
 * Query Radio List implementation
 */
public class RadioListModelImpl implements IRadioListModel {

    @Override
    public BaseResult<RadioBean> queryGroupRadioList(RadioRequestEntity entity) {
        String urlTmp = "/controller/campus/v3/performanceservice/pm/site/{siteId}/radio/list";
        // Replaces the literal {siteId} text, so a group id of A1 gives .../pm/site/A1/radio/list.
        String url =  urlTmp.replace("{siteId}",entity.getGroupId());
        return RequestHelp.rest(RestType.POST, url, entity, BaseResult.class, RadioBean.class);
    }

    @Override
    public BaseResult<RadioBean> queryDeviceRadioList(RadioRequestEntity entity) {
        return RequestHelp.rest(RestType.POST, "/controller/cloud/v2/mobile/performance/radios?mode=device", entity,
                BaseResult.class, RadioBean.class);
    }
}
