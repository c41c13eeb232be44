/*
 * Estimates the bitrate of the initial buffer from bytes received by the app's uid between
 * startTracking and reportBufferedDuration. The result is then clamped to a range chosen by the
 * video height from setInitInfo. startTracking must run first to set the byte baseline, and
 * setInitInfo must run before the report for the clamp to apply.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.util.Log;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.speed.TrafficStatsReader;

public class BufferedDurationTrafficLogger {

	private static final String tag = BufferedDurationTrafficLogger.class
			.getName();

	private int uid;
	private long startRxBytes;
	private double bufferedBitrate;

	private int height;
	private boolean reported;

	public BufferedDurationTrafficLogger() {
		uid = 0;
		startRxBytes = 0;
		height = 0;
		bufferedBitrate = 0;
		reported = false;
	}

	/**
	 * Returns the value unchanged when the bounds are inverted; for example, clamp(102.4, 665.6,
	 * 800) gives 665.6.
	 */
	public double clamp(double min, double max, double value) {
		if (min > max)
			return value;
		else
			return Math.min(Math.max(min, value), max);
	}

	/**
	 * Records the uid and its received-byte count as the baseline for reportBufferedDuration.
	 */
	@TargetApi(8)
	public void startTracking() {
		uid = TrafficStatsReader.getUid();
		startRxBytes = TrafficStats.getUidRxBytes(uid);
	}

	@TargetApi(8)
	public void reportBufferedDuration(long bufferedDuration) {
		reported = true;
		final long afterRxBytes = TrafficStats.getUidRxBytes(uid);
		final long deltaTraffic = afterRxBytes - this.startRxBytes;
		// A zero or negative traffic delta or duration leaves the earlier bitrate in place (0
		// before any successful report).
		if (deltaTraffic > 0 && bufferedDuration > 0) {
			// Bytes to kilobits per second: 1,000,000 bytes over 4000 ms gives 8,000,000 bits / 4
			// s / 1024 ≈ 1953.1 kbps.
			this.bufferedBitrate = deltaTraffic * 8.000 /
					(bufferedDuration / 1000.0) / 1024.0;
		}
		Log.i(tag,
				"BufferedDurationTrafficLogger onReportBufferedDuration bufferedDuration: "
						+ bufferedDuration + "ms, deltaTraffic: "
						+ deltaTraffic
						+ "bytes, " + "bufferedBitrate:" + this.bufferedBitrate
						+ "kbps");

		// Clamping runs even when no new bitrate was computed, so at height 720 a stored 0 becomes
		// 1024.0 and 2500 becomes 2048.0. A height of 0 or above 1080 is left unclamped.
		if (this.height > 0 && this.height <= 360)
			this.bufferedBitrate = clamp(102.4, 665.6,
					this.bufferedBitrate);
		else if (this.height > 0 && this.height <= 480)
			this.bufferedBitrate = clamp(307.2, 1228.8,
					this.bufferedBitrate);
		else if (this.height > 0 && this.height <= 720)
			this.bufferedBitrate = clamp(1024.0, 2048.0,
					this.bufferedBitrate);
		else if (this.height > 0 && this.height <= 1080)
			this.bufferedBitrate = clamp(1536.0, 3072.0,
					this.bufferedBitrate);

	}

	/**
	 * A null init info keeps the previous height.
	 */
	public void setInitInfo(SVInitInfo initInfo) {
		if (initInfo != null)
			this.height = initInfo.getHeight();
	}

	public boolean getReported() {
		return this.reported;
	}

	public double getBufferedBitrate() {
		return this.bufferedBitrate;
	}
}
