/*
 * Carries the fields edited when registering or maintaining a device and turns them into request
 * data in three forms. The condition string is JSON with name, group, coordinates and description.
 * The JSON body, as text or as a UTF-8 application/json HttpEntity, uses the keys deviceEsn,
 * deviceMac, deviceName, deviceGroupId and description. getStringEntity and getHttpEntity both
 * rebuild the shared postData field from scratch, so it holds whatever the last of them built.
 * JSON failures are logged rather than thrown.
 */
package com.huawei.operation.module.scan.entity;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备登记维护的请求内容
 */
public class DeviceMaintenanceEntity extends RequestEntity {
    /**
     * Obtained once from OperationLogger; every failure path here logs through it at "error" level
     * with a short message and without the exception itself.
     */
    private static final OperationLogger LOGGER = OperationLogger
            .getInstence();
    private String deviceId;

	public String getDeviceEsn() {
		return deviceEsn;
	}

	public void setDeviceEsn(String deviceEsn) {
		this.deviceEsn = deviceEsn;
	}

	private String name;

    private String deviceGroupId;

    private String deviceEsn;

    private String deviceMac;
    
    private String gisLon;

    private String gisLat;

    private String ban;

    private String loor;

    private String description;

    /**
     * Assigned only by getStringEntity and getHttpEntity, each of which replaces it with a fresh
     * object.
     */
    private JSONObject postData;
    
    /**
     * Stored and returned as given. Tags, deviceId, ban and loor are not written into the
     * condition string or the body, and the coordinates go only into the condition string.
     */
    private List<String> tagIdList;
    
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
    
    public List<String> getTagIdList() {
		return tagIdList;
	}

	public void setTagIdList(List<String> tagIdList) {
		this.tagIdList = tagIdList;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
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
        // org.json drops a key whose value is null, so with only name "AP1" set the result is
        // {"name":"AP1"}.
        JSONObject object = new JSONObject();
        String s;
        try {
            object.put("name", getName());
            object.put("deviceGroupId", getDeviceGroupId());
            object.put("gisLon", getGisLon());
            object.put("gisLat", getGisLat());
            object.put("description", getDescription());
            s = object.toString();
        } catch (JSONException e) {
            DeviceMaintenanceEntity.LOGGER.log("error",
                    DeviceMaintenanceEntity.class.getName(),
                    "JSONException");
            // A JSON failure yields null instead of an exception, so callers must handle a null
            // condition.
            return null;
        }
        return s;
    }

    @Override
    public String getStringEntity() {
        // The body stores the name field under deviceName, while the condition string uses the key
        // name.
        postData = new JSONObject();
        try {
            postData.put("deviceEsn",deviceEsn);
            postData.put("deviceMac", deviceMac);
            postData.put("deviceName", name);
            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("description", description);
        } catch (JSONException e) {
            // After a failure the keys put so far are still returned, so the body may be partial
            // rather than null.
            LOGGER.log("error", DeviceMaintenanceEntity.class.getName(), "getStringEntity error");
        }
        return postData.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity params;
        postData = new JSONObject();
        try {

            postData.put("deviceEsn",deviceEsn);
            postData.put("deviceMac", deviceMac);
            postData.put("deviceName", name);
            postData.put("deviceGroupId", getDeviceGroupId());
            postData.put("description", description);
            // Same five keys as getStringEntity, encoded as UTF-8 and labelled application/json.
            params = new StringEntity(postData.toString(),"UTF-8");
            
            params.setContentType("application/json");
            return params;
        } catch (JSONException e) {
            LOGGER.log("error",
                    DeviceMaintenanceEntity.class.getName(),
                    "JSONException");
        } catch (UnsupportedEncodingException e) {
            LOGGER.log(
                    "error",
                    DeviceMaintenanceEntity.class.getName(),
                    "UnsupportedEncodingException");
        }

        // Reached only after one of the two logged exceptions, so callers get null instead of an
        // entity.
        return null;
    }
}
