package mlab.android.speedvideo.sdk.metrics;

import android.annotation.TargetApi;
import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import mlab.android.speedvideo.sdk.speed.TrafficSnapshot;

public class SpeedSampler
{

	private static final String TAG = SpeedSampler.class.getName();
	/**
	 * CSV log of cycles; the header line is always first and getCumulativeTraffic skips it.
	 */
	private StringBuffer log = new StringBuffer();
	private Timer timer;
	private TimerTask task;
	private long startMillis = 0; // Milliseconds when sampling was started
	private boolean stopped = false;
	/**
	 * Copy-on-write, so the list can be read while the timer thread appends to it.
	 */
	private List<TrafficSnapshot> samples; // time and received bytes of each tick

	//counts how many cycles had already happened
	private int tickCount;

	public SpeedSampler()
	{
		// initialize the default buffer string
		log.append("cycleSpeed,cycleDelay,startPoint,cycleTraffic\n");
	}

	/**
	 * Logs the cycle between the last stored sample and the new one
	 *
	 * @param time the new sample
	 */
	private void recordSample(TrafficSnapshot time)
	{
		// when it is not the first time to record, store the cycle
		if (samples.size() != 0)
		{
			TrafficSnapshot lastrecord = samples.get(samples.size() - 1);
			long last_time = lastrecord.time;
			long last_traffic = lastrecord.traffic;
			// The int casts truncate; a drop in the counter gives negative traffic, which is
			// logged but gives speed 0.
			int traffic = (int) (time.traffic - last_traffic);
			int newtime = (int) (time.time - last_time);
			int cyclespeed = 0;
			if (traffic > 0 && newtime != 0)
			{
				//cyclespeed in bit/millisecond
				cyclespeed = (traffic * 8) / newtime;
			}

			String stringBuffer = cyclespeed + "," + newtime + "," + last_time + "," + traffic + "\n";

			log.append(stringBuffer);
		}
	}

	/**
	 * Returns one entry per logged cycle in the format "{@code cumulativeTraffic,startPoint}".
	 */
	public ArrayList<String> getCumulativeTraffic()
	{
		ArrayList<String> rms = new ArrayList<String>();
		String[] prs = log.toString().split("\n");
		// Only the header present, so there are no cycles to sum.
		if (prs.length == 1)
		{
			// nothing in the buffer
			return rms;
		}

		// discard the first line
		long log_traffic = 0;
		for (int i = 1; i < prs.length; i++)
		{
			String[] ds = prs[i].split(",");
			if (ds != null && ds.length == 4)
			{
				String c_traffic = ds[3];
				long rt = 0;
				try
				{
					rt = Long.parseLong(c_traffic);
				}
				catch (Exception e)
				{
					rt = 0;
				}

				log_traffic = log_traffic + rt;

				StringBuffer sb = new StringBuffer();
				// Each entry is the running byte total paired with the cycle's start time.
				sb.append(log_traffic).append(",").append(ds[2]);
				rms.add(sb.toString());
			}
		}
		return rms;
	}

	/**
	 * Start sampling
	 *
	 * @param uid The uid used to sample
	 */
	public void startSampling(final int uid)
	{
		//List holding data
		samples = new CopyOnWriteArrayList<TrafficSnapshot>();
		tickCount = 0;
		// startMillis is set here but not read by the shown code.
		startMillis = System.currentTimeMillis();

		timer = new Timer("InitialBufferCalculatorTimer timer");
		task = new TimerTask()
		{

			@Override
			@TargetApi(8)
			public void run()
			{
				// no longer continue if stopped has been invoked
				if (stopped == true)
				{
					return;
				}

				tickCount++;

				// stop after 20 seconds of ticks
				if (stopped == true || tickCount * 10 >= 20000)
				{
					stopSampling();
					return;
				}

				// gather the data from systems
				long t_current = System.currentTimeMillis();
				// Counts all bytes received by this uid, not only those of the video.
				long bytes_total = TrafficStats.getUidRxBytes(uid);

				// add entry for measurement data
				TrafficSnapshot snap = new TrafficSnapshot();
				snap.time = t_current;
				snap.traffic = bytes_total;

				//Record this sample
				recordSample(snap);

				// add also to the array
				samples.add(snap);
			}
		};
		// stopped is never reset here, so after stopSampling a new start schedules ticks that
		// return immediately.
		timer.schedule(task, 0, 10); // every 10 ms
	}

	/**
	 * Returns the samples taken.
	 * 
	 * @return A list of {@link TrafficSnapshot} 
	 */
	public List<TrafficSnapshot> getSamples()
	{
		return samples;
	}

	/**
	 * Stops the sampling.
	 */
	public void stopSampling()
	{
		stopped = true;

		if (task != null)
		{
			task.cancel();
		}
		if (timer != null)
		{
			// purge drops the cancelled task before the timer itself is cancelled.
			timer.purge();
			timer.cancel();
		}
	}
}
