/*
 * Holds a static command path, initially empty, that getPath returns as the start of the UDP
 * traceroute command line.
 */
package mlab.android.speedvideo.sdk.traceroute;

import android.annotation.SuppressLint;

public class PathConfig {

    private static String TAG = PathConfig.class.getName();

    @SuppressLint("SdCardPath") private static String path = "";

    public static String getPath() {
        return path;
    }
}
