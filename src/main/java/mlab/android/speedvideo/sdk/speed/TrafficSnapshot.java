/*
 * Pairs a traffic value with the time it was read, as plain public fields.
 */
package mlab.android.speedvideo.sdk.speed;

public class TrafficSnapshot {
    public long traffic;
    public long time;

    @Override
    public String toString() {
        return "traffic: " + traffic + " time: " + time;
    }
}
