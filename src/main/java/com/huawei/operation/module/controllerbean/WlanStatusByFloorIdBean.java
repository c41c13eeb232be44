/*
 * Builds the request that asks for planned AP points on one floor, and carries a list of
 * WlanStatusBean points. Callers set floorId and deviceType and then take one of two bodies.
 * getStringEntity gives JSON with floorId, deviceType and empty floorNumber and floorName.
 * getHttpEntity gives a UTF-8 form with floorId and the same two empty fields but no deviceType.
 * getConditionUrl returns null. planPointList is filled only through its setter; nothing here
 * populates it.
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

public class WlanStatusByFloorIdBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    // 设备的类型
    private String deviceType;

    // 楼层id
    private String floorId;

    // 记录宣传点位的列表
    private List<WlanStatusBean> planPointList;

    /**
     * 返回记录宣传点位的列表
     */
    public List<WlanStatusBean> getPlanPointList() {
        return planPointList;
    }

    public void setPlanPointList(List<WlanStatusBean> planPointList) {
        this.planPointList = planPointList;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("floorId", floorId);
            json.put("deviceType", deviceType);

            // floorNumber and floorName are always sent as empty strings, so floorId alone names
            // the floor; unlike a null, an empty string keeps its key in the JSON.
            json.put("floorNumber", "");
            json.put("floorName", "");

        }
        catch (JSONException e) {
            // The object is still returned after this error, holding whatever keys were put before
            // it.
            LOGGER.log("error", WlanStatusByFloorIdBean.class.getName(),
                "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<>(16);
            // deviceType is not part of the form body, only of the JSON one, so the two bodies
            // differ by that field.
            formparams.add(new BasicNameValuePair("floorId", floorId));

            formparams.add(new BasicNameValuePair("floorNumber", ""));
            formparams.add(new BasicNameValuePair("floorName", ""));

            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (IOException e) {
            LOGGER.log("error", WlanStatusByFloorIdBean.class.getName(),
                "getHttpEntity error");
        }
        // Null if the entity could not be built.
        return entity;
    }

}
