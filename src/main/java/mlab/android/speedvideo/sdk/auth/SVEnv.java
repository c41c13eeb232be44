/*
 * Records which optional runtime pieces are present once init runs with a non-null context. It
 * checks for a native scoring library, two location-library classes probed by name, and location
 * permission. The results live in static flags that the three is…Available getters report, and
 * each getter returns false until init has set sdkInitialized. The class probes and the permission
 * downgrade run only when AuthFlag.initialized is false; otherwise the location flags keep their
 * previous values.
 */
package mlab.android.speedvideo.sdk.auth;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.util.GeoCoder;
import mlab.android.speedvideo.sdk.util.PermissionChecker;

public class SVEnv {
    private static final String logTag = SVEnv.class.getName();
    /**
     * Set before any probe runs, so it stays true even when every probe fails.
     */
    public static boolean sdkInitialized = false;

    private static boolean baiduAvailable = false;
    private static boolean amapAvailable = false;
    public static boolean vmosLoaded = false;

    public static void init(Context context) {
        if (context == null) {
            Log.i(logTag, "SVEnv.SDKInit context is invalid, cannot initialize SDK");
            return;
        }
        sdkInitialized = true;
        GeoCoder.init(context);
        try {
            // A missing native library raises UnsatisfiedLinkError, which is caught so init
            // continues with vmosLoaded false.
            System.loadLibrary("vMOS3.2");
            vmosLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(logTag, "SVEnv: vMOS library 3.1 is not included in the project, cannot calculate vMOS");
            vmosLoaded = false;
        }
        if (!AuthFlag.initialized) {
            try {
                // Class.forName only checks that the class can be loaded; no location client is
                // created here.
                Class.forName("com.baidu.location.LocationClient");
                baiduAvailable = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.w(logTag, "SVEnv: Baidu Location SDK is not detected in the project, will not location with baidu");
                baiduAvailable = false;
            }
            try {
                Class.forName("com.amap.api.location.AMapLocation");
                amapAvailable = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.i(logTag, "SVEnv: AMap Location SDK is not detected in the project, will not location with AMap");
                amapAvailable = false;
            }
            // Switches off the shared SVConfig location setting for the whole process when
            // permission is lacking; nothing here turns it back on.
            if (SVConfig.OBTAIN_PERMISSION_LOCATION && !PermissionChecker.hasLocationPermission(context)) {
                SVConfig.OBTAIN_PERMISSION_LOCATION = false;
                Log.i(logTag, "SVEnv: User not permit to location information, will not locate or get cellid (ACCESS_COARSE_LOCATION)");
            }
        }
    }

    public static boolean isBaiduLocationAvailable() {
        if (!sdkInitialized) {
            return false;
        }
        return baiduAvailable;
    }

    public static boolean isAmapLocationAvailable() {
        if (!sdkInitialized) {
            return false;
        }
        return amapAvailable;
    }

    public static boolean isVmosAvailable() {
        if (!sdkInitialized) {
            return false;
        }
        return vmosLoaded;
    }
}
