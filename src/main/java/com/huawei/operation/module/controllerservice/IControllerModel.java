/*
 * Declares the controller operations a caller can invoke, each taking a request bean, a site id or
 * nothing, and returning either a typed BaseResult or a raw response String. In
 * ControllerModelImpl each method is one independent REST call, so nothing in the shown code fixes
 * an order between them, and the String-returning ones leave parsing to the caller. Several
 * operations form pairs on a shared path, such as the raw and typed device group lists and the
 * SSID read and write.
 */
package com.huawei.operation.module.controllerservice;

import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.AssociatedFrequencyStatisticsQueryBean;
import com.huawei.operation.module.controllerbean.AssociatedFrequencyStatisticsQueryResultBean;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.BssidMacEsnBean;
import com.huawei.operation.module.controllerbean.CheckDeployData;
import com.huawei.operation.module.controllerbean.CheckDeployStatusBean;
import com.huawei.operation.module.controllerbean.ControllerState;
import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerbean.CreateSiteOldDialogDtoBean;
import com.huawei.operation.module.controllerbean.DeleteDevicesBean;
import com.huawei.operation.module.controllerbean.DeleteOldVerDevicesBean;
import com.huawei.operation.module.controllerbean.DeployPontByIdBean;
import com.huawei.operation.module.controllerbean.DeviceBean;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.SouthBoundIpBean;
import com.huawei.operation.module.controllerbean.SwitchGroupResultBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.controllerbean.TerminalInfoQueryBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadReplaceApDataBean;
import com.huawei.operation.module.controllerbean.UsersStatisticsQueryBean;
import com.huawei.operation.module.controllerbean.UsersStatisticsQueryResultBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.devicebean.DeviceSsidConfigDtoBean;

public interface IControllerModel {
    /**
     * Returns the raw response for the same request whose parsed form getDeviceList returns.
     */
    String getDeviceListZanshi(DeviceGroupBean entity);

    BaseResult<DeviceBean> getDeviceList(DeviceGroupBean entity);

    BaseResult<ImageStatusByIdBean> getImageStatus(ImageStatusByIdBean entity);

    BaseResult<ApStatusByFloorIdBean> getApStatus(ApStatusByFloorIdBean entity);

    BaseResult<WlanStatusByFloorIdBean> getWlanStatus(WlanStatusByFloorIdBean entity);

    BaseResult<DeployPontByIdBean> deployPoint(DeployPontByIdBean entity);

    BaseResult<DeviceDataByEsnBean> getDeviceData(DeviceDataByEsnBean entity);

    BaseResult<String> uploadApData(UploadApDataBean entity);

    BaseResult<UploadApUnregisterResultBean> uploadUnregisterData(UploadApUnregisterBean entity);

    /**
     * The bean must carry a device id, because the implementation places it in the request path.
     */
    BaseResult<SwitchGroupResultBean> switchDeviceGroup(DeviceMaintenanceBean entity);

    BaseResult<DeviceStatusBean> getDeviceStatus(DeviceStatusBean entity);

    BaseResult<CheckDeployData> checkDeployStatus(CheckDeployStatusBean entity);

    BaseResult<UploadReplaceApDataBean> uploadReplaceApData(UploadReplaceApDataBean entity);

    BaseResult<BssidMacEsnBean> getMacEsnData(BssidMacEsnBean entity);

    BaseResult<TenantIdBean> getTenantData(TenantIdBean entity);

    BaseResult<String> clearInstallInfo(DeviceDataByEsnBean entity);

    /**
     * The implementation sends a GET to a platform user idle path, with ControllerState as both
     * request and payload.
     */
    BaseResult<ControllerState> refeshControllerState(ControllerState entity);

    BaseResult<ProgectImageByFloorIdBean>  getProjectImageSingal(ProgectImageByFloorIdBean entity);

    BaseResult<FloorImgUpdateTime> getFloorImgUpdateTime(FloorImgUpdateTime entity);

    /**
     * Takes no request data; the implementation sends a GET with a null entity.
     */
    BaseResult<SouthBoundIpBean> getControllerSouthBoundIp();

    BaseResult<DeviceGroupTagListBean> getDeviceGroupTag(DeviceGroupTagListBean entity);

    /**
     * Raw response of a DELETE on the campus v3 devices path; oldVersionDeleteDevices is the v2
     * counterpart with its own bean.
     */
    String deleteDevices(DeleteDevicesBean entity);

    String oldVersionDeleteDevices(DeleteOldVerDevicesBean entity);

    /**
     * The bean's device group ID fills the site segment of the path.
     */
    String getTerminalsInfo(TerminalInfoQueryBean entity);

    /**
     * The bean supplies both the site id in the path and the deviceType query parameter.
     */
    BaseResult<AssociatedFrequencyStatisticsQueryResultBean> getAssociatedFrequencyStatistics(
            AssociatedFrequencyStatisticsQueryBean entity);

    BaseResult<UsersStatisticsQueryResultBean> getUsersStatistics(UsersStatisticsQueryBean entity);

    String uploadSiteDate(CreateSiteDialogDtoBean entity);

    String uploadSiteDateOldVersion(CreateSiteOldDialogDtoBean entity);

    /**
     * siteId goes into the path, separate from the SSID bean that forms the request.
     */
    String configureSSID(DeviceSsidConfigDtoBean entity, String siteId);

    /**
     * Read counterpart of configureSSID on the same path, returning the raw response.
     */
    String getCurrentSiteAPSSIDList(String siteID);
}
