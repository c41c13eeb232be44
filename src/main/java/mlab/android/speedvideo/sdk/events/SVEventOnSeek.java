/*
 * Event carrying a seek position; SeekStatistics counts these events and uses them to find stalls
 * caused by seeking.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnSeek implements SVEvent {

	/**
	 * Printed with an "s" suffix by toString, so it is read as seconds.
	 */
	private double seekPosition;

	public SVEventOnSeek(double seekPosition) {
		this.seekPosition = seekPosition;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("SVEventOnSeek(seek:")
				.append(this.seekPosition).append("s)").toString();
	}

}
