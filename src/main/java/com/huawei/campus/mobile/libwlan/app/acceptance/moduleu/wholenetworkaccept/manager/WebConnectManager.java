/*
 * Runs the whole web test over up to three URLs and sends one combined WebTestResult.
 * webConnectTest reads para and skips a second or third URL that is empty or "——"; if nothing is
 * left it reports failure at once. Otherwise handleUrls moves the remaining URLs to the front, a
 * 1000 ms warm-up run is done, and defaultWebConnectTest chains webTestNum runs of
 * WebConnectDefaultManager per site, each started from the previous run's callback. testCount
 * decides which site a result belongs to; after each site's block handleResult fills that site's
 * fields, and returnResult averages the scores and sends the result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页连通性测试功能，对每个网址进行多次页面打开测试；正式测试之前进行一次预测试。
 * 该类功能包含：预测试网页连通性；预测试后正式开始测试并返回测试结果
 */
public class WebConnectManager {
    private WebView mWebView, mWebView2, mWebView3; // webView 可以访问页面
    private WebConnectCallBack callBack;
    private int id;
    private String url; // 要加载的页面 URl
    private String urlOther; // 要加载的页面 URl
    private String urlAnother; // 要加载的页面 URl
    private boolean isStop = false;// 记录是否已经停止
    /**
     * Counts every real run reported across all sites; it is never reset in this class and decides
     * which site's list a result joins.
     */
    private int testCount = 0; // 已完成的测试次数

    private int timeOut;
    private boolean isDefault; // 是否是默认的网站，测试不同网站的分数不一样
    private int webTestNum;  // 每个网址的测试次数
    /**
     * Combined result, filled site by site by handleUrls and handleResult and sent by
     * returnResult.
     */
    private WebTestResult webTestResult;
    /**
     * The manager of the run in progress, replaced on each run so stopTest reaches the current
     * one.
     */
    private WebConnectDefaultManager webConnectDefaultManager;

    /**
     * After handleUrls these mean that a slot holds a URL, not that the site was given in that
     * position.
     */
    private boolean needTestUrl;
    private boolean needTestUrlOther;
    private boolean needTestUrlAnother;
    private List<WebTestResult> resultsDefault = new ArrayList<>();
    private List<WebTestResult> resultsOther = new ArrayList<>();
    private List<WebTestResult> resultsAnother = new ArrayList<>();

    private List<String> urls = new ArrayList<>();
    /**
     * Codes passed to handleResult to choose which site's fields it writes.
     */
    private int typeUrl = 0;
    private int typeUrlOther = 1;
    private int typeUrlAnother = 2;

    /**
     * Running extremes across every site's run averages, carried between handleResult calls, so
     * the last call reports the overall range.
     */
    private int maxWebConnectTime = Integer.MIN_VALUE;
    private int minWebConnectTime = Integer.MAX_VALUE;

