/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fused positions: handed on from Android's LocationManager (GPS for high accuracy, and the
 * network), the newest known one first.
 */
public final class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String[] providers(LocationRequest request) {
        if (request == null || request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return new String[] {LocationManager.NETWORK_PROVIDER};
    }

    /**
     * The newest position the providers know, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        // Passing null always asks both GPS and network, whatever priority any request used.
        for (String provider : providers(null)) {
            if (manager == null || !manager.isProviderEnabled(provider)) {
                continue;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        return best;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
        final LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        removeLocationUpdates(client, listener);
        LocationManager manager = manager(client);
        if (manager == null) {
            return;
        }
        android.location.LocationListener system = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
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
        mListeners.put(listener, system);
        for (String provider : providers(request)) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, system, Looper.getMainLooper());
            }
        }
        // Unlike the library, which sends only new fixes, this stub hands the newest known
        // position to the listener at once when one exists.
        Location last = getLastLocation(client);
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener system = mListeners.remove(listener);
        LocationManager manager = manager(client);
        if (system != null && manager != null) {
            manager.removeUpdates(system);
        }
    }
}
