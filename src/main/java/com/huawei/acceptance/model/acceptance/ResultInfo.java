/*
 * Collects one test result: the ping values as strings, an access point name, the BSSID, network
 * generation, route and radio recorded before and after a roam, plus a roam count, roam time, loss
 * time and a roam flag. Every field is set and read through a plain accessor with no checks, so
 * unset strings stay null and unset numbers stay zero or false.
 */
package com.huawei.acceptance.model.acceptance;

public class ResultInfo {

    /**
     * The four ping fields share names and types with PingInfo, so values can be copied field by
     * field.
     */
    private String pingAddress;

    private String pingByte;

    private String pingTime;

    private String pingTtl;

    private String apName;

    /**
     * Before and after fields come in matching pairs of the same type; this class never compares
     * or links them, so keeping a pair consistent is up to whoever sets them.
     */
    private String bssidBefore;

    private String netGenerationBefore;

    private String routeBefore;

    private String radioBefore;

    private String bssidAfter;

    private String netGenerationAfter;

    private String routeAfter;

    private int roamCount;

    private String radioAfter;

    /**
     * roamTime is a long while lossTime is an int, so only roamTime holds values beyond the int
     * range; no unit is fixed here.
     */
    private long roamTime;

    private int lossTime;

    /**
     * This flag is read through isRoam and set through setRoam; it is independent of roamCount,
     * which does not change when the flag does.
     */
    private boolean mIsRoam;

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

    public void setRoam(boolean roam) {
        mIsRoam = roam;
    }
}
