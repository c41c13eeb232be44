/*
 * Holds one access point's placement and radio data: name, type, map coordinates, two channel
 * strings, MAC, color and a list of ApInfoFrequency entries. String fields start as empty strings,
 * so their getters return non-null values unless null is set explicitly, while apFreList starts
 * null. Two getters choose between a pair of fields, preferring the first when it is non-empty.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import android.text.TextUtils;

import java.util.List;

public class ApInfoBean {
    private String apName = "";
    private String apTypeName = "";
    private String apType = "";
    private float pointX;
    private float pointY;
    private String channel2 = "";
    private String channel5 = "";
    private String apMac = "";
    /**
     * Starts null, not empty, so readers of getApFreList must handle null.
     */
    private List<ApInfoFrequency> apFreList;

    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    private String elementId = "";
    private String id = "";
    private String color = "";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getChannel2() {
        return channel2;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public String getChannel5() {
        return channel5;
    }

    public void setChannel5(String channel5) {
        this.channel5 = channel5;
    }

    /**
     * Returns apType when it is non-null and non-empty, otherwise apTypeName; the setter writes
     * only apTypeName, so its value shows only while apType is empty. Example: apType "" and
     * setApTypeName("X") gives "X".
     */
    public String getApTypeName() {
        return !TextUtils.isEmpty(apType) ? apType : apTypeName;
    }

    public void setApTypeName(String apTypeName) {
        this.apTypeName = apTypeName;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public float getApPointX() {
        return pointX;
    }

    public void setApPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getApPointY() {
        return pointY;
    }

    public void setApPointY(float pointY) {
        this.pointY = pointY;
    }

    /**
     * Same fallback as getApTypeName: id if non-empty, else elementId. The setter writes
     * elementId, so with id "a1" and setApElementId("e9") the getter still returns "a1".
     */
    public String getApElementId() {
        return !TextUtils.isEmpty(id) ? id : elementId;
    }

    public void setApElementId(String id) {
        this.elementId = id;
    }
}
