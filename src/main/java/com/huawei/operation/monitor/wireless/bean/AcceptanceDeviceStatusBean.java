/*
 * Builds the JSON request body for a device-status query. It carries a device group id and a
 * device type, and getStringEntity writes them into a JSON object together with five building and
 * floor keys that are always sent as empty strings. The real-point and plan-point lists are kept
 * only through their getters and setters and are not written into the body. getHttpEntity wraps
 * the same JSON text in a UTF-8 StringEntity, while getConditionUrl supplies no query string.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.operation.module.controllerbean.DeviceStatusPlanPointBean;
import com.huawei.operation.module.controllerbean.DeviceStatusRealPointBean;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptanceDeviceStatusBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private String deviceGroupId;
    private String deviceType;
    private List<DeviceStatusRealPointBean> realPointList;
    private List<DeviceStatusPlanPointBean> planPointList;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<DeviceStatusRealPointBean> getRealPointList() {
        return realPointList;
    }

    public void setRealPointList(List<DeviceStatusRealPointBean> realPointList) {
        this.realPointList = realPointList;
    }

    public List<DeviceStatusPlanPointBean> getPlanPointList() {
        return planPointList;
    }

    public void setPlanPointList(List<DeviceStatusPlanPointBean> planPointList) {
        this.planPointList = planPointList;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    @Override
    public String getConditionUrl() {
        // Returns null rather than a query string, so this entity adds no URL conditions of its
        // own.
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject entity = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a group id or device type
            // that was never set is simply left out of the body.
            entity.put("deviceGroupId", getDeviceGroupId());
            entity.put("deviceType", getDeviceType());
            entity.put("buildingId", "");
            entity.put("buildingName", "");
            entity.put("floorId", "");
            entity.put("floorNumber", "");
            entity.put("floorName", "");
        } catch (JSONException e) {
            // On failure the error is only logged, and the JSON holding whatever keys were added
            // so far is still returned.
            LOGGER.log("error", AcceptanceDeviceStatusBean.class.getName(), "getStringEntity error");
        }
        return entity.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Uses the same text as getStringEntity, so the two always agree on the body.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.log("error", AcceptanceDeviceStatusBean.class.getName(), "getHttpEntity error");
            // The encoding exception is logged and null is returned, so callers receive no entity
            // instead of an exception.
            return null;
        }
    }
}
