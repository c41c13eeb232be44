package mlab.android.speedvideo.sdk.metrics;

import android.util.Log;

/**
 * PeakRateCalculator - calculates the peak download speed from CSV sample lines,
 * each over a window of 10 lines.
 */
public class PeakRateCalculator
{
	private static final String TAG = PeakRateCalculator.class.getName();
	private String csvData;

	/**
	 * Constructor
	 */
	public PeakRateCalculator(String csvData)
	{
		this.csvData = csvData;
	}

	/**
	 * calculate the peak download speed from the CSV samples
	 *
	 * @return Value of the peak download rate in kbit/s
	 */
	public double calcPeakDownloadRate()
	{

		double maxRate = 0;

		// Data shorter than 100 characters is rejected before any line is split.
		if (csvData != null && csvData.length() >= 100)
		{
			String[] rows = csvData.split("\n");
			int numSamples = rows.length;

			// Needs one line (the header, index 0) plus 10 data lines to fill a window.
			if (numSamples >= 11)
			{
				for (int sampleIndex = 10; sampleIndex < numSamples; sampleIndex++)
				{
					String[] vs = rows[sampleIndex].split(",");
					if (vs.length >= 7)
					{
						// The window is the 10 lines ending at sampleIndex; line 1 is the first
						// data line used.
						int counter = sampleIndex - 9;

						int bytesReceived = 0;
						long elapsedTime = 0;

						// Add data up
						for (int i = counter; i <= sampleIndex; i++)
						{
							String[] vs0 = rows[i].split(",");

							int lb = 0;
							int lt;
							try
							{
								// Columns 3 and 1 hold bytes and the delay in ms; a bad delay
								// counts as 0, and a bad byte count keeps the value 0.
								lb = Integer.parseInt(vs0[3]);
								lt = Integer.parseInt(vs0[1]);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								lt = 0;
							}
							bytesReceived += lb;
							elapsedTime += lt;
						}

						int bitsPerSecond = 0;
						if (elapsedTime > 0)
						{
							//kbit/s: bytes * 8 / 1024 / (elapsedTime / 1000)
							double kbps = (bytesReceived * 8) / 1024.0 / ((elapsedTime) / 1000.0);
							// Truncates toward zero before the comparison.
							bitsPerSecond = (int) kbps;
						}

						// Record the highest peak
						if (maxRate < bitsPerSecond)
						{
							maxRate = bitsPerSecond;
						}
					}
					else
					{
						// the first short line ends the data
						break;
					}
				}
			}
			else
			{
				Log.i(TAG, "PeakDLRateCalculatorOffline calcPeakDLSpeed data set too small, cannot calculate peak dl speed: " + numSamples);
			}
		}
		else
		{
			Log.i(TAG, "PeakDLRateCalculatorOffline calcPeakDLSpeed data set too small, cannot calculate peak dl speed");
		}
		return maxRate;
	}
}
