/*
 * Callback that receives one VideoPlayInfo result through onResult.
 */
package mlab.android.speedvideo.plus.sdk.videoplay;

import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;

public interface PlayEventListener {
    
    public void onResult(VideoPlayInfo vpi);
    
}
