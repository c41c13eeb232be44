/*
 * Declares what a group selection screen reached by scanning exposes: beans for the device list,
 * image status and tenant ID, callbacks for each wrapped result, a device list request keyed by
 * tenant ID, and the activity that hosts it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.scan.ui.activity.SelectGroupN;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;

import java.util.List;

/**
 * 扫码选择分组
 *
 */
public interface ISelectGroupView {
    DeviceGroupBean getDeviceListData();

    ImageStatusByIdBean getImageStatusData();

    void dealImageData(BaseResult<ImageStatusByIdBean> data);

    SelectGroupN getControllerActivity();

    void getDevicelist(String tenantid);

    /**
     * Receives the SSID list as a plain List of SSIDBean, unlike the image and tenant results,
     * which arrive wrapped in a BaseResult.
     */
    void dealWithGetCurrentSiteSSIDListResult(List<SSIDBean> ssidList);

    TenantIdBean getTenantId();

    void dealTenantId(BaseResult<TenantIdBean> data);
}
