/*
 * Maps each controller operation onto one REST call. Each method builds a path under /controller,
 * picks an HTTP verb and hands the request bean (or null) to a static RequestHelp helper,
 * returning whatever that helper returns; the class has no fields, so no state is kept between
 * calls. Methods typed BaseResult go through rest(), which is given BaseResult.class and a payload
 * class so it can build the typed wrapper. Methods typed String go through restService or
 * restDeviceGroup and return the raw response text for the caller to parse. Paths that embed an id
 * are built by string concatenation, so a null id becomes the literal text null in the path.
 */
package com.huawei.operation.module.controllerservice;

import android.util.Log;

import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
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

public class ControllerModelImpl implements IControllerModel {

    /**
     * Reads the site's AP SSID list with a GET and no request bean. It is the only method here
     * that uses the imported common.net RequestHelp instead of the httpclient one, and it targets
     * the same path that configureSSID posts to. For siteID s1 the path is
     * /controller/campus/v3/networkconfig/site/s1/apssid.
     */
    public String getCurrentSiteAPSSIDList(String siteID) {
        String url = "/controller/campus/v3/networkconfig/site/" + siteID + "/apssid";
        return RequestHelp.restService(RestType.GET, url, null);
    }

    /**
     * Sends the same GET with the same bean to the same deviceGroups path as getDeviceList, but
     * through restDeviceGroup, so the caller receives the unparsed response string instead of a
     * BaseResult.
     */
    @Override
    public String getDeviceListZanshi(DeviceGroupBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp
                .restDeviceGroup(com.huawei.operation.util.httpclient.RestType.GET, "/controller/cloud/v2/mobile/devicemanager/deviceGroups", entity);
    }

