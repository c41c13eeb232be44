/*
 * Marker interface with no members, implemented by RecordState, LocationData and PingData.
 */
package mlab.android.speedvideo.sdk.recorder;

public interface IndexSetData {
}
