/*
 * Pairs an int id with a display name for a bandwidth choice, with toString returning the name.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

public class BandwidthType {

    /**
     * @see Boundwitch Id
     */
    private int BoundwitchId;
    /**
     * @see Boundwitch Name
     */
    private String BoundwitchName;

    /**
     * @return Boundwitch Id
     */
    public int getBoundwitchId() {
        return BoundwitchId;
    }

    public void setBoundwitchId(int boundwitchId) {
        BoundwitchId = boundwitchId;
    }

    /**
     * @return Boundwitch Name
     */
    public String getBoundwitchName() {
        return BoundwitchName;
    }

    public void setBoundwitchName(String boundwitchName) {
        BoundwitchName = boundwitchName;
    }

    /**
     * Returns the name field as it is, so the text is null until setBoundwitchName has been
     * called.
     */
    @Override
    public String toString() {
        return BoundwitchName;
    }
}
