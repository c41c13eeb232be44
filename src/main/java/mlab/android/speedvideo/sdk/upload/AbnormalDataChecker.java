/*
 * Screens a filled-in VideoInfoNew record for missing or out-of-range measurements. One static
 * method runs a single else-if chain in a fixed order, so only the first failing check counts.
 * That check's number goes to the log, and the caller gets only 1. A record that passes every
 * check gets 0. Each text field is tested for null before empty, so a null never reaches equals.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

/**
 * Holds only the log tag and one static method, so it is used without creating an instance.
 */
public class AbnormalDataChecker {

	private static final String TAG = AbnormalDataChecker.class.getName();

	/*
	 * returns 0 if every check passes, otherwise 1; the number of the first
	 * failed check is logged
	 */
	public static int checkDataAbnormal(VideoInfoNew videoInfo) {
		// Holds the number of the first failed check until it is logged, then is collapsed to 1.
		int flag = 0;

		// A null record returns 1 without any log line, because the logging happens only inside
		// the else branch.
		if (videoInfo == null) {
			flag = 1;
		} else {

			// Rules the chain enforces: every metric compared with <= 0 must be strictly positive.
			// Bit rate must be 100 to 5000 inclusive, so 5001 gives 27 and 99 gives 28. Server RTT
			// must be 0 to 300 inclusive. A GPS longitude or latitude of exactly 0 fails. Rebuffer
			// latencies are required only when at least one rebuffer was counted, so a record with
			// zero rebuffers and zero latency passes check 58.
			if (videoInfo.getVMOS4Seconds() <= 0)
				flag = 23;
			else if (videoInfo.getSQuality4Seconds() <= 0)
				flag = 24;
			else if (videoInfo.getSLoading4Seconds() <= 0)
				flag = 25;
			else if (videoInfo.getSStalling4Seconds() <= 0)
				flag = 26;
			else if (videoInfo.getBitRate() > 5000)////大于5000
				flag = 27;
			else if (videoInfo.getBitRate() < 100) ///小于100
				flag = 28;
			else if (videoInfo.getQuality() == null)
				flag = 29;
			else if (videoInfo.getQuality().equals(""))
				flag = 30;
			else if (videoInfo.getTotalPlayDuration() <= 0)
				flag = 31;
			else if (videoInfo.getHeight() <= 0)
				flag = 32;
			else if (videoInfo.getWidth() <= 0)
				flag = 33;
			else if (videoInfo.getInitialBufferingDurationUserPercept4Seconds() <= 0)
				flag = 34;
			else if (videoInfo.getIMEI() == null)
				flag = 35;
			else if (videoInfo.getIMEI().equals(""))
				flag = 36;
			else if (videoInfo.getNetworkType() == null)
				flag = 37;
			else if (videoInfo.getNetworkType().equals(""))
				flag = 38;
			else if (!videoInfo.getNetworkType().toLowerCase().contains("wifi")
					&& (videoInfo.getIMSI() == null || videoInfo.getIMSI().equals("")
					|| videoInfo.getPLMN() == null || videoInfo.getPLMN().equals("")
					|| videoInfo.getNetworkOperatorName() == null || videoInfo.getNetworkOperatorName().equals("")
					|| videoInfo.getLAC() == null || videoInfo.getLAC().equals("")
					|| videoInfo.getCellSignalStrength() >= -1
					|| videoInfo.getENodeBID() == -1
					|| videoInfo.getLocalCellID() == -1
					|| videoInfo.getSINR() == 65535))
				flag = 39;
			else if (videoInfo.getPingNumBytesVideoServerAvgRTT() < 0)
				flag = 40;
			else if (videoInfo.getPingNumBytesVideoServerAvgRTT() > 300)
				flag = 41;
			else if (videoInfo.getDlSpeedForPlay() <= 0)
				flag = 42;
			else if (videoInfo.getDlSpeedForPlayUserPercept() <= 0)
				flag = 43;
			else if (videoInfo.getDLSpeedForTotalProcessFromCreate() <= 0)
				flag = 44;
			else if (videoInfo.getDLSpeedForTotalProcessFromCreateUserPercept() <= 0)
				flag = 45;
			else if (videoInfo.getPeekDlSpeed() <= 0)
				flag = 46;
			else if (videoInfo.getInitialBufferingDownlinkRateUserperceived4Seconds() <= 0)
				flag = 47;
			else if (videoInfo.getInitPeekDLSpeed4Seconds() <= 0)
				flag = 48;
			else if (videoInfo.getCountry() == null)
				flag = 49;
			else if (videoInfo.getCountry().equals(""))
				flag = 50;
			else if (videoInfo.getProvince() == null)
				flag = 51;
			else if (videoInfo.getProvince().equals(""))
				flag = 52;
			else if (videoInfo.getCity() == null)
				flag = 53;
			else if (videoInfo.getCity().equals(""))
				flag = 54;
			else if (videoInfo.getGPSLongitude() == 0)
				flag = 55;
			else if (videoInfo.getGPSLatitude() == 0)
				flag = 56;
			else if (!videoInfo.getPlaySuccessFlag())
				flag = 57;
			else if (videoInfo.getCountRebufTimes() >= 1 && (videoInfo.getMaxSingleRebufLatency() <= 0 || videoInfo.getTotalRebufLatency() <= 0))
				flag = 58;
			else if (videoInfo.getNumBytesVideoServerIPs() == null)
				flag = 59;
			else if (videoInfo.getNumBytesVideoServerIPs().equals(""))
				flag = 60;

			else if (videoInfo.getVideoServerISPName() == null)
				flag = 61;
			else if (videoInfo.getVideoServerISPName().equals(""))
				flag = 62;
			else if (videoInfo.getStartPlayTime() <= 0)
				flag = 69;
			else if (videoInfo.getTotalRxBytes() <= 0)
				flag = 70;
			else if (videoInfo.getPlayRxBytes() <= 0)
				flag = 71;
			else if (videoInfo.getFirstBufRxBytesFromCreateOTT() <= 0)
				flag = 72;
			else if (videoInfo.getStopPlayTime() <= 0)
				flag = 73;
			else if (videoInfo.getCreate_to_play_timeOTT() <= 0)
				flag = 74;
			else if (videoInfo.getInitEndDLSpeed() <= 0)
				flag = 75;
			else if (videoInfo.getCreateToPlayLatency() <= 0)
				flag = 76;
			else if (videoInfo.getFirstBufRxBytesFromCreate() <= 0)
				flag = 77;
			else if (videoInfo.getBufferEndTime4Seconds() <= 0)
				flag = 78;
			else if (videoInfo.getVideoURL() == null)
				flag = 79;
			else if (videoInfo.getVideoURL().equals(""))
				flag = 80;
			else if (videoInfo.getInitBufPeekThr() <= 0)
				flag = 81;
			else if (videoInfo.getCellID() == null)
				flag = 82;
			else if (videoInfo.getCellID().equals(""))
				flag = 83;
			else {
				// Reached only when every check passes; returning here skips the log line below.
				return 0;
			}
			// Logs the failed check's number. For example, 39 means the network type does not
			// contain "wifi" in any case and the cellular data is incomplete: IMSI, PLMN, operator
			// name or LAC is null or empty, signal strength is -1 or higher, the eNodeB or local
			// cell ID equals -1, or SINR equals 65535. Wifi records skip all of these cellular
			// tests.
			Log.i(TAG, "AbnormalDataChecker checkDataAbnormal return true, condition line count: " + flag);
			// Collapses the check number to 1 so callers see only pass or fail.
			flag = 1;
		}
		// Every path reaching here has flag set to 1, so this returns 1; a 0 result comes only
		// from the early return.
		return flag == 1 ? 1 : 0;
	}
}
