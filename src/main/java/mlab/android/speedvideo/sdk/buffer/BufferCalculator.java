package mlab.android.speedvideo.sdk.buffer;

import android.util.Log;

/**
 * Models TCP slow start to turn a target delay into an initial buffer size; all results are ints
 * rounded up.
 */
public class BufferCalculator {
	/*
	 * Delay offset in RTTs
	 */
	double delayOffset = 2.5;

	/*
	 * Used to calculate the buffering
	 */
	int delayFactor = 0;

	/*
	 * Bytes -> Bits and msec->sec
	 */
	double unitScale = 1000;

	/*
	 * Constant delay added to the result
	 */
	int initialWindow = 10;

	/*
	 * Window growth
	 */
	int windowGrowth = 1;

	/*
	 * TCP Estimated Utilization
	 */
	double utilization = 0.95;

	/**
	 * in slow start result buffer size
	 */
	int resultBuffer = 0;

	double min(double a, double b) {
		return a < b ? a : b;
	}

	// ------------------------------------------------------------------------

	public int getResultBuffer() {
		return resultBuffer;
	}

	/**
	 * 
	 * @param param
	 *            TCP param
	 * @param rtt
	 *            rtt
	 * @param se_value
	 *            estimate Speed
	 * @return the time for tcp slow start to warm up
	 */
	int calcSlowStartRounds(TcpParams param, double rtt, double se_value) {

		int calcDelay = 0;
		// estimate download rate

		double estimatedDownloadRate = se_value / unitScale;
		// Unlike calcDelayBytes, warm-up data here is the fixed headroom only.
		double TCPWarmUpData = param.headroom;

		// Estimated TCP rate
		double tcpRate = (param.mtu * 8) / (unitScale * rtt * Math.sqrt(param.lossRate));
		// A rate of 0 (as passed from calcInitBufferSize) falls back to the loss-limited TCP rate.
		estimatedDownloadRate = (estimatedDownloadRate == 0) ? tcpRate : estimatedDownloadRate;

		// Rounds taken to reach network rate from the slow start
		// This will give us the required initial exponential backoff

		int slowStartRoundsReqd = (int) Math.ceil(Math.log(min(tcpRate, estimatedDownloadRate)
				* rtt * unitScale / (param.ssthreshFactor * param.mtu * 8))
				/ Math.log(2));

		// Log is negative when the rate fits in the first window; clamp to zero rounds.
		if (slowStartRoundsReqd < 0) {
			slowStartRoundsReqd = 0;
		}

		// How much data would have been sent till this time

		double sentBytesInWarmUp = Math.ceil((param.ssthreshFactor
				* (Math.pow(2, slowStartRoundsReqd) - 1) * param.mss)
				/ unitScale);
		// Enough data fits inside slow start, so delay is only the rounds needed for the headroom
		// plus the RTT offset.
		if (sentBytesInWarmUp >= TCPWarmUpData) {
			calcDelay += (int) Math.ceil((Math.ceil(Math.log(unitScale * TCPWarmUpData
					/ (param.mss * param.ssthreshFactor))
					/ Math.log(2)) + delayOffset)
					* rtt);
		} else {
			calcDelay += (int) Math
					.ceil((TCPWarmUpData - sentBytesInWarmUp)
							* 8
							/ (min(tcpRate, estimatedDownloadRate) * utilization));
			calcDelay = (int) Math.ceil(calcDelay + (Math.abs(slowStartRoundsReqd) + delayOffset)
					* rtt);
		}

		return calcDelay;
	}

