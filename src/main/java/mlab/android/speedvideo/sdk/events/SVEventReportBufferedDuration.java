/*
 * Event carrying a buffered duration in milliseconds (the unit toString prints), set only in the
 * constructor.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventReportBufferedDuration implements SVEvent {
	private long bufferedDuration;

	public SVEventReportBufferedDuration(long bufferedDuration) {
		this.bufferedDuration = bufferedDuration;
	}

	public long getBufferedDuration() {
		return this.bufferedDuration;
	}

	@Override
	public String toString() {

		return "SVEventReportBufferedDuration(bufferedDuration:"
				+ this.bufferedDuration + "ms)";
	}
}
