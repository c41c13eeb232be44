/*
 * Contract the login screen exposes to presenter code: reading and filling the LoginBean, showing
 * the verify-code bitmap, messages and progress, and starting login, the service and the next
 * activity.
 */
package com.huawei.operation.user.view;

import android.graphics.Bitmap;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.user.bean.LoginBean;

/**
 * 登录界面
 */
public interface ILoginView {
    BaseActivity getActivity();

    LoginBean getLoginBean();

    void setLoginBean(LoginBean loginBean);

    void setVerifyImage(Bitmap bitmap);

    void showMessage(String title, String message, int type);

    void showProcess();

    void dismissProcess();

    void startLogin();

    void startService();

    void startActivity();
}
