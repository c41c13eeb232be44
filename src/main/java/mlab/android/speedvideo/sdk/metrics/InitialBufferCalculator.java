package mlab.android.speedvideo.sdk.metrics;

import android.util.Log;

import java.util.List;

import mlab.android.speedvideo.sdk.speed.TrafficSnapshot;

/**
 * InitialBufferCalculator - calculates the initial buffer time, size and speed
 * from the traffic samples taken while the video starts.
 */
public class InitialBufferCalculator
{

	/**
	 * Used as the log tag, so log lines carry the full class name.
	 */
	private static final String TAG = InitialBufferCalculator.class.getName();

	private long startTime = 0; // start time
	private int endPoint = 0; // end point
	private List<TrafficSnapshot> samples; // samples per time
	private String data;

	/**
	 * constructor
	 *
	 * @param startTime - start time
	 * @param endPoint  - end point of the buffer in KB
	 * @param samples   - traffic samples
	 * @param data      - sample data as CSV lines
	 */
	public InitialBufferCalculator(long startTime, int endPoint, List<TrafficSnapshot> samples, String data)
	{
		this.startTime = startTime;
		this.samples = samples;
		this.data = data;
		this.endPoint = endPoint;
	}

	/**
	 * Returns the largest value of the first column among the lines up to two lines before the first
	 * line whose third column is past the given time.
	 *
	 * @param currentTime Current time in milliseconds
	 * @return the buffered time, -1 without data
	 */
	private double calcBufferedTime(long currentTime)
	{
		// Stays 0 when no parsed line qualifies, so the result can be 0 rather than -1 even with
		// data.
		double bufferedTime = 0;
		long mSeconds = currentTime;
		long createTime = 0;
		String cs = this.data;

		// A non-positive time or missing data gives -1; an empty string still enters the parse and
		// yields 0.
		if (currentTime > 0 && cs != null)
		{
			// parse to lines
			String[] ds = cs.split("\n");
			int dsIndex = 0;

			for (int i = 0; i < ds.length; i++)
			{
				String[] ps = ds[i].split(",");
				// Lines with fewer than four columns, such as a short header, are skipped and
				// never end the scan.
				if (ps.length < 4)
				{
					continue;
				}

				long cTime;
				try
				{
					cTime = Long.parseLong(ps[2]);
				}
				catch (Exception e)
				{
					continue;
				}

				// Example: third-column times 100, 200, 300, 400 and mSeconds 250 stop at index 2,
				// so only indexes 0..0 are read below.
				if (cTime > mSeconds)
				{
					// stop two lines before the first line past mSeconds
					dsIndex = i - 2;

					break;
				}
				else if (i == ds.length - 1)
				{
					// last line reached
					dsIndex = i;

					break;
				}
			}

			// This loop does not check the column count; a line without a parsable first column is
			// skipped by the catch.
			for (int i = 0; i <= dsIndex; i++)
			{
				String[] ps = ds[i].split(",");

				try
				{
					long lrtime = Long.parseLong(ps[0]);
					// Keeps the maximum, not the last value, so the column need not be sorted.
					createTime = (createTime < lrtime) ? lrtime : createTime;
				}
				catch (Exception e)
				{
					continue;
				}
			}

			bufferedTime = createTime;
		}
		else
		{
			bufferedTime = -1;
		}

		return bufferedTime;
	}

	/**
	 * Returns the buffered time for the current time plus the end time. A positive limit is used
	 * instead when the buffered time is below it.
	 *
	 * @param currentTime       Current time in milliseconds
	 * @param endTime           Time added to the current time in milliseconds
	 * @param initialSpeedLimit Lower limit
	 * @return buffered time with limit
	 */
	private double calcBufferedTimeLimited(long currentTime, int endTime, double initialSpeedLimit)
	{
		double bufferedTime = calcBufferedTime(currentTime + endTime);

		// The limit only raises the result; a limit of 0 or less never applies, and a -1 result is
		// raised too when the limit is positive.
		if (initialSpeedLimit > 0.0 && bufferedTime < initialSpeedLimit)
		{
			bufferedTime = initialSpeedLimit;
		}

		return bufferedTime;
	}

