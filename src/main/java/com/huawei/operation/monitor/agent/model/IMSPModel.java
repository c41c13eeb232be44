package com.huawei.operation.monitor.agent.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.bean.TenantListBean;

/**
 * 托管model
 */
public interface IMSPModel {

    /**
     * 查询安全管理域列表
     *
     * @param requestEntity RequestEntity主要包含了以下的参数: keyword:关键字 pageIndex:页数 pageSize：页大小 sort：需要按哪个字段排序
     * @return 返回对应的对象
     * @see MSPRequestEntity
     */
    BaseResult<TenantListBean> queryTenantList(MSPRequestEntity requestEntity);

    /**
     * 托管
     *
     * @return result 返回对应的对象
     */
    BaseResult<TenantListBean> hostRequest();

    /**
     * 退出托管
     *
     * @return 返回对应的对象
     */
    BaseResult<TenantListBean> exitHostingRequest();
}
