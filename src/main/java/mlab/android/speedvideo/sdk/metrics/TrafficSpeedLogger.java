package mlab.android.speedvideo.sdk.metrics;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The traffic logger is used to record the traffic speed during the video HTTP 
 * downloading. A queue is maintained to store the received bytes in order to 
 * calculating out the traffic speed.
 * 
 * <p>
 * Received bytes are counted for the target UID, sent bytes and packets for
 * the whole device. The associate UID of current application is been used
 * defaultly.
 * </p>
 * 
 *
 */
public class TrafficSpeedLogger {
	
	private static final String logTag = TrafficSpeedLogger.class.getName();
	
	private int uid = 0;
	private Timer timer = null;
	private TimerTask task = null;

	private boolean running = false;
	private boolean stopped = false;
	
	// queues for bytes/packets and time
	Queue<Long> rxBytesQueue = new LinkedList<Long>();
	Queue<Long> timeQueue = new LinkedList<Long>();
	Queue<Long> txBytesQueue = new LinkedList<Long>();
	Queue<Long> txPacketsQueue = new LinkedList<Long>();
	
	private StringBuffer log = new StringBuffer();

	private long startTime = 0;
	private long tickCount = 0;

	
	/**
	 * The default construction function.
	 */
	public TrafficSpeedLogger() {
		super();
		log.append("cycleSpeed,cycleDelay,startPoint,cycleTraffic,cycleUlSpeed,cycleUlTraffic,cycleUlPacketNum\n");
	}
	
	/**
	 * Take one traffic speed sample.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void sample() {
		if (!running) {
			return;
		}
		
		long now = System.currentTimeMillis();
		// Received bytes come from the target UID, sent bytes and packets from the whole device.
		long rxBytes = TrafficStats.getUidRxBytes(uid);
		long txBytes = TrafficStats.getTotalTxBytes();
		long txPackets = TrafficStats.getTotalTxPackets();
		rxBytesQueue.offer(rxBytes);
		timeQueue.offer(now);
		txBytesQueue.offer(txBytes);
		txPacketsQueue.offer(txPackets);
		// The queues hold the previous sample, so each tick compares with the one 100 ms earlier.
		if (rxBytesQueue.size() > 1) {
			Long polledBytes = rxBytesQueue.poll();
			if (polledBytes != null) {
				long bytesAtLast = polledBytes;
				long timeAtLast = timeQueue.poll();
				long spanTime = now - timeAtLast;
				long txBytesAtLast = txBytesQueue.poll();
				long txPacketsAtLast = txPacketsQueue.poll();
				
				long speed = 0;
				long txSpeed = 0;
				if (spanTime==0) {
					// A zero time span is treated as 100 ms.
					speed = (long) (10*(rxBytes - bytesAtLast)*8 / 1.0);
					txSpeed = (long) (10*(txBytes - txBytesAtLast)*8 / 1.0);
				} else {
					// Bits per second: bytes times 8 divided by the span in seconds, written as 10
					// over span/100. Example: 12800 bytes in 100 ms gives 1024000 bit/s, logged as
					// 1000 kbps.
					speed = (long) (10*(rxBytes - bytesAtLast)*8 / (spanTime/100.0));
					txSpeed = (long) (10*(txBytes - txBytesAtLast)*8 / (spanTime/100.0));
				}
				
				// use kbps as the unit
				String line = ((int)(speed / 1024))
							+","+ spanTime +","+ timeAtLast +","
							+ (rxBytes - bytesAtLast) +","+((int)(txSpeed/1024))+","+(txBytes - txBytesAtLast)+","+(txPackets - txPacketsAtLast)+","
							+ "\n";

				log.append(line);
			}
		}
	}

	/**
	 * Get the uid of the current application.
	 * @return the uid of the current application
	 */
	@TargetApi(Build.VERSION_CODES.BASE_1_1)
	private int getCurrentUid() {
		return android.os.Process.myUid();
	}

	/**
	 * Get the log info string.
	 * 
	 * @return the log content
	 */
	public String getLog() {
		return log.toString();
	}
	
	
	/**
	 * Start to record the traffic speed.
	 * @param uid the uid for the target app.
	 */
	public void start(int uid) {
		// A zero or negative uid falls back to this app's own uid.
		if (uid > 0) this.uid = uid;
		else this.uid = getCurrentUid();
		
		running = true;
		stopped = false;
		startTime = System.currentTimeMillis();
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				tickCount++;
				// max run time is 3 hours
				if ((tickCount * 100) > 3 * 60 * 60 * 1000 && !stopped) {
					TrafficSpeedLogger.this.stop();
					return;
				}
				
				if (!stopped) {
					sample();
				}
			}
		};
		// sample time is 100 ms
		timer.schedule(task, 0, 100);		
	}

	
	/**
	 * Stop take the sample.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void stop() {
		// Setting the flag first keeps a tick already running from sampling again.
		stopped = true;
		if (task != null) {
			task.cancel();
		}
		
		if (timer!=null) {
			timer.purge();
			timer.cancel();
		}
	}
}
