/*
 * Builds a request that deletes a batch of devices. The device IDs are serialized to JSON as
 * {"deviceIds":[...]} and returned as the URL condition rather than as a body. The string body is
 * null and the form body is empty.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量删除设备
 * 
 */
public class DeleteDevicesBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private List<String> deviceIds;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public String getConditionUrl() {
        // IDs ["d1","d2"] give {"deviceIds":["d1","d2"]} and an empty list gives {"deviceIds":[]};
        // a null list throws NullPointerException in the loop, before the try. The JSON text is
        // returned without URL encoding.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < deviceIds.size(); i++) {
            array.put(deviceIds.get(i));
        }
        try {
            json.put("deviceIds", array);
        } catch (JSONException e) {
            LOGGER.log("error", DeleteDevicesBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public String getStringEntity() {        
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Empty UTF-8 form; if encoding throws, the error is logged and null is returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", DeleteDevicesBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }
}
