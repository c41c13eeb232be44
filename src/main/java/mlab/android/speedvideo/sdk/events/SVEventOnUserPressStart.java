/*
 * Event with no data; PauseDurationCalculator closes an open pause interval on it.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnUserPressStart implements SVEvent {

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SVEventOnUserPressStart");
		return buffer.toString();
	}

}
