/*
 * Holds the settings of a video test run in one shared object that other code reads through
 * getters. setInputInfo stores an SVInputInfo and copies its test duration, interval, count, URLs,
 * first-hop flag, type, quality, size and duration into fields, then logs them. Fields it does not
 * set keep their defaults, such as quality "1080" and interval "2000". remainingTestCount works as
 * a countdown: each callOnResultViewState takes one off, and shouldContinueTest reports whether
 * any run is left. No method is synchronized, so callers on several threads share these fields
 * without locking.
 */
package mlab.android.speedvideo.plus.sdk.impl;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;

public class VideoTestManager {

    private String videoSize = "0";
    private String videoDuration = "0";
    private String OriginalUrl;
    private String testType = "0";
    private String url;
    private String quality = "1080";
    private String testInterval = "2000";
    private String testDuration;
    private int remainingTestCount = 1;
    private boolean isTestFirstHop = true;
    private VideoPlayInfo videoInfo = null;
    private SVInputInfo svInputInfo;
    Context context;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields, including the test countdown.
     */
    private static VideoTestManager instance = new VideoTestManager();

    private static final String TAG = VideoTestManager.class.getName();

    public static VideoTestManager getInstance() {
        return instance;
    }

    public void callOnResultViewState() {
        remainingTestCount--;
    }

    public Context getContext() {
        return context;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public String getQuality() {
        return quality;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public String getTestInterval() {
        return testInterval;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public VideoPlayInfo getVideoInfo() {
        return this.videoInfo;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public SVInputInfo getsvInputInfo() {
        return svInputInfo;
    }

    /**
     * Called before setInputInfo has stored an input info, this only sets the context and logs the
     * current defaults.
     */
    public void initTestManager(SVInputInfo info, Context context) {
        // settings are read from the input info stored by setInputInfo
        if (svInputInfo != null) {
            this.testDuration = svInputInfo.getTestDuration();
            this.testInterval = svInputInfo.getTestInterval();
            this.remainingTestCount = svInputInfo.getTestCount();
            this.OriginalUrl = svInputInfo.getOriginalUrl();
            this.isTestFirstHop = svInputInfo.isTestFirstHop();

            // Numeric values become strings by concatenation with "", so a test type of 2 is kept
            // as "2".
            this.testType = svInputInfo.getTestType() + "";
            this.quality = svInputInfo.getQuality();
            this.videoSize = svInputInfo.getVideoSize() + "";
            this.videoDuration = svInputInfo.getDuration() + "";
        }
        this.context = context;

        StringBuilder log = new StringBuilder("VideoTestManager ");
        log.append("initTestManager, \n");
        log.append("remainingTestCount: ").append(remainingTestCount).append("\n");
        log.append("isTestFirstHop: ").append(isTestFirstHop).append("\n");
        log.append("testDuration: ").append(testDuration).append("\n");
        log.append("testInterval: ").append(testInterval).append("\n");
        log.append("videoSize: ").append(videoSize).append("\n");
        log.append("videoDuration: ").append(videoDuration).append("\n");
        log.append("OriginalUrl: ").append(OriginalUrl).append("\n");
        log.append("testType: ").append(testType).append("\n");
        log.append("quality: ").append(quality);
        Log.i(TAG, log.toString());
    }

    public void setInputInfo(SVInputInfo svInputInfo, Context context) {
        // A null input info is ignored entirely, leaving earlier settings and the context
        // unchanged.
        if (svInputInfo != null) {
            this.svInputInfo = svInputInfo;
            initTestManager(svInputInfo, context);
        }
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoInfo(VideoPlayInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Example: with a test count of 3, three callOnResultViewState calls bring the counter to 0
     * and this returns false; a count of 0 or less from the input returns false at once.
     */
    public boolean shouldContinueTest() {
        return remainingTestCount >= 1;
    }

}
