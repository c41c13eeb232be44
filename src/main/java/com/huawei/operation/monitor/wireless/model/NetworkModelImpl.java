/*
 * Implements the network queries for APs and terminals against the controller's REST paths. The
 * simple queries hand a verb, path, entity and bean class to RequestHelp.rest for generic mapping.
 * queryAps and queryApStatus instead blank the entity's tenant id, fetch the raw reply with
 * RequestHelp.restService and read fields out of the JSON by hand. Both return null on an empty
 * reply or on any JSONException. queryAps and querySingleAp POST to the same device list path but
 * map the reply in different ways.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;
import com.huawei.operation.monitor.wireless.bean.AcceptanceDeviceStatusBean;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkModelImpl implements INetworkModel {
    /**
     * 查询终端信息
     * 
     * @param entity
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TerminalBean> queryTerminals(TerminalRequestEntity entity) {
        // GETs terminal info using the TerminalRequestEntity and maps the reply into TerminalBean.
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/terminalmgr/terminalInfo", entity, BaseResult.class, TerminalBean.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TerminalDistributionBean> queryTerminalDistribution(DeviceGroupIdEntity deviceGroupIdEntity) {
        // The path is used exactly as spelled; it must match the server's route.
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/terminals/teminalNum/Distribution", deviceGroupIdEntity, BaseResult.class,
                TerminalDistributionBean.class);
    }

    /**
     * 查询接入的设备列表
     * 
     * @return 设备详情
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<DeviceDetailBean> queryAps(ApBean entity) {
        // The caller's ApBean is changed in place, so its tenant id is an empty string after this
        // call.
        entity.setTenantId("");
        String resultStr = RequestHelp.restService(RestType.POST,
                "/controller/campus/v1/PerformanceService/performance/site/device/list", entity);
        if (!StringUtil.isEmpty(resultStr)) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);

                BaseResult<DeviceDetailBean> result = new BaseResult<DeviceDetailBean>();
                // The capacity of 20 only sizes the list; it grows to hold every element of
                // "data".
                List<DeviceDetailBean> devicetaillist = new ArrayList<DeviceDetailBean>(20);
                // Each element of "data" becomes one DeviceDetailBean. A missing key in any
                // element throws, and the whole call returns null instead of a partial list.
                JSONArray jsonarray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) { // 遍历jsonarray数组
                    JSONObject jobj = jsonarray.getJSONObject(i);

                    DeviceDetailBean device = new DeviceDetailBean();
                    device.setDeviceId(jobj.getString("id"));
                    device.setDeviceName(jobj.getString("name"));
                    device.setEsn(jobj.getString("esn"));
                    device.setIp(jobj.getString("deviceIp"));
                    device.setType(jobj.getString("neType"));
                    device.setStatus(jobj.getInt("status"));
                    // Coordinates are read as double and narrowed to float, which keeps only about
                    // seven significant digits.
                    device.setGisLon((float) (jobj.getDouble("gisLon")));
                    device.setGisLat((float) (jobj.getDouble("gisLat")));
                    device.setUserNum(jobj.getInt("onlineUsers"));
                    // Numeric fields are read as int and stored as text, so cpuRate 37 becomes
                    // "37".
                    device.setCpuRatio(String.valueOf(jobj.getInt("cpuRate")));
                    device.setUpFlow(String.valueOf(jobj.getInt("upwardSpeed")));// 上行接口速率
                    device.setDownFlow(String.valueOf(jobj.getInt("downwardSpeed")));// 下行接口速率
                    device.setMac(jobj.getString("mac"));
                    device.setDeviceCategory(jobj.getString("deviceCategory"));
                    devicetaillist.add(device);
                }

                result.setData(devicetaillist);
                return result;
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * 查询接入的设备详细信息
     * 
     * @return 设备详细信息
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<DeviceDetailBean> querySingleAp(ApBean entity) {
        // Uses the same path as queryAps, but does not blank the tenant id and leaves mapping to
        // RequestHelp.rest.
        return RequestHelp.rest(RestType.POST, "/controller/campus/v1/PerformanceService/performance/site/device/list", entity, BaseResult.class,
                DeviceDetailBean.class);
    }

    /**
     * 查询网管服务器设备统计
     * 
     * @return 设备总览对象
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<ApBean> queryApStatus(ApBean entity) {
        // As in queryAps, the caller's entity loses its tenant id.
        entity.setTenantId("");
        String resultStr = RequestHelp.restService(RestType.GET,
                "/controller/campus/v1/NetworkService/devicemanager/devstatestatistics", entity);
        if (!StringUtil.isEmpty(resultStr)) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);

                BaseResult<ApBean> result = new BaseResult<ApBean>();
                // The list carries one summary bean, built from the single "data" object.
                List<ApBean> aplist = new ArrayList<ApBean>(2);
                ApBean deviceStats = new ApBean();
                // Each count is read from the "data" object. A missing or non-integer field
                // throws, and the method then returns null.
                deviceStats.setDeviceNum(jsonObj.getJSONObject("data").getInt("totalNum"));
                deviceStats.setFaultDeviceNum(jsonObj.getJSONObject("data").getInt("faultNum"));
                deviceStats.setNormalDeviceNum(jsonObj.getJSONObject("data").getInt("normalNum"));
                deviceStats.setOfflineDeviceNum(jsonObj.getJSONObject("data").getInt("offlineNum"));
                deviceStats.setPromptDeviceNum(jsonObj.getJSONObject("data").getInt("tipsNum"));
                deviceStats.setUnRegisterDeviceNum(jsonObj.getJSONObject("data").getInt("unregisteredNum"));
                aplist.add(deviceStats);

                result.setData(aplist);

                return result;
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public BaseResult<AcceptanceDeviceStatusBean> getAcceptanceDeviceStatus(AcceptanceDeviceStatusBean entity) {
        // POSTs the AcceptanceDeviceStatusBean itself as the request and maps the reply into the
        // same class.
        return RequestHelp.rest(RestType.POST, "/controller/cloud/v2/mobile/indoormap/group/deviceStatus", entity, BaseResult.class,
                AcceptanceDeviceStatusBean.class);
    }
}
