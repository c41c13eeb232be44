/*
 * Stand-in for jbrotli's native library loader (org.meteogroup.jbrotli): it hands on to the served
 * brotli4j package, whose natives load on x86 and Arm, and records whether Brotli can be used.
 */
package org.meteogroup.jbrotli.libloader;

import com.aayushatharva.brotli4j.Brotli4jLoader;

public final class BrotliLibraryLoader {
    /**
     * True once the native library has loaded.
     */
    public static volatile boolean isSupportBrotli = false;

    private BrotliLibraryLoader() {
    }

    /**
     * Loads the native library once; a platform without it leaves isSupportBrotli false.
     */
    public static synchronized void load() {
        if (!isSupportBrotli) {
            isSupportBrotli = Brotli4jLoader.isAvailable();
        }
    }
}
