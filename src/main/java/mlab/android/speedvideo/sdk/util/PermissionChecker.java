/*
 * Tells whether location is granted, checking coarse first and fine second.
 */
package mlab.android.speedvideo.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    /** True when the app holds coarse or fine location. */
    public static boolean hasLocationPermission(Context context) {
        // Either one suffices; checkCallingOrSelfPermission also grants when a process calling in
        // over IPC holds it.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
