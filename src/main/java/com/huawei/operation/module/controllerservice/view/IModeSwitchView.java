/*
 * A two-method subset shared with IEnterInformationView, apIsOnline and getCheckDeployStatusData,
 * hosted by any BaseActivity.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.CheckDeployStatusBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;

/**
 * Description: IModeSwitchView
 */
public interface IModeSwitchView {
    void apIsOnline(boolean result);

    CheckDeployStatusBean getCheckDeployStatusData();

    BaseActivity getControllerActivity();
}