    /**
     * 开始测试网页访问
     *
     * @param context 内容为上下文
     * @param para    内容为测试参数
     */
    public void webConnectTest(final Context context, final WebConnectPara para, WebConnectCallBack callBack) {
        id = para.getId();
        this.callBack = callBack;
        mWebView = para.mWebView;
        mWebView2 = para.mWebView2;
        mWebView3 = para.mWebView3;
        url = para.getUrll();
        webTestNum = para.getWebTestNum();
        isDefault = para.isDefault();
        urlOther = para.getUrlOther();
        urlAnother = para.getUrlAnother();

        Log.e("sym", "webTestNum---" + webTestNum);
        webTestResult = new WebTestResult();

        needTestUrl = !StringUtils.isEmpty(url);
        // "——" in the second or third slot counts as no URL, the same as an empty string.
        needTestUrlOther = !(StringUtils.isEmpty(urlOther) || "——".equals(urlOther));
        needTestUrlAnother = !(StringUtils.isEmpty(urlAnother) || "——".equals(urlAnother));
        // Per-run timeout read from shared preferences under "web_connectivity_zero", 10000 ms
        // when not stored.
        timeOut = SharedPreferencesUtil.getInstance(context).getInt("web_connectivity_zero", 10000);
        if (!(needTestUrl || needTestUrlOther || needTestUrlAnother)) {
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setSuccess(false);
            webTestResult.setSuccessOther(false);
            webTestResult.setSuccessAnother(false);
            webTestResult.setWebSite("");
            webTestResult.setWebSiteOther("");
            webTestResult.setWebSiteAnother("");

            webTestResult.setAvgWebConnectTime(0);
            webTestResult.setAvgWebConnectTimeOther(0);
            webTestResult.setAvgWebConnectTimeAnother(0);

            // isStop is set only by stopTest, so this result is suppressed only when stopTest ran
            // before this call.
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, webTestResult);
            }
            return;
        }
        handleUrls();
        // This run is a warm-up with a 1000 ms timeout, and its result is discarded; the real
        // tests start only after it reports. It loads para's own first URL; its callback then
        // puts the compacted first site (url) into para before the real tests start.
        new WebConnectDefaultManager().webConnectTest(para, new WebConnectCallBack() {
            @Override
            public void sendWebConnectCallBack(int id, WebTestResult webTestResult) {
                para.setUrll(url);
                defaultWebConnectTest(needTestUrl, para);
            }
        }, 1000);
    }

    /**
     * handle url validate of default\other\anthor web site
     */
    private void handleUrls() {
        if (needTestUrl) {
            urls.add(url);
        }
        if (needTestUrlOther) {
            urls.add(urlOther);
        }
        if (needTestUrlAnother) {
            urls.add(urlAnother);
        }
        url = "";
        urlOther = "";
        urlAnother = "";
        needTestUrl = false;
        needTestUrlOther = false;
        needTestUrlAnother = false;
        int size = urls.size();
        if (size > 0 && urls.get(0) != null) {
            url = urls.get(0);
            needTestUrl = true;
        }
        if (size > 1 && urls.get(1) != null) {
            urlOther = urls.get(1);
            needTestUrlOther = true;
        }
        if (size > 2 && urls.get(2) != null) {
            urlAnother = urls.get(2);
            needTestUrlAnother = true;
        }

        // Site names are written now so the result names each site even if its runs fail.
        webTestResult.setWebSite(url);
        webTestResult.setWebSiteOther(urlOther);
        webTestResult.setWebSiteAnother(urlAnother);
    }

    /**
     * 地址测试功能——通过WebConnectDefaultManager依次测试各地址
     *
     * @param needTest:是否需要加载
     * @param para:内容为请求参数
     */
    private void defaultWebConnectTest(boolean needTest, final WebConnectPara para) {

        /*
         * 如果不需要加载，直接返回结果
         */
        if (!needTest) {
            // Slots are filled from the front, so an unneeded slot means no later slot holds a URL
            // and the test can end here.
            returnResult(para.getId());
        } else {
            webConnectDefaultManager = new WebConnectDefaultManager();
            webConnectDefaultManager.webConnectTest(para, new WebConnectCallBack() {
                @Override
                public void sendWebConnectCallBack(int id, WebTestResult result) {
                    // Passes the run's ping cache on through para so the next run reuses outcomes
                    // already gathered.
                    para.setPingUrlsResultMap(result.getPingUrlsResultMap()); // 获取ping的结果
                    testCount++;
                    // For example, with webTestNum 3, counts 1 to 3 go to the first site, 4 to 6
                    // to the second and 7 to 9 to the third.
                    if (testCount <= webTestNum) {
                        resultsDefault.add(result);
                    } else if (testCount <= webTestNum * 2) {
                        resultsOther.add(result);
                    } else if (testCount <= webTestNum * 3) {
                        resultsAnother.add(result);
                    }

                    /*
                     * 处理第一个网址的加载结果，统计webTestNum次加载的平均时间
                     */
                    if (testCount <= webTestNum) {
                        // At the end of the first site's block its results are combined and the
                        // next site starts; if that slot is empty, the call returns the result at
                        // once.
                        if (testCount == webTestNum) {
                            handleResult(webTestResult, resultsDefault, typeUrl);
                            Log.e("test", "show1---testcc--2");
                            para.setUrll(urlOther);
                            defaultWebConnectTest(needTestUrlOther, para);
                        } else {
                            Log.e("test", "test--1");
                            defaultWebConnectTest(needTestUrl, para);
                        }
                    } else if (webTestNum < testCount && testCount <= webTestNum * 2) {
                        if (testCount == webTestNum * 2) {
                            handleResult(webTestResult, resultsOther, typeUrlOther);
                            para.setUrll(urlAnother);
                            Log.e("test", "show2---testcc--3");
                            defaultWebConnectTest(needTestUrlAnother, para);
                        } else {
                            Log.e("test", "test--2");
                            defaultWebConnectTest(needTestUrlOther, para);
                        }
                    } else if (webTestNum * 2 < testCount && testCount <= webTestNum * 3) {
                        // The last run of the third site ends the chain and sends the combined
                        // result.
                        if (testCount == webTestNum * 3) {
                            handleResult(webTestResult, resultsAnother, typeUrlAnother);

                            Log.e("test", "show3---all3");
                            returnResult(id);
                        } else {
                            Log.e("test", "test--3");
                            defaultWebConnectTest(needTestUrlAnother, para);
                        }
                    }
                }
            }, timeOut);

        }
    }

    /**
     * Fills the overall score and any-site success, then sends the shared result.
     */
    private void returnResult(int id) {
        handleTotalScore(webTestResult);
        if (callBack != null) {
            callBack.sendWebConnectCallBack(id, webTestResult);
        }
    }

    /**
     * 处理结果并返回
     *
     * @param webTestResult 内容为请求结果
     * @return 返回结果
     */
    private WebTestResult handleTotalScore(WebTestResult webTestResult) {
        int canTestSiteNum = 0;
        if (needTestUrl) {
            canTestSiteNum += 1;
        }
        if (needTestUrlOther) {
            canTestSiteNum += 1;
        }
        if (needTestUrlAnother) {
            canTestSiteNum += 1;
        }
        int score = (webTestResult.getScoreDeault() + webTestResult.getScoreOther() + webTestResult.getScoreAnother()) / canTestSiteNum;
        webTestResult.setScore(score);
        // successAll is set when at least one site succeeded; it is never cleared here.
        if (webTestResult.isSuccess() || webTestResult.isSuccessOther() || webTestResult.isSuccessAnother()) {
            webTestResult.setSuccessAll(true);
        }
        return webTestResult;
    }

    /**
     * @param webTestResult 内容为请求结果
     * @param list          该地址各次加载的结果
     * @param type          0 1 2，记录加载地址类型
     * @return 处理完所有地址加载结果来生成测试结果的算法
     */
    private WebTestResult handleResult(WebTestResult webTestResult, List<WebTestResult> list, int type) {
        // An empty list gives success false, but the average below would then divide by zero, so
        // callers pass only non-empty lists.
        boolean success = !list.isEmpty();
        int size = list.size();
        int sumWebConnectTime = 0; // 所有测试请求的连接时间
        for (int i = 0; i < size; i++) {
            WebTestResult result = list.get(i);
            success &= result.isSuccess();
            int time = result.getAvgWebConnectTime();
            sumWebConnectTime += time;
            if (time > maxWebConnectTime) {
                maxWebConnectTime = time;
            }
            if (time < minWebConnectTime) {
                minWebConnectTime = time;
            }
        }
        int avgWebConnectTime = sumWebConnectTime / size;
        // The score is taken from the site's truncated average and whether it is the default site.
        int score = ScoreUtil.handleWbeSiteLoadScore(avgWebConnectTime, isDefault);
        if (typeUrl == type) {
            webTestResult.setSuccess(success);
            webTestResult.setAvgWebConnectTime(avgWebConnectTime);
            // First-load time is the first run's average; the list is non-empty here, so the first
            // element is used.
            webTestResult.setFirstTime(!list.isEmpty() ? list.get(0).getAvgWebConnectTime() : avgWebConnectTime);
            webTestResult.setScoreDeault(score);
        } else if (typeUrlOther == type) {
            webTestResult.setSuccessOther(success);
            webTestResult.setAvgWebConnectTimeOther(avgWebConnectTime);
            webTestResult.setFirstTimeOther(!list.isEmpty() ? list.get(0).getAvgWebConnectTime() : avgWebConnectTime);
            webTestResult.setScoreOther(score);
        } else if (typeUrlAnother == type) {
            webTestResult.setSuccessAnother(success);
            webTestResult.setAvgWebConnectTimeAnother(avgWebConnectTime);
            webTestResult.setFirstTimeAnother(!list.isEmpty() ? list.get(0).getAvgWebConnectTime() : avgWebConnectTime);
            webTestResult.setScoreAnother(score);
        }

        webTestResult.setMaxWebConnectTime(maxWebConnectTime);
        webTestResult.setMinWebConnectTime(minWebConnectTime);
        return webTestResult;
    }

    /**
     * Stopping the current run suppresses its callback, so no further run is chained and no
     * combined result is sent.
     */
    public void stopTest() {
        isStop = true;
        if (webConnectDefaultManager != null) {
            webConnectDefaultManager.stopTest();
        }
    }


    /**
     * 加载网页回调函数
     */
    public interface WebConnectCallBack {
        void sendWebConnectCallBack(int id, WebTestResult webTestResult);
    }
}
