package mlab.android.speedvideo.sdk.metrics;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.TrafficStats;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mlab.android.speedvideo.lite.auth.SessionMetrics;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.recorder.LocationRecorder.GpsCoordinates;
import mlab.android.speedvideo.sdk.netinfo.NetworkInfoCenter;
import mlab.android.speedvideo.sdk.network.ListenerRegistry;
import mlab.android.speedvideo.sdk.network.NetworkStats;
import mlab.android.speedvideo.sdk.speed.DownlinkSpeedMonitor;
import mlab.android.speedvideo.sdk.util.HashUtils;

/**
 * Samples the received traffic once a second and collects report records as CSV.
 */
public class SpeedRecorder
{
	public static SessionMetrics sharedState;
	private static final String TAG = SpeedRecorder.class.getName();
	private Timer timer;
	private TimerTask task;
	private StringBuffer report = new StringBuffer();// Stores the whole report.
	/**
	 * Only read by the timer task through getUidRxBytes.
	 */
	private int tiznet = 0;// uid whose received traffic is sampled
	private boolean running = false; // set when monitoring starts
	private boolean stopped = false; // set once the timer is stopped
	/**
	 * Filled on the timer thread and read by calcAverageSpeed on the caller's thread without
	 * synchronization.
	 */
	List<Double> SpeedSamples = new ArrayList<Double>();// speed samples in bit/ms, one per second
	private long timerinseconds = 0;

	public static void setSharedState(SessionMetrics state)
	{
		sharedState = state;
	}

	public static SessionMetrics getSharedState()
	{
		// init the sharedState if it is null.
		if (sharedState == null)
		{
			sharedState = new SessionMetrics();
		}
		return sharedState;
	}

	// Returns the average of the last (up to 9) speed samples
	private double calcAverageSpeed()
	{
		int counter = 0;
		double speedtotal = 0;

		if (SpeedSamples.size() == 0)
		{
			return 0.0;
		}

		// Only 1 sample has been measured, return this speed right away
		if (SpeedSamples.size() == 1)
		{
			// Returns the single sample unchanged.
			return SpeedSamples.get(0);
		}

		// Start adding at the end, but not more than 9 speeds
		for (int i = (SpeedSamples.size() - 1);; i--)
		{
			if (i < 0)
			{
				break;
			}
			speedtotal = speedtotal + SpeedSamples.get(i);
			counter++;
			// The average covers at most the 9 most recent samples.
			if (counter >= 9)
			{
				break;
			}
		}

		double averagespeed = 0.0;
		if (counter > 0)
		{
			averagespeed = speedtotal / counter;
		}

		return averagespeed;
	}

	// Stops the timer
	private void stopTimer()
	{
		stopped = true;

		if (task != null)
		{
			task.cancel();
		}
		if (timer != null)
		{
			timer.purge();
			timer.cancel();
		}
	}

	// Returns the report (in String format)
	public String getReport()
	{
		return report.toString();
	}

