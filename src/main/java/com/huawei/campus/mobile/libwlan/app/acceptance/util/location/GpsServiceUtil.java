/*
 * Reads the newest cached fix of the GPS and network providers, reports its coordinates to a
 * LocationCallback and, if asked, looks up the closest server in the local server database.
 * startGps runs the whole flow on the caller's thread: getLastLocation picks the fix, then
 * getNearestServer widens its query in up to three steps, stamps each server with its distance and
 * sorts. stopLocation only sets a flag that startGps checks once, right after the fix is read, so
 * a stop after that point holds back no callback.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortByDistance;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.Collections;
import java.util.List;

/**
 * Locates the phone (the newest fix of the GPS or network provider) and, when asked, picks the
 * nearest speed-test server of the server list for it.
 */
public class GpsServiceUtil {
    private final Context mContext;

    /**
     * Volatile so that a stopLocation call from another thread is seen by startGps.
     */
    private volatile boolean stopped;

    public GpsServiceUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Reports the coordinates through onLocationGetLatLon and, when isGetServerModel is true, the
     * nearest server through onLocationGetSuccess; onLocationGetError when there is no fix or no
     * server.
     */
    public void startGps(boolean isGetServerModel, LocationCallback callback) {
        // Cleared first so that a stop from an earlier run does not cancel this one.
        stopped = false;
        Location location = getLastLocation();
        if (stopped) {
            return;
        }
        if (location == null) {
            AcceptanceLogger.getInstence().log("debug", GpsServiceUtil.class.getName(), "no location");
            callback.onLocationGetError();
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Coordinates go out before the server lookup, so when no server is found the callback
        // receives onLocationGetLatLon and then onLocationGetError.
        callback.onLocationGetLatLon(latitude, longitude);
        if (!isGetServerModel) {
            return;
        }
        ServerModel nearest = getNearestServer(latitude, longitude);
        if (nearest == null) {
            callback.onLocationGetError();
        } else {
            callback.onLocationGetSuccess(nearest);
        }
    }

    public void stopLocation() {
        stopped = true;
    }

    /**
     * The search widens from nearby servers to the whole list.
     */
    private ServerModel getNearestServer(double latitude, double longitude) {
        ServerModelInfoDB serverDB = new ServerModelInfoDB(mContext);
        List<ServerModel> servers = serverDB.queryByLocation(latitude, longitude);
        if (servers.isEmpty()) {
            servers = serverDB.queryMoreByLocation(latitude, longitude);
        }
        if (servers.isEmpty()) {
            servers = serverDB.queryAll();
        }
        if (servers == null || servers.isEmpty()) {
            return null;
        }
        // Each server gets its distance to this fix before sorting, so the order follows the
        // current position.
        for (ServerModel server : servers) {
            server.setDistance(latitude, longitude);
        }
        Collections.sort(servers, new SortByDistance());
        return servers.get(0);
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // GPS is tried before network, and the strict later-time test keeps the GPS fix on equal
        // times: GPS at 2000 and network at 2000 gives GPS, while network at 2001 gives network.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                AcceptanceLogger.getInstence().log("debug", GpsServiceUtil.class.getName(), provider + " unavailable");
            }
        }
        return best;
    }

    /**
     * Result of a location request.
     */
    public interface LocationCallback {
        void onLocationGetSuccess(ServerModel server);

        void onLocationGetError();

        void onLocationGetLatLon(double latitude, double longitude);
    }
}
