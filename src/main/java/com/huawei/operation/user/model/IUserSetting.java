package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.user.bean.LoginBean;

/**
 * 设置模型
 *
 */
public interface IUserSetting {
    /**
     * 注销登录
     * 
     * @return 远程数据
     */
    BaseResult<LoginBean> logout();
}
