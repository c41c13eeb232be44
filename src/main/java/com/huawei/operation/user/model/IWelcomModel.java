package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.bean.TenantTypeBean;

/**
 * 初始页
 *
 */
public interface IWelcomModel {
    /**
     * 第一次登录请求
     * 
     * @return 远程返回数据
     */
    BaseResult<LoginBean> queryParams();

    /**
     * 查询登录租户类型
     * 
     * @return 数据
     */
    BaseResult<TenantTypeBean> queryTenantType();
}
