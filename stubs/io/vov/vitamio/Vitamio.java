/*
 * Stand-in for the Vitamio video player (io.vov.vitamio), which no registry serves: only the
 * members the app calls. It hands on to android.media.MediaPlayer and android.widget.VideoView.
 */
package io.vov.vitamio;

import android.content.Context;

/**
 * Vitamio's set-up: Android's player needs no native libraries unpacked, so it is always ready.
 */
public final class Vitamio {
    private Vitamio() {
    }

    public static boolean isInitialized(Context context) {
        return context != null;
    }

    public static boolean initialize(Context context) {
        return isInitialized(context);
    }
}
