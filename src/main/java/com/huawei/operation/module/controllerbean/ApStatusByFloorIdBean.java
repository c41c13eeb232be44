/*
 * Builds the request for the points on one floor: floorId and deviceType, set by the caller, go
 * into a JSON body, while only floorId goes into a URL-encoded form. Floor number and floor name
 * are always sent as empty strings in both forms. pointList holds ApStatusBean entries and is only
 * set and read through its accessors.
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
 * 规划点信息查询
 * 
 */
public class ApStatusByFloorIdBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String floorId;
    private String deviceType;
    private List<ApStatusBean> pointList;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deivceType) {
        this.deviceType = deivceType;
    }

    public List<ApStatusBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<ApStatusBean> pointList) {
        this.pointList = pointList;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    @Override
    public String getConditionUrl() {
        // Returns null, so this request adds no condition to the URL.
        return null;
    }

    @Override
    public String getStringEntity() {
        // If put throws, the error is logged and the partly filled object is still serialized;
        // with org.json a null floorId or deviceType is left out of the output instead of being
        // written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("floorId", floorId);
            json.put("deviceType", deviceType);
            json.put("floorNumber", "");
            json.put("floorName", "");
        } catch (JSONException e) {
            LOGGER.log("error", ApStatusByFloorIdBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        // The form holds three pairs in a fixed order, and deviceType is not among them; if
        // building the UTF-8 entity throws IOException, the error is logged and null is returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            formparams.add(new BasicNameValuePair("floorId", floorId));
            formparams.add(new BasicNameValuePair("floorNumber", ""));
            formparams.add(new BasicNameValuePair("floorName", ""));
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", ApStatusByFloorIdBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }
}
