/*
 * Holds the name, serial number (ESN) and description of one AP and turns them into request bodies
 * for the shared RequestEntity contract. Callers fill the fields through the setters and then ask
 * for a body. getConditionUrl and getStringEntity both build a JSON object with the keys name, esn
 * and description. getHttpEntity returns a UTF-8 form entity with no parameters. No call order is
 * enforced; a field left null drops out of the JSON, because org.json's put removes the key for a
 * null value.
 */
package com.huawei.operation.module.controllerbean;

import android.util.Log;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * the update AP information
 * 
 */
public class UploadApModUnregisterBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Device identifier: it is kept and read through its accessors but is not written into any of
     * the bodies built here.
     */
    private String deviceID;

    private String deviceEsn;

    // 自定义字段
    private String deviceDescription;

    // AP名称
    private String deviceName;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getConditionUrl() {
        // Reads the fields through the getters, so a subclass that overrides a getter changes what
        // is sent here but not what getStringEntity sends.
        JSONObject json = new JSONObject();
        try {
            json.put("name", getDeviceName());
            json.put("esn", getDeviceEsn());
            json.put("description", getDeviceDescription());

            Log.e("wbs", "Json::" + json.toString());
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still serialized and returned below;
            // the call does not fail.
            LOGGER.log("error", DeviceMaintenanceBean.class.getName(),
                "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity entity = null;
        try {
            // Nothing is added to this list, so the returned form entity has an empty body; 16 is
            // only the initial capacity.
            List<BasicNameValuePair> formparams = new ArrayList<>(16);

            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            // If the entity cannot be built, the method returns null, so callers must handle a
            // null entity.
            LOGGER.log("error", UploadApDataBean.class.getName(),
                "getHttpEntity error");
        }
        return entity;
    }

    @Override
    public String getStringEntity() {
        // Reads the fields directly rather than through the getters, but emits the same three keys
        // as getConditionUrl.
        JSONObject json = new JSONObject();
        try {
            json.put("esn", deviceEsn);
            json.put("description", deviceDescription);
            json.put("name", deviceName);
        } catch (JSONException e) {
            LOGGER.log("error", UploadApUnregisterBean.class.getName(),
                "getStringEntity error");
        }
        String strJson = json.toString();

        LOGGER.log("error", UploadApUnregisterBean.class.getName(), strJson);
        return strJson;
    }
}
