/*
 * Reads an installed package's version name through the PackageManager, giving "unknown" for any
 * failure or a missing name.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppIdentifier {
    /** Version name of the package, or "unknown" when it cannot be read. */
    public static String getIdentifier(Context context, String packageName) {
        // The catch covers a package that is not installed as well as any other exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "unknown" : info.versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }
}
