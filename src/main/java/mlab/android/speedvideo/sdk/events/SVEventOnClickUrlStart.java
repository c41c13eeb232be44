/*
 * Event with no data, whose string form is just its class name.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnClickUrlStart implements SVEvent {
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SVEventOnClickUrlStart");
		return buffer.toString();
	}

}
