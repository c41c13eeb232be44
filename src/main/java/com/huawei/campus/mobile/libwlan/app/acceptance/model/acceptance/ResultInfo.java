/*
 * Holds one roaming test record for display: an AP name, the BSSID, generation, route and radio
 * values before and after a roam, the roam and loss times, a roam flag and count, the fields of a
 * ping reply, and an integer for the background used when showing the record. All values are plain
 * fields set and read through accessors, with no checks or derived values. Its accessor names for
 * the before/after, roam time and loss time values match those of RoamMakerNode, so values can
 * move between the two by name.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

public class ResultInfo {
    private String apName;

    /**
     * Each Before field pairs with the After field of the same stem, so the two halves describe
     * the connection on either side of a roam.
     */
    private String bssidBefore;

    private String netGenerationBefore;

    private String routeBefore;

    private String radioBefore;

    private String bssidAfter;

    private String netGenerationAfter;

    private String routeAfter;

    private String radioAfter;

    /**
     * Roam time is a long while loss time is an int, matching the types used by RoamMakerNode's
     * setters of the same name.
     */
    private long roamTime;

    private int lossTime;

    /**
     * Exposed through isRoam and setRoam rather than accessors named after the field; defaults to
     * false.
     */
    private boolean mIsRoam;

    private int roamCount;

    /**
     * These four ping fields have the same names and String types as PingInfo, so its values can
     * be copied across one to one.
     */
    private String pingAddress;

    private String pingByte;

    private String pingTime;

    private String pingTtl;

    /**
     * Stored as a plain int that defaults to 0 when never set.
     */
    private int showBackgroundColor;

    public int getRoamCount() {
        return roamCount;
    }

    public void setRoamCount(int roamCount) {
        this.roamCount = roamCount;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public String getPingByte() {
        return pingByte;
    }

    public void setPingByte(String pingByte) {
        this.pingByte = pingByte;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public String getPingTtl() {
        return pingTtl;
    }

    public void setPingTtl(String pingTtl) {
        this.pingTtl = pingTtl;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getBssidBefore() {
        return bssidBefore;
    }

    public void setBssidBefore(String bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    public String getNetGenerationBefore() {
        return netGenerationBefore;
    }

    public void setNetGenerationBefore(String netGenerationBefore) {
        this.netGenerationBefore = netGenerationBefore;
    }

    public String getRouteBefore() {
        return routeBefore;
    }

    public void setRouteBefore(String routeBefore) {
        this.routeBefore = routeBefore;
    }

    public String getRadioBefore() {
        return radioBefore;
    }

    public void setRadioBefore(String radioBefore) {
        this.radioBefore = radioBefore;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfter;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        this.netGenerationAfter = netGenerationAfter;
    }

    public String getRouteAfter() {
        return routeAfter;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public String getRadioAfter() {
        return radioAfter;
    }

    public void setRadioAfter(String radioAfter) {
        this.radioAfter = radioAfter;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }

    public boolean isRoam() {
        return mIsRoam;
    }

    public void setRoam(boolean isRoam) {
        mIsRoam = isRoam;
    }

    public int getShowBackgroundColor() {
        return showBackgroundColor;
    }

    public void setShowBackgroundColor(int showBackgroundColor) {
        this.showBackgroundColor = showBackgroundColor;
    }
}
