/*
 * Gets one location from the platform LocationManager. start picks the GPS provider if it is
 * enabled, otherwise the network provider, and registers a GpsListener for updates every 1000 ms.
 * The first fix goes to the caller's listener, and then the updates are removed. One shared
 * instance is kept, and without fine-location permission no LocationManager is held, so start and
 * stop do nothing.
 */
package mlab.android.speedvideo.sdk.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class GpsManager {
	
	private static final String logTag = GpsManager.class.getName();
	
	/**
	 * Created by the first getInstance call, whose context is then kept; contexts passed to later
	 * calls are ignored.
	 */
	private static GpsManager instance = null;

	private String currentProvider;

	private LocationManager locationManager;
	
	Context context;
	
	private LocationListener callback;

	private GpsListener locationListener;

	public GpsManager(Context context) {
		this.context = context;
		// The system service is fetched only when fine-location permission is granted; otherwise
		// locationManager stays null.
		if (hasPermission(context,
				android.Manifest.permission.ACCESS_FINE_LOCATION)) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		} else {
			Log.e(logTag,
					"GPSManager do not have permission android.permission.ACCESS_FINE_LOCATION, cannot locate.");
		}
	}

	public static GpsManager getInstance(Context context) {
		if (instance == null) {
			instance = new GpsManager(context);
			return instance;
		} else {
			return instance;
		}
	}
	
	public static boolean hasPermission(Context context, String permissionName) {
		return context.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
	}

	public void stop() {
		if (locationListener != null && locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	/**
	 * Register to receive updates from {@code GPS_PROVIDER} or {@code NETWORK_PROVIDER}.
	 */
	@SuppressWarnings("deprecation")
	public void start(LocationListener callback) {
		// The callback is replaced even when updates are already running, so calling start again
		// while active redirects the pending fix.
		this.callback = callback;
		if (locationListener == null && locationManager != null) {
			locationListener = new GpsListener();
			List<String> providers = locationManager.getProviders(true);
			if (providers.contains(LocationManager.GPS_PROVIDER)) {
				currentProvider = LocationManager.GPS_PROVIDER;
			} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				currentProvider = LocationManager.NETWORK_PROVIDER;
			} else {
				// With no enabled provider, no updates are registered and locationListener is
				// cleared, so a later start can try again.
				locationListener = null;
				return;
			}
			Log.i(logTag, "locationProvider===========" + currentProvider);
			// Minimum time 1000 ms and minimum distance 0, so updates come at that rate whether or
			// not the device moves.
			locationManager.requestLocationUpdates(currentProvider, 1000, 0,
					locationListener);
		}
	}

	class GpsListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (callback != null) {
				callback.onLocationChanged(location);
				// Calling stop after the first fix makes this a one-shot request; with no callback
				// set, updates keep running.
				stop();
			}

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

}
