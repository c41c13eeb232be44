/*
 * Declares the device-deployment screen's inputs and result callbacks. Getters supply request
 * beans for AP data, floor status, equipment details, floor image, deploy point, AP upload and
 * device-group switching. The deal methods take back status lists, image bytes, strings, an int
 * deploy point and a BaseResult upload outcome.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.ApStatusBean;
import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeployPontByIdBean;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.module.controllerbean.EquipmentDetailsBean;
import com.huawei.operation.module.controllerbean.EquipmentDetailsByFloorIdBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.WlanStatusBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;

import java.util.List;

/**
 * Description: IDeviceDeployView
 */
public interface IDeviceDeployView {
    void dealWlanStatusBean(List<WlanStatusBean> dtoBeans);

    void dealApStatusBean(List<ApStatusBean> dtoBeans);

    void dealQuitResult(String result);

    void dealFloorUpdateTime(String updateTime);

    void dealWithImage(byte[] icon);

    /**
     * The upload outcome arrives wrapped in BaseResult, unlike the string-taking callbacks here.
     */
    void dealUpResult(BaseResult<String> dtoBean);

    void dealErrorCode(String result);

    void dealClearInstallInfo(String result);

    /**
     * Receives a plain int rather than a bean or a result wrapper.
     */
    void dealDeployPont(int deployPont);

    void dealSwitchDeviceGroupResult(String result);

    DeviceDataByEsnBean getApDataInfo();

    ApStatusByFloorIdBean getApStatusData();

    WlanStatusByFloorIdBean getWlanStatusData();

    DeviceDeployActivity getControllerActivity();

    EquipmentDetailsByFloorIdBean getEquipmentDetails();

    ProgectImageByFloorIdBean getImageBean();

    FloorImgUpdateTime getImageUpdateTime();

    DeployPontByIdBean getDeployPontData();

    UploadApDataBean uploadApData();

    DeviceMaintenanceBean getSwitchDeviceGroupData();

    /**
     * The only deal method here with a return value, a list of the same element type as its input,
     * so an implementer must produce a list rather than only consume one.
     */
    List<EquipmentDetailsBean> dealEquipmentDetailsBean(List<EquipmentDetailsBean> dtoBeans);
}
