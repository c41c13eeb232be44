/*
 * Location listener that keeps the latest GPS longitude and latitude in volatile fields, so worker
 * threads can read them without locking. The constructor seeds the fields from the last known fix
 * and registers for updates every second on the main looper. Until a fix arrives, both fields read
 * 0.0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 生产者-GPS：从GPS取最新位置，供采集线程读取经纬度
 */
public class GpsProducer implements LocationListener {
    private volatile double longitude;

    private volatile double latitude;

    public GpsProducer(LocationManager locationManager) {
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            ComUtil.setlog("gps unavailable");
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
