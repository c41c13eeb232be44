/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
 * members the app calls. It hands on to Android's LocationManager.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * A position with its type code and the address parts.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private int mLocType = TypeCriteriaException;
    /**
     * The address parts always stay empty here, unlike Baidu's SDK, which fills them in when an
     * address is asked for.
     */
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String mStreet = "";

    public BDLocation() {
    }

    BDLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mRadius = location.getAccuracy();
        mLocType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation
            : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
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
}
