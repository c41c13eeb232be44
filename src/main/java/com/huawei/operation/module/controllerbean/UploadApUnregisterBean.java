/*
 * Collects the attributes of one AP (serial number, group, MAC, name, model, coordinates and tags)
 * and serializes them for the RequestEntity contract. getStringEntity is the main output. It
 * writes a JSON object and leaves out deviceModel when neType is null. Missing longitude and
 * latitude default to the string "0.0", and tagList is added only when there are tags. fromateJson
 * renders the tags as one bracketed string, so they travel as a JSON string value, not a nested
 * array. getHttpEntity sends only deviceEsn as a UTF-8 form field, and getConditionUrl returns
 * null.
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
 * 
 * the update AP information
 *
 */
public class UploadApUnregisterBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private String deviceMac;

    private String neType;

    private String deviceId;

    private String gisLon;

    private String gisLat;

    private String description;

    private String deviceEsn;

    private String deviceGroupId;

    // AP名称
    private String deviceName;

    // 标签列表
    private List<String> tagList;

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the next
     * fromateJson output.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGisLon() {
        return gisLon;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    /**
     * Quotes each tag and joins them with commas inside brackets: for tags a and b the result is
     * ["a","b"] as plain text.
     */
    private String fromateJson() {
        String tempStr = "[";
        if (tagList == null) {
            // A null list is replaced in place with a new empty list, so calling this method also
            // changes the tagList field.
            tagList = new ArrayList<>(10);
        }
        int size = tagList.size();

        for (int i = 0; i < size; i++) {
            // Every tag except the last is followed by a comma, and the last one closes the
            // bracket; for an empty list the loop adds nothing, so no closing bracket is written.
            if (i + 1 != size) {
                tempStr = tempStr + "\"" + tagList.get(i) + "\",";
            }
            else {
                tempStr = tempStr + "\"" + tagList.get(i) + "\"]";
            }
        }
        // Handles the empty case, where tempStr would otherwise stay as just the opening bracket;
        // the result is then "[ ]" with a space.
        if (tagList.isEmpty())
            tempStr = "[ ]";

        return tempStr;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {

            // deviceModel is omitted entirely when neType is null, instead of being sent empty.
            if (neType != null) {
                json.put("deviceModel", neType);
            }
            // These keys are put without a check; a null field still drops its key, because
            // JSONObject.put removes the mapping for a null value.
            json.put("deviceEsn", deviceEsn);

            json.put("deviceGroupId", deviceGroupId);

            // mac
            json.put("deviceMac", deviceMac);

            // ap名称
            json.put("deviceName", deviceName);

            // 经纬度，缺省为0
            if ((gisLon != null) && !gisLon.isEmpty()) {
                // A non-empty longitude is sent exactly as the caller gave it, with no check that
                // it parses as a number.
                json.put("gisLon", gisLon);
            }
            else {
                // Null or empty falls back to Double.toString(0.0d), the string "0.0", so gisLon
                // is always present and always a string; gisLat below follows the same rule.
                json.put("gisLon", Double.toString(0.0d));
            }

            if ((gisLat != null) && !gisLat.isEmpty()) {
                json.put("gisLat", gisLat);
            }
            else {
                json.put("gisLat", Double.toString(0.0d));
            }
            // tag
            if ((tagList != null) && (!tagList.isEmpty())) {
                // The guard means the "[ ]" case of fromateJson never reaches the JSON: an empty
                // or null list leaves tagList out.
                json.put("tagList", fromateJson());
            }
        }
        catch (JSONException e) {
            // A failed put keeps the keys added so far, and that partial object is serialized
            // below.
            LOGGER.log("error", UploadApUnregisterBean.class.getName(),
                "getStringEntity error");

        }

        String strJson = json.toString();

        LOGGER.log("debug", UploadApUnregisterBean.class.getName(), strJson);
        return strJson;
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<>(16);
            // Only the serial number goes into the form body; every other field is sent only
            // through getStringEntity.
            formparams.add(new BasicNameValuePair("deviceEsn", deviceEsn));
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (IOException e) {
            // On failure the method returns null.
            LOGGER.log("error", UploadApDataBean.class.getName(),
                "getHttpEntity error");
        }
        return entity;
    }
}
