/*
 * Receives each player state change as an integer code with its VideoPlayInfo details.
 */
package mlab.android.speedvideo.plus.sdk.videoplay;

import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;

public interface PlayStateListener {
    /**
     * 状态变更细节
     *
     * @param state 状态
     * @param msg   状态细节
     */
    public void onStateChanged(int state, VideoPlayInfo msg);
}
