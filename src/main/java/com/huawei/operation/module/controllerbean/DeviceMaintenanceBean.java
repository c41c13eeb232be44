package com.huawei.operation.module.controllerbean;

import android.util.Log;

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

public class DeviceMaintenanceBean extends RequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**deviceEsn*/
    private String deviceEsn;
    
    /**name*/
    private String name;
    
    /**deviceGroupId*/
    private String deviceGroupId;
    
    /**gisLon*/
    private String gisLon;
    
    /**gisLat*/
    private String gisLat;
    
    /**ban*/
    private String ban;
    
    /**loor*/
    private String loor;
    
    /**description*/
    private String description;
    
    /**deviceId*/
    private String deviceId;
    
    private String deviceMac;
    
    
    
   

    public String getDeviceEsn()
    {
        return deviceEsn;
    }



    
    public void setDeviceEsn(String deviceEsn)
    {
        this.deviceEsn = deviceEsn;
    }



    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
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

    /**
     * @return Returns the gisLon.
     */
    public String getGisLon()
    {
        return gisLon;
    }

    /**
     * @param gisLon The gisLon to set.
     */
    public void setGisLon(String gisLon)
    {
        this.gisLon = gisLon;
    }

    /**
     * @return Returns the gisLat.
     */
    public String getGisLat()
    {
        return gisLat;
    }

    /**
     * @param gisLat The gisLat to set.
     */
    public void setGisLat(String gisLat)
    {
        this.gisLat = gisLat;
    }

    /**
     * @return Returns the ban.
     */
    public String getBan()
    {
        return ban;
    }

    /**
     * @param ban The ban to set.
     */
    public void setBan(String ban)
    {
        this.ban = ban;
    }

    /**
     * @return Returns the loor.
     */
    public String getLoor()
    {
        return loor;
    }

    /**
     * @param loor The loor to set.
     */
    public void setLoor(String loor)
    {
        this.loor = loor;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return Returns the deviceId.
     */
    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * @param deviceId The deviceId to set.
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    /**
     * @return Returns the deviceMac.
     */
    public String getDeviceMac()
    {
        return deviceMac;
    }
    
    /**
     * @param deviceMac The deviceMac to set.
     */
    public void setDeviceMac(String deviceMac)
    {
        this.deviceMac = deviceMac;
    }

    @Override
    public String getConditionUrl() {
        // 封装成json数据
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the JSON rather than sent as null.
            json.put("name", getName());
            json.put("deviceGroupId", getDeviceGroupId());
            json.put("gisLon", getGisLon());
            json.put("gisLat", getGisLat());
            // Only this JSON includes "esn"; getStringEntity leaves it out, so the two methods
            // deliberately differ by that one key.
            json.put("esn", getDeviceEsn());
            json.put("description", getDescription());
            // This logs the full JSON payload, including the esn, at error level on every call.
            Log.e("wbs","Json::"+json.toString());
        } catch (JSONException e) {
            LOGGER.log("error", DeviceMaintenanceBean.class.getName(), "getStringEntity error");
        }
        // The result is a raw JSON object string, not a "?key=value" suffix, and is not
        // URL-encoded.
        return json.toString();
    }

    @Override
    public String getStringEntity() {
        // 封装成json数据
        JSONObject json = new JSONObject();
        try {
            // These keys are the same as getConditionUrl's, minus "esn"; keep the two lists in
            // step when adding fields.
            json.put("name", getName());
            json.put("deviceGroupId", getDeviceGroupId());
            json.put("gisLon", getGisLon());
            json.put("gisLat", getGisLat());
            json.put("description", getDescription());
        } catch (JSONException e) {
            LOGGER.log("error", DeviceMaintenanceBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Returns null if encoding fails; the exception is only logged.
        HttpEntity httpEntity = null;
        try {
            // 用于设置POST请求的参数
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            // The form carries only deviceEsn, even though the JSON bodies carry the other fields.
            formparams.add(new BasicNameValuePair("deviceEsn", deviceEsn));
            httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", DeviceMaintenanceBean.class.getName(), "getHttpEntity error");
        }
        return httpEntity;
    }
    
    
}
