/*
 * Sums the time the user spent paused by walking the event timeline in order. Each pause event
 * opens an interval, and the next start event closes it. An OnDestroyed entry closes an interval
 * that is still open and ends the scan.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import java.util.List;

import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressStart;

public class PauseDurationCalculator {

	/*
	 * List may contain SVEventOnUserPressPause | SVEventOnUserPressStart
	 */
	public long calculatePauseDuration(List<SDKEventFullInfo> allSDKEventInfos) {
		if (allSDKEventInfos == null || allSDKEventInfos.size() == 0)
			return 0;

		long pauseDuration = 0;
		long markLastPauseTime = 0;
		boolean paused = false;
		for (int i = 0; i < allSDKEventInfos.size(); i++) {
			SDKEventFullInfo e = allSDKEventInfos.get(i);
			SVEvent svEvent = e.getEvent();
			// Entries without a positive timestamp are skipped entirely, so they cannot open or
			// close an interval.
			if (e.getTimestamp() <= 0)
				continue;

			// A second pause while already paused is ignored, so the interval keeps the earlier
			// pause time.
			if (svEvent != null && svEvent instanceof SVEventOnUserPressPause
					&& !paused) {
				paused = true;
				markLastPauseTime = e.getTimestamp();
			} else if (svEvent != null
					&& svEvent instanceof SVEventOnUserPressStart && paused) {
				pauseDuration += e.getTimestamp() - markLastPauseTime;
				paused = false;
			} else if (e.getEventName().equals("OnDestroyed") && paused) {
				pauseDuration += e.getTimestamp() - markLastPauseTime;
				return pauseDuration;
			}
		}

		// A pause still open at the end, with no OnDestroyed entry, adds nothing.
		return pauseDuration;
	}
}
