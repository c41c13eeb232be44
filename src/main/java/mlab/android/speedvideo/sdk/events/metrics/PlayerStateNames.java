/*
 * Maps numeric playback state codes to labels for SDKEventFullInfo's string form; codes not
 * listed, such as 4, give "UNKNOWN".
 */
package mlab.android.speedvideo.sdk.events.metrics;

public class PlayerStateNames {
	public static String getStateName(int state) {
		String stateStr = "UNKNOWN";
		switch (state) {
		case -1:
			stateStr = "UNSTARTED";
			break;
		case 0:
			stateStr = "ENDED";
			break;
		case 1:
			stateStr = "PLAYING";
			break;
		case 2:
			stateStr = "PAUSED";
			break;
		case 3:
			stateStr = "BUFFERING";
			break;
		case 5:
			stateStr = "VIDEOCUED";
			break;
		default:
			break;
		}
		return stateStr;
	}
}
