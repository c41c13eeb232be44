/*
 * Repeatedly loads a URL in a supplied WebView and records how long each load takes, in
 * milliseconds. startWebView stores the address and view and sends message 104 to a main-looper
 * handler. The handler posts a WebThread, which notes the start time and calls webConnect. The
 * client's onPageFinished then stores the elapsed time, or -1, and sends 104 again after 100 ms,
 * so loads keep cycling until stopTest sets stopFlag. The flags and timings are shared fields read
 * by getConnectTime.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * 网页加载
 **/
public final class WebViewManager {

    private static final Object LOCK = new Object();

    private static WebViewManager instance = null;

    private String serverAddress;

    private boolean stopFlag = false;

    private long startTime = 0;

    private WebView webView;

    private long webTime;

    private boolean usedUrlLoad = false;

    private boolean receiverError = false;

    /**
     * 调度网页加载的handler
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        // Message 104 is the only code handled, and once stopFlag is set the loop ends here
        // because no new WebThread is posted.
        public void handleMessage(Message msg) {
            //开始下一次网页加载
            int tagFlag = 104;
            if (msg.what == tagFlag) {
                if (!stopFlag) {
                    handler.post(new WebThread());
                }
            }
        }
    };

    private WebViewManager() {

    }

    /**
     * 公共的初始化方法
     *
     * @param context context
     * @return WebViewManager实例
     */

    public static WebViewManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WebViewManager();
            }
            return instance;
        }
    }

    /**
     * 开始网页加载测试
     *
     * @param url    地址
     * @param view   加载网站的view
     */
    public void startWebView(String url, WebView view) {
        serverAddress = url;
        webView = view;
        stopFlag = false;
        // -1 means no measurement until the first page finishes.
        webTime = -1;
        // Drops pending 104 messages and posted WebThreads from an earlier run, so only one load
        // loop runs after a restart.
        handler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        //获取网页链接时间
        int what = 104;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * 网页链接
     *
     * @param url 地址
     */
    public void webConnect(String url) {
        //建立链接
        webView.loadUrl(url);
        // Cache is cleared and disabled so each cycle fetches the page from the network rather
        // than reusing a stored copy.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //web视图
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回false，意味着请求过程里，不管有多少次的跳转请求（即新的请求地址），均交给webView自己处理，这也是此方法的默认处理
                usedUrlLoad = true;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                usedUrlLoad = true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成
                super.onPageFinished(view, url);
                // Example: with a start at uptime 5000 ms and a finish at 5350 ms, no error and a
                // page start seen, webTime becomes 350; an error or a missing start signal records
                // -1 instead.
                if (receiverError || !usedUrlLoad) {
                    webTime = -1;
                } else {
                    webTime = SystemClock.uptimeMillis() - startTime;
                }
                //开始下一次网页加载
                Message msg = new Message();
                //获取网页链接时间
                int what = 104;
                msg.what = what;
                long delay = 100;
                // Schedules the next cycle 100 ms later; because this runs after every finish,
                // loading continues until stopTest.
                handler.sendMessageDelayed(msg, delay);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);//加载异常
                // Read in onPageFinished of the same cycle and reset by WebThread before the next
                // load.
                receiverError = true;
            }

        };
        //设置WebViewClient，请求不跳转系统浏览器
        webView.setWebViewClient(client);
    }

    /**
     * 停止网页加载测试
     */
    public void stopTest() {
        stopFlag = true;
    }

    /**
     * getConnectTime
     *
     * @return 网页链接时间
     */
    public double getConnectTime() {
        // Returns the latest cycle's time in ms, or -1 when that cycle failed or no address was
        // set.
        return MathUtils.longToDouble(webTime);
    }

    /**
     * 网页加载线程
     */
    private class WebThread implements Runnable {

        public void run() {
            // With no address nothing is loaded: -1 is recorded and the check is retried every 20
            // ms through message 104.
            if (StringUtils.isEmpty(serverAddress)) {
                webTime = -1;
                int delay = 20;
                handler.sendEmptyMessageDelayed(104, delay);
            } else {
                // Both flags are cleared before each load so the previous page's results cannot
                // affect this measurement.
                usedUrlLoad = false;
                receiverError = false;
                //打开网页
                startTime = SystemClock.uptimeMillis();
                webConnect(serverAddress);
            }
        }
    }

}
