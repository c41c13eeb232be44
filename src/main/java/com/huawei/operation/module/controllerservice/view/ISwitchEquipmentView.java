/*
 * Declares what a device group switching screen exposes: beans for the device list, image status
 * and tenant ID, a device list request keyed by a tenant ID string, callbacks for the wrapped
 * image and tenant results, and the activity that hosts it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;

/**
 * 切换设备
 *
 */
public interface ISwitchEquipmentView {
    DeviceGroupBean getDeviceListData();

    void getDevicelist(String tenantid);

    ImageStatusByIdBean getImageStatusData();

    void dealImageData(BaseResult<ImageStatusByIdBean> data);

    SwitchEquipmentGroupActivity getControllerActivity();

    TenantIdBean getTenantId();

    void dealTenantId(BaseResult<TenantIdBean> data);
}
