/*
 * Records a video player's state and quality changes as timed samples, and turns them and a
 * per-video segment table read from storage into CSV text stored on a VideoPlayInfo.
 * onPlayerStateChange and onQualityChange share the hasPlayed, isPlaying and isStopped flags.
 * Nothing is recorded before the first playing state, quality changes count only while playing,
 * and after flush both handlers return without recording. loadSegmentCsv fills the segment list
 * from a file chosen by codec and video id. flush writes the state table into the info's cdnHost
 * and the segment table into its userAgent, so setVideoInfo must come first for the text to be
 * kept.
 */
package mlab.android.speedvideo.plus.sdk.impl.playback;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.videoplay.youtube.YouTubeQuality;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.ItagTables;
import mlab.android.speedvideo.sdk.metrics.SampleRecord;

public class PlaybackRecorder {

    private boolean hasPlayed = false;
    private boolean isPlaying = false;
    private boolean isStopped = false;

    private List<SampleRecord> stateEvents;
    private VideoPlayInfo videoInfo;

    /**
     * Computed once when the class loads from the external storage directory; loadSegmentCsv
     * builds its paths under this root, and other code can change it because it is public and not
     * final.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory().toString() +
            "/revealer/";
    private static final String LOG_TAG = PlaybackRecorder.class.getName();

    private List<SegmentRecord> qualityEvents;
    /**
     * Last resolution in lines; 0 until a known quality is seen.
     */
    private int currentQuality = 0;

    public PlaybackRecorder() {
        this.stateEvents = new ArrayList<SampleRecord>();
        this.qualityEvents = new ArrayList<SegmentRecord>();
    }

    /**
     * Returns the first substring match in this order, so "hd720" gives 720, "large" gives 480 and
     * "highres" gives 2160; a null, empty or unrecognised label gives 0, which both handlers treat
     * as a reason to drop the event.
     */
    private int parseResolution(String quality) {
        int num = 0;
        if (quality != null && !quality.equals("")) {
            if (quality.contains("1080")) {
                num = 1080;
            } else if (quality.contains("1440")) {
                num = 1440;
            } else if (quality.contains("720")) {
                num = 720;
            } else if (quality.contains("large")) {
                num = 480;
            } else if (quality.contains("medium")) {
                num = 360;
            } else if (quality.contains("small")) {
                num = 240;
            } else if (quality.contains("tiny")) {
                num = 144;
            } else if (quality.contains("highres")) {
                num = 2160;
            }
        }
        return num;
    }

    public void flush() {

        // Set before the tables are built, so later player callbacks stop adding events.
        this.isStopped = true;

        StringBuilder csv = new StringBuilder();
        csv.append(SampleRecord.getHeader());

        if (this.stateEvents != null) {
            for (int i = 0; i < stateEvents.size(); i++) {
                csv.append(stateEvents.get(i).toCsvLine());
            }
        }

        if (videoInfo != null) {
            // the state event table is stored in the cdnHost field
            videoInfo.setCdnHost(csv.toString());
        }

        StringBuilder csv2 = new StringBuilder();
        csv2.append(SegmentRecord.csvHeader());

        if (this.qualityEvents != null) {
            for (int i = 0; i < this.qualityEvents.size(); i++) {
                csv2.append(this.qualityEvents.get(i).toCsvRow());
            }
        }

        if (videoInfo != null) {
            // the segment table is stored in the userAgent field
            videoInfo.setUserAgent(csv2.toString());
        }

    }

