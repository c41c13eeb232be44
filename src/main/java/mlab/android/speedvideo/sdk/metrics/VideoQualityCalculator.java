/*
 * Splits a playback session's event log into segments at each video height change and turns them
 * into quality records: resolution class, bitrate, play time, stall time and stalling ratio, plus
 * a CSV summary. calculate() first builds segments from the cached events, starting at the first
 * OnPlay, with each segment carrying the current height's bitrate, playback state and timestamp.
 * It then adds the time between consecutive segments to play time (state 1) or stall time (state
 * 3). It emits a record when the height changes into a non-stalling segment, and one more for the
 * tail up to the session's completion time. The averaging getters weight each record by its play
 * duration. setInitialBufferTime must come before calculate(). Segments, records and CSV rows are
 * appended and never cleared, so repeated calls accumulate.
 */
package mlab.android.speedvideo.sdk.metrics;

import com.huawei.mlab.VideoFullInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnVideoSizeChanged;
import mlab.android.speedvideo.sdk.events.metrics.SDKEventFullInfo;
import mlab.android.speedvideo.sdk.recorder.IndexSetRecorder;

/**
 * A video quality calculator which calculate the user percept indexes.
 * <p>
 * The video info includes: bitrate, resolution, initial buffering time, total
 * stalling ratio, total play time etc.
 * </p>
 */
public class VideoQualityCalculator {

    private final static String logTag = VideoQualityCalculator.class
            .getName();

    /**
     * Video info records, one per resolution segment
     */
    private List<VideoFullInfo> videoInfos = new ArrayList<>();

    /**
     * Parallel to videoInfos: entry i holds the raw pixel height of record i. The records
     * themselves store only the resolution class.
     */
    private List<Integer> resolutions = new ArrayList<>();

    private int firstHeight = 0;

    private double firstBitrate = 0;


    /**
     * Applied only to the record flagged as first, meaning the one emitted before any height
     * switch. Every other record gets 0.
     */
    private double initialBufferTime;

    /**
     * Get data from the session
     */
    private final IndexSetRecorder.BasicIndexSetData session;

    /**
     * Session completion time. Events at or after it are ignored, and the last segment's time runs
     * up to it.
     */
    private long totalDuration = 0;

    /**
     * Event cache data for creating segments
     */
    private List<SDKEventFullInfo> events = null;


    /**
     * Recorded segments for different time interval with current bit rate
     */
    private List<SampleRecord> segments = new ArrayList<>();

    /**
     * CSV summary of the recorded video info
     */
    private String csvSummary = "VideoResolution(P),VideoBitrate(kbps),initialBufferTime(s),"
            + "VideoPlayDuration(s),StallingDuration(s),StallingRatio,VideoCode,VideoCodeProfile,StartTimestamp;";

    /**
     * Latest positive bitrate reported for each positive height. A later size-change event with
     * the same height overwrites the earlier value.
     */
    private Map<Integer, Double> bitrateByHeight = new HashMap<Integer, Double>();

    /**
     * Stays false until the first mid-run record is emitted. It decides which record receives the
     * initial buffer time.
     */
    private boolean bitrateSwitched = false;

    /**
     * The events are copied, so later changes to the caller's list are not seen. A null list
     * throws here.
     */
    public VideoQualityCalculator(IndexSetRecorder.BasicIndexSetData session,
                                  List<SDKEventFullInfo> events) {
        this.session = session;
        this.events = new ArrayList<>();
        this.events.addAll(events);

    }

    /**
     * Unboxing the map lookup throws NullPointerException when the height never appeared with a
     * positive bitrate, for example height 0.
     */
    private SampleRecord createSegment(SDKEventFullInfo event, int currentResolution) {

        double currentBitrate = bitrateByHeight.get(currentResolution);

        SampleRecord rec = new SampleRecord();
        rec.setBitrate(currentBitrate);
        rec.setResolution(currentResolution);
        rec.setState(event.getPlayBackState());
        rec.setTimestamp(event.getTimestamp());
        return rec;
    }

