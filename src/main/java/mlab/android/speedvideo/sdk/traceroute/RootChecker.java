/*
 * Reports whether a file named su, or one named traceroute, exists in five fixed system binary
 * directories, and caches each answer in a static int. Both checks follow the same steps: return
 * the cached answer if there is one; otherwise probe each directory in turn, store 1 on the first
 * hit, and store 0 when nothing matched or the probe threw. Once an answer is stored, later calls
 * return it without touching the file system.
 */
package mlab.android.speedvideo.sdk.traceroute;

import java.io.File;

public class RootChecker {

    public static String TAG = RootChecker.class.getName();

    /**
     * Tri-state cache: -1 means not yet checked, 0 means absent and 1 means present; being static,
     * it holds for every later call in the process.
     */
    private static int suBinaryCache = -1;
    private static int tracerouteBinaryCache = -1;

    /**
     * Poll /system/bin /system/xbin /system/sbin /sbin /vendor/bin for anything named su
     */
    public static boolean checkSu() {

        boolean hasSUBinary = true;

        if (1 == suBinaryCache) {
            return hasSUBinary;
        }

        if ( 0 == suBinaryCache )  {
            hasSUBinary = false;
            return hasSUBinary;
        }

        String[] roots = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        try {
            for (String path : roots) {
                File nextPath = new File(path + "su");
                if ((nextPath != null) && nextPath.exists()) {
                    suBinaryCache = 1;
                    hasSUBinary = true;
                    System.gc();
                    break;
                }
            }
        } catch (Exception e) {
        }

        // Still -1 here means no directory matched or an exception ended the loop early; caching 0
        // makes later calls return false without probing again.
        if( -1 == suBinaryCache ) {
            suBinaryCache = 0;
            hasSUBinary = false;
        }

        return hasSUBinary;
    }

    /**
     * Poll /system/bin /system/xbin /system/sbin /sbin /vendor/bin for the traceroute binary
     */
    public static boolean checkTracerouteBinary() {

        boolean hasTracerouteBinary = true;

        if (1 == tracerouteBinaryCache) {
            return hasTracerouteBinary;
        }

        if ( 0 == tracerouteBinaryCache )  {
            hasTracerouteBinary = false;
            return hasTracerouteBinary;
        }

        String[] roots = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        try {
            for (String path : roots) {
                // The file looked up is each root followed by the bare file name.
                File nextPath = new File(path + "traceroute");
                if ((nextPath != null) && nextPath.exists()) {
                    tracerouteBinaryCache = 1;
                    hasTracerouteBinary = true;
                    System.gc();
                    break;
                }
            }
        } catch (Exception e) {
        }

        // As for su, a miss is cached as 0, so a binary that appears later is not seen by this
        // process.
        if( -1 == tracerouteBinaryCache ) {
            tracerouteBinaryCache = 0;
            hasTracerouteBinary = false;
        }

        return hasTracerouteBinary;
    }
}
