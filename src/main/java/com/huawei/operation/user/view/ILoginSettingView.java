/*
 * Lets presenter code reach the screen's activity, read and replace its LoginBean, and close the
 * screen.
 */
package com.huawei.operation.user.view;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.user.bean.LoginBean;

/**
 * 登录设置界面（控制器地址与端口）
 */
public interface ILoginSettingView {
    BaseActivity getActivity();

    LoginBean getLoginParams();

    void setLoginParams(LoginBean loginBean);

    void finishActivity();
}
