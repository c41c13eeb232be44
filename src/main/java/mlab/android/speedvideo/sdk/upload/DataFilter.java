/*
 * Decides whether a serialized measurement record may be uploaded. Each public method builds its
 * own DataMapper from the JSON string, so every call parses the text again. It then tests the few
 * fields the mapper extracts. isLocationValid rejects garbled place names, and isRecordValid runs
 * eight range checks in order, stopping at the first failure. Each failing check logs the
 * offending value.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

import mlab.android.speedvideo.sdk.SVConfig;

public class DataFilter {

	private static final String TAG = DataFilter.class.getName();

	/**
	 * Returns false when the city or province contains U+FFFD, the Unicode replacement character
	 * that decoders put in place of undecodable bytes; a null city or province passes.
	 */
	public static boolean isLocationValid(String jsonString) {

		boolean isLoactInfo = true;

		DataMapper dataIO = new DataMapper(jsonString);
		if (dataIO.getCity() != null) {
			if (dataIO.getCity().contains("\ufffd")) {
				Log.e(TAG, "DataFilter forceCheckDataValid: city info contains \ufffd, will discard this record not upload" + dataIO.getCity());

				isLoactInfo = false;
			}
		}
		// The province is examined only if the city passed, so at most one of the two is logged.
		if (isLoactInfo && dataIO.getProvince() != null) {
			if (dataIO.getProvince().contains("\ufffd")) {
				Log.e(TAG, "DataFilter forceCheckDataValid: province info contains \ufffd, will discard this record not upload: " + dataIO.getProvince());

				isLoactInfo = false;
			}
		}

		return isLoactInfo;
		
	}

	/*
	 * the function will return true if the record is valid, or false in other
	 * cases
	 */
	public static boolean isRecordValid(String jsonString) {
		// The order decides which failure gets logged: a failed play with a bad RTT logs only the
		// play-success line, because the later checks never run.
		DataMapper dataIO = new DataMapper(jsonString);
		if (!checkNetworkType(dataIO)) {
			return false;
		}
		if (!checkPlaySuccess(dataIO)) {
			return false;
		}
		if (!checkInitialBufferDuration(dataIO)) {
			return false;
		}
		if (!checkRTT(dataIO)) {
			return false;
		}
		if (!checkFirstReachableHopRTT(dataIO)) {
			return false;
		}
		if (!checkInitPeek(dataIO)) {
			return false;
		}
		if (!checkPeek(dataIO)) {
			return false;
		}
		if (!checkVMOS(dataIO)) {
			return false;
		}
		return true;
	}

	private static boolean checkVMOS(DataMapper dataIO) {
		boolean flag = true;
		double vmos = dataIO.getVMOS4Seconds();
		// Inclusive range 1 to 5: 5.0 passes, while 0.99 and 5.01 fail.
		if (vmos >= 1 && vmos <= 5) {
			flag = true;
		} else {
			flag = false;
			Log.e(TAG, "DataFilter _checkVMOS: " + vmos);
		}
		return flag;

	}

	private static boolean checkPeek(DataMapper dataIO) {
		boolean flag = true;
		double peek = dataIO.getPeekDlSpeed();
		// Accepts values strictly between 0 and 102400, so 102400 itself fails.
		if (!(peek > 0 && peek < 100 * 1024)) {
			flag = false;
			Log.e(TAG, "DataFilter _checkPeek: " + peek);
		}
		return flag;
	}

	private static boolean checkInitPeek(DataMapper dataIO) {
		boolean flag = true;
		double initPeek = dataIO.getInitPeekDLSpeed4Seconds();
		// Same shape with a bound of 307200, exclusive at both ends.
		if (!(initPeek > 0 && initPeek < 300 * 1024)) {
			flag = false;
			Log.e(TAG, "DataFilter _checkInitPeek: " + initPeek);
		}
		return flag;
	}

	private static boolean checkFirstReachableHopRTT(DataMapper dataIO) {

		// When the first-hop measurement flag is off, the value is ignored and this check passes.
		boolean flag = true;
		int firstReachableHopRTT = dataIO.getFirstReachableHopAvgRtt();
		// Accepts 1 to 524 inclusive when first-hop measurement is enabled.
		if ((firstReachableHopRTT <= 0 || firstReachableHopRTT >= 525)
				&& SVConfig.ENABLE_FIRST_REACHABLE_HOP_MEASURE) {
			Log.e(TAG, "DataFilter _checkFirstReachableHopRTT: " + firstReachableHopRTT);
			flag = false;
		}
		return flag;
	}

	private static boolean checkRTT(DataMapper dataIO) {

		boolean flag = true;
		int rtt = dataIO.getPingNumBytesVideoServerAvgRTT();
		// Accepts 10 to 524 inclusive; 9 and 525 both fail.
		if (rtt < 10 || rtt >= 525) {
			flag = false;
			Log.e(TAG, "DataFilter _checkRTT: " + rtt);
		}
		return flag;
	}

	private static boolean checkInitialBufferDuration(DataMapper dataIO) {
		boolean flag = true;
		// Reads the create-to-play latency. The accepted range is 161 to 59999 inclusive, so 160
		// and 60000 both fail.
		long initTime = dataIO.getCreateToPlayLatency();
		if (initTime <= 160 || initTime >= 1000 * 60) {
			flag = false;
			Log.e(TAG, "DataFilter _checkInitialBufferDuration: " + initTime);
		}
		return flag;
	}

	private static boolean checkPlaySuccess(DataMapper dataIO) {
		boolean flag = true;
		if (!dataIO.getPlaySuccessFlag()) {
			flag = false;
			Log.e(TAG, "DataFilter _checkPlaySuccess  playFailed");
		}
		return flag;
	}

	private static boolean checkNetworkType(DataMapper dataIO) {
		boolean flag = true;
		String networkType = dataIO.getNetworkType();
		// Only the exact strings 4G, 3G and 2G pass, and case matters for them, while wifi matches
		// in any case: "4g" fails but "WiFi" passes. Null is rejected first, so toLowerCase never
		// sees null.
		if (networkType == null || (!networkType.equals("4G") && !networkType.equals("3G")
				&& !networkType.equals("2G") && !networkType.toLowerCase().equals("wifi"))) {
			flag = false;
			Log.e(TAG, "DataFilter _checkNetworkType: " + networkType);
		}

		return flag;

	}

}
