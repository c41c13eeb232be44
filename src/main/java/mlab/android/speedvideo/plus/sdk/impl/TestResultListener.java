package mlab.android.speedvideo.plus.sdk.impl;

import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

/**
 * The listener interface for receiving test results.
 */
public interface TestResultListener {

    /**
     * On result.
     *
     * @param info     the profiled video info
     * @param listener the info listener
     */
    void onResult(ProfileVideoInfo info, InfoListener listener);

}
