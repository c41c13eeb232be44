/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.location;

/**
 * How often and how precisely positions are asked for.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 3600000L;

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public LocationRequest setFastestInterval(long millis) {
        // The fastest interval is ignored here, while the library stores it and limits how often
        // updates arrive.
        return this;
    }
}
