/*
 * Tracks the player lifecycle as boolean flags plus one numeric state code, driven by the
 * lifecycle callbacks and by SDK events passed to onEvent. stopRequested and sizeChanged are
 * one-way latches: nothing here resets them. VmosRecorder reads isSizeChanged to choose adaptive
 * scoring.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.util.Log;

import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnSeek;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressStart;
import mlab.android.speedvideo.sdk.events.SVEventOnVideoSizeChanged;

public class PlaybackStateRecorder {
    private static final String LOG_TAG = PlaybackStateRecorder.class.getName();
    private boolean prepared = false;
    private boolean ready = false;

    private boolean started = false;
    private boolean ended = false;
    private boolean paused = false;
    private boolean playing = false;  //是否在播放状态，即播放了，并且未暂停

    /**
     * Set by a seek or a user pause, but only after both prepare and start have happened. It is
     * never cleared, even by a later user start.
     */
    private boolean stopRequested = false;

    /**
     * Last positive height reported. Zero means no height has been seen yet, so the first report
     * can never count as a change.
     */
    private int videoHeight = 0;
    private boolean sizeChanged = false;
    /**
     * 未指定
     */
    private final static int INACTIVE = 0;
    /**
     * 播放状态
     */
    private final static int ACTIVE = 1;
    /**
     * 暂停状态
     */
    private final static int PAUSED = 2;
    /**
     * 缓冲状态
     */
    private final static int BUFFERING = 3;

    /**
     * onPause moves to BUFFERING, not PAUSED; only a user-pause event sets PAUSED. onEnd returns
     * to INACTIVE.
     */
    private static final int PREPARE = 5;  //播放准备
    private int state;

    private RecorderProvider listener;

    public PlaybackStateRecorder(RecorderProvider listener){
        this.listener = listener;
    }

    public void onPrepare(EventMessage enhancedMessage){
        this.prepared = true;
        this.state = PREPARE;
    }

    public boolean isStopRequested(){return this.stopRequested;}

    public int getState(){ return this.state;}

    public void onStart(EventMessage enhancedMessage) {
        this.started = true;
        this.playing = true;
        this.state = ACTIVE;
    }

    public void onPause(EventMessage enhancedMessage) {
        this.paused = true;
        this.playing = false;
        this.state = BUFFERING;
    }

    public boolean isSizeChanged(){return this.sizeChanged;}

    public void onResume(EventMessage enhancedMessage) {
        this.paused = false;
        this.playing = true;
        this.state = ACTIVE;
    }

    /**
     * 当播放终端有事件发生时，该函数被调用。注，需要播放终端集成相关事件
     * @param enhancedMessage
     */
    public void onEvent(EventMessage enhancedMessage) {
        // Messages lacking a context or a nonzero timestamp are ignored without logging. A valid
        // message carrying a null event is logged.
        if(enhancedMessage != null && enhancedMessage.getContext() != null && enhancedMessage.getTimestamp() != 0) {
            SVEvent event = enhancedMessage.getEvent();
            if(event != null) {
                if(event instanceof SVEventOnVideoSizeChanged) {
                    SVEventOnVideoSizeChanged event1 = (SVEventOnVideoSizeChanged) event;
                    int height = event1.getHeight();
                    // For example, heights 720 then 480 latch sizeChanged. A sequence of 0 then
                    // 720 does not, because the first positive height is only recorded.
                    if(this.videoHeight > 0 && height > 0 && this.videoHeight != height){
                        this.sizeChanged = true;   //视频清晰度发生变化
                    }
                    //若引进多次，则延用最新值.
                    if(height > 0){
                        this.videoHeight = height;
                    }

                }

                if(event instanceof SVEventOnSeek && this.prepared && this.started) {
                    this.stopRequested = true;
                    Log.i(LOG_TAG, "VideoPlayBackStateRecorder callSDKEventInterface SVEventOnSeek is called, should stop all recorders");
                }

                if(event instanceof SVEventOnUserPressPause && this.prepared && this.started) {
                    this.stopRequested = true;
                    this.state = PAUSED;
                    Log.i(LOG_TAG, "VideoPlayBackStateRecorder callSDKEventInterface SVEventUserPressPause is called, should stop all recorders");
                }

                // Only PAUSED returns to ACTIVE; from BUFFERING or any other state, a user start
                // leaves the state unchanged.
                if(event instanceof SVEventOnUserPressStart && this.prepared) {
                    if(this.state == PAUSED){
                        this.state = ACTIVE;
                    }
                }
            } else {
                Log.e(LOG_TAG, "EventBasedIndexSetRecorder callSDKEventInterface failed, svEvent not valid ");
            }

        }
    }

    public void onEnd(EventMessage enhancedMessage) {
        this.ended = true;
        this.playing = false;
        this.state = INACTIVE;  //invalidate
    }
}
