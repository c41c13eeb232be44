package mlab.android.speedvideo.sdk.metrics;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import mlab.android.speedvideo.sdk.utils.ProcessCpuSampler;
import mlab.android.speedvideo.sdk.utils.SystemCpuSampler;

/**
 * This tool monitors the CPU usage rates for the application process and whole 
 * system. The rate is updated every 1 second. Just only 10 records are 
 * reserved.
 *
 */
public class CpuRateMonitor {
	private static final String logTag = CpuRateMonitor.class.getName();

	// the statistic array for app
	private double[] appCpuRates = new double[10];
	// the statistic array for system
	private double[] systemCpuRates = new double[10];
	
	private boolean started = false;
	private boolean stopped = false;
	
	/**
	 * Calculate the average rate from an given array.
	 * 
	 * @param rates the record array.
	 * @return the average rate value.
	 */
	private int averageRate(double[] rates) {
		if (rates==null || rates.length<=0) {
			return -1;
		}
		
		// -1 in slot 0 means sampling has not produced a value yet.
		if (rates[0]==-1) {
			return -1;
		}
		
		int i = 0;
		double sum = 0;
		int total = 0;
		for (i=0; i<rates.length; ++i) {
			if (rates[i]<=0 || rates[i]>100) {
				break;
			}
			total++;
			sum += rates[i];
		}
		
		int avg = -1;
		if (total>0) avg = (int)(0.5 + sum / total);
		return avg;
	}
	
	/**
	 * Get the app average CPU rate.
	 * 
	 * @return the average CPU rate for app.
	 */
	public int getAppCpuRate() {
		return averageRate(appCpuRates);
	}
	
	/**
	 * Start to monitor.
	 * 
	 * @param context the context.
	 */
	public void start(final Context context) {
		// Once stop has been called a later start spawns no thread, so the monitor cannot be
		// restarted.
		started = true;
		
		if (stopped) {
			return;
		}
		
		Thread logger = new Thread("CPURateLogger") {
			@Override
			@TargetApi(Build.VERSION_CODES.BASE_1_1)
			public void run() {
				super.run();
				
				try {
					int pid = android.os.Process.myPid();
					int uid = android.os.Process.myUid();
					ProcessCpuSampler processCpuSample = new ProcessCpuSampler(context, pid, Integer.toString(uid));

					// Resetting to -1 marks the unfilled slots so averageRate stops counting at
					// them.
					for (int i=0; i<10; ++i) {
						appCpuRates[i] = -1;
						systemCpuRates[i] = -1;
					}
					
					// start to monitor
					for (int i=0; i<10; ++i) {
						if (stopped) {
							break;
						}
						appCpuRates[i] = processCpuSample.getCpuRate();
						systemCpuRates[i] = SystemCpuSampler.getCpuRate(context);
						sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		
		logger.start();
	}

	/**
	 * Get the whole system average CPU rate.
	 * 
	 * @return	the whole system average CPU rate.
	 */
	public int getSystemCpuRate() {
		return averageRate(systemCpuRates);
	}

	/**
	 * Stop to monitor.
	 * 
	 * @param context the context.
	 */
    public void stop(Context context) {
        stopped = true;
    }
}
