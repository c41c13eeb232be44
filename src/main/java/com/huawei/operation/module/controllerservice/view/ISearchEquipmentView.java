/*
 * Declares what a device search screen exposes: the image status bean used for building and floor
 * data, a callback that receives that data wrapped in a BaseResult, and the activity that hosts
 * it.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;

/**
 * SC/SeC查找设备界面
 *
 */
public interface ISearchEquipmentView {
    ImageStatusByIdBean getBanAndFloorStatusData();

    void dealBanAndFloorData(BaseResult<ImageStatusByIdBean> data);

    SearchEquipmentActivity getControllerActivity();
}
