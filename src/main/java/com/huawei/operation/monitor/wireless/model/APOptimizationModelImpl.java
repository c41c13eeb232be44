/*
 * Fetches device state statistics with a GET to the devstatestatistics path. It hands the
 * TenantIdEntity to RequestHelp.rest, with BaseResult and APOptimizationBean as the types the
 * reply is mapped into.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.wireless.bean.APOptimizationBean;
import com.huawei.operation.monitor.wireless.bean.TenantIdEntity;

public class APOptimizationModelImpl implements IAPOptimizationModel {

    /**
     * {@inheritDoc}
     */

    @Override
    public BaseResult<APOptimizationBean> questDeviceInfo(TenantIdEntity entity) {
        // NetworkModelImpl.queryApStatus calls the same path but parses the reply by hand into an
        // ApBean.
        return RequestHelp.rest(RestType.GET, "/controller/campus/v1/NetworkService/devicemanager/devstatestatistics", entity, BaseResult.class, APOptimizationBean.class);
    }
}
