/*
 * Event with no data; AppInBackgroundObserver treats it as the app moving to the background.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnEnterBackground implements SVEvent {

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SVEventOnEnterBackground");
		return buffer.toString();
	}

}
