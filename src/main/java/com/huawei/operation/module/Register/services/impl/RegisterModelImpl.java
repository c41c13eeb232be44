/*
 * Sends the two registration requests as POSTs through RequestHelp.rest. MSPLogin posts a
 * RegisterMSPBean to the token endpoint and expects an MSPTokenBean payload. registerUser posts a
 * RegisterBean to the cloud tenant endpoint and expects a RegisterBean payload. Both results come
 * back wrapped in BaseResult.
 */
package com.huawei.operation.module.Register.services.impl;

import com.huawei.operation.module.Register.services.IRegisterModel;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.MSPTokenBean;
import com.huawei.operation.module.controllerbean.RegisterBean;
import com.huawei.operation.module.controllerbean.RegisterMSPBean;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;

public class RegisterModelImpl implements IRegisterModel {

    @Override
    public BaseResult<MSPTokenBean> MSPLogin(RegisterMSPBean bean) {
        return RequestHelp.rest(RestType.POST, "/controller/v2/tokens", bean, BaseResult.class, MSPTokenBean.class);
    }

    @Override
    public BaseResult<RegisterBean> registerUser(RegisterBean bean) {
        return RequestHelp.rest(RestType.POST, "/controller/campus/v1/baseservice/tenants/cloud", bean,
                BaseResult.class, RegisterBean.class);
    }
}
