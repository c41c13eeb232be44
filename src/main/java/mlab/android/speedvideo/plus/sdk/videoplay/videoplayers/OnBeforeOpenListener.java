/*
 * Callback a video view invokes just before it opens its media file.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

public interface OnBeforeOpenListener {
    void onBeforeOpen();
}