    /**
     * Record information by resolution and stalling duration and play
     * duration
     */
    private void recordInfo(long startTimeStamp, int resolution, long playDuration, long stallingDuration,
                            boolean isFirstBitrate) {
        // map the height to a resolution class
        int resolutionType = -1;
        // Codec is fixed at 0, which appendCsvRow writes as "h.264".
        int code = 0;
        int codeProfile = -1;

        // Maps height to a class, for example 720 to 2 and 1080 to 3. Heights above 2160 or below
        // 0 keep -1.
        if (resolution <= 360 && resolution >= 0) {
            resolutionType = 0;
        } else if (resolution <= 480 && resolution > 360) {
            resolutionType = 1;
        } else if (resolution <= 720 && resolution > 480) {
            resolutionType = 2;
        } else if (resolution <= 1080 && resolution > 720) {
            resolutionType = 3;
        } else if (resolution <= 1440 && resolution > 1080) {
            resolutionType = 4;
        } else if (resolution <= 2160 && resolution > 1440) {
            resolutionType = 5;
        }

        // Classes up to 2 (720 and below, and also -1) get profile 1, which the CSV writes as
        // "main". Higher classes get 2, written as "high".
        if (resolutionType <= 2) {
            codeProfile = 1;
        } else {
            codeProfile = 2;
        }

        // first bit rate
        double initialBufferTime = isFirstBitrate ? this.initialBufferTime : 0;
        double playDurationInSeconds = playDuration / 1000.0;
        double totalPlayerDuration = playDuration;
        // Both values are in milliseconds, so the ratio is stall over play: 2000 ms of stall with
        // 10000 ms of play gives 0.2. Zero play time gives 0 instead of dividing.
        double rebufferPercent = (totalPlayerDuration > 0) ? stallingDuration
                / totalPlayerDuration

                : 0;

        // calculate bitrate
        double bitrate = bitrateByHeight.get(resolution);

        VideoFullInfo recordInfo = new VideoFullInfo();

        recordInfo.setInitialBufferTime(initialBufferTime);
        recordInfo.setVideoPlayDuration(playDurationInSeconds);
        recordInfo.setStallingRatio(rebufferPercent);
        recordInfo.setVideoBitrate(bitrate);
        recordInfo.setVideoResolution(resolutionType);
        recordInfo.setVideoCode(code);
        recordInfo.setVideoCodeProfile(codeProfile);

        videoInfos.add(recordInfo);
        resolutions.add(resolution);

        // The CSV row takes the raw height and the stall time in milliseconds, which the record
        // does not hold.
        appendCsvRow(recordInfo, resolution, stallingDuration, startTimeStamp);

    }

    private void appendCsvRow(VideoFullInfo recordInfo, int resolution,
                              long stallingDuration, long startTimeStamp) {

        int videoCode = recordInfo.getVideoCode();
        int codeProfile = recordInfo.getVideoCodeProfile();

        String codeName = "";
        if (videoCode == 0) {
            codeName = "h.264";
        } else if (videoCode == 2) {
            codeName = "vp9";
        } else if (videoCode == 1) {
            codeName = "h.265";
        }

        String codeProfileName = "";
        if (codeProfile == 0) {
            codeProfileName = "base";
        } else if (codeProfile == 2) {
            codeProfileName = "high";
        } else if (codeProfile == 1) {
            codeProfileName = "main";
        }


        // Fields are comma-separated and rows end with ";". Stall time is converted to seconds
        // here, and play time is already in seconds.
        csvSummary += resolution + "," + recordInfo.getVideoBitrate() + ","
                + recordInfo.getInitialBufferTime() + ","
                + recordInfo.getVideoPlayDuration() + ","
                + (stallingDuration / 1000.0) + "," + recordInfo.getStallingRatio()
                + "," + codeName + "," + codeProfileName + "," + startTimeStamp + ";";

    }

