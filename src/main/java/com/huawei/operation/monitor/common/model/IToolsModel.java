package com.huawei.operation.monitor.common.model;

import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ToolsBean;

/**
 * tools Model Interface
 */
public interface IToolsModel {
    /**
     * device restart
     * @param deviceDetailEntity DeviceEntity
     * @return DataBackResult<ToolsBean>
     */
    DataBackResult<ToolsBean> deviceRestart(DeviceDetailEntity deviceDetailEntity);

    /**
     * device flash
     * @param deviceDetailEntity DeviceEntity
     * @return DataBackResult<ToolsBean>
     */
    DataBackResult<ToolsBean> deviceFlash(DeviceDetailEntity deviceDetailEntity);
}
