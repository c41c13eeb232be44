/*
 * Fetches tenant monitoring data from three controller endpoints with GET requests through
 * RequestHelp.rest. Each call receives an outer result class and an element bean class matching
 * the method's declared generic return type. The methods hold no state and do not depend on one
 * another.
 */
package com.huawei.operation.monitor.tenant.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.TenantTerminalEntity;
import com.huawei.operation.monitor.common.bean.TerminalStatBean;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.common.bean.UserExpirenceResult;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceBean;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceEntity;

/**
 * @see ITenantModel
 *
 */
public class TenantModelImpl implements ITenantModel {
    /**
     * TenantModelImpl.
     */
    public TenantModelImpl() {
    }

    @Override
    public UserExpirenceResult<UserExpirenceBean> getUeData(UserExpirenceEntity entity) {
        final String ueInterface= "/controller/cloud/v2/mobile/terminalmgr/terminalScore";
        // The request entity is passed along as the data of a GET; the two classes match the
        // declared UserExpirenceResult<UserExpirenceBean> return type.
        return RequestHelp.rest(RestType.GET,ueInterface,entity, UserExpirenceResult.class,
                UserExpirenceBean.class);
    }

    @Override
    public BaseResult<TerminalStatBean> getTsData(TenantTerminalEntity entity) {
        final String tsInterface = "/controller/cloud/v2/mobile/performance/home/terminalNum";
        return RequestHelp.rest(RestType.GET,tsInterface,entity, BaseResult.class,
                TerminalStatBean.class);
    }

    @Override
    public BaseResult<TrafficStatBean> getFsData() {
        final String fsInterface = "/controller/campus/v2/performance/home/flow";
        // No request entity is sent, so the flow figures do not depend on any filter supplied by
        // the caller.
        return RequestHelp.rest(RestType.GET,fsInterface,null,
                BaseResult.class,TrafficStatBean.class);
    }
}