    @Override
    public BaseResult<DeviceBean> getDeviceList(DeviceGroupBean entity) {
        // The two class arguments stand in for the erased type parameter: BaseResult.class is the
        // wrapper to build and DeviceBean.class the payload type inside it, which has to agree
        // with the declared return type.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/devicemanager/deviceGroups", entity,BaseResult.class,
                DeviceBean.class);
    }

    @Override
    public BaseResult<ImageStatusByIdBean> getImageStatus(ImageStatusByIdBean entity) {
        // ImageStatusByIdBean serves both as the request entity and as the payload type of the
        // reply; most of the indoormap and device lookups below follow this same one-bean pattern.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/building/detailWithImage", entity,BaseResult.class,
                ImageStatusByIdBean.class);
    }

    @Override
    public BaseResult<ApStatusByFloorIdBean> getApStatus(ApStatusByFloorIdBean entity) {
        // Queries the floor's realPoints path, while getWlanStatus below queries planPoints with
        // its own bean; the two differ only in path and types.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/floor/realPoints", entity,BaseResult.class,
                ApStatusByFloorIdBean.class);
    }

    @Override
    public BaseResult<WlanStatusByFloorIdBean> getWlanStatus(WlanStatusByFloorIdBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/floor/planPoints", entity,BaseResult.class,
                WlanStatusByFloorIdBean.class);
    }

    @Override
    public BaseResult<DeployPontByIdBean> deployPoint(DeployPontByIdBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/planPoint/deploy", entity,BaseResult.class,
                DeployPontByIdBean.class);
    }

    @Override
    public BaseResult<DeviceDataByEsnBean> getDeviceData(DeviceDataByEsnBean entity) {
        // GET on the devices collection with the bean as the entity; the same bean type is reused
        // as the request for clearInstallInfo.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/devicemanager/devices", entity,BaseResult.class,
                DeviceDataByEsnBean.class);
    }

    @Override
    public BaseResult<String> uploadApData(UploadApDataBean entity) {
        // The payload class is String, so rest() is asked for a BaseResult whose type argument is
        // plain text rather than a bean.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/realPoint/upload", entity, BaseResult.class,
                String.class);
    }

    @Override
    public BaseResult<UploadApUnregisterResultBean> uploadUnregisterData(UploadApUnregisterBean entity) {
        // Unlike most calls here, the request and reply use different bean types:
        // UploadApUnregisterBean goes out and UploadApUnregisterResultBean comes back.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/devicemanager/devices/create", entity, BaseResult.class,
                UploadApUnregisterResultBean.class);
    }

    @Override
    public BaseResult<SwitchGroupResultBean> switchDeviceGroup(DeviceMaintenanceBean entity) {
        // The device id becomes the last path segment, so the bean must carry it before the call,
        // and a null entity throws NullPointerException here before any request is made. For id d1
        // the PUT goes to /controller/cloud/v2/mobile/devicemanager/devices/d1.
        String url = "/controller/cloud/v2/mobile/devicemanager/devices/" + entity.getDeviceId();
        // Logs the id at error level under the tag wbs on every call, regardless of the outcome.
        Log.e("wbs", "deviceId:" + entity.getDeviceId());
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.PUT,
                url, entity, BaseResult.class,
                SwitchGroupResultBean.class);
    }

    @Override
    public BaseResult<DeviceStatusBean> getDeviceStatus(DeviceStatusBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/group/deviceStatus", entity, BaseResult.class,
                DeviceStatusBean.class);
    }

    @Override
    public BaseResult<CheckDeployData> checkDeployStatus(CheckDeployStatusBean entity) {
        // GET whose request bean (CheckDeployStatusBean) and reply payload (CheckDeployData) are
        // different types.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/indoormap/devices/initStatus", entity, BaseResult.class,
                CheckDeployData.class);
    }

    @Override
    public BaseResult<UploadReplaceApDataBean> uploadReplaceApData(UploadReplaceApDataBean entity) {
        // PUT to the substitution path, with the same bean type as request and payload.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.PUT,
                "/controller/cloud/v2/mobile/devicemanager/devices/substitution", entity, BaseResult.class,UploadReplaceApDataBean.class);
    }

    @Override
    public BaseResult<BssidMacEsnBean> getMacEsnData(BssidMacEsnBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/devicemanager/devices/mac", entity, BaseResult.class,
                BssidMacEsnBean.class);
    }

    @Override
    public BaseResult<TenantIdBean> getTenantData(TenantIdBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/tenantmananger/tenants/current", entity,BaseResult.class,TenantIdBean.class);
    }

    @Override
    public BaseResult<String> clearInstallInfo(DeviceDataByEsnBean entity) {
        // Reuses the request bean of getDeviceData and returns a String-typed BaseResult.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/cloud/v2/mobile/indoormap/realPoint/removeApInfo", entity,BaseResult.class,
                String.class);
    }

    @Override
    public BaseResult<ControllerState> refeshControllerState(ControllerState entity) {
        // The path leaves the cloud/v2/mobile tree used by the neighbouring methods and already
        // ends in the fixed query text ?_, with the entity passed in addition.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/platform/ui/userSecurity/policys/user/idle?_",entity,
                BaseResult.class,ControllerState.class);
    }

    @Override
    public BaseResult<ProgectImageByFloorIdBean> getProjectImageSingal(ProgectImageByFloorIdBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/building/floorImage", entity,BaseResult.class,
                ProgectImageByFloorIdBean.class);
    }

    @Override
    public BaseResult<FloorImgUpdateTime> getFloorImgUpdateTime(FloorImgUpdateTime entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                com.huawei.operation.util.httpclient.RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/floor/floorImageUpdateTime", entity,BaseResult.class,
                FloorImgUpdateTime.class);
    }

    @Override
    public BaseResult<SouthBoundIpBean> getControllerSouthBoundIp() {
        // Passes null as the entity; it is the only rest() call in this class without a request
        // bean, matching the argument-free interface method.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                    com.huawei.operation.util.httpclient.RestType.GET,
                    "/controller/cloud/v2/mobile/indoormap/getSouthConfigInfo", null, BaseResult.class,
                    SouthBoundIpBean.class);
    }

    @Override
    public BaseResult<DeviceGroupTagListBean> getDeviceGroupTag(DeviceGroupTagListBean entity) {
        // Only method here on the campus v1 path; the tag list bean is both request and payload.
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                com.huawei.operation.util.httpclient.RestType.GET,
                "/controller/campus/v1/NetworkService/devicemanager/tag/list", entity, BaseResult.class,
                DeviceGroupTagListBean.class);
    }

    @Override
    public String deleteDevices(DeleteDevicesBean entity) {
        // DELETE through restService with the bean as entity; the raw response text is returned
        // unparsed.
        return com.huawei.operation.util.httpclient.RequestHelp.restService(
                com.huawei.operation.util.httpclient.RestType.DELETE,
                "/controller/campus/v3/devices", entity);
    }

    /**
     * Counterpart of deleteDevices that targets the campus v2 devices path and takes
     * DeleteOldVerDevicesBean.
     */
    @Override
    public String oldVersionDeleteDevices(DeleteOldVerDevicesBean entity) {
        return com.huawei.operation.util.httpclient.RequestHelp.restService(
                com.huawei.operation.util.httpclient.RestType.DELETE,
                "/controller/campus/v2/devices", entity);
    }

    @Override
    public String getTerminalsInfo(TerminalInfoQueryBean entity) {
        // The segment after site/ is filled from the bean's device group ID. For ID g1 the POST
        // goes to /controller/campus/v3/performanceservice/terminal/site/g1/client and the raw
        // response text is returned.
        String URL = "/controller/campus/v3/performanceservice/terminal/site/" + entity.getDeviceGroupID() + "/client";
        return com.huawei.operation.util.httpclient.RequestHelp.restService(
                com.huawei.operation.util.httpclient.RestType.POST,
                URL, entity);
    }

    @Override
    public BaseResult<AssociatedFrequencyStatisticsQueryResultBean> getAssociatedFrequencyStatistics(
            AssociatedFrequencyStatisticsQueryBean entity) {
        String URL = "/controller/campus/v3/performanceservice/terminal/site/" + entity.getSiteId() + "/client/associatedfrequency";
        // The path has no query yet, so deviceType is joined with a question mark. For site s1 and
        // type 2 the GET goes to
        // /controller/campus/v3/performanceservice/terminal/site/s1/client/associatedfrequency?deviceType=2.
        URL +=  "?deviceType=" + Integer.toString(entity.getDeviceType());
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                com.huawei.operation.util.httpclient.RestType.GET,
                URL, entity, BaseResult.class,
                AssociatedFrequencyStatisticsQueryResultBean.class);
    }

    @Override
    public BaseResult<UsersStatisticsQueryResultBean> getUsersStatistics(UsersStatisticsQueryBean entity) {
        String URL = "/controller/campus/v3/performanceservice/terminal/site/" + entity.getSiteId() + "/client/statistical";
        // Built the same way as getAssociatedFrequencyStatistics, only with the statistical
        // suffix: site s1 and type 0 give .../terminal/site/s1/client/statistical?deviceType=0.
        URL +=  "?deviceType=" + Integer.toString(entity.getDeviceType());
        return com.huawei.operation.util.httpclient.RequestHelp.rest(
                com.huawei.operation.util.httpclient.RestType.GET,
                URL, entity, BaseResult.class,
                UsersStatisticsQueryResultBean.class);
    }

    @Override
    public String uploadSiteDate(CreateSiteDialogDtoBean entity) {
        // POSTs the site DTO to the v3 sites collection and returns the raw response;
        // uploadSiteDateOldVersion below does the same with its own DTO against the v2 devGrps
        // path.
        String url = "/controller/campus/v3/sites".toString();
        return com.huawei.operation.util.httpclient.RequestHelp.restService(com.huawei.operation.util.httpclient.RestType.POST,
                url, entity);
    }

    @Override
    public String uploadSiteDateOldVersion(CreateSiteOldDialogDtoBean entity) {
        String url = "/controller/campus/v2/deviceGroups/devGrps".toString();
        return com.huawei.operation.util.httpclient.RequestHelp.restService(com.huawei.operation.util.httpclient.RestType.POST,
                url, entity);
    }

    @Override
    public String configureSSID(DeviceSsidConfigDtoBean entity, String siteId) {
        // Posts to the same apssid path that getCurrentSiteAPSSIDList reads, taking the site id
        // separately from the SSID bean; a null siteId becomes the text null in the path.
        String url = "/controller/campus/v3/networkconfig/site/".toString() + siteId + "/apssid";
        return com.huawei.operation.util.httpclient.RequestHelp.restService(com.huawei.operation.util.httpclient.RestType.POST,
                url, entity);
    }
}