	@TargetApi(8)
	public void startMonitoring(Context context)
	{
		tiznet = DownlinkSpeedMonitor.getUid();// uid used to read the traffic
		running = true; // set {@code running} variable
		timer = new Timer();
		task = new TimerTask()
		{
			private long lasttraffictime = System.currentTimeMillis();
			// The first interval is measured from the time the task object is built, about one
			// second before its first run.
			private long lasttraffic = TrafficStats.getUidRxBytes(tiznet);

			@Override
			public void run()
			{
				// Stop after 3 hours
				timerinseconds++;
				// After 10,800 runs of about one second each, the timer stops.
				if (timerinseconds * 1000 > 3 * 3600 * 1000 && !stopped)
				{
					stopTimer();
				}
				else if (!stopped)
				{
					// Time stamp in the cycle
					long currenttime = System.currentTimeMillis();
					long currenttraffic = TrafficStats.getUidRxBytes(tiznet);

					// Download speed
					double speedvalue = 0.0;
					// Skips a speed for a non-advancing clock, so no division by zero; the sample
					// is still added as 0.
					if (currenttime > lasttraffictime)
					{
						speedvalue = (currenttraffic - lasttraffic) * 8.0 / (currenttime - lasttraffictime);
					}
					// Round the double into 1 single decimal places
					BigDecimal a = new BigDecimal(speedvalue);
					BigDecimal roundOff1 = a.setScale(1, RoundingMode.UP);
					// Add the rounded sample into array
					SpeedSamples.add(roundOff1.doubleValue());

					// Update the checkpoints
					lasttraffictime = currenttime;
					lasttraffic = currenttraffic;
				}
			}
		};
		// Run the task again each second (1000 millisecond)
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Appending the record to the string "report"
	 */
	public void appendRecord(EventMessage item)
	{
		String description = item.getText();
		double avergespeed = calcAverageSpeed();

		// Hash the user id into an int
		String username = "" + getSharedState().getUserId();
		username = HashUtils.hash(username);
		int encryptedID = HashUtils.hashToInt(username);

		String timestamp = String.valueOf(item.getTimestamp());
		String connection = getSharedState().getConnection();
		String videoquality = getSharedState().getVideoQuality();
		String videowebsite = getSharedState().getVideoWebsite();
		String videodevice = getSharedState().getVideoDevice();
		String videonetwork = getSharedState().getVideoNetwork();
		String tags = getSharedState().getTags();
		String videoroute = getSharedState().getVideoRoute();
		String ispname = getSharedState().getIspName();

		// Average speed measured.
		double mspeed = avergespeed;
		String mspeedstr = String.format(Locale.US, "%.2f", mspeed);

		StringBuffer sb = new StringBuffer();
		// Fields are joined by commas and records end with ';'; a comma inside any field shifts
		// the columns.
		sb.append(timestamp).append(",").append(encryptedID).append(",").append(connection).append(",").append(videoquality).append(",").append(videowebsite).append(",").append(videodevice).append(",").append(videonetwork).append(",").append(tags).append(",")
				.append(description)
				.append(",")
				.append(videoroute)
				.append(",").append(ispname).append(",").append(mspeedstr).append(";");
		report.append(sb);
	}

	/**
	 * Appending the record to the string "report"
	 */
	public void appendRecordWithLocation(EventMessage item, GpsCoordinates gpscoordinates)
	{
		String description = item.getText();
		Context context = item.getContext();

		NetworkStats networkStats = ListenerRegistry.getInstance(context).getNetworkStats();
		double avergespeed = calcAverageSpeed();

		// Hashed network type, 3 on a wifi connection
		int direction = networkStats == null ? 0 : HashUtils.hashToInt(HashUtils.hash(networkStats.getNetworkType()));
		// Wifi overrides the network type hash with 3.
		direction = NetworkInfoCenter.getInstance().isWifi(context) ? 3 : direction;

		// Collect GPS information
		double gpslatitude = 0;
		double gpslongitude = 0;

		if (gpscoordinates != null)
		{
			gpslatitude = gpscoordinates.getLatitude();
			gpslongitude = gpscoordinates.getLongitude();
		}

		StringBuffer localStringBuffer = new StringBuffer();
		// Without network stats, an empty record is appended and nothing is written.
		if (networkStats != null)
		{
			String timestamp = String.valueOf(item.getTimestamp());

			int iSignal = networkStats.getDbm();

			String device = NetworkInfoCenter.getInstance().getNetworkTypeName(context);

			// Without the location permission flag both signal levels are written as empty
			// strings.
			Object signallevelMobile = SVConfig.OBTAIN_PERMISSION_LOCATION ? (Object) Integer.valueOf(NetworkInfoCenter.getInstance().getEnodeBId(context, "" + networkStats.getSignalLevel())) : "";
			Object signallevelWifi = SVConfig.OBTAIN_PERMISSION_LOCATION ? (Object) Integer.valueOf(NetworkInfoCenter.getInstance().getCellId(context, "" + networkStats.getSignalLevel())) : "";

			String opname = SVConfig.OBTAIN_PERMISSION_LOCATION ? networkStats.getOperator() : "";
			int lac = networkStats.getLac();

			// Average speed measured.
			double mspeed = avergespeed;
			String mspeedstr = String.format(Locale.US, "%.2f", mspeed);

			localStringBuffer.append(timestamp).append(",").append(direction).append(",").append(iSignal).append(",").append(device).append(",").append(signallevelMobile).append(",").append(signallevelWifi).append(",").append(opname).append(",").append(lac).append(",")
					.append(description)
					.append(",")
					.append(gpslongitude).append(",").append(gpslatitude).append(",").append(mspeedstr).append(";");
		}
		report.append(localStringBuffer);
	}

	/**
	 * The interface to stop the timer task
	 */
	public void stop()
	{
		stopTimer();
	}
}
