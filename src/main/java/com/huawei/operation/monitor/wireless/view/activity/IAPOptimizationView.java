/*
 * Contract between APOptimization and its presenter: the view supplies the tenant entity and its
 * activity, and takes the queried device bean for display.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.monitor.wireless.bean.APOptimizationBean;
import com.huawei.operation.monitor.wireless.bean.TenantIdEntity;

public interface IAPOptimizationView {
    TenantIdEntity getTenantIdEntity();

    void initDeviceInfoView(APOptimizationBean apBean);

    BaseActivity getCurrentActivity();
}
