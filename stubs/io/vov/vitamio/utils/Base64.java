/*
 * Stand-in for the Vitamio video player (io.vov.vitamio), which no registry serves: only the
 * members the app calls. It hands on to android.media.MediaPlayer and android.widget.VideoView.
 */
package io.vov.vitamio.utils;

/**
 * Base64 coding: android.util.Base64.
 */
public final class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    private Base64() {
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
