/*
 * Event with no data; PauseDurationCalculator opens a pause interval when it sees one.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnUserPressPause implements SVEvent {

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SVEventOnUserPressPause");
		return buffer.toString();
	}

}
