/*
 * Declares the wireless network queries: AP lists and single-AP details, terminal info, AP status
 * counts, terminal distribution and acceptance device status. Each result comes wrapped in a
 * BaseResult, and NetworkModelImpl implements them.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;
import com.huawei.operation.monitor.wireless.bean.AcceptanceDeviceStatusBean;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;

public interface INetworkModel {
    /**
     * NetworkModelImpl clears the entity's tenant id before sending and returns null when the
     * reply is empty or cannot be parsed.
     */
    public BaseResult<DeviceDetailBean> queryAps(ApBean entity);

    public BaseResult<DeviceDetailBean> querySingleAp(ApBean entity);

    public BaseResult<TerminalBean> queryTerminals(TerminalRequestEntity terminalRequestEntity);

    /**
     * NetworkModelImpl also clears the tenant id here, and the result's data holds a single ApBean
     * with the device counts set.
     */
    public BaseResult<ApBean> queryApStatus(ApBean entity);

    public BaseResult<TerminalDistributionBean> queryTerminalDistribution(DeviceGroupIdEntity deviceGroupIdEntity);

    public BaseResult<AcceptanceDeviceStatusBean> getAcceptanceDeviceStatus(AcceptanceDeviceStatusBean entity);

}
