/*
 * Builds a request that deletes devices by ID list. The IDs are serialized as
 * {"deviceIdList":[...]} and returned as the URL condition, with a null string body and an empty
 * form body. It follows the same pattern as DeleteDevicesBean under a different key.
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
 * 根据deviceIdList删除旧版本设备
 * 
 */
public class DeleteOldVerDevicesBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

	private List<String> deviceIdList;

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    @Override
    public String getConditionUrl() {
        // IDs ["a","b"] give {"deviceIdList":["a","b"]} and an empty list gives
        // {"deviceIdList":[]}; a null deviceIdList throws NullPointerException in the loop,
        // outside the try, and the text is not URL-encoded here.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < deviceIdList.size(); i++) {
            array.put(deviceIdList.get(i));
        }
        try {
            json.put("deviceIdList", array);
        } catch (JSONException e) {
            LOGGER.log("error", DeleteOldVerDevicesBean.class.getName(), "getConditionUrl error");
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
            LOGGER.log("error", DeleteOldVerDevicesBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }
}
