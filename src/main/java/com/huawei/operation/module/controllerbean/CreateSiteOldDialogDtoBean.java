/*
 * Builds the JSON body that creates one device group, wrapped as the single element of a
 * "deviceGroupList" array. Only name and deviceGroupType feed the body; every other key gets a
 * fixed value (empty string, "Default", false, JSON null or an empty array) regardless of the
 * matching fields. The URL condition is an empty string and no HTTP entity is given.
 * deviceGroupType has to be set, by the three-argument constructor or its setter, before
 * getStringEntity is called.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建v1站点类
 * 
 */
public class CreateSiteOldDialogDtoBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String cfgOriginId;
    private String cfgOriginType;
    private String name;
    private String description;
    private List<String> deviceGroupType;
    private List<String> deviceDtos;
    /**
     * Boolean whose accessors are isRegisterEnable and setRegisterEnable.
     */
    private boolean isRegisterEnable;
    private String latitude;
    private String longtitude;
    private String organizationName;

    public CreateSiteOldDialogDtoBean() {
        super();
    }

    /**
     * Sets only name, description and the group type list, keeping the list reference as passed;
     * every other field stays null or false.
     */
    public CreateSiteOldDialogDtoBean(String name, String description, List<String> deviceGroupType) {
        super();
        this.name = name;
        this.description = description;
        this.deviceGroupType = deviceGroupType;
    }

    public String getCfgOriginId() {
        return cfgOriginId;
    }

    public void setCfgOriginId(String cfgOriginId) {
        this.cfgOriginId = cfgOriginId;
    }

    public String getCfgOriginType() {
        return cfgOriginType;
    }

    public void setCfgOriginType(String cfgOriginType) {
        this.cfgOriginType = cfgOriginType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(List<String> deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }


    public List<String> getDeviceDtos() {
        return deviceDtos;
    }

    public void setDeviceDtos(List<String> deviceDtos) {
        this.deviceDtos = deviceDtos;
    }

    public boolean isRegisterEnable() {
        return isRegisterEnable;
    }

    public void setRegisterEnable(boolean registerEnable) {
        isRegisterEnable = registerEnable;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {

        // Returns null, so this request offers no form entity.
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray arrayDto = new JSONArray();
        // param starts empty, so if a JSONException is thrown the method returns "" rather than a
        // partial body.
        String param = "";
        try {
            // Copies the group types in order; a null deviceGroupType throws NullPointerException
            // here, which the JSONException handler does not catch.
            for (int i = 0; i < deviceGroupType.size(); i++) {
                array.put(deviceGroupType.get(i));
            }
            json.put("cfgOriginId", "");
            json.put("cfgOriginType", "Default");
            json.put("description", "");
            json.put("deviceDtos", arrayDto);
            json.put("deviceGroupType", array);
            json.put("isRegisterEnable", false);
            // JSONObject.NULL writes latitude and longtitude as JSON null; a plain Java null would
            // instead leave the key out with org.json.
            json.put("latitude", JSONObject.NULL);
            json.put("longtitude", JSONObject.NULL);
            json.put("name", getName());
            json.put("organizationName", "");
          
            // The wrapper is joined as text, so name "A" with types ["AP"] gives
            // {"deviceGroupList":[{..."deviceGroupType":["AP"],..."name":"A",...}]}; key order
            // inside the object is whatever JSONObject.toString produces.
            param="{\"deviceGroupList\":["+json.toString()+"]}";
        } catch (JSONException e) {
            LOGGER.log("error", CreateSiteOldDialogDtoBean.class.getName(), "getStringEntity error");
        }
        return param;
    }
}
