/*
 * Reverse-geocodes a latitude and longitude given as text into a CityInfo, taking the first
 * Address Android's Geocoder returns. init must run first, or every lookup returns an empty
 * CityInfo.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Finds the address of a point with Android's Geocoder, using the context the SDK was
 * initialised with (SVEnv.init). Without one, or without a geocoder, the address stays empty.
 */
public class GeoCoder {
    private static final String TAG = GeoCoder.class.getName();
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context stops this static field from holding on to a short-lived
        // context such as an Activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CityInfo geocode(String latitude, String longitude, String country) {
        CityInfo info = new CityInfo();
        if (appContext == null || !Geocoder.isPresent()) {
            return info;
        }
        try {
            // Only the country code "CN", in any case, switches results to Chinese.
            Locale locale = "CN".equalsIgnoreCase(country) ? Locale.CHINA : Locale.getDefault();
            List<Address> found = new Geocoder(appContext, locale).getFromLocation(
                    Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                info.province = a.getAdminArea();
                info.city = a.getLocality();
                info.district = a.getSubLocality();
                info.street = a.getThoroughfare();
            }
        } catch (Exception e) {
            // Unparseable or null coordinates and geocoder I/O failures end here, and the address
            // parts stay null.
            Log.w(TAG, "GeoCoder failed for " + latitude + ", " + longitude, e);
        }
        return info;
    }
}
