package com.huawei.operation.monitor.wired.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;

/**
 * Access data capacity interface Wired Equipment
 *
 */
public interface IWiredEquipmentModel
{
    /**
     * Get top device flow data.
     * @param entity entity
     * @return base results
     */
    BaseResult<TopNFlowInterfaceBean> getTopNFlow(DeviceGroupNumEntity entity);
}
