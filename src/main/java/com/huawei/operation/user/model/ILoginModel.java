package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.bean.TenantTypeBean;

/**
 * 登录基本逻辑
 *
 */
public interface ILoginModel {
    /**
     * 第一次登录请求
     * 
     * @return 远程返回数据
     */
    BaseResult<LoginBean> queryParams();

    /**
     * 登录请求
     * 
     * @param loginBean 登录信息
     * @return 远程返回数据
     */
    BaseResult<LoginBean> login(LoginBean loginBean);

    /**
     * 获取验证码图片
     * 
     * @return 数据
     */
    BaseResult<LoginBean> queryVerifyCode();

    /**
     * 获取用户名
     * 
     * @return 数据
     */
    BaseResult<LoginBean> queryAccount();

    /**
     * 注销
     */
    void logout();

    /**
     * 查询登录租户类型
     * 
     * @return 数据
     */
    BaseResult<TenantTypeBean> queryTenantType();

    /**
     * 查询是否登出
     * 
     * @return 数据
     */
    BaseResult<String> queryLogout();
}