	/**
	 * returns the speed over the last 100 ms before the buffer end point
	 *
	 * @param buffer_end_point - the end point of the buffer
	 * @param samples          - data list
	 * @return - speed in bits per millisecond
	 */
	private static double calcInitEndSpeed(List<TrafficSnapshot> samples, int buffer_end_point)
	{
		double max_speed = 0.0D;
		// With fewer than two samples the speed stays 0, which also avoids a zero time span below.
		if (samples != null && samples.size() > 1)
		{
			int endIndex = findEndIndex(buffer_end_point, samples);
			TrafficSnapshot endSample = samples.get(endIndex);
			Log.i(TAG, "InitialBufferCalculator calcInitEndSpeed 100ms end Point" + endSample);
			TrafficSnapshot tempBeginSample = null;
			// Walks back from the end sample to the nearest sample at least 100 ms older; if none,
			// the first sample is used.
			for (int i = endIndex; i >= 0; i--)
			{
				TrafficSnapshot tempEndSample = samples.get(i);
				if (endSample.time - tempEndSample.time >= 100L)
				{
					tempBeginSample = tempEndSample;
					Log.i(TAG, "InitialBufferCalculator calcInitEndSpeed 100ms start Point" + tempBeginSample);
					break;
				}
			}
			if (tempBeginSample == null)
			{
				tempBeginSample = samples.get(0);
			}
			// Bytes times 8 over milliseconds gives bits per millisecond; 12,500 bytes over 100 ms
			// gives 1000.0. Equal times give infinity or NaN, not an exception.
			max_speed = (endSample.traffic - tempBeginSample.traffic) * 8.0D / (endSample.time - tempBeginSample.time);
		}
		return max_speed;
	}

	/**
	 * Returns the index of the first sample whose traffic since sample 0 reaches buffer_end_point
	 * KB, scanning from the end; defaults to the last index.
	 */
	private static int findEndIndex(int buffer_end_point, List<TrafficSnapshot> samples)
	{
		int endIndex = samples.size() - 1;

		if (samples.size() >= 3 && buffer_end_point > 0)
		{
			// find the end point with the buffer end point
			for (int i = samples.size() - 1; i >= 1; i--)
			{
				TrafficSnapshot endSample = samples.get(i);
				TrafficSnapshot zeroSample = samples.get(0);
				// buffer_end_point is in KB; the long multiply avoids int overflow for large
				// values.
				if (endSample.traffic - zeroSample.traffic < buffer_end_point * 1024L)
				{
					// The sample after the last one still below the target is the first at or
					// above it.
					endIndex = i + 1;
					break;
				}
			}
			// Clamps i + 1 back into range when even the last sample is below the target.
			if (endIndex >= samples.size() - 1)
			{
				endIndex = samples.size() - 1;
			}
		}
		return endIndex;
	}

	/**
	 * returns the buffer time and buffered bytes up to the buffer end point
	 *
	 * @param buffer_end_point - the end point of the buffer
	 * @return - time and traffic of the buffer, null without enough samples
	 */
	private TrafficSnapshot calcBufferEndPoint(int buffer_end_point)
	{
		TrafficSnapshot camResult = null;

		if (samples != null && samples.size() >= 3)
		{
			// Trimming changes the shared list in place, so the caller's samples and
			// calcInitEndSpeed see the trimmed list.
			trimSamples(startTime, samples);

			// find the end point with the buffer end point
			int endIndex = findEndIndex(buffer_end_point, samples);

			// Index 0 would give a zero buffer time; at least one interval is always measured.
			if (endIndex == 0)
			{
				endIndex = 1;
			}

			long bufferTime = samples.get(endIndex).time - samples.get(0).time;

			// a start time above 10^10 is taken as an absolute timestamp
			if (startTime > Math.pow(10.0D, 10.0D))
			{
				bufferTime = samples.get(endIndex).time - startTime;
			}
			// Bytes are measured from the first remaining sample even when the time is measured
			// from startTime.
			long bufferBytes = samples.get(endIndex).traffic - samples.get(0).traffic;

			camResult = new TrafficSnapshot();
			camResult.time = bufferTime;
			camResult.traffic = bufferBytes;
		}
		else
		{
			Log.i(TAG, "calcBufferEndTime current array is null cannot print results");
		}
		return camResult;
	}

