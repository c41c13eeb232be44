/*
 * Player contract that adds view binding with ProfileVideoInfo and a state listener to the stop
 * and finish checks.
 */
package mlab.android.speedvideo.plus.sdk.videoplay;

import android.view.View;

import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

/**
 * 视频播放回调执行接口
 */
public interface PlayerCallback extends PlayerControl {

    public void bindView(View view, ProfileVideoInfo info);

    public void setEventListener(PlayStateListener caller);

}
