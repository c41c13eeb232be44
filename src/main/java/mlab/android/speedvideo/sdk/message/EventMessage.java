/*
 * Carries one playback or SDK event: its type, the context and one payload, which may be text,
 * init info, a result callback or an SVEvent depending on the constructor used. toMessage wraps it
 * in an android Message whose what is the type's code and whose obj is the message itself, so a
 * handler can get it back.
 */
package mlab.android.speedvideo.sdk.message;

import android.content.Context;
import android.os.Message;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.events.SVEvent;

public class EventMessage {
	
	private Context context;
	
	private SVInitInfo initInfo;
	
	private SVResCallback resCallback;

	private long timestamp;
	
	private EventType eventType;
	
	private String text;
	
	private long rebufferDuration;
	
	private int stallCount;
	
	private SVEvent event;
	
	public EventMessage(EventType type, Context context) {
		// Each constructor stamps the creation time, and the recorder uses this as the event time,
		// so timing reflects when the event was created rather than when it was handled.
		this.timestamp = System.currentTimeMillis();
		this.eventType = type;
		this.context = context;
	}

	public EventMessage(EventType type, Context context,String text) {
		this.timestamp = System.currentTimeMillis();
		this.eventType = type;
		this.context = context;
		this.text = text;
	}
	
	public EventMessage(EventType type, Context context, SVInitInfo info) {
		this.timestamp = System.currentTimeMillis();
		this.eventType = type;
		this.context = context;
		this.initInfo = info;
	}
	
	public EventMessage(EventType type, Context context, SVResCallback resCallback){
		this.timestamp = System.currentTimeMillis();
		this.eventType = type;
		this.context = context;
		this.resCallback = resCallback;
	}
	
	public EventMessage(EventType type, Context context, SVEvent event){
		this.timestamp = System.currentTimeMillis();
		this.eventType = type;
		this.context = context;
		this.event = event;
	}
	
	public Message toMessage(){
		Message msg = new Message();
		msg.what = eventType.getCode();
		// Handlers cast obj back to EventMessage.
		msg.obj = this;
		return msg;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Context getContext() {
		return context;
	}

	public SVInitInfo getInitInfo() {
		return initInfo;
	}

	public SVResCallback getResCallback() {
		return resCallback;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getText() {
		return text;
	}

	public long getRebufferDuration() {
		return rebufferDuration;
	}

	public int getStallCount() {
		return stallCount;
	}
	
	public SVEvent getEvent(){
		return this.event;
	}
	
}
