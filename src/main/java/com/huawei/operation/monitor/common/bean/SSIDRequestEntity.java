/*
 * Request entity for the SSID query that sends its parameters as a JSON body rather than in the
 * URL. getConditionUrl adds nothing and getStringEntity yields null, so getHttpEntity is the only
 * source of request data. It puts the page index and size from RequestEntity into the body
 * together with deviceId, num, period, startTime and endTime.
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
 * SSID query of a site (the path carries the site id). type 1: SSID list of the site, 2: SSIDs of a device,
 * 3: top-N SSIDs by traffic of the site in a period.
 */
public class SSIDRequestEntity extends RequestEntity {
    private String groupId;

    private String deviceId;

    private int type;

    private String num;

    private String period;

    private String startTime;

    private String endTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // The keys differ from the field names: num goes out as topN, period as timeGranularity
        // and startTime as beginTime.
        JSONObject postData = new JSONObject();
        StringEntity entity;
        try {
            // The page values come from RequestEntity as ints and are written as JSON numbers.
            postData.put("pageIndex", getPageIndex());
            postData.put("pageSize", getPageSize());
            // JSONObject.put with a null value removes the key, so unset text fields are left out
            // of the body rather than sent as null.
            postData.put("deviceId", deviceId);
            postData.put("topN", num);
            postData.put("timeGranularity", period);
            postData.put("beginTime", startTime);
            postData.put("endTime", endTime);
            entity = new StringEntity(postData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
            return null;
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "JSONException");
            return null;
        }
        // Set after the entity is built, replacing the plain text type that this StringEntity
        // constructor gives, so the body is labelled as JSON.
        entity.setContentType("application/json");
        return entity;
    }

}
