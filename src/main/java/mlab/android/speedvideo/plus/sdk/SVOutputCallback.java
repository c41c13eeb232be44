/*
 * Two-method listener for the outcome of a run. onSuccess receives the result with the raw data
 * map; onError receives the result, which may be null, together with the cause.
 */
package mlab.android.speedvideo.plus.sdk;

import java.util.Map;

import mlab.android.speedvideo.sdk.SVVideoResult;

/**
 * Receives the outcome of each test run started with SpeedPlusAgent.startTest; registered
 * through SpeedPlusAgent.onOutputComplete.
 */
public interface SVOutputCallback {
    void onSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData);

    void onError(SVVideoResult svVideoResult, int responseCode, Throwable e);
}