	/**
	 * @param param
	 *            TCP PARAM
	 * @param time
	 *            estimated speed
	 * @param rtt
	 *            rtt
	 * @param avg
	 *            avg
	 * @return calc delaybytes
	 */
	int calcDelayBytes(TcpParams param, double time, double rtt, double avg) {

		// Non-positive candidate rates end the search loops at once, since -1 is never above a
		// non-negative limit.
		if (time <= 0)
			return -1;

		if (rtt <= 0 || avg < 0)
			return -1;

		int slowStartDelay = 0;
		double estimatedDownloadRate = time / unitScale;
		double TCPWarmUpData = param.downloadRate * param.sampleBits / 8.0;
		// Only mode 0 without skipping subtracts headroom and adds warm-up delay.
		if (param.mode == 0 && param.skipInitial == 0) {
			TCPWarmUpData = param.downloadRate * param.sampleBits / 8.0 - param.headroom;
			if (param.headroom > 0 && avg > 0) {
				slowStartDelay = calcSlowStartRounds(param, avg, time);
			}
		}

		// Estimated TCP rate
		double tcpRate = (param.mtu * 8) / (unitScale * rtt * Math.sqrt(param.lossRate));

		// Rounds taken to reach network rate from the slow start
		// This will give us the required initial exponential backoff

		int slowStartRoundsReqd = (int) Math.ceil(Math.log(min(estimatedDownloadRate, tcpRate)
				* rtt * unitScale / (param.initialCwnd * param.mtu * 8))
				/ Math.log(2));

		if (slowStartRoundsReqd < 0) {
			slowStartRoundsReqd = 0;
		}

		// How much data would have been sent till this time

		double sentBytesInWarmUp = Math.ceil((param.initialCwnd
				* (Math.pow(2, slowStartRoundsReqd) - 1) * param.mss)
				/ unitScale);
		int calcDelay = 0;

		int normalTime = 0;
		// Cast truncates the product, not each factor.
		int slowStartTime = (int) (0 + rtt * slowStartRoundsReqd);
		if (sentBytesInWarmUp < TCPWarmUpData)
			normalTime = (int) Math.ceil((TCPWarmUpData - sentBytesInWarmUp) * 8 /
					(min(estimatedDownloadRate, tcpRate) * utilization));

		// A mode other than 0 or 1 leaves calcDelay at 0.
		if (param.mode == 0) {

			// if we are in initial slow start, our buffer
			// size will not change according to slow start rounds
			if (sentBytesInWarmUp < TCPWarmUpData)
				calcDelay = (int) (Math.ceil(slowStartTime + normalTime + delayOffset * rtt) + param.extraDelay
						* rtt + slowStartDelay + initialWindow);
			// else, our buffer size is determined by the slow start rounds
			else
				calcDelay = (int) Math.ceil((Math.ceil(Math.abs(Math.log(unitScale * TCPWarmUpData
						/ (param.mss * param.initialCwnd))
						/ Math.log(2)))
						+ delayOffset)
						* rtt + param.extraDelay * rtt + slowStartDelay + initialWindow);

		} else {

			if (param.mode == 1) {
				// if we are in initial slow start, our buffer
				// size will not change according to slow start rounds
				if (sentBytesInWarmUp < TCPWarmUpData)
					calcDelay = (int) (Math.ceil(slowStartTime + normalTime + delayFactor * rtt)
							+ param.extraDelay * rtt + initialWindow);
				// else, our buffer size is determined by the slow start rounds
				else
					calcDelay = (int) Math.ceil((Math.ceil(Math.abs(Math.log(TCPWarmUpData
							* unitScale / (param.mss * param.initialCwnd) + windowGrowth)
							/ Math.log(2)))
							+ delayFactor)
							* rtt + param.extraDelay * rtt + initialWindow);

			}
		}
		return calcDelay;
	}

