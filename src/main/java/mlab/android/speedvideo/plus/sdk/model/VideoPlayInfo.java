/*
 * Serializable record of one video playback, filled in through setters: identity and URLs, stream
 * and audio properties, network details and buffering statistics. PlaybackRecorder is one writer;
 * it stores the latest resolution in downloadSegments and CSV tables in cdnHost and userAgent. The
 * timing, bitrate, title and buffering accessors are synchronized on the instance, while the other
 * accessors take no lock. When no website name has been set, getWebsiteName derives it from the
 * video URL and caches it.
 */
package mlab.android.speedvideo.plus.sdk.model;

import java.io.Serializable;
import java.util.List;

public class VideoPlayInfo implements Serializable {

	private String videoId;
	private String websiteName;

	private long offset;
	private long bytesTransferred;
	private long lastEventTime;
	private long downloadTime;
	private long startTime;

	private double videoBitrate;
	private List segments;

	/**
	 * Returns the first substring match in order, so a URL containing both "youku" and "youtube"
	 * gives "youku"; a null URL throws NullPointerException from contains.
	 */
	public static String detectWebsite(String url) {
		if (url.contains("vod.itc")) {
			return "sohu";
		} else if (url.contains("youku")) {
			return "youku";
		} else if (url.contains("youtube")){
			return "youtube";
		} else {
			return "unknown";
		}
	}

	public long getBytesTransferred() {
		return this.bytesTransferred;
	}

    public synchronized void setVideoBitrate(double bitrate) {
        this.videoBitrate = bitrate;
    }

	/**
	 * PlaybackRecorder passes the current resolution here, for example 720.
	 */
	public void setDownloadSegments(int downloadSegments) {
		this.downloadSegments = downloadSegments;
	}

	public void setBytesTransferred(long bytesTransferred) {
		this.bytesTransferred = bytesTransferred;
	}

	public void setVideoUrl(String videoUrl) {
		// URLs of 1024 characters or more are cut to their first 1023, so a 2000-character URL
		// keeps 1023; shorter URLs and null are stored unchanged.
		if (videoUrl != null && videoUrl.length() >= 1024) {
			this.videoUrl = videoUrl.substring(0, 1023);
		} else {
			this.videoUrl = videoUrl;
		}
	}

    public void setSegments(List segments) {
        this.segments = segments;
    }

    public int getDownloadSegments() {
        return this.downloadSegments;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public void setSampleCount(int count) {
        this.sampleCount = count;
    }

    public synchronized void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public synchronized void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    private String plmn;
    private int signalStrength;

	public String getPlmn() {
		return plmn;
	}

    public synchronized void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public synchronized void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

	public int getSignalStrength() {
		return signalStrength;
	}

    public void setStreamUrl(String streamUrl) {
        String url = streamUrl;

        if (url != null && url.contains("hls-")) {
            url = url.substring(4);
        }
        if (url != null && url.contains("dash-")) {
            url = url.substring(5);
        }
        this.streamUrl = url;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public synchronized void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    /**
     * websiteName is filled from videoUrl only while it is null or empty and a non-empty URL is
     * set, so a later setVideoUrl does not change a name already derived.
     */
    public String getWebsiteName() {
        if ((this.websiteName == null || websiteName.equals("")) &&
                this.videoUrl != null && !this.videoUrl.equals("")) {
            this.websiteName = detectWebsite(this.videoUrl);
        }
        return websiteName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public synchronized void setOffset(long offset) {
        this.offset = offset;
    }

    public synchronized long getStartTime() {
        return this.startTime;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public synchronized int getBufferingCount() {
        return bufferingCount;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

	public VideoPlayInfo() {

	}

    public synchronized long getTotalBufferTime() {
        return this.totalBufferTime;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public synchronized double getVideoBitrate() {
        return this.videoBitrate;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public synchronized long getDownloadTime() {
        return this.downloadTime;
    }

	public String getVideoId() {
		return this.videoId;
	}

    public List getSegments() {
        return this.segments;
    }

	/**
	 * Summarises bitrate in kbps, buffering count, total buffering time in ms, PLMN and signal
	 * strength between lines of stars; all other fields are left out.
	 */
	@Override
	public String toString() {
		String videoQuality = "video bitrate: " + this.getVideoBitrate() + "kbps\n";
		String bufferCount = "count_buffer_times: " + this.getBufferingCount() + "times\n";
		String bufferTime = "total_buffer_time: " + this.getTotalBufferTime() + "ms\n";
		String plmn = "PLMN: " + getPlmn() + "\n";
		String dbm = "dbm: " + getSignalStrength() + "\n";

		return "*******************\n" + videoQuality + bufferCount + bufferTime + plmn + dbm + "**************\n";
	}

	//general video info
	private String title;
	private String videoUrl;
	private String streamUrl;
	private String quality;
	private String container;
	private int priority;
	/**
	 * May hold multi-line CSV text from PlaybackRecorder.flush rather than a host name; unlike
	 * videoUrl, its length is not capped here.
	 */
	private String cdnHost;

	private int downloadSegments;

	//video properties and resolution
	private int videoWidth;
	private int height;

	private int frameRate;
	private int bitDepth;

	//audio properties:
	private int channelCount;

	private String userAgent;

	//playback statistics
	private long timestamp;
	private boolean isPlaying;
	private boolean isStopped = false;
	/**
	 * Defaults to 65535, as does sampleWindow; the string fields below start as empty strings
	 * rather than null.
	 */
	private long windowSize = 65535;
	private int sampleCount;

	private int retryCount;

	private int errorCount = 0;

    private String localPath = new String();

	private long totalBufferTime;

	private int bufferingCount;

	private String sessionId = new String();

    private String deviceModel = new String();

    private String networkType = new String();

    private String carrierName = new String();

    private int stallCount = 0;

    private int seekCount = 0;

    private int pauseCount = 0;

    private long pauseTime = 0;

    private String hostName = new String();

    private String serverIp = new String();

    private int httpStatus = 0;

    private int lossCount = 0;

    private long probeTime = 0;

    private String protocol = new String();

    private String manifestUrl = new String();

    private String requestId = new String();

    private String proxyHost = new String();

    private int bufferLevel = 0;

    private int initialBuffer = 0;

    private int rebufferCount = 0;

    private String streamId = new String();

    private long sampleWindow = 65535;

    private int connectionCount = 0;

    private String streamType = new String();

}
