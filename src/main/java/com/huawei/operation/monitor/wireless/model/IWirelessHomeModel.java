/*
 * Declares the network health query: it takes a GroupTrendEntity and returns NetWorkHealthBean
 * scores wrapped in a BaseResult.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.NetWorkHealthBean;

public interface IWirelessHomeModel {
    /**
     *
     * @return 网络健康度
     */
    public BaseResult<NetWorkHealthBean> queryNetWorkHealth(GroupTrendEntity entity);

}
