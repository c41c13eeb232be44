/*
 * One-field request naming a device group, rendered as the query "?deviceGroupID=<id>", as a JSON
 * object with that key, or as a UTF-8 body carrying the JSON text.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query of the clients of a site (the device group id names the site).
 */
public class TerminalInfoQueryBean extends RequestEntity {
    private String deviceGroupID;

    public String getDeviceGroupID() {
        return deviceGroupID;
    }

    public void setDeviceGroupID(String deviceGroupID) {
        this.deviceGroupID = deviceGroupID;
    }

    @Override
    public String getConditionUrl() {
        // The key keeps the field's upper-case "ID". No encoding is applied, and an unset id gives
        // "?deviceGroupID=null".
        return "?" + "deviceGroupID=" + deviceGroupID;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // A null id is dropped by org.json, leaving "{}" as the JSON text.
            json.put("deviceGroupID", deviceGroupID);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
