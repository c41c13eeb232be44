/*
 * Mutable holder of one test request: video properties, codec and profile defaults, and run
 * settings, filled through setters and read through getters. Several values have a getter but no
 * setter in this class, so they keep their initial value: the H264 codec, the HIGH profile, null
 * text or false. The test count is kept as text and parsed only when it is read. Nothing is
 * validated on set.
 */
package mlab.android.speedvideo.plus.sdk;

import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

/**
 * What the caller asks the plus SDK to test: the video, its known properties and how the test
 * runs (count, duration, interval). SVInitInfoTransfer turns it into the core SDK's SVInitInfo.
 */
public class SVInputInfo {
    private String originalUrl;
    private String videoUrl;
    private double bitrate;
    private long duration;
    private int width;
    private int height;
    private long videoSize;
    private String quality;
    /**
     * Starts as H264, so getVideoCodec returns a codec even when the caller names none.
     */
    private VideoCodec videoCodec = VideoCodec.H264;
    private VideoProfile videoProfile = VideoProfile.HIGH;
    private String videoSourceType;
    private String videoFormat;
    private String videoHMSIPs;
    /**
     * Kept as text exactly as given. Its start value "1" means an unset count reads as one run.
     */
    private String testCount = "1";
    /**
     * Duration and interval are returned unparsed and stay null until they are set.
     */
    private String testDuration;
    private String testInterval;
    /**
     * True unless the caller turns it off.
     */
    private boolean testFirstHop = true;
    private int testType;
    private boolean shouldDirectTest;
    private boolean hideView;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public double getBitrate() {
        return bitrate;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getVideoHMSIPs() {
        return videoHMSIPs;
    }

    /**
     * The count is given as text; text that is no whole number counts as one run.
     */
    public int getTestCount() {
        try {
            // trim allows spaces, so " 3 " gives 3. A null count throws NullPointerException, and
            // "2.5" or "" throw NumberFormatException; both are RuntimeExceptions and give 1.
            // Negative text such as "-2" parses and is returned as -2.
            return Integer.parseInt(testCount.trim());
        } catch (RuntimeException e) {
            return 1;
        }
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(String testDuration) {
        this.testDuration = testDuration;
    }

    public String getTestInterval() {
        return testInterval;
    }

    public void setTestInterval(String testInterval) {
        this.testInterval = testInterval;
    }

    public boolean isTestFirstHop() {
        return testFirstHop;
    }

    public void setTestFirstHop(boolean testFirstHop) {
        this.testFirstHop = testFirstHop;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public boolean isShouldDirectTest() {
        return shouldDirectTest;
    }

    public void setShouldDirectTest(boolean shouldDirectTest) {
        this.shouldDirectTest = shouldDirectTest;
    }

    public boolean isHideView() {
        return hideView;
    }

    @Override
    public String toString() {
        // Only the URL, quality and run settings are printed; the video properties and flags are
        // left out.
        return "SVInputInfo{originalUrl=" + originalUrl + ", quality=" + quality + ", testCount=" + testCount
                + ", testDuration=" + testDuration + ", testInterval=" + testInterval + "}";
    }
}
