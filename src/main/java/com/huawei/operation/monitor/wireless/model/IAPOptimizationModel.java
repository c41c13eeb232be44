package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.wireless.bean.APOptimizationBean;
import com.huawei.operation.monitor.wireless.bean.TenantIdEntity;

/**
 * Model for querying device state statistics for AP optimization.
 */
public interface IAPOptimizationModel {
    /**
     * 查询网管服务器设备统计
     * 
     * @return 设备总览对象
     */
    public BaseResult<APOptimizationBean> questDeviceInfo(TenantIdEntity entity);

}
