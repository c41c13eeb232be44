/*
 * Maps each login-related operation to one REST call through RequestHelp, pairing a method and a
 * path with the bean type that the reply is parsed into. Most calls go through restLogin; the CSRF
 * token and controller version queries use rest instead. The unisso login and verify-code calls
 * use their own helpers, which return a raw String or InputStream rather than a BaseResult. No
 * fields are kept, so an instance can be created for each use.
 */
package com.huawei.operation.module.login.services.impl;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ControllerVersionBean;
import com.huawei.operation.module.controllerbean.CsrfTokenResultBean;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerbean.LoginUnissoBean;
import com.huawei.operation.module.controllerbean.TenantTypeBean;
import com.huawei.operation.module.controllerbean.VerifyCodeBean;
import com.huawei.operation.module.login.services.ILoginModel;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

import java.io.InputStream;

public class LoginModelImpl implements ILoginModel {
    @Override
    public BaseResult<LoginBean> queryParams() {
        // The same path serves queryParams, as a GET with no body, and login, as a POST carrying
        // the entity.
        return RequestHelp.restLogin(RestType.GET, "/security-sso/login", null,
                BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<LoginBean> login(LoginBean entity) {
        return RequestHelp.restLogin(RestType.POST, "/security-sso/login",
                entity, BaseResult.class, LoginBean.class);
    }

    @Override
    public void logout() {
        // The parsed result is thrown away, so only the request itself has any effect here.
        RequestHelp.restLogin(RestType.GET, "/security-sso/logout",
                null, BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<String> queryLogout() {
        return null;
    }

    @Override
    public BaseResult<TenantTypeBean> queryTenantType() {
        return RequestHelp.restLogin(RestType.GET, "/controller/cloud/v2/mobile/tenantmananger/tenants/current", null, BaseResult.class, TenantTypeBean.class);
    }

    @Override
    public BaseResult<VerifyCodeBean> queryVerifyCode() {
        return RequestHelp.restLogin(RestType.GET, "/security-sso/v1/verifycode/image", null, BaseResult.class, VerifyCodeBean.class);
    }

    @Override
    public BaseResult<LoginBean> queryAccount() {
        return RequestHelp.restLogin(RestType.GET, "/security-sso/v1/current/user", null, BaseResult.class, LoginBean.class);
    }

    @Override
    public BaseResult<CsrfTokenResultBean> queryCsrfToken() {
        // Uses rest rather than restLogin for this controller path.
        return RequestHelp.rest(RestType.GET, "/controller/platform/ui/userSecurity/accounts/current", null, BaseResult.class, CsrfTokenResultBean.class);
    }

    @Override
    public BaseResult<ControllerVersionBean> getControllerVersion(ControllerVersionBean bean) {
        // The bean is passed as the request entity on a GET whose path ends with a question mark.
        return RequestHelp.rest(RestType.GET, "/controller/platform/ui/sysinfo/about?", bean, BaseResult.class,
                ControllerVersionBean.class);
    }
    
    @Override
    public String login_unisso(LoginUnissoBean entity) {
        return RequestHelp.restLoginUnisso("/unisso/validateUser.action",
                entity);
    }
    
    @Override
    public InputStream queryVerifyCodeByUnisso() {
        return RequestHelp.restQueryVerifyCodebyUnisso("/unisso/verifycode");
    }
}
