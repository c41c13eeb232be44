/*
 * Mutable holder of per-playback measurements handed to BandwidthEstimator.setSegments and read
 * during calcSteadySpeed. The estimator also writes back into it: it normalises the ping RTT
 * string in place before use.
 */
package mlab.android.speedvideo.sdk.buffer;

public class PlaybackStats {
	
	/*
	 * bytes received from view creation until the first buffer
	 */
	private long firstBufRxBytes;
    
	/**
	 * Passed to TcpParams as sampleBits, which scales the warm-up data size.
	 */
	private int initialBufferSize;
	
	/**
	 * Compared with equals in the estimator, so it must be non-null before calcSteadySpeed.
	 */
	private String websiteName;
	
	// the elapsed time from view created to play
	private long createToPlayTime;
	
	//the average ping RTT to the video server
	private String pingAvgRtt;
	
	//the start time to create the view
	private long startCreateTime;


	/**
	 * Scaled by 8/4000.0 to give TcpParams its download rate.
	 */
	public long getFirstBufRxBytes() {
		return this.firstBufRxBytes;
	}

	public void setInitialBufferSize(int initialBufferSize) {
		this.initialBufferSize = initialBufferSize;
	}

	public void setFirstBufRxBytes(long firstBufRxBytes) {
		this.firstBufRxBytes = firstBufRxBytes;
	}

	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}

	public int getInitialBufferSize() {
		return this.initialBufferSize;
	}

	public void setCreateToPlayTime(long createToPlayTime) {
		this.createToPlayTime = createToPlayTime; 
	}

	/**
	 * The estimator overwrites this with "0" when non-numeric, or with the truncated integer
	 * value.
	 */
	public void setPingAvgRtt(String pingAvgRtt) {
       this.pingAvgRtt = pingAvgRtt;
	}

	public String getWebsiteName() {
		return this.websiteName;
	}

	/**
	 * Compared against TrafficSample.timeMs, so it must use the same millisecond clock.
	 */
	public void setStartCreateTime(long startCreateTime) {
       this.startCreateTime = startCreateTime;
	}

	public long getCreateToPlayTime() {
	  	return this.createToPlayTime;
	}

	public String getPingAvgRtt() {
		return this.pingAvgRtt;
	}
     
	public long getStartCreateTime() {
		return this.startCreateTime;
	}
	

	@Override
	public String toString() {
		return "FirstBufRxBytesFromCreate: " + this.firstBufRxBytes
				+ ", InitialBufferSizeUserDefined: " + initialBufferSize
				+ ", websiteName: " + websiteName
				+ ", create_to_play_time: " + createToPlayTime
				+ ", pingNumBytesVideoServerAvgRTT: " + pingAvgRtt 
				+ ", startCreatetime: " + startCreateTime;
		
	}
}
