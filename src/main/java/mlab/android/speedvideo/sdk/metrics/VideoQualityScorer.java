package mlab.android.speedvideo.sdk.metrics;

import com.huawei.mlab.VideoFullInfo;
import com.huawei.mlab.vMOS;

import mlab.android.speedvideo.sdk.util.DecimalUtils;

public class VideoQualityScorer {
	private static final String TAG = VideoQualityScorer.class.getName();
	private double bufferScore = -1;
	private double stallingScore = -1;
	private double bitrateScore = -1;
	private double mosScore = -1;

	/**
	 * Returns the buffer score of the last calculation
	 */
	public double getBufferScore() {
		return bufferScore;
	}

	/**
	 * Calculates the vMOS scores for a single video with precision 2. NaN
	 * results are set to 0.
	 *
	 * @return the total MOS value
	 */
	public double calcScore(double initialBufferTime, double duration,
			double stallingRatio, double videoBitrate, int videoResolution,
			int encodingFormat, int encodingVersion) {

		// Initialize the input infos
		vMOS vMosInst = new vMOS();
		VideoFullInfo[] iptInfos = new VideoFullInfo[1];
		iptInfos[0] = new VideoFullInfo();
		iptInfos[0].setInitialBufferTime(initialBufferTime);
		iptInfos[0].setVideoPlayDuration(duration);
		iptInfos[0].setStallingRatio(stallingRatio);
		iptInfos[0].setVideoBitrate(videoBitrate);
		iptInfos[0].setVideoResolution(videoResolution);
		iptInfos[0].setVideoCode(encodingFormat);
		iptInfos[0].setVideoCodeProfile(encodingVersion);

		// Calculate the mos value
		double[] returnValues = vMosInst.mCalcVMOSValue_Full(iptInfos, 1);

		// Check for double issues with NaN metrics
		for (int i = 0; i < returnValues.length; i++) {
			// A NaN value prints as "NaN", so this replaces NaN with 0.0 but leaves infinities.
			if (Double.toString(returnValues[i]).contains("NaN")) {
				returnValues[i] = 0.0;
			}
		}

		// Assign
		mosScore = DecimalUtils.round(returnValues[0], 2);
		bufferScore = DecimalUtils.round(returnValues[1], 2);
		bitrateScore = DecimalUtils.round(returnValues[2], 2);
		stallingScore = DecimalUtils.round(returnValues[3], 2);

		return mosScore;
	}

	/**
	 * Calculates the vMOS scores for the given infos with precision 2. NaN
	 * results are set to 0.
	 *
	 * @return the total MOS value
	 */
	public double calcScoreFromInfos(VideoFullInfo[] iptInfos) {

		// Calculate the mos value
		vMOS vMosInst = new vMOS();

		// All infos are passed with their count, giving one combined set of scores.
		double[] returnValues = vMosInst
				.mCalcVMOSValue_Full(iptInfos, iptInfos.length);

		// Check for double issues with NaN metrics
		for (int i = 0; i < returnValues.length; i++) {
			if (Double.toString(returnValues[i]).contains("NaN")) {
				returnValues[i] = 0.0;
			}
		}

		// Assign
		mosScore = DecimalUtils.round(returnValues[0], 2);
		bufferScore = DecimalUtils.round(returnValues[1], 2);
		bitrateScore = DecimalUtils.round(returnValues[2], 2);
		stallingScore = DecimalUtils.round(returnValues[3], 2);

		return mosScore;
	}

	public double getStallingScore() {
		return stallingScore;
	}

	public double getBitrateScore() {
		return bitrateScore;
	}

	public double getMosScore() {
		return mosScore;
	}
}
