/*
 * Declares a login screen's contract. It holds and replaces the LoginBean, supplies a second
 * LoginUnissoBean input, starts and stops a server, and toggles a loading dialog. It receives
 * success, failure, a verification image, a UniSSO flag and the controller version.
 */
package com.huawei.operation.module.controllerservice.view;

import android.graphics.Bitmap;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ControllerVersionBean;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerbean.LoginUnissoBean;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * Description: ILoginView
 */
public interface ILoginView {
    LoginBean getLoginBean();

    void setLoginBean(LoginBean loginBean);

    void startServer();

    void stopServer();

    LoginUnissoBean getLoginUnissoBean();

    LoginActivity getActivity();

    void doLoginSuccess();

    /**
     * Failure carries a boolean alongside the message rather than a BaseResult.
     */
    void doLoginFaild(boolean result, String errorMessage);

    void setVerifyImage(Bitmap bitmap);

    void setUseUniSSO(boolean result);

    void showDialog();

    void dismissDialog();

    void dealControllerVersion(BaseResult<ControllerVersionBean> result);
}
