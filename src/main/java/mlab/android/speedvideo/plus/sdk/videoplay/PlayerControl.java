/*
 * Minimal player contract: stop playback and report whether it has finished.
 */
package mlab.android.speedvideo.plus.sdk.videoplay;

public interface PlayerControl {

    public void stop();

    public boolean isFinished();
}
