/*
 * Request entity for the top-terminal query that carries all its parameters in a JSON body.
 * getConditionUrl adds nothing and getStringEntity yields null, so getHttpEntity alone builds the
 * request data. The six fields go out under their own names, with queryType, timeType and top as
 * numbers and the rest as text. No page index or size is sent.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query of the terminals with the most traffic: queryType and queryId name the scope (as in TerminalRequestEntity),
 * timeType the period, top how many.
 */
public class TopTerminalEntity extends RequestEntity {
    private int queryType;

    private String queryId;

    private int timeType;

    private int top;

    private String startTime;

    private String endTime;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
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
        JSONObject postData = new JSONObject();
        StringEntity entity;
        try {
            // Ints are always written, so an unset queryType, timeType or top goes out as 0.
            postData.put("queryType", queryType);
            // String fields are left out of the body while they are null, since JSONObject.put
            // removes a key when given null.
            postData.put("queryId", queryId);
            postData.put("timeType", timeType);
            postData.put("top", top);
            postData.put("startTime", startTime);
            postData.put("endTime", endTime);
            // With queryType 1, queryId "g1", timeType 2, top 10 and no times set, the body is
            // {"queryType":1,"queryId":"g1","timeType":2,"top":10}, key order aside.
            entity = new StringEntity(postData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
            return null;
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "JSONException");
            return null;
        }
        // Labels the body as JSON after the entity is built.
        entity.setContentType("application/json");
        return entity;
    }

}
