/*
 * Runs one YouTube playback measurement inside a WebView and records its timings into a shared
 * VideoPlayInfo. bindView inflates the container, configures the WebView and loads a bundled HTML
 * page with the video id and quality in its query. The nested WebViewClient then intercepts
 * requests: it swaps some player scripts, styles, fonts and stats endpoints for bundled assets,
 * collects media URLs, times the first get_video_info fetch itself and marks buffering start on
 * the first googlevideo request. Teardown runs through the handler, where message 1 calls
 * finishPlayback to report completion, fire the final state and destroy the WebView.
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayEventListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayStateListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerCallback;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerControl;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.youtubeproxy.YTWebView;
import mlab.android.speedvideo.sdk.R;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.netinfo.NetworkInfoCenter;

public class YouTubeVideoPlayer implements PlayerCallback, PlayerControl {
    private static final String logTag = YouTubeVideoPlayer.class.getName();
    private YouTubeWebViewClient webViewClient;
    /**
     * Measurement record that every stage writes into. The same instance is handed to the
     * JavaScript bridge, both listeners and the completion callback, so it must not be replaced
     * after bindView.
     */
    private VideoPlayInfo stats = new VideoPlayInfo();

    private Context context;
    private ProfileVideoInfo videoSource;

    private PlayStateListener progressListener;
    private PlayEventListener finishListener;

    /**
     * Set only by finishPlayback and read by isFinished, so it turns true once teardown has begun.
     */
    private boolean destroyed = false;
    private YTWebView webView;
    private View container;
    /**
     * Chosen in configureWebSettings and reused as the User-Agent header on the direct
     * get_video_info fetch, so the WebView and that fetch identify the same way.
     */
    private String userAgent = "";
    /**
     * Media request URLs collected by shouldInterceptRequest on the WebView's request thread. The
     * same list is passed to the JavaScript bridge.
     */
    private List<String> videoUrls = new ArrayList<>();

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this player, and finishPlayback runs on that thread. The handler is also handed to
     * the JavaScript bridge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    YouTubeVideoPlayer.this.finishPlayback();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Maps a free-form quality label to a player quality name by substring, checked in a fixed
     * order: 1080, then 1440, then 240 or sq to small, 360 or hq to medium, 480 to large, and 720
     * or uq to hd720. For example, "HQ" lowercases to "hq" and gives "medium". A label matching
     * none of these is returned unchanged, original case included. A null label throws.
     */
    public static String toQualityName(String quality) {
        String q = quality.toLowerCase();
        if (q.contains("1080")) {
            quality = "hd1080";
        } else if (q.contains("1440")) {
            quality = "hd1440";
        } else if (!q.contains("240") && !q.contains("sq")) {
            if (!q.contains("360") && !q.contains("hq")) {
                if (q.contains("480")) {
                    quality = "large";
                } else if (q.contains("720") || q.contains("uq")) {
                    quality = "hd720";
                }
            } else {
                quality = "medium";
            }
        } else {
            quality = "small";
        }

        return quality;
    }

    private void postDelayedTick(final String url, final long start) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0L);
    }

    /**
     * Returns a bundled asset in place of selected remote resources, or null so the WebView
     * fetches the URL itself. A base.js request is served from a quality-specific asset only for
     * large, hd720, hd1080 and hd1440. With any other quality it falls through the later branches
     * and gets null. If an asset fails to open, the IOException is printed and null is returned.
     */
    @TargetApi(11)
    private WebResourceResponse interceptResource(String url) {
        InputStream stream = null;
        WebResourceResponse response = null;
        if (url != null && url.contains("/yts/jsbin") && url.contains("base.js")) {
            String qualityName = toQualityName(this.videoSource.getQuality());
            if (qualityName != null && (qualityName.equals("large") || qualityName.equals("hd720") || qualityName.equals("hd1080") || qualityName.equals("hd1440"))) {
                return this.buildBaseJsResponse(qualityName);
            }
        }

        if (url != null && url.contains("www.youtube.com/player_api")) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/player_api");
                response = new WebResourceResponse("text/javascript", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null && url.contains("/yts/jsbin/") && url.contains("www-widgetapi.js")) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/www-widgetapi.js");
                response = new WebResourceResponse("text/javascript", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null && url.contains("/yts/jsbin/") && url.contains("www-embed-player.js")) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/www-embed-player.js");
                response = new WebResourceResponse("text/javascript", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null && url.contains("/yts/cssbin/www-embed-player") && url.contains(".css")) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/www-embed-player-2x-vflF7aES2.css");
                response = new WebResourceResponse("text/css", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null && url.contains("https://fonts.gstatic.com/")) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/blank");
                response = new WebResourceResponse("font/ttf", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null && (url.contains("https://s.youtube.com/api/stats/") || url.contains("https://www.google.com/js/bg") || url.contains("https://static.doubleclick.net/instream"))) {
            try {
                stream = this.context.getAssets().open("youtubePlayer/js/blank");
                response = new WebResourceResponse("text/html", "UTF-8", stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    private void postDelayedPing(final String url, final long start) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0L);
    }

    /**
     * Opens the asset named "base-" plus the quality name, so hd720 reads
     * youtubePlayer/js/base-hd720. Returns null if that asset is missing.
     */
    @TargetApi(11)
    private WebResourceResponse buildBaseJsResponse(String qualityName) {
        InputStream stream = null;
        WebResourceResponse response = null;

        try {
            stream = this.context.getAssets().open("youtubePlayer/js/base-" + qualityName);
            response = new WebResourceResponse("text/javascript", "UTF-8", stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Requires attachWebView to have run, since every step uses webView. Settings and the user
     * agent are applied before setupWebView and the page load, so the first request already
     * carries them.
     */
    private void startVideoPlayback() {
        this.stats.setContainer(this.videoSource.getOriginalUrl());
        SpeedPlusAgent.sendRedirectUrlToSDK(this.context, this.videoSource.getOriginalUrl());
        this.configureWebSettings();
        this.setupWebView();
        this.webView.loadUrl("file:///android_asset/youtubePlayer/test.html?" + this.buildPlayerQuery());
        Log.i(logTag, "initVideoPlayer loadUrl start");
        this.logTestType();
    }

    // True for 2K quality; otherwise only when the device model is sm-g900f.
    private boolean isGalaxyS5Device(String quality) {
        boolean isSamsungGalaxyS5 = true;
        boolean need2K = false;
        if (quality != null && (quality.contains("1440") || quality.contains("2k"))) {
            need2K = true;
        }

        if (!need2K) {
            String model = NetworkInfoCenter.getInstance().getDeviceInfo().getModel();
            if (model == null || !model.toLowerCase().contains("sm-g900f")) {
                isSamsungGalaxyS5 = false;
            }
        }

        return isSamsungGalaxyS5;
    }

    private String buildPlayerQuery() {
        String videoId = this.videoSource.getOriginalUrl().substring("http://www.youtube.com/watch?v=".length() + 1);
        String query = "videoID=" + videoId + "&quality=" + toQualityName(this.videoSource.getQuality());
        return query;
    }

    /**
     * Mirrors the keyword order of toQualityName but gives short tags for the log label: 1080, 2k,
     * sq, hq, 480 or uq. For example, "720p" becomes "uq". Unmatched labels pass through
     * unchanged.
     */
    private String toQualityTag(String quality) {
        String q = quality.toLowerCase();
        if (q.contains("1080")) {
            quality = "1080";
        } else if (q.contains("1440")) {
            quality = "2k";
        } else if (!q.contains("240") && !q.contains("sq")) {
            if (!q.contains("360") && !q.contains("hq")) {
                if (q.contains("480")) {
                    quality = "480";
                } else if (q.contains("720") || q.contains("uq")) {
                    quality = "uq";
                }
            } else {
                quality = "hq";
            }
        } else {
            quality = "sq";
        }

        return quality;
    }

    /**
     * Stores a test-type label in the stats video id field. "DASH(HD Verify)" is used only when
     * the mapped name still contains lowercase "default", which happens only for a label matching
     * no quality keyword. Otherwise the label is the short tag plus " DASH", for example "480
     * DASH".
     */
    private void logTestType() {
        this.stats.setWebsiteName("youtube");
        String lowerQuality = toQualityName(this.videoSource.getQuality());
        if (lowerQuality.contains("default")) {
            this.stats.setVideoId("DASH(HD Verify)");
        } else {
            this.stats.setVideoId(toQualityTag(this.videoSource.getQuality()) + " DASH");
        }

        Log.i(logTag, "testtypelog" + this.stats.getVideoId());
    }

    @TargetApi(11)
    private void setupWebView() {
        // The bridge is built from the field values at this moment, so setEventListener must be
        // called before bindView for the JavaScript side to receive the listener.
        this.webView.addJavascriptInterface(new WebPlayerJsInterface(this.context, this.stats, this.progressListener, this.handler, this.videoUrls), "injectedObject");
        // Clearing the cache, history and all web storage makes each run start without data left
        // by an earlier one, so timings include full downloads.
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.loadUrl("about:blank");
        this.webView.freeMemory();
        WebStorage.getInstance().deleteAllData();
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i(YouTubeVideoPlayer.logTag, "console: onJsAlert: " + message);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                return super.onConsoleMessage(cmsg);
            }
        });
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Built last because its constructor reads videoSource to log the expected height.
        this.webViewClient = new YouTubeWebViewClient();
        this.webView.setWebViewClient(this.webViewClient);
    }

    @SuppressLint({"NewApi"})
    private void configureWebSettings() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The legacy Linux Chrome string takes priority. Otherwise isGalaxyS5Device picks between
        // two desktop Chrome strings that differ only in the Windows NT version: 6.1 when it
        // returns false and 5.1 when it returns true.
        if (this.needsLegacyUserAgent()) {
            this.userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24";
        } else if (!this.isGalaxyS5Device(this.videoSource.getQuality())) {
            this.userAgent = "mozilla/5.0 (windows nt 6.1) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.63 safari/537.36";
        } else {
            this.userAgent = "mozilla/5.0 (windows nt 5.1) applewebkit/537.36 (khtml, like gecko) chrome/31.0.1650.63 safari/537.36";
        }

        webSettings.setUserAgentString(this.userAgent);
        // From API 17, the HTML page can start the video without a tap. Touches are consumed
        // anyway.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

    }

    private boolean needsLegacyUserAgent() {
        // True on API 21, or on release 4.4.4 with API 19. && binds tighter than ||, so the
        // release check applies only to the second case.
        return Build.VERSION.SDK_INT == 21 || Build.VERSION.RELEASE != null && "4.4.4".equals(Build.VERSION.RELEASE) && 19 == Build.VERSION.SDK_INT;
    }

    /**
     * The container is cast to FrameLayout, so bindView must receive one. Its old children are
     * removed before the inflated layout is added at full size (-1 in both directions), and the
     * WebView is looked up by id inside it.
     */
    private void attachWebView() {
        LayoutInflater linflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View insideView = linflater.inflate(R.layout.video_web_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        ((FrameLayout) this.container).removeAllViews();
        ((FrameLayout) this.container).addView(insideView, params);
        this.webView = (YTWebView) this.container.findViewById(R.id.webView);
    }

    /**
     * Reports completion to the SDK first, then fires state 6 with the final stats. It then
     * detaches and destroys the WebView and finally hands the stats to finishListener. After this,
     * webView is null.
     */
    private void finishPlayback() {
        Log.i(logTag, "YouTubeVideoPlayer - endVideoPlay");
        SpeedPlusAgent.onVideoComplete(this.context, new SVResCallback() {
            @Override
            public void onError(SVVideoResult svVideoResult, int responseCode, Throwable t) {
                Log.i(YouTubeVideoPlayer.logTag, "最后一次调用onError: ", t);
                if (svVideoResult != null) {
                    SpeedPlusAgent.onCallOutputError(svVideoResult, responseCode, t);
                }

            }

            @Override
            public void onSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData) {
                Log.i(YouTubeVideoPlayer.logTag, "最后一次调用onSuccess");
                if (svVideoResult != null) {
                    SpeedPlusAgent.onCallOutputSuccess(svVideoResult, responseCode, rawData);
                }

            }
        });
        if (this.progressListener != null) {
            this.progressListener.onStateChanged(6, this.stats);
        }

        this.destroyed = true;
        Log.i(logTag, "YouTubeVideoPlayer - 开始销毁WebView");
        // The WebView is removed from its parent layout before it is blanked, stopped and stripped
        // of its clients. Only then is destroy called, so no callback reaches this player after
        // teardown.
        LinearLayout webViewLayout = (LinearLayout) this.container.findViewById(R.id.webRootLayout);
        webViewLayout.removeView(this.webView);
        this.webView.loadUrl("about:blank");
        this.webView.stopLoading();
        this.webView.removeAllViews();
        this.webView.setWebChromeClient(null);
        this.webView.setWebViewClient(null);
        this.webView.destroy();
        this.webView = null;
        webViewClient.onCacheReady();
        if (this.finishListener != null) {
            this.finishListener.onResult(this.stats);
        }
    }

    @Override
    public void stop() {
        Log.i(logTag, "外部中断该次测试");
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void bindView(View view, ProfileVideoInfo videoSource) {
        this.container = view;
        this.videoSource = videoSource;
        this.context = view.getContext();
        if (videoSource != null) {
            this.stats.setStreamUrl(videoSource.getQuality());
        }

        this.attachWebView();
        this.startVideoPlayback();
        if (this.progressListener != null) {
            this.progressListener.onStateChanged(1, this.stats);
        }

    }

    @Override
    public void setEventListener(PlayStateListener listener) {
        this.progressListener = listener;
    }

    @Override
    public boolean isFinished() {
        return this.destroyed;
    }

    /**
     * Receives every WebView request and page event for one run. The first-time flags make its
     * one-time actions fire only once per run: buffer start, the waiting thread and the
     * get_video_info fetch.
     */
    private class YouTubeWebViewClient extends WebViewClient {
        private boolean infoRequested = false;
        private boolean videoPlaybackStarted = false;
        private boolean mediaThreadStarted = false;
        private boolean streamReady = false;
        private ByteArrayOutputStream infoBuffer = null;

        public YouTubeWebViewClient() {
            if (this.getVideoHeight() <= 0) {
                Log.e(YouTubeVideoPlayer.logTag, "_getHeight equals 0, cannot init ytSegBlocksManager, input quality is: " + videoSource.getQuality());
            } else {
                Log.i(YouTubeVideoPlayer.logTag, "YouTubeWebViewClient YouTube 正常模式生效");
            }

        }

        /**
         * Derives the expected height from case-sensitive keywords: 720 or uq gives 720, 1080
         * gives 1080, and 2k or 1440 gives 1440. Anything else, such as "480p" or a null quality,
         * gives 0, which the constructor logs as an error.
         */
        private int getVideoHeight() {
            int videoHeight = 0;
            String qualityName = videoSource.getQuality();
            if (qualityName != null) {
                if (!qualityName.contains("uq") && !qualityName.contains("720")) {
                    if (qualityName.contains("1080")) {
                        videoHeight = 1080;
                    } else if (qualityName.contains("2k") || qualityName.contains("1440")) {
                        videoHeight = 1440;
                    }
                } else {
                    videoHeight = 720;
                }
            }

            return videoHeight;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public void onCacheReady() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onPageFinished");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onReceivedHttpAuthRequest");
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onReceivedLoginRequest");
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onReceivedSslError");
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            Log.i(YouTubeVideoPlayer.logTag, "WebViewClient onUnhandledKeyEvent");
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        @SuppressLint({"NewApi"})
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            HttpURLConnection conn = null;
            long tick = System.currentTimeMillis();
            response = YouTubeVideoPlayer.this.interceptResource(url);
            // Media requests are recorded, except those for the manifest host.
            if (url.contains("mime=video") && !url.contains("manifest.googlevideo.com")) {
                YouTubeVideoPlayer.this.videoUrls.add(url);
            }

            // The first videoplayback request marks buffering start. It notifies the SDK, fires
            // state 2 and stores the current time as the download start time.
            if (url.contains("googlevideo.com/videoplayback") && !this.videoPlaybackStarted) {
                this.videoPlaybackStarted = true;
                this.streamReady = true;
                tick = System.currentTimeMillis();
                SpeedPlusAgent.onInitBufferStart(YouTubeVideoPlayer.this.context);
                if (YouTubeVideoPlayer.this.progressListener != null) {
                    YouTubeVideoPlayer.this.progressListener.onStateChanged(2, YouTubeVideoPlayer.this.stats);
                }

                YouTubeVideoPlayer.this.stats.setDownloadTime(tick);
                Log.i(YouTubeVideoPlayer.logTag, "设置 Startcreatetime here as " + YouTubeVideoPlayer.this.stats.getDownloadTime());
            }

            // On the first media request, starts a thread that checks streamReady every 100 ms
            // until it is true. streamReady is set only by the videoplayback branch above.
            if (url.contains("mime=video") && !this.mediaThreadStarted) {
                this.mediaThreadStarted = true;
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!YouTubeWebViewClient.this.streamReady) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })).start();
            }

            if (response == null) {
                tick = System.currentTimeMillis();
                YouTubeVideoPlayer.this.postDelayedTick(url, tick);
            }

            // The first get_video_info request is fetched here with the same user agent and read
            // fully into memory. The elapsed milliseconds are stored through setFrameRate: a fetch
            // starting at 1000 and finishing at 1350 stores 350. The buffered body is then served
            // to the page.
            if (url.contains("www.youtube.com/get_video_info") && !this.infoRequested) {
                this.infoRequested = true;
                InputStream stream = null;
                Log.i(YouTubeVideoPlayer.logTag, "webview debug: get_video_info start here");

                try {
                    URL infoUrl = URI.create(url).toURL();
                    tick = System.currentTimeMillis();
                    conn = (HttpURLConnection) infoUrl.openConnection();
                    conn.setRequestProperty("User-Agent", YouTubeVideoPlayer.this.userAgent);
                    stream = conn.getInputStream();
                    this.infoBuffer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int read = stream.read(buffer);
                        if (read <= -1) {
                            this.infoBuffer.flush();
                            Log.i(YouTubeVideoPlayer.logTag, "webview debug: get_video_info read finish, local cache finish");
                            long tock = System.currentTimeMillis();
                            YouTubeVideoPlayer.this.stats.setFrameRate((int) (tock - tick));
                            YouTubeVideoPlayer.this.postDelayedPing(url, tock);
                            // Encoding is declared as "gzip" on the buffered body, which is passed
                            // on as read.
                            response = new WebResourceResponse("application/x-www-form-urlencoded", "gzip", new ByteArrayInputStream(this.infoBuffer.toByteArray()));
                            Log.i(YouTubeVideoPlayer.logTag, "webview debug: get_video_info response is initialized");
                            conn.disconnect();
                            stream.close();
                            break;
                        }

                        this.infoBuffer.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after the success path too. Disconnecting and closing again after the
                    // explicit close is harmless.
                    if (conn != null) {
                        conn.disconnect();
                    }

                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }

                }
            }

            return response == null ? super.shouldInterceptRequest(view, url) : response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation in this same WebView, so links never leave the player.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
