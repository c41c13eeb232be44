/*
 * Maps each login-related call onto one REST request through RequestHelp.rest, passing the HTTP
 * method, a path, an optional body and the classes the response is parsed into. queryParams and
 * login share the same SSO login path and differ only in GET versus POST. No state is kept between
 * calls, and the order in which they run is left to the callers.
 */
package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.bean.TenantTypeBean;

/**
 * 登录
 *
 */
public class LoginModelImpl implements ILoginModel {
    private static final String SECURITY_SSO_LOGIN = "/security-sso/login";

    private static final String SECURITY_SSO_GETIMAGE = "/security-sso/v1/verifycode/image";

    private static final String SECURITY_SSO_GETCURRENTUSER = "/security-sso/v1/current/user";

    private static final String SECURITY_SSO_LOGOUT = "/security-sso/logout";

    private static final String TENANT_TYPE = "/controller/cloud/v2/mobile/tenantmananger/tenants/current";

    private static final String USER_LOGOUT = "/controller/platform/ui/userSecurity/policys/user/idle?autorefresh=true";

    @Override
    public BaseResult<LoginBean> queryParams() {
        return RequestHelp.rest(RestType.GET, SECURITY_SSO_LOGIN, null,
                BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<LoginBean> login(LoginBean loginBean) {
        // The bean sent as the body is the one the presenter filled with the typed credentials and
        // the form fields echoed back from queryParams.
        return RequestHelp.rest(RestType.POST, SECURITY_SSO_LOGIN, loginBean,
                BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<LoginBean> queryVerifyCode() {
        return RequestHelp.rest(RestType.GET, SECURITY_SSO_GETIMAGE, null,
                BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<LoginBean> queryAccount() {
        return (BaseResult<LoginBean>) RequestHelp.rest(RestType.GET, SECURITY_SSO_GETCURRENTUSER,
                null, BaseResult.class, LoginBean.class);
    }

    @Override
    public void logout() {
        // No result class is passed and the method is void, so whatever the server answers is
        // discarded.
        RequestHelp.rest(RestType.GET, SECURITY_SSO_LOGOUT, null, null);
    }

    @Override
    public BaseResult<TenantTypeBean> queryTenantType() {
        return (BaseResult<TenantTypeBean>) RequestHelp.rest(RestType.GET,
            TENANT_TYPE, null, BaseResult.class, TenantTypeBean.class);
    }

    @Override
    public BaseResult<String> queryLogout() {
        // Only one result class is given, with no element type for the data list, unlike the other
        // calls here.
        return RequestHelp.rest(RestType.GET, USER_LOGOUT, null, BaseResult.class);
    }
}
