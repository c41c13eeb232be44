package com.huawei.operation.user.model;

import com.huawei.operation.user.bean.LoginBean;

/**
 * 设置基本逻辑
 *
 */
public interface ILoginSettingModel {
    /**
     * 保存ip，端口
     * 
     * @param loginBean 登录信息
     */
    void saveLoginParams(LoginBean loginBean);

    /**
     * 获取ip，端口
     * 
     * @return 数据
     */
    LoginBean getLoginParams();

}
