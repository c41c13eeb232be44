/*
 * Collects what identifies a device and where it was placed, both on a floor plan and on the map.
 * It renders these values for the RequestEntity HTTP layer as a query string, a JSON object, or a
 * UTF-8 body carrying that JSON. Strings left unset are dropped from the JSON, while the numeric
 * and boolean fields always appear, with defaults of 0 and false. The renderings only read the
 * fields, so they can be called in any order after the setters.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device installed at a point of a floor plan, uploaded as a real point.
 */
public class UploadApDataBean extends RequestEntity {
    private String apEsn;
    private String apName;
    private String apRemark;
    /**
     * Floats are widened to double when put into the JSON, so 0.1f is written as
     * 0.10000000149011612 there but as 0.1 in the query string.
     */
    private float apRealX;
    private float apRealY;
    private String planPointId;
    /**
     * An int, so an unset reason is sent as 0 in both renderings rather than left out.
     */
    private int reason;
    private String manageVlan;
    private String floorId;
    /**
     * Latitude and longitude default to 0.0 when never set, and that value is sent like any other.
     */
    private double gisLat;
    private double gisLon;
    private String mac;
    private boolean trunk;

    public String getApEsn() {
        return apEsn;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public float getApRealX() {
        return apRealX;
    }

    public void setApRealX(float apRealX) {
        this.apRealX = apRealX;
    }

    public float getApRealY() {
        return apRealY;
    }

    public void setApRealY(float apRealY) {
        this.apRealY = apRealY;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getManageVlan() {
        return manageVlan;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public double getGisLat() {
        return gisLat;
    }

    public void setGisLat(double gisLat) {
        this.gisLat = gisLat;
    }

    public double getGisLon() {
        return gisLon;
    }

    public void setGisLon(double gisLon) {
        this.gisLon = gisLon;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    @Override
    public String getConditionUrl() {
        // Joined in field order with no encoding. Strings left unset show as "null" and primitives
        // as their Java text, e.g. a true trunk gives "trunk=true".
        return "?" + "apEsn=" + apEsn + "&" + "apName=" + apName + "&" + "apRemark=" + apRemark + "&" + "apRealX=" + apRealX + "&" + "apRealY=" + apRealY + "&" + "planPointId=" + planPointId + "&" + "reason=" + reason + "&" + "manageVlan=" + manageVlan + "&" + "floorId=" + floorId + "&" + "gisLat=" + gisLat + "&" + "gisLon=" + gisLon + "&" + "mac=" + mac + "&" + "trunk=" + trunk;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("apEsn", apEsn);
            json.put("apName", apName);
            json.put("apRemark", apRemark);
            // org.json refuses NaN and infinite numbers with a JSONException, so a NaN coordinate
            // falls into the catch and the whole text becomes "{}".
            json.put("apRealX", apRealX);
            json.put("apRealY", apRealY);
            json.put("planPointId", planPointId);
            json.put("reason", reason);
            json.put("manageVlan", manageVlan);
            json.put("floorId", floorId);
            json.put("gisLat", gisLat);
            json.put("gisLon", gisLon);
            json.put("mac", mac);
            json.put("trunk", trunk);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The body is the getStringEntity text, so the "{}" fallback reaches the body
            // unchanged.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