	/*
	 * Returns the number of bytes required as initial buffer. -1 on error
	 * @param param TCP param
	 * @param maxDelayBytes maximum allowed delay
	 * @param rtt rtt
	 * @param avg avg rtt
	 * @return bytes for init buffering
	 */
	public int calcInitBufferSize(TcpParams param, int maxDelayBytes, double rtt, double avg) {
		int calcDelay = 0;
		int slowStartDelay = 0;

		// Cast truncates toward zero, so fractional bytes are dropped before the comparison below.
		int TCPWarmUpData = (int) (param.downloadRate * param.sampleBits / 8.0);
		Log.i("InitBuffer", "" + TCPWarmUpData);
		// Any nonzero skipInitial keeps the full warm-up data and no slow-start delay.
		if (param.skipInitial == 0) {

			// subtract headroom
			TCPWarmUpData = (int) (param.downloadRate * param.sampleBits / 8.0 - param.headroom);

			// nothing left to buffer
			if (TCPWarmUpData <= 0)
				return -1;

			// as in calcDelayBytes, only mode 0 keeps the headroom subtracted
			if (param.mode != 0)
				TCPWarmUpData = (int) (param.downloadRate * param.sampleBits / 8.0);

			if (param.headroom > 0 && avg > 0)
				slowStartDelay = calcSlowStartRounds(param, avg, 0);
		}
		Log.i("m3u8DownloadLatency", "" + slowStartDelay);

		// Estimated TCP rate(eliminate link capacity and slow start)
		double eval_value = (param.mtu * 8) / (unitScale * rtt * Math.sqrt(param.lossRate));
		Log.i("TcpRate", "" + eval_value);

		// Rounds taken to reach network rate from the slow start
		// This will give us the required initial exponential backoff

		int slowStartRoundsReqd = (int) Math
				.ceil(Math.log(eval_value * rtt * unitScale / (param.initialCwnd * param.mtu * 8))
						/ Math.log(2));
		if (slowStartRoundsReqd < 0)
			slowStartRoundsReqd = 0;
		Log.i("RttNum", "" + slowStartRoundsReqd);

		// How much data would have been sent till this time
		double sentBytesInWarmUp = Math.ceil((param.initialCwnd * (Math.pow(2, slowStartRoundsReqd) - 1) * param.mss)
				/ unitScale);
		Log.i("HaveInitBuffer", "" + sentBytesInWarmUp);

		// Cast truncates the product, as in calcDelayBytes.
		int slowStartTime = (int) (rtt * slowStartRoundsReqd);

		double normalTime = 0;
		if (sentBytesInWarmUp < TCPWarmUpData)
			normalTime = Math.ceil((TCPWarmUpData - sentBytesInWarmUp) * 8 / (eval_value * utilization));

		Log.i("normalTime", "" + normalTime);

		if (param.mode == 0) {

			// if we are in initial slow start, our buffer
			// size will not change according to slow start rounds
			if (sentBytesInWarmUp < TCPWarmUpData)
				calcDelay = (int) (slowStartDelay + Math.ceil(slowStartTime + normalTime + delayOffset * rtt)
						+ param.extraDelay * rtt + initialWindow);
			// else, our buffer size is determined by the slow start rounds
			else
				calcDelay = (int) Math.ceil(slowStartDelay + (delayOffset + Math.ceil(Math.abs(Math
						.log(unitScale * TCPWarmUpData / (param.mss * param.initialCwnd)) / Math.log(2))))
						* rtt + param.extraDelay * rtt + initialWindow);

		} else {

			if (param.mode == 1) {
				// if we are in initial slow start, our buffer
				// size will not change according to slow start rounds
				if (sentBytesInWarmUp < TCPWarmUpData)
					calcDelay = (int) (Math.ceil(slowStartTime + normalTime + delayFactor * rtt)
							+ param.extraDelay * rtt + initialWindow);
				// else, our buffer size is determined by the slow start rounds
				else
					calcDelay = (int) Math.ceil((Math.ceil(Math.abs(Math.log(TCPWarmUpData
							* unitScale / (param.mss * param.initialCwnd)
							+ windowGrowth) / Math.log(2)))
							+ delayFactor) * rtt + param.extraDelay * rtt + initialWindow);
			}
		}

		// The delay at the loss-limited rate is the lower bound; if it already exceeds the limit
		// no rate can meet it.
		if (calcDelay > maxDelayBytes) {
			return -1;
		}

		// Coarse Search
		double max_search = 1;
		double step = 10000;
		while (calcDelayBytes(param, max_search, rtt, avg) > maxDelayBytes)
			max_search += step;

		// Fine Search
		max_search -= step;
		step /= 10;
		while (calcDelayBytes(param, max_search, rtt, avg) > maxDelayBytes)
			max_search += step;

		// Accurate Search
		max_search -= step;
		step /= 10;
		while (calcDelayBytes(param, max_search, rtt, avg) > maxDelayBytes)
			max_search += step;

		// Accurate Search
		max_search -= step;
		step /= 10;
		while (calcDelayBytes(param, max_search, rtt, avg) > maxDelayBytes)
			max_search += step;

		// Unit Search
		max_search -= step;
		step /= 10;
		while (calcDelayBytes(param, max_search, rtt, avg) > maxDelayBytes)
			max_search += step;

		// Side result read later through getResultBuffer.
		this.resultBuffer = calcSlowStartRounds(param, avg, max_search);
		return (int) max_search;
	}

	// rtt is current rtt
	public int calcRounds(TcpParams param, int rtt, int sampleSize) {
		int rounds = 0;
		rounds = (int) Math
				.ceil(Math.log(sampleSize * rtt / (param.initialCwnd * param.mtu * 8))
						/ Math.log(2));

		if (rounds <= 0)
			rounds = 1;
		return rounds;
	}

}
