/*
 * Holds a device group id and the square and circular point lists for device run status, and
 * renders the request in two matching forms: getStringEntity as JSON and getHttpEntity as a UTF-8
 * form. Both send the group id, deviceType fixed to AP, and five building and floor fields as
 * empty strings, in the same order. getConditionUrl returns null, so nothing is added to the URL.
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
 * <设备运行状态的bean>
 */
public class DeviceStatusBean extends RequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**设备组ID*/
    private String deviceGroupId;
    
    /**设备类型*/
    private String deviceType;

    /**方形点位信息*/
    private List<DeviceStatusRealPointBean> realPointList;
    
    /**圆形点位信息*/
    private List<DeviceStatusPlanPointBean> planPointList;

    /**
     * @return Returns the deviceType.
     */
    public String getDeviceType()
    {
        return deviceType;
    }

    /**
     * @param deviceType The deviceType to set.
     */
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    /**
     * @return Returns the realPointList.
     */
    public List<DeviceStatusRealPointBean> getRealPointList()
    {
        return realPointList;
    }

    /**
     * @param realPointList The realPointList to set.
     */
    public void setRealPointList(List<DeviceStatusRealPointBean> realPointList)
    {
        this.realPointList = realPointList;
    }

    /**
     * @return Returns the planPointList.
     */
    public List<DeviceStatusPlanPointBean> getPlanPointList()
    {
        return planPointList;
    }

    /**
     * @param planPointList The planPointList to set.
     */
    public void setPlanPointList(List<DeviceStatusPlanPointBean> planPointList)
    {
        this.planPointList = planPointList;
    }

    /**
     * @return Returns the deviceGroupId.
     */
    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }

    /**
     * @param deviceGroupId The deviceGroupId to set.
     */
    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // 封装成json数据
        JSONObject json = new JSONObject();
        try {
            // Android's org.json removes the key when the value is null, so an unset deviceGroupId
            // leaves the key out of the JSON rather than writing null.
            json.put("deviceGroupId", deviceGroupId);
            json.put("deviceType", "AP");
            // The building and floor keys are sent as empty strings rather than omitted; for group
            // g1 the JSON reads {"deviceGroupId":"g1","deviceType":"AP","buildingId":"",...}.
            json.put("buildingId", "");
            json.put("buildingName", "");
            json.put("floorId", "");
            json.put("floorNumber", "");
            json.put("floorName", "");
        } catch (JSONException e) {
            // org.json raises JSONException only for a null key or a non-finite number, and these
            // literal keys and string values produce neither.
            LOGGER.log("error", DeviceStatusBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            // 用于设置POST请求的参数
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            // Same fields and order as getStringEntity; for group g1 the body encodes as
            // deviceGroupId=g1&deviceType=AP&buildingId=&buildingName=&floorId=&floorNumber=&floorName=.
            formparams.add(new BasicNameValuePair("deviceGroupId", deviceGroupId));
            formparams.add(new BasicNameValuePair("deviceType", "AP"));
            formparams.add(new BasicNameValuePair("buildingId", ""));
            formparams.add(new BasicNameValuePair("buildingName", ""));
            formparams.add(new BasicNameValuePair("floorId", ""));
            formparams.add(new BasicNameValuePair("floorNumber", ""));
            formparams.add(new BasicNameValuePair("floorName", ""));
            httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            // On the unexpected encoding failure the caller receives null instead of an entity.
            LOGGER.log("error", DeviceStatusBean.class.getName(), "getHttpEntity error");
        }
        return httpEntity;
    }
}
