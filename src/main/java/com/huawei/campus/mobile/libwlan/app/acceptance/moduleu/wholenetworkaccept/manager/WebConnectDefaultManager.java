/*
 * Loads one URL in a fresh WebView, times how long the page takes to reach a progress threshold,
 * and reports one WebTestResult through the callback. webConnectTest resets state, builds and
 * configures the WebView, and calls webTest, which posts a WebTimeOut, records startTime and
 * starts the load through webConnect. The WebChromeClient's onProgressChanged records each timed
 * round, and once webTestTime reaches webTestNum it calls webFinish. webFinish computes max, min
 * and average, may ping the URL through a shared cache, scores the result and sends it. The
 * timeout, progress callback, webFinish and stopTest share isStop, so after the timeout or
 * webFinish has sent a result, later events send nothing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页打开功能，用于在一段时间内测试网页是否能打开，并返回测试结果
 */
public class WebConnectDefaultManager {
    private WebView mWebView; // webView 可以访问页面
    private String url; // 要加载的页面 URl
    private boolean isStop = false;// 记录是否已经停止
    /**
     * Rounds finished in the current test, counted up in onProgressChanged and compared with
     * webTestNum.
     */
    private int webTestTime; // 计算页面访问的次数

    /**
     * Created in webConnectTest on the calling thread. It runs the timeout there.
     */
    private Handler handler;
    private WebTimeOut mWebTimeOut;
    private WebConnectManager.WebConnectCallBack callBack;
    /**
     * Echoed back unchanged in every callback so the caller can match the result to its request.
     */
    private int id;
    /**
     * Delay in milliseconds passed to postDelayed for the WebTimeOut of each round.
     */
    private int timeOut;
    private boolean isDefault = true;// 是否是默认的网站，测试不同网站的分数不一样
    /**
     * Always set to 1 by webConnectTest, so one timed round ends the test.
     */
    private int webTestNum; // 测试总次数
    private Map<Integer, Long> webUseTimeMap; // 内容为每个页面访问的次数-->访问次数对应的加载时间
    /**
     * Replaced in webConnectTest by the map held in WebConnectPara, whose getter returns its own
     * field, so entries that webFinish adds land in the caller's map.
     */
    private Map<String, Boolean> pingUrlsResultMap = new HashMap<>(16);  // ping功能  webUrl,pingResult
    /**
     * Uptime in milliseconds when the current round started; elapsed times are measured from it.
     */
    private long startTime = 0;// 记录起始时间
    private List<Long> webTimeList = new ArrayList<>(16); // 用于停留比对的测试时间列表
    /**
     * Set by either onReceivedError overload. If it is still set when the last round completes,
     * the test is reported as failed.
     */
    private boolean receiverError = false;  // 异常连接

