/*
 * Forwards to the shared BandwidthEstimator singleton, so setSegments must precede calcSteadySpeed
 * and all instances share state.
 */
package mlab.android.speedvideo.sdk.buffer;

import java.util.ArrayList;

public class SpeedEstimatorFacade {

	public int calcSteadySpeed( int buff_time){
		return BandwidthEstimator.getInstance().calcSteadySpeed(buff_time);
	}
	public void setSegments(ArrayList<String> rawlines , PlaybackStats headers){
		 BandwidthEstimator.getInstance().setSegments(rawlines, headers);
	}
}
