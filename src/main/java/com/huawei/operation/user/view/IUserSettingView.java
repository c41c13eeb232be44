/*
 * Callbacks a user-setting screen gives presenter code: showing messages, returning to login and
 * stopping the service.
 */
package com.huawei.operation.user.view;

import com.huawei.campus.mobile.common.base.BaseActivity;

/**
 * 用户设置界面（注销）
 */
public interface IUserSettingView {
    BaseActivity getActivity();

    void showMessage(String title, String message, int type);

    void comeToLogin();

    void stopService();
}
