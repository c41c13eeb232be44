/*
 * Describes an AP replacement as an old and a new serial number (ESN) and renders it for the
 * RequestEntity contract. getConditionUrl and getStringEntity build the same JSON, so either can
 * serve as the body. getHttpEntity returns an empty UTF-8 form entity, or null if building it
 * fails.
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the update AP information
 * 
 */
public class UploadReplaceApDataBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private String oldEsn;

    private String newEsn;

    public String getOldEsn() {
        return oldEsn;
    }

    public void setOldEsn(String oldEsn) {
        this.oldEsn = oldEsn;
    }

    public String getNewEsn() {
        return newEsn;
    }

    public void setNewEsn(String newEsn) {
        this.newEsn = newEsn;
    }

    @Override
    public String getConditionUrl() {
        JSONObject json = new JSONObject();
        try {
            // The key names differ from the field names: newEsn is sent as deviceId and oldEsn as
            // originalDeviceId.
            json.put("deviceId", newEsn);
            json.put("originalDeviceId", oldEsn);
        }
        catch (JSONException e) {
            // The object is returned even after this error, holding whatever keys were put before
            // it.
            LOGGER.log("error", UploadReplaceApDataBean.class.getName(),
                "JSONException");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<>(16);
            // No parameters are added, so the form body is empty.
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (IOException e) {
            LOGGER.log("error", UploadReplaceApDataBean.class.getName(),
                "getHttpEntity error");

        }
        return entity;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // Must stay in step with getConditionUrl, which writes the same two keys from the same
            // fields.
            json.put("deviceId", newEsn);

            json.put("originalDeviceId", oldEsn);
        }
        catch (JSONException e) {
            LOGGER.log("error", UploadReplaceApDataBean.class.getName(),
                "getStringEntity error");

        }

        return json.toString();
    }
}
