/*
 * Holds one sample's state, resolution, bitrate and timestamp, and writes them as a CSV line that
 * fits under the header from getHeader.
 */
package mlab.android.speedvideo.sdk.metrics;

/**
 * State, resolution, bitrate and the timestamp for a sample
 */
public class SampleRecord
{
	private int state;
	private int resolution;
	private double bitrate;
	private long timestamp;

	public static String getHeader()
	{
		return "state" + ", " + "resolution" + ", " + "timestamp" + "\n";
	}

	public void setBitrate(double bitrate)
	{
		this.bitrate = bitrate;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * Writes the same three columns as getHeader, in the same order, joined by a comma and a
	 * space; bitrate appears only in toString.
	 */
	public String toCsvLine()
	{
		return "" + state + ", " + resolution + ", " + timestamp + "\n";
	}

	public void setResolution(int resolution)
	{
		this.resolution = resolution;
	}

	public int getState()
	{
		return state;
	}

	public int getResolution()
	{
		return resolution;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{
		return "state:" + state + ", resolution:" + resolution + ", bitrate:" + bitrate + ", timestamp:" + timestamp;
	}
}