    /**
     * Reads "<storageRoot>syncFiles/youtubePlayer/stimulate_mode_urls/vp9/<videoId>.csv" when VP9
     * is supported, otherwise the same path under "264". After a header line, each row gives itag,
     * content length, duration and bitrate in its first four columns. New entries are appended to
     * any loaded earlier, since the list is not cleared.
     */
    public void loadSegmentCsv(String videoId) {

        if (videoId != null && !videoId.equals("")) {

            File f = null;
            FileReader fr = null;
            BufferedReader br = null;

            //determine if using 264 or vp9 urls
            boolean isVp9 = YouTubeQuality.isVp9Supported();
            String baseDir = PlaybackRecorder.storageRoot + "syncFiles/youtubePlayer/" +
                    "stimulate_mode_urls/";
            String fileName = baseDir + (isVp9 ? "vp9": "264") + "/" + videoId + ".csv";
            f = new File(fileName);

            try {

                fr = new FileReader(f);
                br = new BufferedReader(fr);

                //skip head line
                br.readLine();
                String line;

                // Every row is parsed inside one try block, so a missing file, a short row or a
                // non-numeric field ends the read there; entries already added stay in the list.
                while ((line = br.readLine()) != null) {

                    if (line.contains("\"")) {
                        line = line.replaceAll("\"", "");
                    }
                    String[] tokens = line.split(",");
                    String itag = tokens[0].trim();

                    SegmentRecord entry = new SegmentRecord("");
                    entry.setItag(Integer.parseInt(itag));
                    entry.setClen(Integer.parseInt(tokens[1].trim()));
                    entry.setDuration(Double.parseDouble(tokens[2].trim()));
                    entry.setBitrate(Double.parseDouble(tokens[3].trim()));

                    String encoding = ItagTables.itagCodecNames.get(itag);
                    entry.setEncoding(encoding);

                    // Rows whose itag has no codec name, or whose codec name lacks the expected
                    // "vp9" or "264" text, are skipped.
                    if (encoding != null) {
                        String encodingSub = encoding.toLowerCase();
                        if (encodingSub.contains((isVp9 ? "vp9": "264"))) {
                            // The checks run from low to high resolution and each match overwrites
                            // the last, so an itag in two tables gets the higher value; an itag in
                            // none keeps resolution 0 but is still added.
                            if (ItagTables.res144Itags.contains(itag)) {
                                entry.setResolution(144);
                            }
                            if (ItagTables.res240Itags.contains(itag)) {
                                entry.setResolution(240);
                            }
                            if (ItagTables.res360Itags.contains(itag)) {
                                entry.setResolution(360);
                            }
                            if (ItagTables.res480Itags.contains(itag)) {
                                entry.setResolution(480);
                            }
                            if (ItagTables.res720Itags.contains(itag)) {
                                entry.setResolution(720);
                            }
                            if (ItagTables.res1080Itags.contains(itag)) {
                                entry.setResolution(1080);
                            }
                            if (ItagTables.res1440Itags.contains(itag)) {
                                entry.setResolution(1440);
                            }
                            if (ItagTables.res2160Itags.contains(itag)) {
                                entry.setResolution(2160);
                            }
                            getQualityEvents().add(entry);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.i(LOG_TAG, "onYouTubeSegmentInfo input videoId is null");
        }
    }

    public void onQualityChange(String quality, long timestamp) {

        Log.i(LOG_TAG, "onPlayBackQualityChange to: " + quality + ", at time:" + timestamp);
        long time;
        // A timestamp of zero or less is treated as absent, and the current wall-clock time in
        // milliseconds is used.
        if (timestamp > 0) {
            time = timestamp;
        } else {
            time = System.currentTimeMillis();
        }

        // Example: after states "1" then "3", isPlaying is false, so a change to "hd1080" is
        // ignored until the next "1".
        if (this.isStopped || !this.hasPlayed || !this.isPlaying) {
            return;
        }

        int resInt = 0;

        if (quality != null && !quality.equals("")) {
            try {
                resInt = parseResolution(quality);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resInt != 0) {

            this.currentQuality = resInt;
            SampleRecord event = new SampleRecord();
            // a quality change is recorded with the playing state (1)
            event.setState(1);
            event.setResolution(this.currentQuality);
            event.setTimestamp(time);

            this.getStateEvents().add(event);
            //update download segments when there is quality change event
            if (videoInfo != null) {
                // The resolution number, such as 720, is what gets stored as the info's download
                // segment value.
                videoInfo.setDownloadSegments(this.currentQuality);
            }

        }

    }

    public void onPlayerStateChange(String state, String quality, long timestamp) {

        Log.i(LOG_TAG, "onPlayerStateChange: " + state + ", quality:" + quality + ",time:" + timestamp);
        long time;
        if (timestamp > 0) {
            time = timestamp;
        } else {
            time = System.currentTimeMillis();
        }

        if (this.isStopped) {
            return;
        }

        if (state == null || quality == null) {
            return;
        }

        int stateInt = 0;
        int resInt = 0;

        // If the state is not an integer, parsing stops before parseResolution, resInt stays 0 and
        // the event is dropped.
        try {
            stateInt = Integer.parseInt(state);
            resInt = parseResolution(quality);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resInt != 0) {

            //we only care about state transition to playing (1) or buffering (3)
            if (stateInt != 1 && stateInt != 3) {
                return;
            }

            //mark that playback has started
            if (!this.hasPlayed && stateInt == 1) {
                this.hasPlayed = true;
            }

            //this is driver for quality change player state
            this.isPlaying = stateInt == 1 ? true : false;

            // currentQuality and isPlaying are updated even for buffering seen before first
            // playback, though that event itself is not stored.
            this.currentQuality = resInt;

            SampleRecord event = new SampleRecord();
            event.setState(stateInt);
            event.setResolution(this.currentQuality);
            event.setTimestamp(time);

            // events are only recorded once playback has started
            if (this.hasPlayed) {
                this.getStateEvents().add(event);
            }

        }

    }

    public void setVideoInfo(VideoPlayInfo info) {
        this.videoInfo = info;
    }

    public List<SampleRecord> getStateEvents() {
        return this.stateEvents;
    }

    public List<SegmentRecord> getQualityEvents() {
        return this.qualityEvents;
    }

}
