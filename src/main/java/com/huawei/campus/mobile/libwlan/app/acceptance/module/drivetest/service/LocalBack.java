/*
 * Carries the result of one location request to GpsLocalService.Callback, holding either an AMap
 * location or a system Location while the other stays null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service;

import android.location.Location;

import com.amap.api.location.AMapLocation;

public class LocalBack {
    private AMapLocation aMapLocation;
    private Location location;

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