	/**
	 * Check and Trim the samples
	 *
	 * @param trimStartCreateTime - video create time
	 * @param samples             - TimerThread samples
	 */
	private void trimSamples(long trimStartCreateTime, List<TrafficSnapshot> samples)
	{
		if (samples != null && samples.size() >= 3)
		{
			// check the first point validation
			if (trimStartCreateTime >= samples.get(1).time || trimStartCreateTime <= samples.get(0).time)
			{
				int currentIndex = 0;
				// check and adjust the array start point
				for (int i = 0; i < samples.size() - 1; i++)
				{
					// Keeps the last interval that contains startTime; if none does, nothing is
					// removed.
					if (trimStartCreateTime >= samples.get(i).time && trimStartCreateTime < samples.get(i + 1).time)
					{
						currentIndex = i;
					}
				}
				if (currentIndex > 0)
				{
					String logger = "InitialBufferCalculatorTimer";
					logger = logger + " trim trimStartCreateTime with index： ";
					logger = logger + currentIndex;
					Log.i(TAG, logger);
					for (int removeIndex = 0; removeIndex < currentIndex; removeIndex++)
					{
						// Removing at index 0 repeatedly shifts the list, so this drops the first
						// currentIndex samples.
						samples.remove(0);
					}
				}
			}
		}
	}

	/**
	 * Calculate the end to end result.
	 *
	 * @return a {@link InitialBufferCalculator.CalcResult}
	 */
	public CalcResult calculate()
	{
		CalcResult result = new CalcResult();

		// Must run before calcInitEndSpeed, which reads the list after trimSamples has changed it.
		TrafficSnapshot endPointSample = calcBufferEndPoint(endPoint);

		if (endPointSample == null)
		{
			endPointSample = new TrafficSnapshot();
		}
		result.setSpeed(calcInitEndSpeed(samples, endPoint));
		// The casts to int truncate values beyond the int range.
		result.setBufferTime((int) endPointSample.time);
		result.setBufferBytes((int) endPointSample.traffic);
		result.setTime(endPointSample.time + startTime);
		// The speed result serves as the lower limit of the buffered time.
		result.setQualityScore(calcBufferedTimeLimited(startTime, result.getBufferTime(), result.getSpeed()));

		return result;
	}

	/**
	 * Inner, non-static class: each instance holds a reference to its calculator.
	 */
	public class CalcResult
	{
		private double speed;
		private int bufferTime;
		private int bufferBytes;
		private long time;
		private double qualityScore;

		public long getTime()
		{
			return time;
		}

		public void setSpeed(double speed)
		{
			this.speed = speed;
		}

		public void setBufferTime(int bufferTime)
		{
			this.bufferTime = bufferTime;
		}

		public void setTime(long time)
		{
			this.time = time;
		}

		public double getSpeed()
		{
			return speed;
		}

		public void setQualityScore(double qualityScore)
		{
			this.qualityScore = qualityScore;
		}

		public void setBufferBytes(int bufferBytes)
		{
			this.bufferBytes = bufferBytes;
		}

		public int getBufferTime()
		{
			return bufferTime;
		}

		public int getBufferBytes()
		{
			return bufferBytes;
		}

		public double getQualityScore()
		{
			return qualityScore;
		}
	}
}
