/*
 * Collects one playback session's metrics into a single BasicIndexSetData record, driven by event
 * messages. onInitBuffer starts the traffic, stall and session trackers, and onInitInfo fills
 * descriptive fields and derives a bitrate and segment count. onPlayStart marks playback start,
 * and rebuffer start and end events pair up stalls. onComplete closes any open stall, stops the
 * trackers and runs the buffer and peak-rate calculators over their samples. A shared complete
 * flag makes stall and init-info events after completion be ignored.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.measurement.SpeedTest;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.metrics.InitialBufferCalculator;
import mlab.android.speedvideo.sdk.metrics.PeakRateCalculator;
import mlab.android.speedvideo.sdk.metrics.SpeedSampler;
import mlab.android.speedvideo.sdk.metrics.SpeedTestController;
import mlab.android.speedvideo.sdk.metrics.TrafficSpeedLogger;
import mlab.android.speedvideo.sdk.speed.TrafficStatsReader;
import mlab.android.speedvideo.sdk.util.DataFormatter;

public class IndexSetRecorder {

	/**
	 * Holds the values reported for one session. As a non-static inner class, each instance
	 * belongs to the recorder that creates it, and onInitBuffer also hands it to the session
	 * tracker as its listener.
	 */
	public class BasicIndexSetData extends SpeedTest.IndexSetData implements IndexSetData {

		private long startMillis;
		private long epgDelayTs;
		private String startTime;
		/**
		 * Set true at play start, not at completion.
		 */
		private boolean finished = false;
		private long firstFrameMillis;
		private long lastFrameTs;
		private long lastMillis;
		private long playStartMillis;
		private long endMillis;
		private long completeMillis;
		private String playStartTime;
		private String endTime;
		private int frameCount;
		private int playCount;
		private int segmentCount;
		private int segmentIndex;
		private int droppedFrames;
		private double averageRate;
		private double peakRate;
		private int bufferedCount;
		private int stallCount;
		private int errorCount;
		/**
		 * Starts at 1 and is switched to 0 by onPlayStart, so a session that never reaches play
		 * start keeps 1.
		 */
		private int videoType = 1;
		private int rebufferCount = 0;
		/**
		 * Sum in milliseconds of each stall accepted by onRebufferEnd or reported through
		 * onRebufferInfo.
		 */
		private long rebufferTotal = 0;
		/**
		 * Longest single stall so far, kept in step with the recorder's maxRebuffer.
		 */
		private long stallDuration;
		private long computedRebufferTime;
		/**
		 * Stays -1 until onInitInfo copies a flag from the init info.
		 */
		private int epgSuccessFlag = INT_UNKNOWN;
		private String epgCauseCode;
		private long epgDelay;
		private String contentName;
		private String videoHmsIps;
		private String originalUrl;
		private String videoUrl;
		private String vipUserId;
		private String sourceType;
		private long videoSize;
		private String videoFormat;
		private long duration;
		private int width;
		private int height;
		private String contentId;
		private String accessId;
		private double playRate;
		private double bitrate;
		private String videoCodec;
		
		public long getStartMillis() {
			return startMillis;
		}
		
		public long getCompleteMillis() {
			return completeMillis;
		}
		
		public long getFirstFrameMillis() {
			return firstFrameMillis;
		}

		public int getSegmentCount() {
			return segmentCount;
		}

		public void setFirstFrameMillis(long firstFrameMillis) {
			this.firstFrameMillis = firstFrameMillis;
		}

		public void setStartMillis(long startMillis) {
			this.startMillis = startMillis;
		}

		public void setCompleteMillis(long t) {
			this.completeMillis = t;
		}

		public void setSegmentCount(int segmentCount) {
			this.segmentCount = segmentCount;
		}
		

		public double getAverageRate() {
			return averageRate;
		}

		public int getDroppedFrames() {
			return droppedFrames;
		}

		public void setAverageRate(double averageRate) {
			this.averageRate = averageRate;
		}

		public void setDroppedFrames(int droppedFrames) {
			this.droppedFrames = droppedFrames;
		}

		public long getPlayStartMillis() {
			return playStartMillis;
		}

		public void setFrameCount(int frameCount) {
			this.frameCount = frameCount;
		}

		public void setPlayStartMillis(long playStartMillis) {
			this.playStartMillis = playStartMillis;
		}

		public void setVideoCodec(String videoCodec) {
			this.videoCodec = videoCodec;
		}

		public long getLastMillis() {
			return lastMillis;
		}

		public int getFrameCount() {
			return frameCount;
		}

		public int getPlayCount() {
			return playCount;
		}

		public long getEndMillis() {
			return endMillis;
		}

		public void setLastMillis(long lastMillis) {
			this.lastMillis = lastMillis;
		}

		public void setEndMillis(long endMillis) {
			this.endMillis = endMillis;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public long getRebufferTotal() {
			return rebufferTotal;
		}

		public int getRebufferCount() {
			return rebufferCount;
		}

		public long getComputedRebufferTime() {
			return computedRebufferTime;
		}

		public void setOriginalUrl(String originalUrl) {
			this.originalUrl = originalUrl;
		}

		public void setPlayStartTime(String playStartTime) {
			this.playStartTime = playStartTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		/**
		 * Maps the session onto the speed-test timeline: transfer start is the init-buffer start,
		 * receive start is play start, and end is completion.
		 */
		@Override
		public long getTxStartTime() {
			return startMillis;
		}

		@Override
		public long getRxStartTime() {
			return playStartMillis;
		}

		@Override
		public long getEndTime() {
			return completeMillis;
		}

		/**
		 * Playback time net of stalls is complete minus play start minus rebufferTotal; for
		 * example 61000 - 1000 - 5000 gives 55000. A result at or below zero, or above 36000000 ms
		 * (ten hours), is stored as 0, which also covers a session that completes with no play
		 * start recorded.
		 */
		public synchronized void computeRebufferTime() {
			long computed = completeMillis - playStartMillis - rebufferTotal;
			if (computed > 0 && computed <= 36000000L) {
				computedRebufferTime = computed;
			} else {
				computedRebufferTime = 0;
			}
		}

		public void setVideoFormat(String videoFormat) {
			this.videoFormat = videoFormat;
		}

		public void setSegmentIndex(int segmentIndex) {
			this.segmentIndex = segmentIndex;
		}

		public int getSegmentIndex() {
			return segmentIndex;
		}

		public void setVipUserId(String vipUserId) {
			this.vipUserId = vipUserId;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public double getBitrate() {
			return bitrate;
		}

		public void setPlayRate(double playRate) {
			this.playRate = playRate;
		}

		public void setEpgDelay(long epgDelay) {
			this.epgDelay = epgDelay;
		}

		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}

		public void setPlayCount(int playCount) {
			this.playCount = playCount;
		}

		public void setVideoHmsIps(String videoHmsIps) {
			this.videoHmsIps = videoHmsIps;
		}

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public void countRebuffer() {
			rebufferCount++;
		}

		public double getPeakRate() {
			return peakRate;
		}

		public void setVideoSize(long videoSize) {
			this.videoSize = videoSize;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setBitrate(double bitrate) {
			Log.i(TAG, "BasicvIndexSetRecorder setBitrate" + bitrate);
			this.bitrate = bitrate;
		}

		public void setEpgSuccessFlag(int epgSuccessFlag) {
			this.epgSuccessFlag = epgSuccessFlag;
		}

		public void setEpgCauseCode(String epgCauseCode) {
			this.epgCauseCode = epgCauseCode;
		}

		public void setAccessId(String accessId) {
			this.accessId = accessId;
		}

		public void setVideoType(int videoType) {
			this.videoType = videoType;
		}

		public double getPlayRate() {
			return playRate;
		}

		public long getStallDuration() {
			return stallDuration;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public void setLastFrameTs(long lastFrameTs) {
			this.lastFrameTs = lastFrameTs;
		}

		public void setStallDuration(long stallDuration) {
			this.stallDuration = stallDuration;
		}

		public void setEpgDelayTs(long epgDelayTs) {
			this.epgDelayTs = epgDelayTs;
		}

		public void setPeakRate(double peakRate) {
			this.peakRate = peakRate;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setContentName(String contentName) {
			this.contentName = contentName;
		}

		public int getStallCount() {
			return stallCount;
		}

		public int getBufferedCount() {
			return bufferedCount;
		}

		public void setBufferedCount(int bufferedCount) {
			this.bufferedCount = bufferedCount;
		}

		public int getVideoType() {
			return videoType;
		}

		public int getErrorCount() {
			return errorCount;
		}

		public void setErrorCount(int errorCount) {
			this.errorCount = errorCount;
		}

		public boolean isFinished() {
			return finished;
		}

		public void addRebufferTotal(long rebufferDelta) {
			this.rebufferTotal += rebufferDelta;
		}

		public String getAccessId() {
			return accessId;
		}

		public void setContentId(String contentId) {
			this.contentId = contentId;
		}

		public String getContentId() {
			return contentId;
		}

		public void setStallCount(int stallCount) {
			this.stallCount = stallCount;
		}

		public int getEpgSuccessFlag() {
			return epgSuccessFlag;
		}

		public String getEpgCauseCode() {
			return epgCauseCode;
		}

		public long getEpgDelay() {
			return epgDelay;
		}

		public String getContentName() {
			return contentName;
		}

		public String getVideoHmsIps() {
			return videoHmsIps;
		}

		public String getOriginalUrl() {
			return originalUrl;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getVipUserId() {
			return vipUserId;
		}

		public String getSourceType() {
			return sourceType;
		}

		public long getVideoSize() {
			return videoSize;
		}

		public String getVideoFormat() {
			return videoFormat;
		}

		public long getDuration() {
			return duration;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}


		public long getEpgDelayTs() {
			return epgDelayTs;
		}

		public long getLastFrameTs() {
			return lastFrameTs;
		}

		public String getVideoCodec() {
			return videoCodec;
		}

	}
	/**
	 * Marks an integer field with no value yet; used for epgSuccessFlag.
	 */
	private static final int INT_UNKNOWN = -1;

	/**
	 * Formats epoch milliseconds into the start, play-start and end time strings with millisecond
	 * precision; each recorder has its own formatter.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
    private BasicIndexSetData data;
	
	private RecorderProvider callback;

	/**
	 * Start time of the open stall, meaningful only while rebuffering is true.
	 */
	private long rebufferStart;

	private long rebufferEnd;

	/**
	 * Logs traffic from onInitBuffer to onComplete; its log feeds both calculators.
	 */
	private TrafficSpeedLogger bitrateTracker;

	/**
	 * Derived in onInitInfo from the bitrate and passed to InitialBufferCalculator; stays 0 when
	 * no positive bitrate can be found.
	 */
	private int segments = 0;

	/**
	 * True between a rebuffer start and its end; onComplete uses it to close a stall left open.
	 */
	private boolean rebuffering = false;

	/**
	 * Set once by onComplete and never cleared, so later stall and init-info events are dropped.
	 */
	private boolean complete = false;
	
	/**
	 * Samples from onInitBuffer to onComplete; its samples feed InitialBufferCalculator.
	 */
	private SpeedSampler stallTracker;
	
	/**
	 * Longest accepted stall; each new stall is compared against it, so stallDuration only grows.
	 */
	private long maxRebuffer = 0;

	private SVInitInfo initInfo;

	/**
	 * Created with the recorder; it is started in onInitBuffer, stopped at play start and finished
	 * at completion.
	 */
	private SpeedTestController sessionTracker = new SpeedTestController();

	private static final String TAG = IndexSetRecorder.class.getName();



	/**
	 * Each recorder gets fresh data, a traffic logger and a stall sampler; nothing is started
	 * until onInitBuffer.
	 */
	public IndexSetRecorder(RecorderProvider callback) {
		data = new BasicIndexSetData();
		bitrateTracker = new TrafficSpeedLogger();
		stallTracker = new SpeedSampler();
		this.callback = callback;
	}
	
	public BasicIndexSetData getData() {
		return data;
	}

	public TrafficSpeedLogger getBitrateTracker() {
		return bitrateTracker;
	}

	
	public SpeedSampler getStallTracker(){
		return stallTracker;
	}
	
	public void onInitBuffer(EventMessage msg) {
		// A missing context or a zero timestamp rejects the event, which leaves all trackers
		// stopped and the start times at 0.
		if (msg == null || msg.getContext() == null || msg.getTimestamp() == 0){
			Log.e(TAG, "BasicIndexSetRecorder onInitBuffer failed, enhancedMessage not valid ");
			return;
		}
		long startTimestamp = msg.getTimestamp();
		data.setStartTime(dateFormat.format(new Date(startTimestamp)));
		data.setStartMillis(startTimestamp);
		// The same timestamp seeds the start time string, the start millis and the EPG delay base.
		data.setEpgDelayTs(startTimestamp);
		// Session, traffic and stall tracking all begin here, with the two samplers keyed to the
		// uid from TrafficStatsReader; onComplete stops all three.
		sessionTracker.setListener(data);
		sessionTracker.start();
		bitrateTracker.start(TrafficStatsReader.getUid());
		stallTracker.startSampling(TrafficStatsReader.getUid());
	}


	public void onPlayStart(EventMessage msg) {
		long startEpoch = msg.getTimestamp();
		data.setPlayStartMillis(startEpoch);
		data.setPlayStartTime(dateFormat.format(new Date(startEpoch)));
		// Until onComplete may overwrite it, droppedFrames holds the delay from init-buffer start
		// to play start; for example 1500 - 1000 gives 500 ms.
		data.setDroppedFrames((int) (startEpoch - data.getStartMillis()));
		// finished and videoType 0 both record that play start was reached, and the session
		// tracker stops here rather than at completion.
		data.setFinished(true);
		data.setVideoType(0);
		sessionTracker.stop();
	}
	
	public void onComplete(EventMessage msg,PlaybackStateRecorder playbackStateRecord) {
		// A stall still open at completion is closed with the completion timestamp. This must run
		// before complete is set, because onRebufferEnd ignores events once complete is true.
		if (rebuffering && !complete) {
			onRebufferEnd(msg);
		}
		complete = true;
		long endEpoch = msg.getTimestamp();
		data.setCompleteMillis(endEpoch);
		data.setEndTime(dateFormat.format(new Date(endEpoch)));
		// computeRebufferTime reads completeMillis, so it has to follow setCompleteMillis.
		data.computeRebufferTime();
		// The trackers stop before the calculators below read their samples and log.
		sessionTracker.finish();
		bitrateTracker.stop();
		stallTracker.stopSampling();
		// The initial-buffer calculation runs only when no playback state recorder is given or the
		// video size did not change. Otherwise peakRate, bufferedCount, errorCount, averageRate
		// and the play-start droppedFrames value keep their earlier values.
		if (playbackStateRecord == null || !playbackStateRecord.isSizeChanged()){
			InitialBufferCalculator calculator = new InitialBufferCalculator(data.getStartMillis(), segments, stallTracker.getSamples(), bitrateTracker.getLog());
			InitialBufferCalculator.CalcResult result = calculator.calculate();
			data.setPeakRate(result.getSpeed());
			data.setBufferedCount(result.getBufferTime());
			data.setErrorCount(result.getBufferBytes());
			// The calculator's time result replaces the play-start delay stored in droppedFrames.
			data.setDroppedFrames((int) result.getTime());
			data.setAverageRate(result.getQualityScore());
		}

		// The peak download rate from the traffic log is stored in playRate whichever branch was
		// taken above.
		PeakRateCalculator calculator = new PeakRateCalculator(
				bitrateTracker.getLog());
		data.setPlayRate(calculator.calcPeakDownloadRate());
		// onDestroyed writes the same field, so whichever of the two runs last decides
		// lastFrameTs.
		data.setLastFrameTs(msg.getTimestamp());
	}

	public void onRebufferStart(EventMessage msg) {
		if (msg == null){
			Log.e(TAG, "BasicIndexSetRecorder onRebufferStart enhancedMessage = null");
			return;
		}
		// Stalls that start after completion are ignored so they cannot reopen a finished session.
		if (complete) {
			Log.i(TAG, "BasicIndexSetRecorder onRebufferStart ignore, already complete");
			return;
		}
		rebuffering = true;
		// A second start without an end just moves the start time forward.
		rebufferStart = msg.getTimestamp();
	}

	public void onRebufferEnd(EventMessage msg) {
		if (msg == null){
			Log.e(TAG, "BasicIndexSetRecorder onRebufferEnd enhancedMessage = null");
			return;
		}
		if (complete) {
			Log.i(TAG, "BasicIndexSetRecorder onRebufferEnd ignore, already complete");
			return;
		}
		// rebuffering is cleared even when the duration is then rejected.
		rebuffering = false;
		rebufferEnd = msg.getTimestamp();
		// Only stalls longer than 100 ms and shorter than 600000 ms count; for example start 5000
		// and end 5350 give 350 ms, which adds one rebuffer and 350 to the total and becomes the
		// new maximum if it beats the old one. An end arriving before any start measures from 0
		// and is rejected.
		long duration = rebufferEnd - rebufferStart;
		if (duration > 100L
				&& duration < 600000L) {
			data.countRebuffer();
			data.addRebufferTotal(duration);
			if (duration > maxRebuffer) {
				maxRebuffer = duration;
				data.setStallDuration(maxRebuffer);
			}
		} else {
			Log.i(TAG, "BasicIndexSetRecorder onRebufferEnd, rebuffer duration less than min_rebuffer_threshold(100ms): " + duration + "ms, will not count as a rebuffer");
		}
	}


	/**
	 * @deprecated
	 */
	@Deprecated
	public void onRebufferInfo(EventMessage msg) {
		if (msg == null){
			Log.e(TAG, "BasicIndexSetRecorder onRebufferInfo enhancedMessage = null");
			return;
		}
		long stall = msg.getRebufferDuration();
		int stallCount = msg.getStallCount();
		// A zero count rejects the whole report, so its duration is not added either.
		if (stallCount == 0){
			Log.e(TAG, "BasicIndexSetRecorder onRebufferInfo stalling count should be at least 1");
			return;
		}
		// Each reported stall increments the count separately, but the duration is added once as a
		// total and compared with maxRebuffer as if it were one stall.
		for (int i = 0; i < stallCount; i++){
			data.countRebuffer();
		}
		data.addRebufferTotal(stall);
		if (stall > maxRebuffer) {
			maxRebuffer = stall;
			data.setStallDuration(maxRebuffer);
		}
	}

	public void onInitInfo(EventMessage msg) {
		if (complete) {
			Log.e(TAG, "BasicIndexSetRecorder onInitInfo ignore, already complete");
			return;
		}
		// initInfo is used below without a null check, so the message must carry an SVInitInfo.
		this.initInfo = msg.getInitInfo();
		double bitrate = initInfo.getBitrate();
		// A missing bitrate is derived as videoSize * 8 / duration / 1024; for example size
		// 1048576 and duration 1024 give 8. If size or duration is not positive, the non-positive
		// bitrate is kept and stored as it is.
		if (bitrate <= 0) {
			if (initInfo.getVideoSize() > 0 && initInfo.getDuration() > 0) {
				bitrate = initInfo.getVideoSize() * 8.0 / initInfo.getDuration() / 1024;
			}
		}
		if (bitrate > 0) {
			// segments is four times the bitrate divided by eight, truncated: bitrate 8 gives 4
			// and bitrate 3 gives 1.
			segments = (int) (4 * bitrate / 8);
		}
		data.setBitrate(bitrate);
		data.setVideoCodec(String.valueOf(initInfo.getVideoCodec()));
		data.setDuration(initInfo.getDuration());
		data.setVideoSize(initInfo.getVideoSize());
		data.setHeight(initInfo.getHeight());
		data.setWidth(initInfo.getWidth());
		data.setVipUserId(initInfo.getVipUserId());
		data.setSourceType(initInfo.getVideoSourceType());
		data.setVideoFormat(initInfo.getVideoFormat());
		data.setAccessId(initInfo.getAccessID());
		data.setContentId(initInfo.getContentID());
		data.setEpgSuccessFlag(initInfo.getEPGSuccessFlag());
		data.setEpgCauseCode(initInfo.getEPGCauseCode());
		data.setEpgDelay(initInfo.getEPGDelay());
		// The content name passes through DataFormatter before storage, while the other fields
		// above are copied unchanged.
		data.setContentName(DataFormatter.format(initInfo.getContentName()));
		data.setVideoHmsIps(initInfo.getVideoHMSIPs());
		String originalUrl = initInfo.getOriginalUrl();
		// URLs are capped: an original URL of 255 characters or more keeps its first 254, and a
		// video URL of 1024 or more keeps its first 1023; null passes through.
		if (originalUrl != null
				&& originalUrl.length() >= 255) {
			originalUrl = originalUrl.substring(0, 254);
		}
		String videoUrl = initInfo.getVideoUrl();
		if (videoUrl != null
				&& videoUrl.length() >= 1024) {
			videoUrl = videoUrl.substring(0, 1023);
		}
		data.setOriginalUrl(originalUrl);
		data.setVideoUrl(videoUrl);
	}


	public void onDestroyed(EventMessage msg) {
		if (msg == null){
			Log.e(TAG, "BasicIndexSetRecorder onDestroyed enhancedMessage = null");
			return;
		}
		// Only the destroy time is recorded; this handler does not stop the trackers.
		data.setLastFrameTs(msg.getTimestamp());
	}


}