    /**
     * The first pass fills bitrateByHeight and firstHeight, scanning every event but the last. The
     * second pass turns the relevant events into segments.
     */
    private void buildSegments() {

        totalDuration = session.getCompleteMillis();

        firstHeight = 0;

        // Collect the bitrate by height and get the first resolution
        for (int i = 0; i < events.size() - 1; i++) {
            SDKEventFullInfo event = events.get(i);
            SVEvent svEvent = event.getEvent();
            if (svEvent != null && svEvent instanceof SVEventOnVideoSizeChanged) {
                int tmpHeight = ((SVEventOnVideoSizeChanged) svEvent).getHeight();
                double tmpBitrate = ((SVEventOnVideoSizeChanged) svEvent).getBitrate();
                if (tmpHeight > 0 && tmpBitrate > 0) {
                    bitrateByHeight.put(tmpHeight, tmpBitrate);
                    if (firstHeight <= 0) {
                        firstHeight = tmpHeight;
                    }
                }
            }
        }

        // If no size change occurs before a segment, segments use the first reported height.
        int recentHeight = firstHeight;
        boolean rebuffering = false;
        boolean started = false;

        for (int i = 0; i <= events.size() - 1; i++) {

            SDKEventFullInfo event = events.get(i);
            // The first event at or past the completion time ends the scan, which assumes events
            // arrive in time order.
            if (event.getTimestamp() >= totalDuration) {
                break;
            }

            if (event.getEventName().equals("OnPlay")
                    || event.getEventName().equals("OnRebufferStart")
                    || event.getEventName().equals("OnRebufferEnd")
                    || event.getEventName().equals("SVEventOnVideoSizeChanged")) {
                // Nothing before the first OnPlay produces a segment. Once started is set, the
                // check below is true for every later event.
                if (started == false) {
                    if (event.getEventName().equals("OnPlay")) {
                        started = true;
                    }
                }
                if (started || event.getEventName().equals("OnPlay")) {
                    if (event.getEventName().equals("SVEventOnVideoSizeChanged")) {
                        recentHeight = ((SVEventOnVideoSizeChanged) event.getEvent()).getHeight();
                    }

                    // A size change followed within 100 ms by a rebuffer start yields no segment
                    // of its own. For example, a change at 5000 and a rebuffer at 5050 leave only
                    // the rebuffer segment, which already carries the new height because
                    // recentHeight was updated above.
                    if (i < events.size() - 1) {
                        SDKEventFullInfo event2 = events.get(i + 1);
                        if (event.getEventName().equals("SVEventOnVideoSizeChanged")
                                && event2.getEventName().equals("OnRebufferStart")
                                && Math.abs(event2.getTimestamp() - event.getTimestamp()) < 100) {
                            continue;
                        }
                    }

                    if (event.getEventName().equals("OnRebufferStart")) {
                        rebuffering = true;
                    } else if (event.getEventName().equals("OnRebufferEnd")) {
                        rebuffering = false;
                    }

                    // Size changes during rebuffering create no segment. The new height still
                    // passes to the next segment through recentHeight.
                    if (!rebuffering || !event.getEventName().equals("SVEventOnVideoSizeChanged")) {
                        SampleRecord segment = createSegment(event, recentHeight);
                        segments.add(segment);
                    }
                }
            }
        }
    }

    /**
     * The order of calls matters: segments are built first, then play and stall time are
     * accumulated per height run. With no segments, no record is produced.
     */
    public void calculate() {

        buildSegments();

        if (segments == null || segments.size() == 0) {
            return;
        }

        long startTimeStamp = segments.get(0).getTimestamp();

        // With a single segment, all time up to completion counts as play time, whatever its
        // state, and it becomes the first record.
        if (segments.size() == 1) {
            SampleRecord segment = segments.get(0);
            int resolution = segment.getResolution();
            long stallingDuration = 0;
            long playDuration = 0;
            long timeStamp = segment.getTimestamp();

            playDuration += (totalDuration - timeStamp);

            recordInfo(startTimeStamp, resolution, playDuration, stallingDuration,
                    true);
            return;
        }

        // calculate from first segment to last
        long playDuration = 0;
        long stallingDuration = 0;

        // state 3 counts as stalling time, state 1 as play time
        for (int i = 0; i < segments.size(); i++) {
            SampleRecord segment = segments.get(i);
            // The last segment's time runs to totalDuration and closes the final record.
            if (i + 1 >= segments.size()) {
                int resoultion = segment.getResolution();

                if (segment.getState() == 3) {
                    stallingDuration += (totalDuration - segment.getTimestamp());

                } else {
                    playDuration += (totalDuration - segment.getTimestamp());
                }

                recordInfo(startTimeStamp, resoultion, playDuration, stallingDuration,
                        !bitrateSwitched);
                break;
            } else {
                SampleRecord segmentNext = segments.get(i + 1);
                // get the next sample
                if (segment.getState() == 3) {
                    stallingDuration += (segmentNext.getTimestamp() - segment
                            .getTimestamp());
                }
                if (segment.getState() == 1) {
                    playDuration += (segmentNext.getTimestamp() - segment
                            .getTimestamp());
                }
                // record, clear, reset start timestamp
                if (segmentNext.getResolution() != segment.getResolution()
                        && segmentNext.getState() != 3) {
                    recordInfo(startTimeStamp, segment.getResolution(), playDuration,
                            stallingDuration, !bitrateSwitched);
                    playDuration = 0;
                    stallingDuration = 0;
                    // The next record's start timestamp is the segment where the new height
                    // begins.
                    startTimeStamp = segmentNext.getTimestamp();
                    bitrateSwitched = true;
                }
            }
        }
    }


