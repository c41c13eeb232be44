/*
 * Declares a registration screen's contract: a get/set pair for RegisterBean, a RegisterMSPBean
 * getter, a loading-dialog toggle, and success and failure callbacks.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.Register.ui.activity.RegisterActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.RegisterBean;
import com.huawei.operation.module.controllerbean.RegisterMSPBean;

/**
 * Description: IRegisterView
 */
public interface IRegisterView {
    RegisterActivity getActivity();

    RegisterBean getRegisterBean();

    void setRegisterBean(RegisterBean registerBean);

    void doRegisterSuccess(BaseResult<RegisterBean> result);

    /**
     * Failure gets the whole BaseResult, so its errcode is available to the handler.
     */
    void doRegisterFailed(BaseResult<RegisterBean> result);

    void showDialog();

    void dismissDialog();

    RegisterMSPBean getRegisterMSPBean();
}
