/*
 * Request naming a floor and a device group. It is rendered for the RequestEntity HTTP layer as a
 * query string, a JSON text, or a UTF-8 body built from that JSON.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for a floor's plan image; the reply carries the image bytes.
 */
public class ProgectImageByFloorIdBean extends RequestEntity {
    private String flooId;
    private String deviceGroupId;
    /**
     * Kept by reference: setFile and getFile hand over the caller's own array, so later changes to
     * it show here.
     */
    private byte[] file;

    public String getFlooId() {
        return flooId;
    }

    public void setFlooId(String flooId) {
        this.flooId = flooId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    @Override
    public String getConditionUrl() {
        return "?" + "flooId=" + flooId + "&" + "deviceGroupId=" + deviceGroupId + "&" + "file=" + file;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // A null id is left out of the JSON, since org.json removes a key put with null.
            json.put("flooId", flooId);
            json.put("deviceGroupId", deviceGroupId);
            json.put("file", file);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The body is the text of getStringEntity, so its "{}" fallback also becomes the body.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
