package com.huawei.operation.monitor.tenant.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.TenantTerminalEntity;
import com.huawei.operation.monitor.common.bean.TerminalStatBean;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.common.bean.UserExpirenceResult;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceBean;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceEntity;

/**
 * Tenant Model.
 *
 */
public interface ITenantModel {

    /**
     * Get ue data.
     * @param entity ue request data
     * @return UserExpirenceResult
     */
    UserExpirenceResult<UserExpirenceBean> getUeData(UserExpirenceEntity entity);

    /**
     * Get ts data.
     * @param entity ts request data
     * @return BaseResult<TerminalStatBean>
     */
    BaseResult<TerminalStatBean> getTsData(TenantTerminalEntity entity);

    /**
     * Get Fs data.
     * @return BaseResult<TrafficStatBean>
     */
    BaseResult<TrafficStatBean> getFsData();
}
