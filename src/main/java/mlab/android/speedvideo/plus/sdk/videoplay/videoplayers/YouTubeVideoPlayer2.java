/*
 * Plays a YouTube video in an embedded WebView page and records timing and segment data for a
 * speed test. bindView inflates the web view into the given FrameLayout and takes the quality from
 * the saved live-resolution preference. loadVideo then configures the WebView and loads a page
 * from the app's assets, passing the video ID and quality as query parameters. The
 * YouTubeWebViewClient inspects each resource request: it collects video segment URLs and marks
 * the start of buffering on the first playback request. stop posts message 1, whose handler runs
 * endVideoPlay; that tears down the WebView and starts a thread that totals segment length and
 * duration, then posts message 2 so the result reaches the PlayEventListener.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.utils.HttpFileUtil;
import mlab.android.speedvideo.plus.sdk.utils.TestSettingPrefs;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayEventListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayStateListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerCallback;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerControl;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.youtubeproxy.YTWebView;
import mlab.android.speedvideo.sdk.R;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.util.BuildInfoReader;
import mlab.android.speedvideo.sdk.netinfo.NetworkInfoCenter;

public class YouTubeVideoPlayer2 implements PlayerCallback, PlayerControl{

    private static final String TAG = YouTubeVideoPlayer2.class.getName();
    /**
     * One result object is filled in across the whole run: the stream and container fields at bind
     * time, the download time at the first playback request, segments as requests arrive, and
     * totals in the sizing thread. The same object is handed to the JavaScript interface and to
     * every listener callback.
     */
    private VideoPlayInfo videoResult = new VideoPlayInfo();
    private PlayStateListener statusListener;
    private ProfileVideoInfo videoInfo;
    private PlayEventListener playerListener;
    private YTWebView webView;
    private View rootView;
    private Context context;
    /**
     * Set only in endVideoPlay, after state 6 has been reported. The sizing thread may still be
     * running when isFinished first returns true.
     */
    private boolean finished = false;
    private YouTubeWebViewClient webClient;
    private String userAgent = "";
    /**
     * Grows with every intercepted video request and is never cleared in this class. After each
     * addition it is passed to setSegments, and it is also given to WebPlayerJsInterface when the
     * WebView is set up.
     */
    private List<String> videoUrls = new ArrayList<String>();

    /**
     * Maps a quality label to a player quality name by substring tests, run in a fixed order so
     * the first match wins. For example, "1080p" gives "hd1080", and "HQ" gives "medium" after
     * lowercasing. An unmatched label such as "default" or "2160" comes back unchanged, with its
     * original case. A null quality throws NullPointerException at toLowerCase.
     */
    public static String normalizeQuality(String quality){
        String q = quality.toLowerCase();
        String qualityTmp = "";
        if (q.contains("1080")){
            qualityTmp = "hd1080";
        }
        else if(q.contains("1440")){
            qualityTmp = "hd1440";
        }
        else if(q.contains("240") || q.contains("sq")){
            qualityTmp = "small";
        }
        else if(q.contains("360") || q.contains("hq")){
            qualityTmp = "medium";
        }
        else if(q.contains("480")){
            qualityTmp = "large";
        }
        else if(q.contains("720") || q.contains("uq")){
            qualityTmp = "hd720";
        }
        else
            qualityTmp = quality;
        return qualityTmp;
    }

    /**
     * Message 1, sent by stop, runs the teardown. Message 2, sent by the sizing thread when it
     * ends, delivers videoResult to playerListener if one is set. Any other what value is ignored.
     * The no-argument Handler binds to the looper of the thread that creates this player, so both
     * cases run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    endVideoPlay();
                    break;

                case 2: // segmentInfo
                    if (playerListener != null)
                        playerListener.onResult(videoResult);
                    break;
            }
        }
    };

    /**
     * The two flags belong to each client instance, and setupWebView creates a new client, so each
     * setup starts with both flags false.
     */
    private class YouTubeWebViewClient extends WebViewClient {
        private boolean playbackStarted = false;
        private boolean videoMimeSeen = false;

        /**
         * Only logs whether the current quality maps to a height. A height of 0 is logged as an
         * error, but construction still succeeds. It reads videoInfo, so it must be created after
         * bindView has set that field.
         */
        public YouTubeWebViewClient(){
            int _height = 0;
            _height = getResolutionHeight();
            if (_height <= 0){
                Log.e(TAG, "_getHeight equals 0, cannot init ytSegBlocksManager, input quality is: "
                        +videoInfo.getQuality());
            }else{
                Log.i(TAG, "YouTubeWebViewClient YouTube 正常模式生效");
            }
        }

        /**
         * Unlike normalizeQuality, these tests are case-sensitive and start from the lowest
         * resolution. So "SQ" gives 0 while "sq" gives 240, "hd1080" passes every earlier test and
         * gives 1080, and "2k" gives 1440. A null or unmatched quality gives 0.
         */
        private int getResolutionHeight(){
            int _height = 0;
            String _quality = videoInfo.getQuality();
            if (_quality != null){
                if (_quality.contains("sq") || _quality.contains("240")){
                    _height = 240;
                }
                else if (_quality.contains("hq") || _quality.contains("360")){
                    _height = 360;
                }
                else if (_quality.contains("480")){
                    _height = 480;
                }
                else if (_quality.contains("uq") || _quality.contains("720")){
                    _height = 720;
                }
                else if (_quality.contains("1080")){
                    _height = 1080;
                }
                else if (_quality.contains("2k") || _quality.contains("1440")){
                    _height = 1440;
                }
            }
            return _height;
        }

        public void release(){

        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.i(TAG, "WebViewClient onPageFinished");
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Log.i(TAG, "WebViewClient onPageStarted: "+url);
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Log.i(TAG, "WebViewClient onReceivedError");
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
            Log.i(TAG, "WebViewClient onReceivedHttpAuthRequest");
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        }

        @Override
        public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
            Log.i(TAG, "WebViewClient onReceivedLoginRequest");
            super.onReceivedLoginRequest(webView, realm, account, args);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Log.i(TAG, "WebViewClient onReceivedSslError");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
            Log.i(TAG, "WebViewClient onUnhandledKeyEvent");
            super.onUnhandledKeyEvent(webView, keyEvent);
        }

        /**
         * response is never assigned, so every request is only inspected and then handed to the
         * default WebViewClient handling.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            WebResourceResponse response = null;
            long ct = System.currentTimeMillis();
            // Any URL containing mime=video is recorded as a segment, except requests to the
            // manifest host. The same URL seen twice is added twice, so repeated requests count as
            // separate segments.
            if((url.contains("mime=video")) && !url.contains("manifest.googlevideo.com")){
                videoUrls.add(url);
                videoResult.setSegments(videoUrls);
            }

            // Only the first videoplayback request marks the start of initial buffering, whether
            // or not it carries mime=video. That step notifies the agent, stamps the current time
            // as the download time and reports state 2. Later requests skip it because
            // playbackStarted stays true for the life of this client.
            if(url.contains("googlevideo.com/videoplayback") && !playbackStarted) {
                playbackStarted = true;
                if(url.contains("mime=video") && !videoMimeSeen){
                    videoMimeSeen = true;
                }

                long startTest = System.currentTimeMillis();
                SpeedPlusAgent.onInitBufferStart(context);
                videoResult.setDownloadTime(startTest);     //初始化阶段
                if (statusListener!=null)
                    statusListener.onStateChanged(2, videoResult);
                Log.i(TAG, "设置 Startcreatetime here as " + videoResult.getDownloadTime());
            }

            if(response == null)
                schedulePing(url, ct);
            if(response == null)
                return super.shouldInterceptRequest(webView, url);
            else
                return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    private void schedulePing(final String url, final long ct) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0);

    }

    /**
     * Returns true for a quality containing "1440" or "2k". Otherwise it returns true only when
     * the lowercased device model contains the fixed model string. A null quality skips the first
     * test instead of failing.
     */
    private boolean isSpecialDevice(String quality){
        boolean issp = false;
        if(quality != null) {
            if (quality.contains ("1440") || quality.contains ("2k"))
                issp = true;
        }
        if (!issp) {
            String model = NetworkInfoCenter.getInstance().getDeviceInfo().getModel();
            if ((model != null) && (model.toLowerCase().contains("sm-g900f")))
                issp = true;
        }

        return issp;
    }

    /**
     * Uses the same ordered substring tests as normalizeQuality but yields the short tags used for
     * the reported video ID. For example, "1440p" gives "2k", "720" gives "uq" and "360" gives
     * "hq". Unmatched input is returned as given, and a null quality throws at toLowerCase.
     */
    private String toQualityTag(String quality){
        String q = quality.toLowerCase();
        String qualityTag = "";
        if (q.contains("1080"))
            qualityTag = "1080";
        else if (q.contains("1440"))
            qualityTag = "2k";
        else if (q.contains("240") || q.contains("sq"))
            qualityTag = "sq";
        else if (q.contains("360") || q.contains("hq"))
            qualityTag = "hq";
        else if (q.contains("480"))
            qualityTag = "480";
        else if (q.contains("720") || q.contains("uq"))
            qualityTag = "uq";
        else
            qualityTag = quality;

        return qualityTag;
    }

    /**
     * Teardown is posted rather than run directly, so endVideoPlay runs on the handler's looper
     * thread whichever thread calls stop.
     */
    @Override
    public void stop() {
        Log.i (TAG, "外部中断该次测试");
        handler.sendEmptyMessage (1);
    }

    /**
     * The view must be a FrameLayout, and videoInfo must not be null, because its quality is set
     * below without a check. The stream URL field takes the quality the caller supplied, before
     * the preference overwrites it.
     */
    @Override
    public void bindView(View view, ProfileVideoInfo videoInfo) {
        rootView = view;
        this.videoInfo = videoInfo;
        context = view.getContext();

        if (videoInfo != null)
            videoResult.setStreamUrl(videoInfo.getQuality());
        inflateWebView();

        // The saved preference replaces the caller's quality: "1080" gives "hd1080", "720" gives
        // "uq", "480" stays "480", and "360" gives "hq". A null or any other value gives "sq".
        String youtubeLivePreferredResolution = TestSettingPrefs._getYouTubeLiveResolutionString();

        if (youtubeLivePreferredResolution != null && youtubeLivePreferredResolution.contains("1080"))
            videoInfo.setQuality("hd1080");
        else if(youtubeLivePreferredResolution != null && youtubeLivePreferredResolution.contains("720"))
            videoInfo.setQuality("uq");
        else if (youtubeLivePreferredResolution != null && youtubeLivePreferredResolution.contains("480"))
            videoInfo.setQuality("480");
        else if (youtubeLivePreferredResolution != null && youtubeLivePreferredResolution.contains("360"))
            videoInfo.setQuality("hq");
        else
            videoInfo.setQuality("sq");

        // Must run after the quality is settled, because the page URL and the reported video ID
        // both read it. State 1 is reported only after loading has begun.
        loadVideo();

        if (statusListener!=null)
            statusListener.onStateChanged(1, videoResult);
    }

    @Override
    public void setEventListener(PlayStateListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Settings and the client must be in place before the test page loads. The page load here
     * replaces the about:blank load that setupWebView starts.
     */
    private void loadVideo(){
        videoResult.setContainer(videoInfo.getOriginalUrl());
        SpeedPlusAgent.sendRedirectUrlToSDK(context, videoInfo.getOriginalUrl());
        configureWebSettings();
        setupWebView();
        webView.loadUrl("file:///android_asset/youtubePlayer/test.html?" + buildPageUrl());
        Log.i(TAG, "initVideoPlayer loadUrl start");

        reportStreamInfo();
    }

    private String buildPageUrl(){
        String videoParam = "videoID=" + videoInfo.getOriginalUrl().substring("http://www.youtube.com/watch?v=".length()+1);
        String qualityParam = "&quality="+normalizeQuality(videoInfo.getQuality());
        return videoParam + qualityParam;
    }

    /**
     * Only a quality that normalizes to something containing "default" is reported as adaptive.
     * Otherwise the short tag is used: "uq" gives "uq LIVE DASH" and "hd1080" gives "1080 LIVE
     * DASH".
     */
    private void reportStreamInfo(){
        videoResult.setWebsiteName("youtube");
        String qualityTmp = normalizeQuality(videoInfo.getQuality());
        if (qualityTmp.contains("default"))
            videoResult.setVideoId("LIVE DASH(ADAPTIVE)");
        else
            videoResult.setVideoId(toQualityTag(videoInfo.getQuality())+" LIVE DASH");

    }

    /**
     * The bridge is registered as "injectedObject" and receives the current statusListener, so
     * setEventListener must be called before bindView for the bridge to get it. Cache, history and
     * all WebStorage data are then cleared so each run starts fresh. Alerts are logged and
     * consumed, every touch is swallowed so the page cannot be operated by hand, and a new client
     * is installed last.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupWebView(){
        webView.addJavascriptInterface(new WebPlayerJsInterface(context, videoResult, statusListener, handler, videoUrls), "injectedObject");

        webView.clearCache(true);
        webView.clearHistory();

        webView.loadUrl("about:blank");
        webView.freeMemory();
        WebStorage.getInstance().deleteAllData();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "console: onJsAlert: "+message);
                return true;
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        webView.setWebViewClient(webClient= new YouTubeWebViewClient());
    }

    @SuppressLint("NewApi")
    private void configureWebSettings(){
        WebSettings settings = webView.getSettings();
        // The asset page and the injectedObject bridge both need JavaScript.
        settings.setJavaScriptEnabled(true);

        if (isLegacyAndroid())
            userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24";
        else if (!isSpecialDevice(videoInfo.getQuality()))
            userAgent = "mozilla/5.0 (windows nt 6.1) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.63 safari/537.36";
        else
            userAgent = "mozilla/5.0 (windows nt 5.1) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.63 safari/537.36";
        userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.71 Safari/537.36";
        settings.setUserAgentString(userAgent);

        // This setting exists from API 17 on. Turning it off lets the page start playback without
        // a tap, which matters because setupWebView swallows all touches.
        if (Build.VERSION.SDK_INT >= 17){
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * True on API 21 with any release string, or on API 19 only when the release is exactly
     * "4.4.4".
     */
    private boolean isLegacyAndroid(){
        return (Build.VERSION.SDK_INT == 21 ||
                (Build.VERSION.RELEASE != null &&
                        "4.4.4".equals(Build.VERSION.RELEASE)
                        && 19 == Build.VERSION.SDK_INT));
    }

    /**
     * Clears every child of rootView before adding the inflated layout, so rootView must be a
     * FrameLayout or the cast throws ClassCastException. The layout must contain a YTWebView with
     * id webView.
     */
    private void inflateWebView(){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childView = layoutInflater.inflate(R.layout.video_web_view, null);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout)rootView).removeAllViews();
        ((FrameLayout)rootView).addView(childView, vp);

        webView = (YTWebView) rootView.findViewById(R.id.webView);
    }

    /**
     * Reports completion to the agent, whose callback passes a non-null result on to the success
     * or error output. It then reports state 6 and marks the run finished before tearing down the
     * WebView.
     */
    private void endVideoPlay(){
        Log.i(TAG, "YouTubeVideoPlayer - endVideoPlay");
        SpeedPlusAgent.onVideoComplete(context, new SVResCallback() {
            @Override
            public void onError(SVVideoResult svVideoResult, int statusCode, Throwable throwable) {
                Log.i(TAG, "最后一次调用onError: ", throwable);
                if (svVideoResult != null){
                    SpeedPlusAgent.onCallOutputError(svVideoResult, statusCode, throwable);
                }
            }

            @Override
            public void onSuccess(SVVideoResult svVideoResult, int statusCode, Map map) {
                Log.i(TAG, "最后一次调用onSuccess");
                if (svVideoResult != null){
                    SpeedPlusAgent.onCallOutputSuccess(svVideoResult, statusCode, map);
                }

            }
        });

        if (statusListener!=null)
            statusListener.onStateChanged(6, videoResult);

        finished = true;

        Log.i(TAG, "YouTubeVideoPlayer - 开始销毁WebView");
        ((LinearLayout)rootView.findViewById(R.id.webRootLayout)).removeView(webView);
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.removeAllViews();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        webClient.release();

        // The sizing work runs on its own thread and reports back only through message 2, so
        // playerListener is still called on the handler's thread. If getFileLen returns a
        // non-numeric string, parseLong throws and message 2 is never sent.
        Thread timer = new Thread("getVideoSize"){
            @Override
            public void run() {
                long lasttime = 0L;
                super.run();
                HttpFileUtil httpFileUtil = new HttpFileUtil();
                if (null != videoResult.getSegments() && videoResult.getSegments().size() > 0) {
                    // The total segment length is stored through setStartTime, and the summed
                    // "dur" values times 1000 through setBytesTransferred. Each sum step truncates
                    // to long, so 2.5 plus 2.5 gives 4, not 5. A missing dur adds nothing; a
                    // non-numeric dur throws.
                    videoResult.setStartTime(Long.parseLong(httpFileUtil.getFileLen(videoResult.getSegments(), 1)));
                    for (int i = 0; i< videoResult.getSegments().size(); i ++) {
                        String dur = BuildInfoReader.getProperty(videoResult.getSegments().get(i), "dur");
                        if (dur != null && !dur.equals("")) {
                            lasttime = (long) (lasttime + Double.parseDouble(dur));
                        }
                    }
                    videoResult.setBytesTransferred(lasttime * 1000L);
                }
                else{
                    // With no segments, the start time is set to zero, bytes transferred is left
                    // as it was, and message 2 is still sent.
                    videoResult.setStartTime(0);
                }
                handler.sendEmptyMessage(2);
            }
        };
        timer.start();

    }
}
