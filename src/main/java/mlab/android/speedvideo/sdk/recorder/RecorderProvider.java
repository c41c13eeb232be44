/*
 * Supplies recorders keyed by their class, as EventRecorder.onInitBuffer reads them.
 */
package mlab.android.speedvideo.sdk.recorder;

import java.util.Map;

public interface RecorderProvider {
    public Map<Class, Object> getRecorders();
}
