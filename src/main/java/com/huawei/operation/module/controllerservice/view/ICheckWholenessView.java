/*
 * Declares what a check-wholeness screen supplies and receives. It supplies request beans for AP
 * status, WLAN status, floor image and image update time, and it receives status lists, raw image
 * bytes, an update-time string, and error or quit strings.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.controllerbean.ApStatusBean;
import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.WlanStatusBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;

import java.util.List;

/**
 * Description: ICheckWholenessView
 */
public interface ICheckWholenessView {
    void dealApStatusBean(List<ApStatusBean> dtoBeans);

    void dealWlanStatusBean(List<WlanStatusBean> dtoBeans);

    void dealQuitResult(String result);

    void dealWithImage(byte[] icon);

    void dealFloorUpdateTime(String updateTime);

    void dealErrorCode(String result);

    ApStatusByFloorIdBean getApStatusData();

    WlanStatusByFloorIdBean getWlanStatusData();

    /**
     * Returns the concrete CheckWholenessActivity, so only that class or a subclass can serve as
     * the context.
     */
    CheckWholenessActivity getControllerActivity();

    ProgectImageByFloorIdBean getImageBean();

    FloorImgUpdateTime getImageUpdateTime();
}
