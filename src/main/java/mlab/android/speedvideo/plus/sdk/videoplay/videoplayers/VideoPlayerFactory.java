/*
 * Picks a PlayerCallback implementation from the site name. Any site other than "youtube" gets a
 * Vitamio player. For "youtube", the adaptive player, given the activity, is used when adaptive
 * mode is enabled and PingSettings.ready is set; otherwise the live-streaming preference chooses
 * between the two YouTube players.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

import android.app.Activity;

import mlab.android.speedvideo.plus.sdk.utils.TestSettingPrefs;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerCallback;
import mlab.android.speedvideo.plus.sdk.videoplay.adaptive.AdaptiveYouTubeVideoPlayer;
import mlab.android.speedvideo.sdk.traceroute.PingSettings;

/**
 * Chose the right video player based on the video
 *
 */
public class VideoPlayerFactory {
    /**
     * Returns null when either argument is null, so callers must check the result; originalUrl is
     * only tested for null and is never passed to a player.
     */
    public PlayerCallback createPlayer(String website, String originalUrl, Activity activity) {

        PlayerCallback player = null;
        if (website != null && originalUrl != null) {
            if (!"youtube".equals(website)) {

                player = new VitamioVideoPlayer();
            } else {
                // Adaptive YouTube player when adaptive mode is on and the ping settings are ready
                if (TestSettingPrefs._isAdaptiveYouTubeMode() && "youtube".equals(website) && PingSettings.ready) {
                    player = new AdaptiveYouTubeVideoPlayer();
                    ((AdaptiveYouTubeVideoPlayer) player).setActivity(activity);
                } else {
                    if (TestSettingPrefs._getIsLiveStreaming())
                        player = new YouTubeVideoPlayer2();
                    else{
                        player = new mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.YouTubeVideoPlayer();
                    }

                }
            }
        }

        return player;

    }
}
