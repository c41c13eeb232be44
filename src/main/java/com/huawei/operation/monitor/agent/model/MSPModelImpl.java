/*
 * Sends the three tenant-management requests through RequestHelp.rest, each parsed into a
 * BaseResult typed with TenantListBean: a GET for the tenant list, a PUT to enter hosting and a
 * GET to leave it.
 */
package com.huawei.operation.monitor.agent.model;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.bean.TenantListBean;

/**
 * 托管Model层
 */
public class MSPModelImpl implements IMSPModel {

    /**
     * 查询安全管理域列表
     *
     * @param requestEntity RequestEntity主要包含了以下的参数: keyword:关键字 pageIndex:页数 pageSize：页大小 sort：需要按哪个字段排序
     * @return 返回对应的对象
     * @see MSPRequestEntity
     */
    public BaseResult<TenantListBean> queryTenantList(
            MSPRequestEntity requestEntity) {
        // The entity carries the paging, keyword and sort values for this GET.
        return RequestHelp.rest(RestType.GET,
                "/controller/cloud/v2/mobile/tenantmananger/tenants",
                requestEntity, BaseResult.class, TenantListBean.class);
    }

    /**
     * 托管
     *
     * @return result 返回对应的对象
     */
    public BaseResult<TenantListBean> hostRequest() {
        // The tenant id is read from the application at call time and appended to the path, so
        // tenant "t1" gives ".../agent/t1"; no body is sent.
        return RequestHelp.rest(RestType.PUT,
                "/controller/campus/v2/cloudtenant/agent/"
                        + BaseApplication.getInstance().getTenantId(), null,
                BaseResult.class, TenantListBean.class);
    }

    /**
     * 退出托管
     *
     * @return 返回对应的对象
     */
    public BaseResult<TenantListBean> exitHostingRequest() {
        return RequestHelp.rest(RestType.GET,
                "/controller/campus/v2/cloudtenant/agent/exit", null,
                BaseResult.class, TenantListBean.class);
    }

}
