/*
 * Builds the ordered in-memory timeline of SDKEventFullInfo records that PauseDurationCalculator,
 * PlayingDurationCalculator and SeekStatistics read. logSDKEvent records an SVEvent under its
 * class name, and the logOn methods record lifecycle markers with fixed names and no event object.
 * Entries keep call order, and the calculators treat that order as time order, so log calls must
 * be made in the order things happened.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.message.EventMessage;

public class SDKEventFullInfoLogger {
	private static final String tag = SDKEventFullInfoLogger.class.getName();

	private List<SDKEventFullInfo> infos;

	public SDKEventFullInfoLogger() {
		this.infos = new ArrayList<SDKEventFullInfo>();
	}

	/**
	 * Returns the internal list itself, so callers see later additions and any changes they make
	 * alter the log.
	 */
	public List<SDKEventFullInfo> getInfos() {
		return infos;
	}

	/**
	 * A message without an event is dropped, so nothing is recorded for it.
	 */
	public void logSDKEvent(EventMessage enhancedMessage, int playBackState) {
		SVEvent svEvent = enhancedMessage.getEvent();
		if (svEvent == null) {
			Log.i(tag, "SDKEventFullInfoLogger logSDKEvent svEvent is null");
			return;
		}

		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		// The name is the class simple name, for example "SVEventOnSeek".
		info.setEventName(eventClass2EventName(svEvent.getClass()));
		info.setEvent(svEvent);
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

	private String eventClass2EventName(Class<? extends SVEvent> clazz) {
		return clazz.getSimpleName();
	}

	/**
	 * One line per entry; an empty timeline gives an empty result.
	 */
	public String dumpInfos() {
		StringBuilder sb = new StringBuilder();
		if (this.infos == null || this.infos.size() == 0)
			return sb.toString();

		for (int i = 0; i < this.infos.size(); i++) {
			sb.append(this.infos.get(i).toString()).append("\n");
		}

		return sb.toString();
	}

	/**
	 * SeekStatistics removes entries with this name before it scans.
	 */
	public void logOnComplete(EventMessage enhancedMessage, int playBackState) {
		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		info.setEventName("OnComplete");
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

	/**
	 * Marker entry with no event object, so readers must check getEvent for null.
	 */
	public void logOnPlay(EventMessage enhancedMessage, int playBackState) {
		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		info.setEventName("OnPlay");
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

	/**
	 * SeekStatistics matches this name to spot a seek followed by a rebuffer.
	 */
	public void logOnRebufferStart(EventMessage enhancedMessage,
			int playBackState) {
		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		info.setEventName("OnRebufferStart");
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

	/**
	 * Marker entry; its state code decides whether the gap after it counts as playing.
	 */
	public void logOnRebufferEnd(EventMessage enhancedMessage, int playBackState) {
		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		info.setEventName("OnRebufferEnd");
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

	/**
	 * PauseDurationCalculator matches this name to close an open pause and stop its scan.
	 */
	public void logOnDestroyed(EventMessage enhancedMessage, int playBackState) {
		SDKEventFullInfo info = new SDKEventFullInfo();
		info.setTimestamp(enhancedMessage.getTimestamp());
		info.setEventName("OnDestroyed");
		info.setPlayBackState(playBackState);
		this.infos.add(info);
	}

}
