/*
 * Computed entirely in the constructor from the timeline: the number of seek events and the total
 * time spent stalled because of seeks. It scans consecutive pairs of entries, switching a dragging
 * flag on after a seek and off at the next playing entry. While the flag is on, each gap to the
 * next entry is added to the total.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnSeek;

public class SeekStatistics {
	private long totalSeekDuration;

	private int seekCount;

	public SeekStatistics(List<SDKEventFullInfo> allSDKEventInfos) {
		totalSeekDuration = 0;
		seekCount = 0;

		if (allSDKEventInfos == null || allSDKEventInfos.size() == 0)
			return;

		// Works on a copy so that removing OnComplete entries leaves the caller's list untouched.
		List<SDKEventFullInfo> tmpAllSDKEventInfos = new ArrayList<SDKEventFullInfo>();
		tmpAllSDKEventInfos.addAll(allSDKEventInfos);
		// Walking backwards means a removal never shifts indices that are still to be visited.
		for (int i = tmpAllSDKEventInfos.size() - 1; i >= 0; i--) {
			if (tmpAllSDKEventInfos.get(i).getEventName()
					.equals("OnComplete")) {
				tmpAllSDKEventInfos.remove(i);
			}
		}

		boolean dragging = false;
		// Only pairs in which both timestamps are positive are examined, so a seek in the last
		// position is neither counted nor timed.
		for (int i = 0; i < tmpAllSDKEventInfos.size() - 1; i++) {
			SDKEventFullInfo info = tmpAllSDKEventInfos.get(i);
			if (info.getTimestamp() <= 0)
				continue;
			SDKEventFullInfo nextInfo = tmpAllSDKEventInfos.get(i + 1);
			if (nextInfo.getTimestamp() > 0) {
				SVEvent svEvent = info.getEvent();
				if (svEvent != null && svEvent instanceof SVEventOnSeek)
					this.seekCount++;

				// seek while buffering
				if (svEvent != null && svEvent instanceof SVEventOnSeek
						&& info.getPlayBackState() == 3)
					dragging = true;
				// seek while playing, followed by a rebuffer within one second
				if (svEvent != null && svEvent instanceof SVEventOnSeek
						&& info.getPlayBackState() == 1
						&& nextInfo.getEventName().equals("OnRebufferStart")
						&& nextInfo.getTimestamp() - info.getTimestamp() <= 1000) {
					// A seek while playing that is followed within 1000 ms by OnRebufferStart
					// switches dragging on, but the seek-to-rebuffer gap itself is not added.
					dragging = true;
				} else {
					// A seek while buffering takes this branch too, so its gap is added. Seek at
					// 1000 while playing, OnRebufferStart at 1400 while buffering, then a playing
					// entry at 3400 gives 2000.
					if (info.getPlayBackState() == 1)
						dragging = false;
					if (dragging)
						totalSeekDuration += nextInfo.getTimestamp()
								- info.getTimestamp();
				}
			}
		}

	}

	public long getTotalSeekDuration() {
		return totalSeekDuration;
	}

	public int getSeekCount() {
		return this.seekCount;
	}

}
