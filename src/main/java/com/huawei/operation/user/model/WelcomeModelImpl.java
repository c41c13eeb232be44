/*
 * Offers the two reads the start screen needs: the pre-login GET on the SSO login path and the
 * current-tenant query. The paths and calls are the same as those in LoginModelImpl, so a change
 * to either endpoint has to be made in both classes.
 */
package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.bean.TenantTypeBean;

/**
 * 欢迎页
 *
 */
public class WelcomeModelImpl implements IWelcomModel {
    private static final String SECURITY_SSO_LOGIN = "/security-sso/login";

    private static final String TENANT_TYPE = "/controller/cloud/v2/mobile/tenantmananger/tenants/current";

    @Override
    public BaseResult<LoginBean> queryParams() {
        return RequestHelp.rest(RestType.GET, SECURITY_SSO_LOGIN, null,
                BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<TenantTypeBean> queryTenantType() {
        return (BaseResult<TenantTypeBean>) RequestHelp.rest(RestType.GET,
            TENANT_TYPE, null, BaseResult.class, TenantTypeBean.class);
    }

}
