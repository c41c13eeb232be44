/*
 * Serializable holder for a profiled video's descriptive values, the object passed to
 * InfoListener.onInfo and TestResultListener.onResult. It keeps quality, size and format as
 * strings, duration and maximum test duration as ints, plus original and resolved URLs, website
 * name and server ISP name.
 */
package mlab.android.speedvideo.plus.sdk.model;

import java.io.Serializable;

public class ProfileVideoInfo implements Serializable {

    private String quality;
    private String size;
    private String format;
    private int maxTestDuration;
    private String originalUrl;
    private String realUrl;
    /**
     * Starts as an empty string while the other string fields start as null, so getWebsiteName
     * returns "" rather than null until it is set.
     */
    private String websiteName = "";
    private String serverIspName;
    private int duration;

    public ProfileVideoInfo() {
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getMaxTestDuration() {
        return maxTestDuration;
    }

    public String getServerIspName() {
        return serverIspName;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Builds one bracketed line from the getters; unset strings print as "null" and unset ints as
     * 0, so a fresh object begins "[ProfileVideoInfo websiteName:  quality: null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append("ProfileVideoInfo ").append("websiteName: ").append(getWebsiteName()).
                append(" quality: ").append(getQuality()).
                append(" size: ").append(getSize()).
                append(" duration: ").append(getDuration()).
                append(" format: ").append(getFormat()).
                append(" maxTestDuration: ").append(getMaxTestDuration()).
                append(" oringinalUrl: ").append(getOriginalUrl()).
                append(" realurl: ").append(getRealUrl()).
                append(" serverISPName: ").append(getServerIspName()).append("]");
        return sb.toString();
    }
}
