/*
 * Site id and device type for a statistics query. The JSON rendering carries both, and
 * getHttpEntity sends that JSON as a UTF-8 body.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query of a site's client statistics.
 */
public class UsersStatisticsQueryBean extends RequestEntity {
    private String siteId;
    /**
     * An int, so it defaults to 0 and is always written to the JSON, while a null siteId is left
     * out.
     */
    private int deviceType;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String getConditionUrl() {
        // The site and device type are put in the path and query by the caller.
        return "";
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("siteId", siteId);
            // With siteId unset and deviceType 2, the text is {"deviceType":2}.
            json.put("deviceType", deviceType);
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
            // A refused charset yields a null entity.
            return null;
        }
    }
}
