/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
 * members the app calls. It hands on to Android's LocationManager.
 */
package com.baidu.location;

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
 * Locates through Android's LocationManager (GPS when the option opens it, and the network) and
 * hands each position to the listeners on the main thread.
 */
public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Hands on Android's fixes unchanged, unlike Baidu's SDK, which gives its results in
            // China's offset coordinate systems.
            deliver(new BDLocation(location));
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

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    private LocationManager manager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (mOption.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    /**
     * Starts locating; with a scan span the updates come at that period.
     */
    public void start() {
        LocationManager manager = manager();
        if (manager == null || mStarted) {
            return;
        }
        mStarted = true;
        // With a scan span below 1000, start() requests nothing here, and a fix comes only from
        // requestLocation(), unlike Baidu's SDK, whose start() then locates once.
        if (mOption.getScanSpan() < 1000) {
            return;
        }
        try {
            for (String provider : providers()) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, mOption.getScanSpan(), 0f, mSystemListener,
                        Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            fail();
        }
    }

    /**
     * Asks for a fix now: the newest known position, handed on at once. 0 when asked, 1 when the
     * client is not started.
     */
    public int requestLocation() {
        // Only 0 or 1 is returned here, unlike Baidu's SDK, which has further codes for other
        // failures.
        if (!mStarted) {
            return 1;
        }
        LocationManager manager = manager();
        Location best = null;
        try {
            for (String provider : providers()) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            fail();
            return 0;
        }
        if (best == null) {
            fail();
            return 0;
        }
        final BDLocation location = new BDLocation(best);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
        return 0;
    }

    public void stop() {
        mStarted = false;
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(mSystemListener);
        }
    }

    private void fail() {
        final BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!mStarted) {
            return;
        }
        for (BDLocationListener l : new ArrayList<>(mListeners)) {
            l.onReceiveLocation(location);
        }
    }
}
