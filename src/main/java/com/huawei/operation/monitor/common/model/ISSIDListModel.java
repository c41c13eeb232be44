package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;

/**
 * query SSID List model interface
 */
public interface ISSIDListModel {

    /**
     * Query SSID List
     * @param entity SSIDRequestEntity
     * @return BaseResult<SSIDBean>
     */
    BaseResult<SSIDBean> querySSIDList(SSIDRequestEntity entity);
}
