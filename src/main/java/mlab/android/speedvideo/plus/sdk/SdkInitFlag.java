/*
 * Static switch that stays false until SDKInit succeeds; startTest and onVideoInitInfo refuse to
 * run while it is false.
 */
package mlab.android.speedvideo.plus.sdk;

/**
 * Set by SpeedPlusAgent.SDKInit once the plus SDK has passed its licence check and initialised;
 * the result reporter then checks the plus licence instead of the app key.
 */
public class SdkInitFlag {
    public static boolean initialized = false;
}
