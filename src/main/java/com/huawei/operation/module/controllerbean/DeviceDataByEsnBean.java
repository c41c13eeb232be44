/*
 * Request bean for one device identified by ESN. Its nine string fields are sent twice, as an
 * encoded URL query and as a JSON body, and getHttpEntity wraps the body as UTF-8 text. Both forms
 * are rebuilt from the fields on each call, so they always match the latest setter values.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device the controller knows, looked up by its ESN.
 */
public class DeviceDataByEsnBean extends RequestEntity {
    private String esn;
    private String deviceId;
    private String deviceName;
    private String deviceGroupId;
    private String description;
    private String mac;
    private String type;
    /**
     * Coordinates are kept as text here, unlike the doubles in DataManager, and pass into the
     * query and the body unchanged.
     */
    private String gisLat;
    private String gisLon;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    @Override
    public String getConditionUrl() {
        // Every field is included in a fixed order, whether set or not: an unset field appears as
        // its name followed by null, and esn "A B" becomes esn=A+B.
        return "?" + "esn=" + encode(esn) + "&" + "deviceId=" + encode(deviceId) + "&" + "deviceName=" + encode(deviceName) + "&" + "deviceGroupId=" + encode(deviceGroupId) + "&" + "description=" + encode(description) + "&" + "mac=" + encode(mac) + "&" + "type=" + encode(type) + "&" + "gisLat=" + encode(gisLat) + "&" + "gisLon=" + encode(gisLon);
    }

    private static String encode(String value) {
        try {
            // Encodes with UTF-8 for the query; a null value becomes the four letters null through
            // String.valueOf.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // Unlike the query, the body leaves out null fields, because org.json removes a key
            // put with null; a bean with only esn set gives a body with just the esn key.
            json.put("esn", esn);
            json.put("deviceId", deviceId);
            json.put("deviceName", deviceName);
            json.put("deviceGroupId", deviceGroupId);
            json.put("description", description);
            json.put("mac", mac);
            json.put("type", type);
            json.put("gisLat", gisLat);
            json.put("gisLon", gisLon);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Only an unsupported UTF-8, which the Java platform rules out, would lead to the null
            // return.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
