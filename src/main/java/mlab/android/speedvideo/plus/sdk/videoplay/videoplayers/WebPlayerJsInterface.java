/*
 * Bridge object exposed to JavaScript in a WebView player page; it turns the page's playback
 * callbacks into SpeedPlusAgent reports and numbered listener states. On the first playing state
 * it matches the page's reported quality against the itag query parameter of the candidate stream
 * URLs. It then fills the shared VideoPlayInfo with size, duration, bitrate, resolution and codec
 * parsed from the chosen URL. Quality changes right at the start repeat that selection, and the
 * ended state is handed to the Handler as message 1.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayStateListener;
import mlab.android.speedvideo.sdk.util.BuildInfoReader;

public class WebPlayerJsInterface {
    Context context;
    private static final String TAG = WebPlayerJsInterface.class.getName();

    private Handler handler;
    /**
     * Candidate stream URLs; each one is parsed for its itag query parameter during selection.
     */
    private List<String> urls;
    /**
     * Overwritten with videoInfo's video id, the requested quality string, on every selection.
     */
    private String quality;
    /**
     * True until the first "1" state; separates the start of playback from resuming after
     * buffering.
     */
    private boolean firstPlay = true;
    private PlayStateListener listener;
    private VideoPlayInfo videoInfo;
    /**
     * True once a URL has been matched and parsed; it gates both first-play selection and later
     * quality-change reselection.
     */
    private boolean bitrateInitialized = false;

    /**
     * The handler gets message 1 when the page reports the end; videoInfo is the caller's object
     * and is filled in place.
     */
    public WebPlayerJsInterface(Context c, VideoPlayInfo videoInfo, PlayStateListener listener, Handler h, List<String> urls) {
        handler = h;
        this.listener = listener;
        this.urls = urls;
        context = c;
        this.videoInfo = videoInfo;
    }

    /**
     * Preferred itags come from the requested quality string, where null means 1440; selected
     * itags come from the quality the page reports. A URL matching the preferred set wins;
     * otherwise the first URL matching the selected set is used. For example, requested "720p"
     * with reported "medium" chooses a 720 itag if present, else a 360 one.
     */
    private void selectUrlByQuality(String currentQuality) {
        List<String> selectedItags = getItagsForQuality(currentQuality);

        quality = videoInfo.getVideoId();
        List<String> preferredItags = null;

        if (quality == null)
            preferredItags = getItagsForQuality("1440");
        else if (quality.contains("1080"))
            preferredItags = getItagsForQuality("1080");
        else if (quality.contains("1440") || quality.contains("2k"))
            preferredItags = getItagsForQuality("1440");
        else if (quality.contains("uq") || quality.contains("720"))
            preferredItags = getItagsForQuality("720");
        else if (quality.contains("480"))
            preferredItags = getItagsForQuality("large");

        // An unrecognised reported quality returns here without touching bitrateInitialized or
        // videoInfo, even if a preferred set was found.
        if (selectedItags == null)
            return;
        // Reset before matching, so if neither pass matches a URL the flag ends false, which also
        // blocks later quality-change reselection.
        bitrateInitialized = false;

        // Malformed URLs are skipped; the first match stops the scan, parses its parameters and
        // sends state 5.
        for (String url : urls) {

            URL myurl;
            try {
                myurl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                continue;
            }
            String itag = BuildInfoReader.queryParam(myurl, "itag");
            if (preferredItags != null && preferredItags.contains(itag)) {
                bitrateInitialized = true;
                videoInfo.setVideoUrl(url);
                parseVideoInfo(myurl);
                Log.i(TAG, "TEST VIDEOPLAYProcess1");
                if (listener != null)
                    listener.onStateChanged(5, videoInfo);
                break;
            }
        }

        if (!bitrateInitialized) {
            for (String url : urls) {

                URL myurl;
                try {
                    myurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    continue;
                }
                String itag = BuildInfoReader.queryParam(myurl, "itag");
                if (selectedItags.contains(itag)) {
                    bitrateInitialized = true;
                    videoInfo.setVideoUrl(url);
                    parseVideoInfo(myurl);
                    Log.i(TAG, "TEST VIDEOPLAYProcess2");
                    if (listener != null)
                        listener.onStateChanged(5, videoInfo);
                    break;
                }
            }
        }
    }

    /**
     * Reads clen as bytes and dur as seconds; a non-numeric clen makes parseLong throw.
     */
    private void parseVideoInfo(URL url) {
        String itag = BuildInfoReader.queryParam(url, "itag");
        String size = BuildInfoReader.queryParam(url, "clen"); // byte
        String dur = BuildInfoReader.queryParam(url, "dur"); // second
        long length = 0;
        if (size != null && !size.equals("")) {
            length = Long.parseLong(size);
        }

        // A missing dur leaves duration at 0; a non-numeric dur makes parseDouble throw.
        long duration = 0;
        if (dur != null && !dur.equals("")) {
            // For example, dur=212.5 becomes 212,500 ms.
            duration = (long) (Double.parseDouble(dur) * 1000); // ms
        }
        Log.i(TAG, "解析到视频大小、时长(itag = " + itag + ") : " + length + "(bytes) / " + duration + "(ms)");
        videoInfo.setStartTime(length);
        videoInfo.setBytesTransferred(duration);

        // The bitrate is bytes × 8 × 1000 / (ms × 1024), rounded half-up to a whole number, and
        // left unchanged when the duration is 0. For example, clen 2,560,000 with dur 20 gives
        // 1000.0.
        if(duration>0){
            double bitrate=new BigDecimal(length * 8 * 1000).divide(new BigDecimal(duration * 1024), 4).doubleValue();
            videoInfo.setVideoBitrate(bitrate);
        }

        // The resolution checks are separate ifs, so an itag found in several tables takes the
        // last match; an itag in none leaves the stream label and segment count unchanged.
        if(ItagTables.res144Itags.contains(itag)){
            videoInfo.setStreamUrl("144");
            videoInfo.setDownloadSegments(144);
        }

        if(ItagTables.res240Itags.contains(itag)){
            videoInfo.setStreamUrl("sq");
            videoInfo.setDownloadSegments(240);
        }

        if(ItagTables.res360Itags.contains(itag)){
            videoInfo.setStreamUrl("hq");
            videoInfo.setDownloadSegments(360);
        }

        if(ItagTables.res480Itags.contains(itag)){
            videoInfo.setStreamUrl("480");
            videoInfo.setDownloadSegments(480);
        }

        if(ItagTables.res720Itags.contains(itag)){
            videoInfo.setStreamUrl("uq");
            videoInfo.setDownloadSegments(720);
        }

        if(ItagTables.res1080Itags.contains(itag)){
            videoInfo.setStreamUrl("1080");
            videoInfo.setDownloadSegments(1080);
        }

        if(ItagTables.res1440Itags.contains(itag)){
            videoInfo.setStreamUrl("2k");
            videoInfo.setDownloadSegments(1440);
        }

        if(ItagTables.res2160Itags.contains(itag)){
            videoInfo.setStreamUrl("4k");
            videoInfo.setDownloadSegments(2160);
        }

        // A known codec sets quality, with "H.264" giving title "mp4" and any other known codec
        // "webm"; an unknown itag leaves both untouched.
        String videoEncoding = ItagTables.itagCodecNames.get(itag);
        if (videoEncoding != null) {
            Log.i(TAG, "initVideoInfoWithRequestUrl videoEncoding: " + videoEncoding);
            videoInfo.setQuality(videoEncoding);
            if(videoEncoding.equals("H.264")){
                videoInfo.setTitle("mp4");
            }else {
                videoInfo.setTitle("webm");
            }

        } else {// 不认识的
            Log.i(TAG, "initVideoInfoWithRequestUrl videoEncoding can not be mapped, itag = " + itag);
        }

    }

    /**
     * Substring tests run in a fixed order, so "hd1080" maps to the 1080 table and "hd720" to 720.
     * "highres" is tested last and maps to 2160, and any other string gives null; a null quality
     * throws at the first contains.
     */
    private List<String> getItagsForQuality(String quality) {
        List<String> selectedItags = null;

        if (quality.contains("1080"))
            selectedItags = ItagTables.res1080Itags;
        else if (quality.contains("1440"))
            selectedItags = ItagTables.res1440Itags;
        else if (quality.contains("720"))
            selectedItags = ItagTables.res720Itags;
        else if (quality.contains("large"))
            selectedItags = ItagTables.res480Itags;
        else if (quality.contains("medium"))
            selectedItags = ItagTables.res360Itags;
        else if (quality.contains("small"))
            selectedItags = ItagTables.res240Itags;
        else if (quality.contains("tiny"))
            selectedItags = ItagTables.res144Itags;
        else if (quality.contains("highres"))
            selectedItags = ItagTables.res2160Itags;

        return selectedItags;
    }

    /**
     * Reselects only after an initial match and when the page reports under 1% played; an
     * unparsable ratio stays -1 and is ignored. For example, "0.005" reselects, but "0.3" or "abc"
     * does not.
     */
    @JavascriptInterface
    public void onPlaybackQualityChange(String currentQuality, String actualPlayingRatio) {
        if (currentQuality != null) {

            double ratio = -1;
            try {
                ratio = Double.parseDouble(actualPlayingRatio);
            } catch (Exception e) {
            }

            if (bitrateInitialized && ratio != -1 && ratio < 0.01) {
                selectUrlByQuality(currentQuality);
            }
        }
    }


    /**
     * Called by JavaScript when an error occurs in the HTML5 player.
     */
    @JavascriptInterface
    public void onPlayerError(String errorCode) {
    }

    /**
     * Called by JavaScript when the HTML5 player and videos seems to be ready.
     */
    @JavascriptInterface
    public void onPlayerReady(final String playerId) {

    }

    /**
     * Called by JavaScript when the HTML5 player has a change of state.
     * Handled states: "1" playing, "3" buffering, "0" ended
     */
    @JavascriptInterface
    public void onPlayerStateChange(String newState, String currentQuality) {
        // Every "3" report, including one before first play, is sent as a rebuffer start with
        // state 4.
        if ("3".equals(newState)) {
            SpeedPlusAgent.onRebufferStart(context);
            if (listener != null)
                listener.onStateChanged(4, videoInfo);
        } else if ("1".equals(newState)) {
            // The first "1" reports play start and selects a stream if none is matched yet. It
            // derives start-up delay from a download time set elsewhere and stores it as height
            // and offset; each later "1" closes a rebuffer.
            if (firstPlay) {
                firstPlay = false;
                Log.i(TAG, "JSInterfaceObject callback onPlayerStateChange Start Play Point ['itag='], quality playing is: " + currentQuality);
                SpeedPlusAgent.onPlayStart(context);

                Log.i(TAG, "isBitrateInit" + bitrateInitialized);
                if (!bitrateInitialized)
                    selectUrlByQuality(currentQuality);
                long length = System.currentTimeMillis();
                videoInfo.setTimestamp(length);
                videoInfo.setHeight((int) (length - videoInfo.getDownloadTime()));
                videoInfo.setOffset((int) (length - videoInfo.getDownloadTime()));
            } else {
                SpeedPlusAgent.onRebufferEnd(context);
            }

            // State 3 is sent on every "1", first or not.
            if (listener != null)
                listener.onStateChanged(3, videoInfo);

        } else if ("0".equals(newState)) {
            Log.i(TAG, "视频播放正常结束");
            // The end is handed to the handler as message 1; states other than "0", "1" and "3"
            // are ignored.
            handler.sendEmptyMessage(1);

        }
    }


    /**
     * Also exposed to JavaScript, so script calling toString on the object gets this fixed name.
     */
    @Override
    @JavascriptInterface
    public String toString() {
        return "injectedObject";
    }

}
