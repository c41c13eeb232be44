/*
 * Logs received bytes for the app's uid over start/end segments, joining each kept segment as
 * "start,end,duration,bytes;" into one string.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.net.TrafficStats;

import mlab.android.speedvideo.sdk.speed.TrafficStatsReader;

public class TrafficSegmentLogger {
	private StringBuffer segments;
	private StringBuffer currentSegment;

	private int uid;
	private long startRxBytes;
	private long startTime;
	private boolean inSegment;

	public TrafficSegmentLogger() {
		segments = new StringBuffer();
		currentSegment = new StringBuffer();
		uid = 0;
		startRxBytes = 0;
		startTime = 0;
		inSegment = false;

		// The uid is fixed at construction and used for every reading.
		uid = TrafficStatsReader.getUid();
	}

	public String getSegments() {
		return segments.toString();
	}

	public void startSegment(long timeNow) {
		this.inSegment = true;
		this.startTime = timeNow;
		// Starting again before an end throws away the earlier partial segment.
		currentSegment.setLength(0);
		currentSegment.append(timeNow).append(",");
		this.startRxBytes = TrafficStats.getUidRxBytes(uid);
	}

	public void endSegment(long timeNow) {
		this.inSegment = false;
		currentSegment.append(timeNow).append(",");
		long duration = timeNow - this.startTime;
		long after = TrafficStats.getUidRxBytes(uid);
		// Only segments longer than 100 ms and shorter than 600000 ms are kept. Start 1000, end
		// 3500 and 50000 bytes give "1000,3500,2500,50000;".
		if (duration > 100 && duration < 600000) {
			currentSegment.append(duration).append(",")
					.append(after - this.startRxBytes).append(";");
			segments.append(currentSegment);
		}
	}

	/**
	 * Lets teardown close an open segment without ending a closed one a second time.
	 */
	public void endSegmentIfActive(long timeNow) {
		if (this.inSegment)
			endSegment(timeNow);
	}
}
