package mlab.android.speedvideo.plus.sdk.impl;

import java.io.Serializable;

import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

/**
 * The listener interface for receiving info events.
 */
public interface InfoListener {

    /**
     * On info.
     *
     * @param type int
     * @param info the profiled video info
     * @param obj  the obj
     */
    void onInfo(int type, ProfileVideoInfo info, Serializable obj);

}