    /**
     * 开始测试
     *
     * @param webConnectPara 网页访问参数
     * @param callBack       回调函数
     * @param timeOut        超时时间
     */
    public void webConnectTest(WebConnectPara webConnectPara, WebConnectManager.WebConnectCallBack callBack, int timeOut) {
        // Drops timeouts still pending from an earlier test on this instance so they cannot end
        // the new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Both flags are reset so an instance that has already reported or seen an error can run
        // again.
        isStop = false;
        receiverError = false;
        id = webConnectPara.getId();
        this.callBack = callBack;
        isDefault = webConnectPara.isDefault();
        // A new WebView is built for every test on the application context, so no page state
        // carries over from the previous one.
        mWebView = new WebView(SingleApplication.getInstance().getApplicationContext());
        url = webConnectPara.getUrll();
        this.timeOut = timeOut;
        // The caller's ping cache is shared rather than copied, so URLs pinged in earlier runs are
        // not pinged again.
        pingUrlsResultMap = webConnectPara.getPingUrlsResultMap();
        webTestNum = 1;
        mWebView.clearCache(true);// 清理缓存
        mWebView.clearHistory();// 清理历史
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network and the timing is
        // not shortened by cached content.
        mWebView.getSettings().setCacheMode(2);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setNeedInitialFocus(false);
        // With no URL the failure is reported at once, with no load and no timeout; isStop was
        // just reset, so the callback always fires.
        if (StringUtils.isEmpty(url)) {
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setSuccess(false);
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, webTestResult);
            }
            return;
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        // A Handler built with no arguments binds to the current thread's Looper, so
        // webConnectTest must run on a Looper thread, typically the main one, and the timeout runs
        // there too.
        handler = new Handler();
        webTest();
    }

    private void webTest() {
        // Resets the per-round state; the map is rebuilt with webTestNum as its initial capacity.
        webTimeList.clear();
        webTestTime = 0;
        webUseTimeMap = new HashMap<>(webTestNum);
        mWebTimeOut = new WebTimeOut();
        // The timeout is posted again on every round; within one test earlier ones are not
        // removed (webConnectTest removes those of a previous test), and whichever fires first
        // while isStop is false ends the test as a failure.
        handler.postDelayed(mWebTimeOut, timeOut);
        // Taken just before loadUrl, so each recorded time covers the load from its start to the
        // progress threshold.
        startTime = SystemClock.uptimeMillis();
        webConnect(url, webTestNum);
    }

    /**
     * WebViewz重置测试功能
     *
     * @param destroy 是否确定销毁Webview
     */
    private void clearWebviewCache(boolean destroy) {
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.freeMemory();
            if (destroy) {
                mWebView.destroy();
            }
        }
        mWebView = null;
    }

    /**
     * 核心代码 WebView配置
     *
     * @param address    网页访问地址
     * @param webTestNum 访问次数
     */
    private void webConnect(String address, final int webTestNum) {
        mWebView.loadUrl(address);
        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops WebView from following navigations the page requests, so
                // only the first page is loaded and timed.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource error on API 23 and later, including a failing subresource, marks
                // the whole run as failed; this flag is reset when a new test starts.
                receiverError = true;
                AcceptanceLogger.getInstence().log("e", "onReceivedError", "receiverError = true;");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                receiverError = true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                AcceptanceLogger.getInstence().log("e", "WebConnect", "title :" + title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AcceptanceLogger.getInstence().log("e", "WebConnect", "newProgress :" + newProgress);
                Log.e("sym", "newProgress :" + newProgress);
                // webFinish and the timeout set isStop, so progress events that arrive after a
                // result was sent (for example 90 and 100 after 80) do not count extra rounds.
                if (isStop) {
                    Log.e("sym", "isStop :" + isStop);
                    AcceptanceLogger.getInstence().log("e", "WebConnect", "isStop");
                    return;
                }
                int load;
                // 不同系统版本视为加载完成的进度不一样
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    load = 60;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    load = 70;
                } else {
                    load = 80;
                }
                // For example, on API 26 load is 80, so a callback with newProgress 85 completes
                // the round.
                if (newProgress >= load) {
                    webTestTime++;
                    long endTime2 = SystemClock.uptimeMillis();
                    // For example, startTime 1000 and endTime2 1800 give 800 ms, stored under
                    // round key 1 and appended to webTimeList.
                    long time = endTime2 - startTime;
                    webUseTimeMap.put(webTestTime, time);
                    Log.e("e", "WebConnect" + "  time :" + time);
                    webTimeList.add(time);
                    Log.e("e", "WebConnect" + " newProgress  >= 80 webTestTime-----" + webTestTime + "   webTestNum--" + webTestNum);
                    if (webTestTime >= webTestNum) { // 结束比对
                        Log.e("sym", "webfinish");
                        AcceptanceLogger.getInstence().log("e", "WebConnect", "webfinish");
                        if (!receiverError) {
                            AcceptanceLogger.getInstence().log("e", "webconnect", "正常结束");
                            webFinish(webTimeList);
                        } else {
                            // 异常连接时清空时间列表，按失败处理
                            webTimeList.clear();
                            webFinish(webTimeList);
                            AcceptanceLogger.getInstence().log("e", "webconnect", "异常结束");
                        }
                    } else if (webTestTime < webTestNum) { // 开始比对
                        AcceptanceLogger.getInstence().log("e", "webconnect", "webTestTime < webTestNum");
                        if (!isStop) {
                            Log.e("sym", "onprogress :++postAtFrontOfQueue" + isStop);
                            AcceptanceLogger.getInstence().log("e", "webconnect", "onprogress :++postAtFrontOfQueue");
                            clearWebviewCache(false);
                            webTest();
                        }
                    }
                }
            }
        });
    }

    /**
     * 结束比对——并统计比对结果，将结果返回
     *
     * @param webTimeList 收集的比对数据集
     */
    private void webFinish(List<Long> webTimeList) {
        clearWebviewCache(true);
        if (webTimeList.isEmpty()) {
            Log.e("sym", "sendEmptyMessage ... ");
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setSuccess(false);
            // isStop is set after sending, so a later timeout or progress event for this test
            // sends nothing.
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, webTestResult);
                isStop = true;
            }
        } else {
            // Start at the extremes so the first time sets both. For example, times [300, 500]
            // give max 500, min 300 and avg 400.
            long maxWebConnectTime = Long.MIN_VALUE;
            long minWebConnectTime = Long.MAX_VALUE;
            long avgWebConnectTime = 0;
            int size = webTimeList.size();
            for (int i = 0; i < size; i++) {
                long time = webTimeList.get(i);
                if (time > maxWebConnectTime) {
                    maxWebConnectTime = time;
                }
                if (time < minWebConnectTime) {
                    minWebConnectTime = time;
                }
                avgWebConnectTime += time;
            }
            // Integer division truncates; size is at least 1 in this branch, because an empty list
            // takes the branch above.
            avgWebConnectTime = avgWebConnectTime / size;
            int avgTime = MathUtils.long2Int(avgWebConnectTime);
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setMaxWebConnectTime(maxWebConnectTime);
            webTestResult.setMinWebConnectTime(minWebConnectTime);
            webTestResult.setWebUseTimeMap(webUseTimeMap);

            boolean success = true;
            // An average above 50 ms counts as success outright. Otherwise success comes from
            // pinging the URL, with the outcome cached per URL in pingUrlsResultMap.
            if (avgTime > 50) {
                success = true;
            } else {
                if (!pingUrlsResultMap.containsKey(url)) {
                    Log.e("test", "not contain url");
                    success = PingUtil.canPingSuccess(url);
                    Log.e("test", "not contain url---canPingSuccess--" + success);
                    pingUrlsResultMap.put(url, success);
                } else {
                    success = pingUrlsResultMap.get(url);
                    Log.e("test", "contain url----canPingSuccess--" + success);
                }
            }
            webTestResult.setSuccess(success);
            // A failed test reports an average of 0, and the score below is computed from that
            // reported average.
            webTestResult.setAvgWebConnectTime(success ? avgTime : 0);
            int score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(webTestResult.getAvgWebConnectTime()), isDefault);
            webTestResult.setScore(score);
            // The map goes back with the result so WebConnectManager can give it to the next run.
            webTestResult.setPingUrlsResultMap(pingUrlsResultMap);
            Log.e("sym", "size ... " + size);
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, webTestResult);
                isStop = true;
            }
        }
    }

    /**
     * 测试功能停止，用于界面回退
     */
    public void stopTest() {
        isStop = true;
    }

    /**
     * 网页访问测试超时处理功能
     */
    private class WebTimeOut implements Runnable {

        @Override
        public void run() {
            // isStop is set before the cleanup, so progress events from the view being torn down
            // are ignored.
            if (!isStop) {
                isStop = true;
                clearWebviewCache(true);
                WebTestResult webTestResult = new WebTestResult();
                webTestResult.setSuccess(false);
                callBack.sendWebConnectCallBack(id, webTestResult);
            }
        }
    }
}
