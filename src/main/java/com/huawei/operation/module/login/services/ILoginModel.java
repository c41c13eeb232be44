/*
 * Declares the backend calls that the login flow depends on. Most calls return a BaseResult
 * wrapper, which the caller inspects by errcode and data. The unisso captcha instead arrives as a
 * raw InputStream, and the unisso login as a plain String token. In LoginPresenter, queryParams
 * runs before login, and queryTenantType runs after a successful login exchange.
 */
package com.huawei.operation.module.login.services;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ControllerVersionBean;
import com.huawei.operation.module.controllerbean.CsrfTokenResultBean;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerbean.LoginUnissoBean;
import com.huawei.operation.module.controllerbean.TenantTypeBean;
import com.huawei.operation.module.controllerbean.VerifyCodeBean;

import java.io.InputStream;

/**
 * LoginPresenter binds this interface to LoginModelImpl in its constructor. It treats a null
 * stream from queryVerifyCodeByUnisso and an empty token from login_unisso as failures, and
 * compares non-empty tokens against the markers VerifyCode, VerifyCodeFail and modifyUser.
 */
public interface ILoginModel {
    /**
     * 登录接口
     * 
     * @param params 登录信息
     */
    BaseResult<LoginBean> login(final LoginBean params);

    /**
     * 预登陆
     * @return 登录响应参数信息
     */
    BaseResult<LoginBean> queryParams();

    /**
     * 获取验证码信息
     * @return 返回响应验证码信息
     */
    BaseResult<VerifyCodeBean> queryVerifyCode();

    /**
     * 从unisso服务器获取验证码图片
     * 
     * @return 返回服务器响应
     */
    InputStream queryVerifyCodeByUnisso();

    /**
     * 获取租户id和用户信息
     * @return 返回响应的租户id和用户信息
     */
    BaseResult<TenantTypeBean> queryTenantType();

    /** 登出 */
    public void logout();

    /**
     * 退出登录
     */
    public BaseResult<String> queryLogout();

    /**
     * 获取维运系统Controll版本信息
     */
    public BaseResult<ControllerVersionBean> getControllerVersion(final ControllerVersionBean params);

    /**
     * unisso登录
     */
    public String login_unisso(final LoginUnissoBean body);

    /**
     * 获取Csrf Token信息
     */
    public BaseResult<CsrfTokenResultBean> queryCsrfToken( );

    /**
     * 获取账号信息
     */
    public BaseResult<LoginBean> queryAccount();

}
