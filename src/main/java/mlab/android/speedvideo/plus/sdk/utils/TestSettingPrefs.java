/*
 * Static getters for three YouTube player settings that start as off, off and 720p. The class has
 * no setters, so those start values are what every caller reads.
 */
package mlab.android.speedvideo.plus.sdk.utils;

/**
 * Test settings of the plus SDK that choose the player for a YouTube video; nothing in this app
 * changes them, so YouTube videos play in the plain web player.
 */
public class TestSettingPrefs {
    private static boolean adaptiveYouTubeMode = false;
    private static boolean liveStreaming = false;
    private static String youTubeLiveResolution = "720p";

    public static boolean _isAdaptiveYouTubeMode() {
        return adaptiveYouTubeMode;
    }

    public static boolean _getIsLiveStreaming() {
        return liveStreaming;
    }

    /** Preferred resolution of a live stream, such as "1080p", "720p", "480p" or "360p". */
    public static String _getYouTubeLiveResolutionString() {
        return youTubeLiveResolution;
    }
}
