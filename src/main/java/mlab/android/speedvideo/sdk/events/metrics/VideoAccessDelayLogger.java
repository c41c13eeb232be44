/*
 * The delay is the time from click-URL start to the initial buffer, stored as 0 when it falls
 * outside the accepted range.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.util.Log;

/*
 * take two timestamp, one is clickUrl, other is onInitBuffer
 * */
public class VideoAccessDelayLogger {
	private static final String tag = VideoAccessDelayLogger.class.getName();

	private long clickUrlTime;
	private long accessDelay;

	public long getAccessDelay() {
		return accessDelay;
	}

	public VideoAccessDelayLogger() {
		clickUrlTime = 0;
		accessDelay = 0;
	}

	public void onInitBuffer(long initBufferTime) {
		this.accessDelay = initBufferTime - clickUrlTime;
		// Click at 2000 and initial buffer at 3500 give 1500. Without an earlier onClickUrlStart
		// the delay equals initBufferTime, which is kept only if it is below 600000.
		if (this.accessDelay <= 0 || this.accessDelay >= 600000)
			this.accessDelay = 0;

		Log.i(tag, "VideoAccessDelayLogger onInitBuffer: " + this.accessDelay
				+ ", based on InitBufferTime: " + initBufferTime);
	}

	/**
	 * A later call overwrites the click time, so the most recent click is used.
	 */
	public void onClickUrlStart(long timestamp) {
		Log.i(tag, "VideoAccessDelayLogger onClickUrlStart: "
				+ timestamp);
		this.clickUrlTime = timestamp;
	}
}
