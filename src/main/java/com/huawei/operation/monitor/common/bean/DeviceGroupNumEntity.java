/*
 * Describes a top-N query on one device group. getConditionUrl puts the group id, count and period
 * into the request path, while getHttpEntity sends the count, period, time range and device type
 * as a JSON body. Both methods read the fields when called, so the setters have to run first.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备组条件信息 实体类
 * Device Group TopN Condition
 * @deviceGroup: class <DeviceGroupNumEntity> is defined here
 */
public class DeviceGroupNumEntity extends RequestEntity {
    //设备组 id
    String deviceGroupId;

    /**
     * Result count, sent as "num" in the URL and as "topN" in the JSON body.
     */
    String num;
    //周期
    String period;

    /**
     * The time range appears only in the JSON body, under the keys "beginTime" and "endTime".
     */
    String startTime;

    String endTime;

    /**
     * Always written to the body, and it is 0 when never set.
     */
    int deviceType;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String getConditionUrl() {

        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("/");
        // Trace: for group "g1", num "5" and period "day" the path is "/g1?num=5&period=day"; the
        // "?" is added only after a group id.
        if (!StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append(deviceGroupId).append("?");
        }
        if (!StringUtil.isEmpty(num)) {
            sbuilder.append("num").append('=').append(num);
        }
        if (!StringUtil.isEmpty(period)) {
            sbuilder.append('&').append("period").append('=').append(period);
        }
        //--------- 字符串拼接 ---------//
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        //---------  Android JSON ---------//
        JSONObject postData = new JSONObject();
        StringEntity entity;
        try {
            // org.json removes the key when put is given null, so unset string fields are left out
            // of the body rather than sent as null.
            postData.put("deviceType", deviceType);
            postData.put("topN", num);
            postData.put("timeGranularity", period);
            postData.put("beginTime", startTime);
            postData.put("endTime", endTime);
            entity = new StringEntity(postData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //---------  捕获异常 ---------//
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
            // Either failure is logged and null is returned, so callers get no body instead of an
            // exception.
            return null;
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "JSONException");
            return null;
        }
        entity.setContentType("application/json");
        return entity;
    }
}
