/*
 * Builds the request for a device-group trend query from fields the caller sets through the
 * setters. getConditionUrl turns the group id, period and timeArrange into a path plus query
 * string. getHttpEntity turns startTime, endTime and a granularity chosen from period into a UTF-8
 * JSON body. getStringEntity returns null. Both builders read the fields when they are called, so
 * every setter must be called first.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTrendEntity extends RequestEntity {

    private String deviceGroupId;

    private String period;

    private String startTime;

    private String endTime;

    private String timeArrange;

    /**
     * Holds the JSON text of the last body built by getHttpEntity; nothing else in this class
     * writes it.
     */
    private String postdataStr;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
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

    public String getTimeArrange() {
        return timeArrange;
    }

    public void setTimeArrange(String timeArrange) {
        this.timeArrange = timeArrange;
    }

    @Override
    public String getConditionUrl() {
        // Example: deviceGroupId "g1", period "day" and timeArrange "t" give
        // "/g1?period=day&timeArrange=t". With an empty group id no '?' is added, so the
        // parameters follow the slash directly, as in "/period=day".
        StringBuilder sbuilder = new StringBuilder("/");
        if (!StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append(deviceGroupId).append("?");
        }
        if (!StringUtil.isEmpty(period)) {
            sbuilder.append("period").append('=').append(period);
        }
        if (!StringUtil.isEmpty(timeArrange)) {
            // The '&' is added only when period was written, so the query string never starts with
            // a separator.
            if (!StringUtil.isEmpty(period)) {
                sbuilder.append('&');
            }
            sbuilder.append("timeArrange").append('=').append(timeArrange);
        }
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    /**
     * [获取请求参数二]<br/>
     */
    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity entity = null;
        JSONObject postData = new JSONObject();
        try {
            // String.valueOf turns a null time into the text "null" in the body instead of leaving
            // the key out.
            postData.put("startTime", String.valueOf(getStartTime()));
            postData.put("endTime", String.valueOf(getEndTime()));
            // Only the exact value "day" selects day granularity; any other period, null included,
            // sends "week".
            if ("day".equals(getPeriod())) {
                postData.put("timeGranularity", "day");

            } else {
                postData.put("timeGranularity", "week");
            }
            postdataStr = postData.toString();

            StringEntity stringentity = new StringEntity(postdataStr, "UTF-8");
            stringentity.setContentType("application/json");
            entity = stringentity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "JSONException");
        }

        // This is null when either exception was caught and logged, so callers get no body rather
        // than a partial one.
        return entity;
    }

}
