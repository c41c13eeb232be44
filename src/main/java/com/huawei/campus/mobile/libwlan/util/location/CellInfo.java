/*
 * Mutable holder that UtilTool.init fills for each GSM, WCDMA or LTE cell. Fields stay 0 or null
 * until they are set.
 */
package com.huawei.campus.mobile.libwlan.util.location;

/**
 * One cell the phone sees: its id, area code, country and network codes and radio type.
 */
public class CellInfo {
    /**
     * Holds the CID for GSM and WCDMA and the CI for LTE.
     */
    private int cellId;

    /**
     * Holds the LAC for GSM and WCDMA. For LTE it holds the tracking area code.
     */
    private int locationAreaCode;

    /**
     * Kept as the strings the telephony API returns. It is null when the platform does not know
     * the code.
     */
    private String mobileCountryCode;

    private String mobileNetworkCode;

    /**
     * One of gsm, wcdma or lte, as UtilTool.init sets it.
     */
    private String radioType;

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLocationAreaCode() {
        return locationAreaCode;
    }

    public void setLocationAreaCode(int locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getMobileNetworkCode() {
        return mobileNetworkCode;
    }

    public void setMobileNetworkCode(String mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
