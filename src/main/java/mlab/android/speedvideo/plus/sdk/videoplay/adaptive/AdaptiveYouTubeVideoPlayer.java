/*
 * Extends the YouTube web player. bindView first sets the source's quality to auto, then calls the
 * parent's bindView, either directly or through runOnUiThread once setActivity has given it an
 * activity.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.adaptive;

import android.app.Activity;
import android.view.View;

import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.YouTubeVideoPlayer;

/**
 * YouTube web player that leaves the stream quality to the player ("auto") and binds its view on
 * the activity's UI thread.
 */
public class AdaptiveYouTubeVideoPlayer extends YouTubeVideoPlayer {
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(final View view, final ProfileVideoInfo videoSource) {
        if (videoSource != null) {
            // The source object itself is changed, so the caller's ProfileVideoInfo keeps quality
            // auto afterwards.
            videoSource.setQuality("auto");
        }
        // Without an activity, the parent binds on whichever thread called.
        if (activity == null) {
            super.bindView(view, videoSource);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdaptiveYouTubeVideoPlayer.super.bindView(view, videoSource);
            }
        });
    }
}
