/*
 * Totals the playing time as the sum of the gaps after every timeline entry recorded in state 1,
 * up to the following entry.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import java.util.List;

public class PlayingDurationCalculator {
	public long calculatePlayingDuration(List<SDKEventFullInfo> allSDKEventInfos) {
		if (allSDKEventInfos == null || allSDKEventInfos.size() == 0)
			return 0;

		long raw = 0;
		// The last entry has no successor, so it never adds time. For entries at 1000 (PLAYING),
		// 3000 (PAUSED) and 5000 the total is 2000.
		for (int i = 0; i < allSDKEventInfos.size() - 1; i++) {
			SDKEventFullInfo info = allSDKEventInfos.get(i);
			if (info.getTimestamp() <= 0)
				continue;
			SDKEventFullInfo nextInfo = allSDKEventInfos.get(i + 1);
			// state 1 is PLAYING
			if (nextInfo.getTimestamp() > 0
					&& info.getPlayBackState() == 1) {
				raw += nextInfo.getTimestamp() - info.getTimestamp();
			}
		}

		return raw;
	}
}
