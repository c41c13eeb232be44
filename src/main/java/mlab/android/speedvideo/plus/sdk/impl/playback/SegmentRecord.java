/*
 * Holds one row of a per-video segment table (itag, resolution, codec name, bitrate, duration and
 * content length) and renders it as a comma-separated line matching csvHeader.
 */
package mlab.android.speedvideo.plus.sdk.impl.playback;

public class SegmentRecord {

    private double bitrate;
    private int clen;
    private String videoId;

    private double duration;
    private int itag;
    private int resolution;
    private String encoding;

    /**
     * The video id is kept only on the object; toCsvRow does not print it.
     */
    public SegmentRecord(String videoId) {
        this.videoId = videoId;
    }

    public static String csvHeader() {
        StringBuilder header = new StringBuilder();
        header.append("resolution, encoding, itag, bitrate, duration, clen");
        header.append("\n");
        return header.toString();
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Fields are joined by ", " in the header's column order and the row ends in a newline; a null
     * encoding prints as "null", and doubles print in Java's default form, such as 2.0.
     */
    public String toCsvRow() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.resolution).append(", ");
        sb.append(this.encoding).append(", ");
        sb.append(this.itag).append(", ");
        sb.append(this.bitrate).append(", ");
        sb.append(this.duration).append(", ");
        sb.append(this.clen);
        sb.append("\n");
        return sb.toString();
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setItag(int itag) {
        this.itag = itag;
    }

    public int getResolution() {
        return this.resolution;
    }

    public void setClen(int size) {
        this.clen = size;
    }

    public double getBitrate() {
        return this.bitrate;
    }

    public double getDuration() {
        return this.duration;
    }

    public int getClen() {
        return this.clen;
    }

}
