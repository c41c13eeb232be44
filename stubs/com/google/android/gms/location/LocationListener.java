/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Told of each position of the fused location updates.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
