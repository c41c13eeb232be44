/*
 * Event recording a new video size with its bitrate and playback position, all set only in the
 * constructor. toString labels bitrate in kbps and position in seconds.
 */
package mlab.android.speedvideo.sdk.events;

public class SVEventOnVideoSizeChanged implements SVEvent {
	private double bitrate;
	private int height;
	private int width;
	private double currentPosition;

	/**
	 * Parameters arrive as height then width, which is the reverse of the width-first order used
	 * in toString.
	 */
	public SVEventOnVideoSizeChanged(int height, int width, double bitrate,
			double currentPosition) {
		this.height = height;
		this.width = width;
		this.bitrate = bitrate;
		this.currentPosition = currentPosition;
	}

	public double getBitrate() {
		return bitrate;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("SVEventOnVideoSizeChanged(height:")
				.append(this.height).append(",").append("width:")
				.append(this.width).append(",").append("bitrate:")
				.append(this.bitrate).append("kbps, ")
				.append("currentPosition:").append(this.currentPosition)
				.append("s)").toString();
	}
}
