package com.huawei.operation.module.Register.services;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.MSPTokenBean;
import com.huawei.operation.module.controllerbean.RegisterBean;
import com.huawei.operation.module.controllerbean.RegisterMSPBean;

/**
 * 获取POST请求接口的数据
 */
public interface IRegisterModel {

    /**
     * 用户注册
     *
     * @param registerBean 用户注册bean
     * @return 注册返回结果
     */
    BaseResult<RegisterBean> registerUser(RegisterBean registerBean);

    /**
     * 获取MSP的token
     *
     * @param registerMSPBean MSP的Bean
     * @return token对象信息
     */
    BaseResult<MSPTokenBean> MSPLogin(RegisterMSPBean registerMSPBean);
}
