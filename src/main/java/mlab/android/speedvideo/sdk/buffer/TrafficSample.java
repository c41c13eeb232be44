/*
 * One parsed "bytes,time" line: a cumulative byte count and its millisecond timestamp.
 */
package mlab.android.speedvideo.sdk.buffer;

public class TrafficSample {

	public long bytes;

	public long timeMs;

	public TrafficSample() {
		super();
	}

	@Override
	public String toString() {
		return "traffic: " + bytes
				+ " time: " + timeMs ;
	}

}
