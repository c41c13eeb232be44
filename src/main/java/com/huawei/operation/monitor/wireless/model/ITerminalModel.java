/*
 * Declares the terminal queries: a terminal list returned as the raw reply text, and a terminal
 * distribution wrapped in a BaseResult.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;

/**
 * 终端相关的接口
 *
 */
public interface ITerminalModel {
    /**
     * Returns the reply string unparsed, so the caller must decode it.
     */
    public String queryTerminals(TerminalInfoQueryBean entity);

    public BaseResult<TerminalDistributionBean> queryTerminalDistribution(DeviceGroupIdEntity deviceGroupIdEntity);
}
