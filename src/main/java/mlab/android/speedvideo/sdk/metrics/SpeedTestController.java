/*
 * Measures bytes, speeds and latency for one speed test on the current uid and writes the results
 * to a listener. start begins txCounter, latencyCounter and txArray; stop ends latencyCounter and
 * only then starts rxCounter and rxArray; finish stops all of them and computes results, so
 * setListener must be called before finish. If stop was never called, finish stops latencyCounter
 * itself, and rxCounter and rxArray are stopped without having been started.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.annotation.TargetApi;

import mlab.android.speedvideo.sdk.measurement.SpeedTest;
import mlab.android.speedvideo.sdk.speed.DownlinkSpeedMonitor;
import mlab.android.speedvideo.sdk.speed.TrafficStatsReader;

public class SpeedTestController
{

	private static final String TAG = SpeedTestController.class.getName();
	private TrafficStatsReader rxCounter;
	private TrafficStatsReader txCounter;
	private TrafficStatsReader latencyCounter;
	private DownlinkSpeedMonitor rxArray;
	private DownlinkSpeedMonitor txArray;
	private int sessionToken;
	private SpeedTest.IndexSetData listener;
	private boolean finished = false;

	public SpeedTestController()
	{
		this.rxCounter= new TrafficStatsReader();
		this.txCounter= new TrafficStatsReader();
		this.latencyCounter= new TrafficStatsReader();
		this.rxArray= new DownlinkSpeedMonitor();
		this.txArray = new DownlinkSpeedMonitor();
	}

	/**
	 * Copies the first delta or speed of each reader into the listener. It then works out each
	 * average speed as bytes * 8 / duration: for example, 500000 bytes over a duration of 2000
	 * gives 2000. If the duration is zero, negative or at least 10^10, that average is not set.
	 */
	private void computeResults()
	{
		this.listener.setTxBytes(this.txCounter.getDeltas()[0]);
		this.listener.setRxBytes(this.rxCounter.getDeltas()[0]);
		this.listener.setRxSpeed(this.rxArray.getSpeeds()[0]);
		this.listener.setTxSpeed(this.txArray.getSpeeds()[0]);
		this.listener.setLatency((int) this.latencyCounter.getDeltas()[0]);

		long txBytes = this.listener.getTxBytes();
		long txDuration = this.listener.getEndTime() - this.listener.getTxStartTime();
		if ((txDuration > 0L) && (txDuration < Math.pow(10.0D, 10.0D))) {
			this.listener.setTxAverageSpeed((int)(txBytes * 8L / txDuration));
		}
		long rxBytes = this.listener.getRxBytes();
		long rxDuration = this.listener.getEndTime() - this.listener.getRxStartTime();
		if ((rxDuration > 0L) && (rxDuration < Math.pow(10.0D, 10.0D))) {
			this.listener.setRxAverageSpeed((int)(rxBytes * 8L / rxDuration));
		}
		// Replaces the speed taken from the monitor with the larger of the average and the peak;
		// on a tie the average is kept.
		if (this.listener.getRxAverageSpeed() >= this.listener.getRxPeakSpeed()) {
			this.listener.setRxSpeed(this.listener.getRxAverageSpeed());
		} else {
			this.listener.setRxSpeed(this.listener.getRxPeakSpeed());
		}
		if (this.listener.getTxAverageSpeed() >= this.listener.getTxPeakSpeed()) {
			this.listener.setTxSpeed(this.listener.getTxAverageSpeed());
		} else {
			this.listener.setTxSpeed(this.listener.getTxPeakSpeed());
		}
	}

	public void start()
	{
		this.sessionToken = TrafficStatsReader.getUid();
		this.txCounter.start(this.sessionToken);
		this.latencyCounter.start(this.sessionToken);
		this.txArray.start(this.sessionToken);
	}
	
	public void setListener(SpeedTest.IndexSetData listener) {
	    this.listener = listener;
	}

	
	@TargetApi(8)
	public void stop()
	{
		this.finished = true;
		this.latencyCounter.stop(this.sessionToken);
		this.rxCounter.start(this.sessionToken);
		this.rxArray.start(this.sessionToken);
	}

	public void finish() {
	    this.rxCounter.stop(this.sessionToken);
	    this.txCounter.stop(this.sessionToken);
	    if (!this.finished) {
	      this.latencyCounter.stop(this.sessionToken);
	    }
	    this.rxArray.stop();
	    this.txArray.stop();
	    computeResults();
	  }
}
