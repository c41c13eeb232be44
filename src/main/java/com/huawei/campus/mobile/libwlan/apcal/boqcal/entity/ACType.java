package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see AC Type Info
 */
public class ACType {
    /**
     * @see AC Type ID
     */
    private int ACTypeId;
    /**
     * @see AC Type Name
     */
    private String ACTypeName;

    /**
     * @return AC Type ID
     */
    public int getACTypeId() {
        return ACTypeId;
    }

    /**
     * @param aCTypeId AC Type ID
     */
    public void setACTypeId(int aCTypeId) {
        ACTypeId = aCTypeId;
    }

    /**
     * @return AC Type Name
     */
    public String getACTypeName() {
        return ACTypeName;
    }

    /**
     * @param aCTypeName AC Type Name.
     */
    public void setACTypeName(String aCTypeName) {
        ACTypeName = aCTypeName;
    }

    /**
     * Returns only the name, so a spinner or adapter showing this object shows the name; a null
     * name yields null here.
     */
    @Override
    public String toString() {
        return ACTypeName;
    }
}
