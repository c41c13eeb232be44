/*
 * Obtains one device position and reports it through a Callback, either from the AMap location
 * client or from the system LocationManager. startGps first checks that Wi-Fi or mobile data is
 * connected. It then picks the source from a stored map_key setting and runs it on a new
 * single-thread executor. Results arrive as a LocalBack holding whichever location type was used.
 * The AMap client is kept in a field so stopLocation can stop and destroy it; the system path
 * keeps no client.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.List;
import java.util.concurrent.Executors;

public class GpsLocalService {
    private Context mContext;
    private Callback mCallback;
    private AMapLocationClient locationClient = null;

    public GpsLocalService(Context context) {
        this.mContext = context;
    }

    public GpsLocalService(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void startGps() {
        // Both context and callback are required, so an instance built with the one-argument
        // constructor returns here and never locates.
        if (mContext == null || mCallback == null) {
            return;
        }
        ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi network info is used directly, while the mobile info is null-checked first
        // because getNetworkInfo returns null for a network type the device does not support.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        boolean internet = false;
        if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }

        // With neither network connected, the error callback fires at once and no location request
        // is made.
        if (!wifi && !internet) {
            mCallback.onLocationGetError();
        } else {
            // map_key from the share_data preferences picks the source: 1 uses AMap and 0 uses the
            // system LocationManager. Any other value, including the -1 default when unset, defers
            // to the value held by SharedPreferencesUtil.
            int mapType = mContext.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE).getInt("map_key", -1);
            if (mapType == 1) {
                // Each start submits to a new single-thread executor, so the work runs off the
                // calling thread; on the system path the callback runs on that executor thread.
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        locationClient = null;
                        initAmpGps();
                    }
                });
            } else if (mapType == 0) {
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        new DefaultGps();
                    }
                });
            } else {
                // In this fallback only 1 selects AMap; anything else, including -1 when this
                // store is unset too, uses the system provider.
                int accepMapType = SharedPreferencesUtil.getInstance(mContext).getInt("map_key", -1);
                if (accepMapType != 1) {
                    Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            new DefaultGps();
                        }
                    });
                } else {
                    Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            locationClient = null;
                            initAmpGps();
                        }
                    });
                }
            }
        }
    }

    /**
     * Initial AMapLocationClientOption
     *
     * @return options  Service default parameters
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode with a single-shot fix and address lookup, allowing network
        // positioning instead of waiting for GPS; requests time out after 30 seconds.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//location priority
        mOption.setGpsFirst(false);//do not force GPS first to get the position.
        mOption.setHttpTimeOut(30000);//network request timeout(ms)
        mOption.setInterval(2000);//time interval between two locations
        mOption.setNeedAddress(true);//determine whether the address information is returned when performing a location
        mOption.setOnceLocation(true);//perform a single location only
        return mOption;
    }

    /**
     * Initialize the amp positioning service
     */
    private void initAmpGps() {
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        // AutoNavi location callbackAMapLocation
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only an error code of 0 counts as success and wraps the AMapLocation in a
                // LocalBack; every other code reports an error.
                if (location.getErrorCode() != 0) {//location failed
                    mCallback.onLocationGetError();
                } else {
                    LocalBack back = new LocalBack();
                    back.setaMapLocation(location);
                    mCallback.onLocationGetSuccess(back);
                }
            }
        });
        // activate the location
        locationClient.startLocation();
    }

    /**
     * Only the AMap client is released here; the system path registers no listener, so there is
     * nothing to stop for it.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * On success, exactly one of the two fields of the LocalBack is set, depending on which source
     * produced the fix.
     */
    public interface Callback {
        void onLocationGetSuccess(LocalBack localBack);

        void onLocationGetError();
    }

    /**
     * Locates using the system LocationManager
     */
    private final class DefaultGps {
        /**
         * All the work happens in the constructor. It picks the best enabled provider for coarse,
         * low-power criteria and reads that provider's last known location. If there is none, it
         * falls back to the first enabled provider that has one.
         */
        private LocationManager mLocationManager;
        private String provider;

        private DefaultGps() {
            // get the LocationManager
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            // obtain the accuracy of position information by GPS service.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            // used to indicate if or not it needs high altitude
            criteria.setAltitudeRequired(false);
            // used to indicate if it needs direction for azimuth
            criteria.setBearingRequired(false);
            // Is it allowed to pay
            criteria.setCostAllowed(true);
            // power consumption requirements
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // obtain provider of GPS
            provider = mLocationManager.getBestProvider(criteria, true);
            // If no enabled provider matches the criteria, the error callback fires and nothing
            // else is reported.
            if (provider == null) {
                mCallback.onLocationGetError();
                return;
            }

            Location location = mLocationManager.getLastKnownLocation(provider);
            // walk the enabled providers until one has a last known location
            List<String> list = mLocationManager.getProviders(true);
            // The loop result is used only when the best provider has no location.
            for (String locationProvider : list) {
                Location loc = mLocationManager.getLastKnownLocation(locationProvider);
                if (loc != null) {
                    // A fix from the best provider is kept when present, and the loop still stops
                    // at the first provider that has a fix. Example: best provider gives null,
                    // enabled providers [gps (null), network (L)] yield L.
                    if (location == null) {
                        location = loc;
                    }
                    break;
                }
            }
            updateWithNewLocation(location);
        }

        /**
         * update position messages
         *
         * @param location location
         */
        private void updateWithNewLocation(Location location) {
            // A null location, which happens when no provider has a cached fix, is dropped:
            // neither the success nor the error callback is called.
            if (location != null) {
                if (mCallback != null) {
                    LocalBack back = new LocalBack();
                    back.setLocation(location);
                    mCallback.onLocationGetSuccess(back);
                }
            }
        }
    }
}
