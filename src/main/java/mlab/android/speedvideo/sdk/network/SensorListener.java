/*
 * Callback for ListenerRegistry; each call gets a newly built NetworkStats.
 */
package mlab.android.speedvideo.sdk.network;

/**
 * Receives each new cell radio reading from ListenerRegistry.
 */
public interface SensorListener {
    void onSignalUpdate(NetworkStats networkStats);
}