    public void setInitialBufferTime(double initialBufferTime) {
        this.initialBufferTime = initialBufferTime;
    }

    /**
     * Clears firstHeight, which buildSegments also sets, and rescans for the first size change
     * with a positive height and bitrate. Returns 0 if there is none.
     */
    public int getFirstResolution() {
        firstHeight = 0;
        firstBitrate = 0;
        for (int i = 0; i < events.size() - 1; i++) {
            SDKEventFullInfo event = events.get(i);
            SVEvent svEvent = event.getEvent();
            if (svEvent != null && svEvent instanceof SVEventOnVideoSizeChanged) {
                int tmpHeight = ((SVEventOnVideoSizeChanged) svEvent).getHeight();
                double tmpBitrate = ((SVEventOnVideoSizeChanged) svEvent).getBitrate();
                if (tmpHeight > 0 && tmpBitrate > 0 && firstHeight <= 0) {
                    firstHeight = tmpHeight;
                    firstBitrate = tmpBitrate;
                    break;
                }
            }
        }
        return firstHeight;
    }

    /**
     * Calls getFirstResolution for its side effect of setting firstBitrate. Returns 0 when no
     * qualifying event exists.
     */
    public double getFirstBitrate() {
        getFirstResolution();
        return firstBitrate;
    }

    public VideoFullInfo[] getVideoInfos() {
        return videoInfos.toArray(new VideoFullInfo[videoInfos.size()]);
    }

    public String getCsvSummary() {
        return csvSummary;
    }

    /**
     * Weights each height by play duration. For example, 480 for 6 s and 720 for 2 s gives 360 +
     * 180 = 540. An empty list returns 0. If every record has zero play time, the division gives
     * NaN and the int cast returns 0.
     */
    public int getAverageResolution() {
        if (videoInfos.size() == 1) {
            return resolutions.get(0);
        }

        double result = 0;
        double totalTimespan = 0;
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoFullInfo current = videoInfos.get(i);
            totalTimespan += current.getVideoPlayDuration();
        }
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoFullInfo current = videoInfos.get(i);
            double currentResolution = (double) resolutions.get(i);
            result += (currentResolution * current.getVideoPlayDuration())
                    / totalTimespan;

        }

        return (int) (0.5 + result);
    }

    /**
     * Uses the same weighting as getAverageResolution. An empty list returns 0. If every record
     * has zero play time, the result is NaN.
     */
    public double getAverageBitrate() {
        double result = 0;
        if (videoInfos.size() == 1) {
            VideoFullInfo current = videoInfos.get(0);
            result = current.getVideoBitrate();
        } else {
            double totalTimespan = 0;
            for (int i = 0; i < videoInfos.size(); i++) {
                VideoFullInfo current = videoInfos.get(i);
                totalTimespan += current.getVideoPlayDuration();
            }
            for (int i = 0; i < videoInfos.size(); i++) {
                VideoFullInfo current = videoInfos.get(i);
                double currentBitrate = videoInfos.get(i)
                        .getVideoBitrate();
                result += (currentBitrate * current.getVideoPlayDuration())
                        / totalTimespan;

            }
        }

        return result;
    }
}
