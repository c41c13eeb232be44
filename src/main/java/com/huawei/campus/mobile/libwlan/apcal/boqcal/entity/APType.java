package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see AP Type.
 */
public class APType {
    /**
     * @see AP Type ID.
     */
    private int APTypeId;
    /**
     * @see AP Type Name.
     */
    private String APTypeName;

    /**
     * @return Get Type Id.
     */
    public int getAPTypeId() {
        return APTypeId;
    }

    /**
     * @return Get AP Type Name.
     */
    public String getAPTypeName() {
        return APTypeName;
    }

    /**
     * @param aPTypeName Set AP NAme
     */
    public void setAPTypeName(String aPTypeName) {
        APTypeName = aPTypeName;
    }

    /**
     * @param aPTypeId Set Type Id
     */
    public void setAPTypeId(int aPTypeId) {
        APTypeId = aPTypeId;
    }

    /**
     * Returns only the type name for display in lists or spinners; if the name was never set this
     * returns null.
     */
    @Override
    public String toString() {
        return APTypeName;
    }
}
