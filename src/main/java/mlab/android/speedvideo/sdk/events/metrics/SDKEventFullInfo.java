/*
 * One record in the session timeline: a time, an event name, an optional event object and a
 * playback state code with its label. The duration and seek calculators read these in list order.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import mlab.android.speedvideo.sdk.events.SVEvent;

public class SDKEventFullInfo {
	private long timestamp;
	private String eventName;
	private SVEvent event;
	private int playBackState;
	private String playBackStateName;

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * The label is set only here, so changing the state through this method keeps the code and
	 * label in step.
	 */
	public void setPlayBackState(int state) {
		this.playBackState = state;
		this.playBackStateName = PlayerStateNames.getStateName(state);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEvent(SVEvent event) {
		this.event = event;
	}

	public String getEventName() {
		return eventName;
	}

	public SVEvent getEvent() {
		return event;
	}

	public int getPlayBackState() {
		return this.playBackState;
	}

	/**
	 * Before setPlayBackState runs, the label prints as null, and a missing event prints as
	 * "null".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SDKEventFullInfo ").append(eventName)
				.append(", timestamp:").append(timestamp)
				.append(", playBackState:").append(playBackStateName)
				.append(", event:").append(event);
		return buffer.toString();
	}

}
