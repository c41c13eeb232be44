/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates through Android's LocationManager with the providers the option's mode names, and
 * hands each position (or a failure) to the listener on the main thread.
 */
public class AMapLocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Hands on Android's fixes unchanged, unlike AMap's SDK, which locates through its own
            // service and gives GCJ-02 coordinates in mainland China.
            deliver(new AMapLocation(location));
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
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /**
     * Starts locating: the last known position first, if there is one, then updates.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location service");
            return;
        }
        stopLocation();
        mStarted = true;
        try {
            Location best = null;
            boolean anyEnabled = false;
            for (String provider : providers()) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                anyEnabled = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                manager.requestLocationUpdates(provider, mOption.getInterval(), 0f, mSystemListener,
                    Looper.getMainLooper());
            }
            if (!anyEnabled) {
                fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "location providers are disabled");
            } else if (best != null) {
                final AMapLocation location = new AMapLocation(best);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
    }

    public void stopLocation() {
        mStarted = false;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(mSystemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private void fail(int code, String info) {
        final AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        mStarted = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener l : new ArrayList<>(mListeners)) {
                    l.onLocationChanged(location);
                }
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (!mStarted) {
            return;
        }
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener l : new ArrayList<>(mListeners)) {
            l.onLocationChanged(location);
        }
    }
}
