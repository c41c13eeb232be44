/*
 * Fetches the top-N flow interfaces of a device group with one GET to a fixed controller REST
 * path. RequestHelp builds the call from the entity and parses the items as TopNFlowInterfaceBean.
 */
package com.huawei.operation.monitor.wired.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;

/**
 * Access data capacity implementation Wired Equipment
 *
 */
public class WiredEquipmentModelImpl implements IWiredEquipmentModel
{
    
    @Override
    public BaseResult<TopNFlowInterfaceBean> getTopNFlow(final DeviceGroupNumEntity entity)
    {
        // The result comes back directly from this call, so HomePresenter calls it inside an
        // executor's onExecute.
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/performance/performance/topNFlowInterfaces",
                entity, BaseResult.class, TopNFlowInterfaceBean.class);
    }
}
