package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see AD Type Info
 */
public class ADType {
    /**
     * @see AD Type ID
     */
    private int ADTypeId;
    /**
     * @see AD Type
     */
    private String ADTypeName;

    /**
     * @return AD Id
     */
    public int getADTypeId() {
        return ADTypeId;
    }

    /**
     * @param aDTypeId Ad Id.
     */
    public void setADTypeId(int aDTypeId) {
        ADTypeId = aDTypeId;
    }

    /**
     * @return AD Name
     */
    public String getADTypeName() {
        return ADTypeName;
    }

    /**
     * @param aDTypeName AD Name
     */
    public void setADTypeName(String aDTypeName) {
        ADTypeName = aDTypeName;
    }

    /**
     * Returns only the name, so a list or spinner built from these objects displays the name; an
     * unset name gives null.
     */
    @Override
    public String toString() {
        return ADTypeName;
    }
}
