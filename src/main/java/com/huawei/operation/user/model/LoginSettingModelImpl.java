/*
 * Stores and reads the server ip and port in shared preferences under the keys "ip" and "port",
 * using the application context taken when the object is built.
 */
package com.huawei.operation.user.model;

import android.content.Context;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.operation.user.bean.LoginBean;

/**
 * 登录设置模型
 *
 */
public class LoginSettingModelImpl implements ILoginSettingModel {
    private final Context context = BaseApplication.getInstance().getApplicationContext();

    @Override
    public void saveLoginParams(LoginBean loginParams) {
        SPUtils.put(context, "ip", loginParams.getIp());
        SPUtils.put(context, "port", loginParams.getPort());

    }

    @Override
    public LoginBean getLoginParams() {
        LoginBean loginBean = new LoginBean();
        // When nothing has been saved yet, the defaults shown here are returned; toString turns
        // the stored value into text.
        loginBean.setIp(SPUtils.get(context, "ip", "controller.example").toString());
        loginBean.setPort(SPUtils.get(context, "port", "18008").toString());
        return loginBean;

    }
}
