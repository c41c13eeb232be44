/*
 * Measures bytes received by the app's uid since startTracking. updateTraffic and finishTraffic
 * repeat the same reading to refresh the stored total.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.annotation.TargetApi;
import android.net.TrafficStats;

import mlab.android.speedvideo.sdk.speed.TrafficStatsReader;

public class TrafficTracker {
	private static final String tag = TrafficTracker.class.getName();

	private int uid;
	private long startRxBytes;

	private long trafficBytes;

	public TrafficTracker() {
		uid = 0;
		startRxBytes = 0;
		trafficBytes = 0;
	}

	/**
	 * Must run first; until then the baseline is 0, and both update methods ignore readings taken
	 * against it.
	 */
	@TargetApi(8)
	public void startTracking() {
		uid = TrafficStatsReader.getUid();
		startRxBytes = TrafficStats.getUidRxBytes(uid);
	}

	@TargetApi(8)
	public void updateTraffic() {
		final long afterRxBytes = TrafficStats
				.getUidRxBytes(uid);
		final long deltaTraffic = afterRxBytes - this.startRxBytes;
		// Only a positive delta over a nonzero baseline replaces the total, so a failed or
		// backward reading keeps the previous value.
		if (deltaTraffic > 0 && this.startRxBytes != 0)
			this.trafficBytes = deltaTraffic;
	}

	@TargetApi(8)
	public void finishTraffic() {
		final long afterRxBytes = TrafficStats
				.getUidRxBytes(uid);
		final long deltaTraffic = afterRxBytes - this.startRxBytes;
		if (deltaTraffic > 0 && this.startRxBytes != 0)
			this.trafficBytes = deltaTraffic;
	}

	public long getTrafficBytes() {
		return this.trafficBytes;
	}
}
