/*
 * Holds one process-wide static switch that starts false and that any code may read or set.
 */
package mlab.android.speedvideo.lite.auth;

/**
 * Set once the lite SDK has been initialised; the recorders skip device and location collection
 * while it is set.
 */
public class AuthFlag {
    public static boolean initialized = false;
}
