/*
 * Plain in-memory holder with no ORMLite annotations, so it is not mapped to a table. Each field
 * is reached only through its getter and setter, which store and return values without any checks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.EndInfoBean;

public class RoamRecordInfo1 {
    private String address;
    private String roamDate; //漫游时间
    private String roamPointTime;//漫游切换点时间
    private long switchTime;    //切换时间
    private long diffTime;  // 时延
    private String ssid;
    /**
     * The Befor and After fields are independent of each other; no method keeps a pair consistent
     * or fills one from the other.
     */
    private String netGenerationBefor;
    private String netGenerationAfter;
    private String bssidBefor;
    private String bssidAfter;
    private String routeBefor;
    private String routeAfter;
    /**
     * These are int here, while RoamViewInfo keeps radio as a String, so copying values between
     * the two needs a conversion.
     */
    private int radioBefor;
    private int radioAfter;
    private int lossBagBefor;
    private int lossBagDuring;
    /**
     * Kept separately from roamDate, switchTime and diffTime; nothing in this class computes one
     * of them from another.
     */
    private long roamTime;
    /**
     * Plain int with no generated-id mapping; it holds whatever the caller sets, and 0 by default.
     */
    private int id;
    /**
     * setEndInfo stores the given object itself, so later changes to that bean show through
     * getEndInfo.
     */
    private EndInfoBean endInfo;

    public int getRadioBefor() {
        return radioBefor;
    }

    public void setRadioBefor(int radioBefor) {
        this.radioBefor = radioBefor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBssidBefor() {
        return bssidBefor;
    }

    public void setBssidBefor(String bssidBefor) {
        this.bssidBefor = bssidBefor;
    }

    public String getNetGenerationBefor() {
        return netGenerationBefor;
    }

    public void setNetGenerationBefor(String netGenerationBefor) {
        this.netGenerationBefor = netGenerationBefor;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfter;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        this.netGenerationAfter = netGenerationAfter;
    }

    public String getRouteBefor() {
        return routeBefor;
    }

    public void setRouteBefor(String routeBefor) {
        this.routeBefor = routeBefor;
    }

    public int getRadioAfter() {
        return radioAfter;
    }

    public void setRadioAfter(int radioAfter) {
        this.radioAfter = radioAfter;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossBagBefor() {
        return lossBagBefor;
    }

    public void setLossBagBefor(int lossBagBefor) {
        this.lossBagBefor = lossBagBefor;
    }

    public int getLossBagDuring() {
        return lossBagDuring;
    }

    public void setLossBagDuring(int lossBagDuring) {
        this.lossBagDuring = lossBagDuring;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public long getSwitchTime() { return switchTime; }

    public void setSwitchTime(long switchTime) { this.switchTime = switchTime; }

    public String getSsid() { return ssid; }

    public void setSsid(String ssid) { this.ssid = ssid; }

    public String getRouteAfter() { return routeAfter; }

    public void setRouteAfter(String routeAfter) { this.routeAfter = routeAfter; }

    public String getBssidAfter() { return bssidAfter; }

    public void setBssidAfter(String bssidAfter) { this.bssidAfter = bssidAfter; }

    public String getRoamDate() { return roamDate; }

    public void setRoamDate(String roamDate) { this.roamDate = roamDate; }

    public String getRoamPointTime() { return roamPointTime; }

    public void setRoamPointTime(String roamPointTime) { this.roamPointTime = roamPointTime; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public EndInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(EndInfoBean endInfo) {
        this.endInfo = endInfo;
    }

}
