/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * A position with an error code (0 when it holds a fix) and the address parts.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";
    private int mLocationType;
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String mStreet = "";
    private String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        mLocationType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LOCATION_TYPE_GPS
            : LOCATION_TYPE_WIFI;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public int getLocationType() {
        return mLocationType;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getAddress() {
        return mAddress;
    }
}
