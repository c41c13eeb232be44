/*
 * Collects per-playback measurements from player lifecycle messages into one RecordState summary.
 * onInitBuffer looks up the playback-state, index-set and location recorders in the
 * RecorderProvider's map and starts the buffer, timing, access-delay and traffic trackers, so it
 * is expected to run before the other video callbacks. Start, rebuffer pause and resume,
 * completion and stop messages are logged to the SDKEventFullInfoLogger with the current playback
 * state, and pause and resume also open and close pauseRecorder segments. On end and stop the
 * logged event list is reduced by calculators into durations, seek figures and traffic bytes
 * stored in RecordState. Network info and SDK events feed the timing recorder, the event logger
 * and the buffered-duration logger.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.util.Log;

import java.util.Map;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.message.EventType;
import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnClickUrlStart;
import mlab.android.speedvideo.sdk.events.SVEventOnEnterBackground;
import mlab.android.speedvideo.sdk.events.SVEventOnSeek;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressStart;
import mlab.android.speedvideo.sdk.events.SVEventOnVideoSizeChanged;
import mlab.android.speedvideo.sdk.events.SVEventReportBufferedDuration;
import mlab.android.speedvideo.sdk.events.metrics.BufferedDurationTrafficLogger;
import mlab.android.speedvideo.sdk.events.metrics.PauseDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.PlayingDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.SDKEventFullInfoLogger;
import mlab.android.speedvideo.sdk.events.metrics.SeekStatistics;
import mlab.android.speedvideo.sdk.events.metrics.TrafficSegmentLogger;
import mlab.android.speedvideo.sdk.events.metrics.TrafficTracker;
import mlab.android.speedvideo.sdk.events.metrics.VideoAccessDelayLogger;
import mlab.android.speedvideo.sdk.metrics.SpeedRecorder;

public class EventRecorder {
    private static final String TAG = EventRecorder.class.getName();

    private SVInitInfo initInfo = new SVInitInfo();
    private RecordState recordState = new RecordState();
    private SpeedRecorder timingRecorder = new SpeedRecorder();
    private SDKEventFullInfoLogger eventDispatcher = new SDKEventFullInfoLogger();
    /**
     * Null until onInitBuffer finds a PlaybackStateRecorder in the provider's map; the video
     * callbacks read its state directly, so they rely on onInitBuffer having set it.
     */
    private PlaybackStateRecorder videoStateRecorder = null;
    private BufferedDurationTrafficLogger bufferRecorder = new BufferedDurationTrafficLogger();
    private TrafficTracker stallRecorder = new TrafficTracker();
    private IndexSetRecorder basicRecorder = null;
    /**
     * Null until onInitBuffer finds a LocationRecorder; onNetworkInfo then passes null
     * coordinates.
     */
    private LocationRecorder locationRecorder = null;
    private VideoAccessDelayLogger seekRecorder = new VideoAccessDelayLogger();
    private TrafficSegmentLogger pauseRecorder = new TrafficSegmentLogger();
    /**
     * Source of the peer recorders, queried once per onInitBuffer.
     */
    private RecorderProvider provider;

    public EventRecorder(RecorderProvider provider) {
        this.provider = provider;
    }

    public RecordState getRecordState() {
        return recordState;
    }

    /**
     * Invoked when a network info event is triggered.
     */
    public void onNetworkInfo(EventMessage enhancedMessage) {
        // A message is rejected and only logged when it, its context or its timestamp is missing;
        // a timestamp of 0 counts as missing.
        if (enhancedMessage == null ||
            enhancedMessage.getContext() == null ||
            enhancedMessage.getTimestamp() == 0) {
            Log.e(TAG, "EventBasedIndexSetRecorder onTriggerNetworkinfoEvent failed, enhancedMessage not valid ");
            return;
        }

        // With AuthFlag.initialized set, the record is appended without location; otherwise the
        // location recorder's latest coordinates are attached, or null when onInitBuffer found no
        // location recorder.
        if (AuthFlag.initialized) {
            this.timingRecorder.appendRecord(enhancedMessage);
        } else {
            LocationRecorder.GpsCoordinates coordinates = locationRecorder == null ? null : locationRecorder.getGpsCoordinates();
            this.timingRecorder.appendRecordWithLocation(enhancedMessage, coordinates);
        }
    }

    public SDKEventFullInfoLogger getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Invoked when an SDK event occurs.
     */
    public void onSdkEvent(EventMessage enhancedMessage) {
        if (enhancedMessage == null ||
            enhancedMessage.getContext() == null ||
            enhancedMessage.getTimestamp() == 0) {
            Log.e(TAG, "EventBasedIndexSetRecorder callSDKEventInterface failed, enhancedMessage not valid ");
            return;
        }


        SVEvent svEvent = enhancedMessage.getEvent();
        if (svEvent == null) {
            Log.e(TAG, "EventBasedIndexSetRecorder callSDKEventInterface failed, svEvent not valid ");
            return;
        }

        // These five user and player events are logged with the current playback state, or with -1
        // while videoStateRecorder is still unset.
        if (svEvent instanceof SVEventOnVideoSizeChanged ||
                svEvent instanceof SVEventOnSeek ||
                svEvent instanceof SVEventOnUserPressPause ||
                svEvent instanceof SVEventOnUserPressStart ||
                svEvent instanceof SVEventOnEnterBackground) {
            this.eventDispatcher.logSDKEvent(enhancedMessage, videoStateRecorder == null ? -1 : videoStateRecorder.getState());
        } else if (svEvent instanceof SVEventReportBufferedDuration) {
            long duration = ((SVEventReportBufferedDuration) svEvent).getBufferedDuration();
            // Only the first duration above 1000 is used: a first report of 800 falls to the else
            // branch and stores nothing, a report of 1500 is stored, and a later 2000 also falls
            // to the else branch because getReported is then true.
            if (duration > 1000 && !bufferRecorder.getReported()) {
                bufferRecorder.reportBufferedDuration(duration);
                // startTime receives the reported buffered duration itself, not a clock time.
                this.recordState.setStartTime(duration);

                // A fresh SVInitInfo carrying only the bitrate computed by bufferRecorder is
                // wrapped in an ON_VIDEO_INIT_INFO message with the original context and handed to
                // the VideoSessionManager singleton.
                SVInitInfo initInfoEx = new SVInitInfo();
                initInfoEx.setBitrate(bufferRecorder.getBufferedBitrate());
                EventMessage enhancedMessage2 = new EventMessage(EventType.ON_VIDEO_INIT_INFO, enhancedMessage.getContext(), initInfoEx);
                VideoSessionManager.getInstance().onMessage(enhancedMessage2);
            } else {
                Log.i(TAG, "EventBasedIndexSetRecorder SVEventReportBufferedDuration, please do not call SVEventReportBufferedDuration twice. duration:" + duration);
            }
        } else if (svEvent instanceof  SVEventOnClickUrlStart) {
            // The URL-click timestamp pairs with the init-buffer timestamp given to seekRecorder
            // in onInitBuffer; getAccessDelay in onVideoEnd is read from the same recorder.
            seekRecorder.onClickUrlStart(enhancedMessage.getTimestamp());
        }
    }

    /**
     * Invoked when the video [re]starts.
     */
    public void onVideoStart(EventMessage enhancedMessage) {
        this.eventDispatcher.logOnPlay(enhancedMessage, this.videoStateRecorder.getState());
    }

    /**
     * Invoked when the video pauses due to re buffering.
     */
    public void onVideoPause(EventMessage enhancedMessage) {
        this.eventDispatcher.logOnRebufferStart(enhancedMessage, this.videoStateRecorder.getState());
        // Opens a pause segment at the rebuffer timestamp, then refreshes the url and ip slots
        // with the timing report and the segment string so RecordState reflects the rebuffer at
        // once.
        this.pauseRecorder.startSegment(enhancedMessage.getTimestamp());
        this.recordState.setUrl(timingRecorder.getReport());
        this.recordState.setIp(pauseRecorder.getSegments());
    }

    /**
     * Invoked when the video resumes due to completion of re buffering.
     */
    public void onVideoResume(EventMessage enhancedMessage) {
        this.eventDispatcher.logOnRebufferEnd(enhancedMessage, this.videoStateRecorder.getState());
        // Closes the segment opened by onVideoPause at the resume timestamp before the same two
        // slots are refreshed.
        this.pauseRecorder.endSegment(enhancedMessage.getTimestamp());
        this.recordState.setUrl(timingRecorder.getReport());
        this.recordState.setIp(pauseRecorder.getSegments());
    }

    public void onVideoEnd(EventMessage enhancedMessage) {
        this.eventDispatcher.logOnComplete(enhancedMessage, this.videoStateRecorder.getState());
        // All logged event infos are dumped into the host slot; the same list is then reduced by
        // PauseDurationCalculator, PlayingDurationCalculator and SeekStatistics into RecordState.
        this.recordState.setHost(eventDispatcher.dumpInfos());
        this.recordState.setBufferedDuration(seekRecorder.getAccessDelay());
        this.recordState.setPlayDuration(new PauseDurationCalculator().calculatePauseDuration(eventDispatcher.getInfos()));
        this.recordState.setStallCount(new PlayingDurationCalculator().calculatePlayingDuration(eventDispatcher.getInfos()));
        SeekStatistics seekStatistics = new SeekStatistics(eventDispatcher.getInfos());
        this.recordState.setBitrate(seekStatistics.getSeekCount());
        this.recordState.setDelay(seekStatistics.getTotalSeekDuration());

        // finishTraffic ends traffic tracking before its byte count is read; onVideoStop calls
        // updateTraffic instead.
        stallRecorder.finishTraffic();
        this.recordState.setSeekCount(stallRecorder.getTrafficBytes());
    }

    /**
     * Invoked when the video stops.
     */
    public void onVideoStop(EventMessage enhancedMessage) {
        this.eventDispatcher.logOnDestroyed(enhancedMessage, this.videoStateRecorder.getState());
        // Closes a pause segment only when one is still open, so a rebuffer in progress at stop
        // time is counted in the segments.
        this.pauseRecorder.endSegmentIfActive(enhancedMessage.getTimestamp());

        // The timing recorder is stopped before its report is read into the url slot.
        timingRecorder.stop();
        this.recordState.setUrl(timingRecorder.getReport());
        this.recordState.setIp(pauseRecorder.getSegments());
        // Same reduction of the logged events as onVideoEnd, except that the access delay is not
        // refreshed here.
        this.recordState.setHost(eventDispatcher.dumpInfos());
        this.recordState.setPlayDuration(new PauseDurationCalculator().calculatePauseDuration(eventDispatcher.getInfos()));
        this.recordState.setStallCount(new PlayingDurationCalculator().calculatePlayingDuration(eventDispatcher.getInfos()));
        SeekStatistics seekStatistics = new SeekStatistics(eventDispatcher.getInfos());
        this.recordState.setBitrate(seekStatistics.getSeekCount());
        this.recordState.setDelay(seekStatistics.getTotalSeekDuration());

        stallRecorder.updateTraffic();
        this.recordState.setSeekCount(stallRecorder.getTrafficBytes());
    }

    public void onInitBuffer(EventMessage enhancedMessage) {
        // Get the target recorders first
        Map<Class, Object> map = this.provider.getRecorders();
        if (map != null && map.containsKey(PlaybackStateRecorder.class)) {
            this.videoStateRecorder = (PlaybackStateRecorder) map.get(PlaybackStateRecorder.class);
        } else {
            Log.e(TAG, "unusual error occur: EventBasedIndexSetRecorder onInitBuffer cannot find VideoPlayBackStateRecorder");
        }

        if (map != null && map.containsKey(IndexSetRecorder.class)) {
            this.basicRecorder = (IndexSetRecorder) map.get(IndexSetRecorder.class);
        } else {
            Log.e(TAG, "unusual error occur: EventBasedIndexSetRecorder onInitBuffer cannot find BasicIndexSetRecorder");
        }
        
        if (map != null && map.containsKey(LocationRecorder.class)) {
            this.locationRecorder = (LocationRecorder) map.get(LocationRecorder.class);
        }

        // A missing location recorder is reported only when AuthFlag.initialized is false, the one
        // case in which onNetworkInfo reads its coordinates.
        if (locationRecorder == null && !AuthFlag.initialized) {
            Log.e(TAG, "unusual error occur: EventBasedIndexSetRecorder onInitBuffer cannot find LocationIndexSetRecorder");
        }

        // Trackers start after the lookup; the timing recorder receives the context, and
        // seekRecorder the init-buffer timestamp that onSdkEvent's URL-click timestamp pairs with.
        this.bufferRecorder.startTracking();
        this.timingRecorder.startMonitoring(enhancedMessage.getContext());
        this.seekRecorder.onInitBuffer(enhancedMessage.getTimestamp());
        this.stallRecorder.startTracking();
    }

    public void onInitInfo(EventMessage event) {
        // Stores the message's init info in bufferRecorder without any validation of the message.
        bufferRecorder.setInitInfo(event.getInitInfo());
    }

    /**
     * Summary returned by getRecordState; most fields are overwritten on every pause, resume, end
     * and stop, so a read gives the latest snapshot, while startTime is set once from the first
     * buffered duration above 1000.
     */
    public class RecordState implements IndexSetData {
        private int bitrate;
        private long bufferedDuration;
        private String url;
        private String host;
        private String ip;
        private long delay;
        private long playDuration;
        private long stallCount;
        private long startTime;
        private long seekCount;

        public String getUrl() {
            return url;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setBufferedDuration(long bufferedDuration) {
            this.bufferedDuration = bufferedDuration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHost() {
            return host;
        }

        public void setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
        }

        public void setHost(String host) {
            this.host = host;
        }

        /**
         * Returns the value written through setBufferedDuration, which onVideoEnd fills with
         * seekRecorder's access delay.
         */
        public long getBufferedDuration2() {
            return bufferedDuration;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public long getPlayDuration() {
            return playDuration;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStallCount(long stallCount) {
            this.stallCount = stallCount;
        }

        public String getIp() {
            return ip;
        }

        public void setSeekCount(long seekCount) {
            this.seekCount = seekCount;
        }

        public long getDelay() {
            return delay;
        }

        public int getBitrate() {
            return bitrate;
        }

        public long getStallCount() {
            return stallCount;
        }

        public long getSeekCount() {
            return seekCount;
        }
    }
}
