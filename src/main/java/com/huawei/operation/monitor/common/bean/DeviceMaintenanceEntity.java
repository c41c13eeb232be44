/*
 * Holds the editable details of one device and serializes them in two ways. getConditionUrl and
 * getStringEntity produce the same JSON of name, group id, GIS coordinates and description.
 * getHttpEntity builds a separate JSON body keyed by ESN, MAC, device name, group id and
 * description. Both read the fields at call time, so the setters have to be called first.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备维护设备实体类
 * Device Maintenance Entity
 * @deviceMaintenance: class <Device Maintenance Entity> is defined here
 */
public class DeviceMaintenanceEntity extends RequestEntity {
    private String deviceEsn;

    private String name;

    private String deviceGroupId;

    /**
     * Coordinates are held as strings and go into the JSON as string values, not numbers.
     */
    private String gisLon;

    private String gisLat;

    private String ban;

    private String loor;

    private String description;

    //设备id
    private String deviceId;

    //mac
    private String deviceMac;

    //---------  JSON请求体 ---------//
    private JSONObject postData;

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getGisLon() {
        return gisLon;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getBan() {
        return ban;
    }

    public void setBan(String ban) {
        this.ban = ban;
    }

    public String getLoor() {
        return loor;
    }

    public void setLoor(String loor) {
        this.loor = loor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    @Override
    public String getConditionUrl() {
        // The result is a JSON object string rather than a URL fragment. For example, name "AP-1"
        // with the other fields unset gives {"name":"AP-1"}, because org.json drops keys put with
        // null.
        String json = null;
        JSONObject object = new JSONObject();
        try {
            object.put("name", getName());
            object.put("deviceGroupId", getDeviceGroupId());
            object.put("gisLon", getGisLon());
            object.put("gisLat", getGisLat());
            object.put("description", getDescription());
            json = object.toString();
            return json;
        } catch (JSONException e) {
            //---------  捕获异常 ---------//
            LogUtil.error("getConditionUrl", "JSONException");
        }
        // Reached only when a put throws; json is still null then, so the caller receives null.
        return json;
    }

    @Override
    public String getStringEntity() {
        // The PUT body is the JSON that getConditionUrl builds.
        return getConditionUrl();
    }

    @Override
    public HttpEntity getHttpEntity() {
        // postData is replaced with a new object on every call, so each entity is built from the
        // current field values only.
        postData = new JSONObject();
        StringEntity entity;
        try {
            postData.put("deviceEsn", deviceEsn);
            postData.put("deviceMac", deviceMac);
            // The name field is sent under the key "deviceName" here, while getConditionUrl sends
            // it as "name".
            postData.put("deviceName", name);
            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("description", description);
            entity = new StringEntity(postData.toString(), "UTF-8");
        } catch (JSONException e) {
            //---------  捕获异常 ---------//
            LogUtil.error("getHttpEntity", "JSONException");
            // Either failure is logged and null is returned in place of an entity.
            return null;
        } catch (UnsupportedEncodingException e) {
            //---------  捕获异常 ---------//
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
            return null;
        }
        // The content type marks the UTF-8 body as JSON.
        entity.setContentType("application/json");
        return entity;
    }
}
