/*
 * Hosts an acceptance test view, single or quick as chosen by the IsSingleTest extra, and runs a
 * repeated page-load test in a WebView on that view's behalf. startWebTest resets the per-round
 * maps and posts WebTestRunnable, and each run loads the configured URL. The chrome client records
 * the outcome and load time at full progress. It then schedules the next round 3000 ms later or,
 * after the last round, sends the times of the rounds without errors to the test view's handler.
 * mAccept tracks whether a test is running: while it is, back and the title-bar button open a stop
 * dialog. Once stopped, the same button rebuilds the test view for a retest.
 */
package com.huawei.acceptance.module.singaltest.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.singaltest.dialog.AcceptStopDialog;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.view.accept.CommonView;
import com.huawei.acceptance.view.accept.SingleAcceptView;
import com.huawei.acceptance.view.accept.SingleQuickAcceptView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <功能描述>组网报告 </功能描述>
 */
@SuppressLint("NewApi")
public class AcceptanceReportActivity extends BaseActivity {
    /**
     * 功能描述：测试中对应值
     */
    private static final int ACCEPTING = 1;

    /**
     * 功能描述：非测试中对应值
     */
    private static final int NOTACCEPTING = 2;

    /**
     * 时间格式-到毫秒
     */
    private static final String TIMEFORMAT_HAOMIAO = "yyyy.MM.dd HH:mm:ss:SSS";

    /**
     * 时间格式-到秒
     */
    private static final String TIMEFORMAT_MIAO = "yyyy.MM.dd HH:mm:ss";

    /**
     * Message codes handled by WebViewHandler: START_WEBTEST shows the web layout and STOP_WEBTEST
     * hides it; the completion path sends the literal 12.
     */
    private static final int START_WEBTEST = 11;

    private static final int STOP_WEBTEST = 12;
    /**
     * webView测试
     */
    private WebView mWebView;

    /**
     * 测试状态
     */
    private int mAccept = ACCEPTING;

    /**
     * 标识是否首次加载
     */
    private boolean isFirst = false;

    /**
     * 返回键：返回
     */
    private TextView mBackLayout;

    /**
     * 继续测试、重测
     */
    private TextView mAcceptTxt;

    /**
     * 测试视图的layout
     */
    private LinearLayout mAcceptLayout;

    /**
     * 测试视图
     */
    private CommonView mAcceptView;

    /**
     * 前台消息处理器
     */
    private Handler mHandler;

    /**
     * 开始测试网页时间
     */
    private String mWebTestStartTime;

    /**
     * 网页测试结果
     */
    private boolean mWebTest = false;

    /**
     * 保存网页测试的开始时间
     */
    private Map<Integer, String> webStartTimeMap;

    /**
     * 保存网页测试所用时间
     */
    private Map<Integer, Long> webUseTimeMap;

    /**
     * 保存网页测试结果
     */
    private Map<Integer, Boolean> webResultMap;

    /**
     * 页面测试次数
     */
    private int webTestFlag = 0;

    /**
     * 待处理runable
     */
    private WebTestRunnable webTestRunnable;

    /**
     * Set by startWebTest and cleared by stopWebTest; stopAccept only stops the web test while
     * this is true.
     */
    private Boolean isWebTest = false;

    /**
     * Number of page loads in one web test; rounds are numbered 1 to mTestTime through
     * webTestFlag.
     */
    private int mTestTime;

    /**
     * Created in startWebTest and again on retest, before any round is posted to it.
     */
    private WebViewHandler mWebViewHandler;

    /**
     * Preference store read for the page address under web_connectivity_url.
     */
    private SharedPreferencesUtil spUtil;

    private View layoutWebview;

    /**
     * Stays true when the intent carries no extras; true selects SingleAcceptView, false selects
     * SingleQuickAcceptView.
     */
    private boolean isSingleTest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_report);
        changelanguage();
        // getExtra must run before initViews, which reads isSingleTest to pick the view type.
        getExtra();
        initViews();
        initListener();
    }

    private void getExtra() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = getIntent().getExtras();
        }
        // Bundle.getBoolean returns false for a missing key, so only a start without any extras
        // keeps the single-test default.
        if (bundle != null) {
            isSingleTest = bundle.getBoolean("IsSingleTest");
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        mBackLayout = findViewById(R.id.title_bar_back);
        TextView title = findViewById(R.id.titlebar_txt_title);
        mAcceptLayout = findViewById(R.id.acceptancereport_view);
        mAcceptTxt = findViewById(R.id.acceptancereport_tv);
        title.setText(R.string.acceptance_ac_single_title);
        final View viewButton = findViewById(R.id.view_type);
        final TextView mAcceptStop = findViewById(R.id.acceptancereport_stop);
        mAcceptStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The stop button is shown only in quick mode. It launches a fixed activity of
                // another package by explicit component and then closes this screen.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName componentName = new ComponentName("com.huawei.operation",
                        "com.huawei.operation.module.deviceservice.QuicklyDeployActivity");
                intent.setComponent(componentName);
                startActivity(intent);
                finish();
            }
        });
        if (isSingleTest) {
            mAcceptView = new SingleAcceptView(this);
        } else {
            mAcceptView = new SingleQuickAcceptView(this);
        }
        if (!isSingleTest) {
            viewButton.setVisibility(View.VISIBLE);
            mAcceptStop.setVisibility(View.VISIBLE);
        }
        // The test view's root is placed in the layout here, and the same is done again on each
        // retest after the old view is removed.
        mAcceptLayout.addView(mAcceptView.getAcceptView());

        layoutWebview = findViewById(R.id.layout_webview);
        mWebView = findViewById(R.id.webView);

        /**
         * 禁用javascript
         */
        mWebView.getSettings().setJavaScriptEnabled(false);
        // File access and password saving are also turned off for the page under test.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSavePassword(false);
        // Below API 17 the named interfaces are removed from the WebView; from API 17 on, JsObject
        // is added instead, exposing only its annotated toString.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } else {
            mWebView.addJavascriptInterface(new JsObject(), "injectedObject");
        }
        spUtil = SharedPreferencesUtil.getInstance(
                this, "acceptance_share_pre");
        // mHandler is the current test view's handler and must be refreshed whenever mAcceptView
        // is replaced, as the retest path does.
        mHandler = mAcceptView.getmAcceptHandler();
        // The web layout stays hidden until WebViewHandler receives START_WEBTEST.
        layoutWebview.setVisibility(View.GONE);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void startWebTest(int testTime) {
        mWebViewHandler = new WebViewHandler();
        isWebTest = true;
        mWebTest = false;
        mTestTime = testTime;
        webPageTest();
    }

    public void stopWebTest() {
        isWebTest = false;
        // webTestRunnable is null until the first webPageTest, so a stop before any round skips
        // removing callbacks.
        if (webTestRunnable != null) {
            mWebViewHandler.removeCallbacks(webTestRunnable);
        }
        if (mWebView != null) {
            // Clearing both clients keeps a page that is still loading from recording a result or
            // posting the next round.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
        }
        // Sends code 60 with a null obj to the test view's handler, the same code that the
        // completion path sends with a list of load times.
        Message msg = new Message();
        msg.what = 60;
        msg.obj = null;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
        layoutWebview.setVisibility(View.GONE);
    }

    /**
     * 描述：初始化监听
     */
    private void initListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAccept == ACCEPTING) {
                    AcceptStopDialog dialog = new AcceptStopDialog(
                            AcceptanceReportActivity.this, "finish");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

        mAcceptTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAccept == ACCEPTING) {
                    AcceptStopDialog dialog = new AcceptStopDialog(
                            AcceptanceReportActivity.this, "stop");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // A retest discards the old view and builds a new one of the same kind, marked
                    // as locate-finished. It then re-points mHandler and creates a new
                    // WebViewHandler so that later messages reach the new view.
                    mAcceptLayout.removeAllViews();
                    if (isSingleTest) {
                        mAcceptView = new SingleAcceptView(AcceptanceReportActivity.this);
                        mAcceptView.setIsLocateFinish(true);
                    } else {
                        mAcceptView = new SingleQuickAcceptView(AcceptanceReportActivity.this);
                        mAcceptView.setIsLocateFinish(true);
                    }
                    mAcceptLayout.addView(mAcceptView.getAcceptView());

                    mAcceptTxt.setText(GetRes.getString(R.string.acceptance_acceptancereport_stop));
                    mHandler = mAcceptView.getmAcceptHandler();
                    mWebViewHandler = new WebViewHandler();
                    mAccept = ACCEPTING;
                }
            }
        });

    }

    /**
     * 停止测试
     */
    public void stopAccept(String flag) {
        // The web rounds are stopped before the button is reset and the view's threads are
        // stopped, so no further results are posted to the old view's handler; the flag finish
        // also closes the screen.
        if (isWebTest) {
            stopWebTest();
        }
        mAcceptTxt.setEnabled(true);
        mAcceptTxt.setBackgroundColor(GetRes.getColor(R.color.button_background_blue, this));
        mAcceptTxt.setText(GetRes.getString(R.string.acceptance_re_check));
        mAccept = NOTACCEPTING;
        stopInterNet();
        mAcceptView.stopAccept();
        if ("finish".equals(flag)) {
            finish();
        }
    }

    /**
     * 复测页面元素变化
     */
    public void acceptComplete() {
        // Unlike stopAccept, this does not stop the web test or the threads, and it does not touch
        // the button's enabled state or background.
        mAccept = NOTACCEPTING;
        mAcceptTxt.setText(GetRes.getString(R.string.acceptance_re_check));
        mAcceptView.acceptComplete();
    }

    @Override
    public void onBackPressed() {
        if (mAccept == ACCEPTING) {
            AcceptStopDialog dialog = new AcceptStopDialog(AcceptanceReportActivity.this, "finish");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a test that is still running has its handler stopped when the screen is destroyed.
        if (mAccept == ACCEPTING) {
            mAcceptView.stopHandler();
        }
    }

    /**
     * 网页打开测试
     */
    @SuppressLint("UseSparseArrays")
    private void webPageTest() {
        // New maps are made for each run, keyed by round number starting at 1; webTestFlag
        // restarts at 0 and is incremented before each load.
        webStartTimeMap = new HashMap<Integer, String>(16);
        webUseTimeMap = new HashMap<Integer, Long>(16);
        webResultMap = new HashMap<>(16);
        webTestFlag = 0;
        webTestRunnable = new WebTestRunnable();
        // The first round is posted at once; later rounds are posted from the chrome client after
        // each load completes.
        mWebViewHandler.post(webTestRunnable);
    }

    /**
     * 重新加载url
     */
    private void getWebPageTest() {
        webTestFlag += 1;
        TextView txtTip = (TextView) findViewById(R.id.txt_tip);
        // The tip shows the round number only while it is within mTestTime.
        if (webTestFlag
                <= mTestTime) {
            txtTip.setText(String.format(GetRes.getString(R.string.acceptance_ac_webtest_tip2),
                    webTestFlag));
        }
        // isFirst lets onProgressChanged record only the first 100 percent report of this load.
        // mWebTest starts true and onReceivedError sets it false, so the stored result tells
        // whether this load hit an error.
        isFirst = true;
        mWebTest = true;
        // Cache and history are cleared so that each round loads the page again rather than
        // reusing the previous round's copy.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // This millisecond stamp is used to measure the load time, while the map keeps a
        // seconds-precision start time for each round.
        mWebTestStartTime = TimeUtil.getStringDate(TIMEFORMAT_HAOMIAO);
        webStartTimeMap.put(webTestFlag,
                TimeUtil.getStringDate(TIMEFORMAT_MIAO));
        String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(this));
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            mWebView.loadUrl("http://" + url);
        } else {
            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Redirects and followed links load in this same WebView, so they stay part of the
                // timed load.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mWebTest = false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // With mTestTime 3, rounds 1 and 2 each post the next round 3000 ms after
                // completing. At round 3 the handler receives 12, which hides the web layout, and
                // only rounds whose stored result is true add their times to the list sent with
                // code 60.
                if (newProgress == 100 && isFirst) {
                    isFirst = false;
                    webResultMap.put(webTestFlag, mWebTest);
                    // The load time is the difference in milliseconds between the start stamp and
                    // now, both in the millisecond format.
                    long time = TimeUtil.getDiffOfMillis(
                            mWebTestStartTime,
                            TimeUtil.getStringDate(TIMEFORMAT_HAOMIAO),
                            TIMEFORMAT_HAOMIAO);
                    webUseTimeMap.put(webTestFlag, time);
                    if (webTestFlag
                            >= mTestTime) {
                        mWebViewHandler.sendEmptyMessage(12);
                        List<Long> times = new ArrayList<Long>(16);
                        for (int i = 1; i
                            <= mTestTime; i++) {
                            if (webResultMap.get(i)) {
                                times.add(webUseTimeMap.get(i));
                            }
                        }
                        Message msg = new Message();
                        msg.what = 60;
                        msg.obj = times;
                        mHandler.sendMessage(msg);
                        if (webTestRunnable != null) {
                            // Any round still queued is removed once the last round has reported.
                            mWebViewHandler.removeCallbacks(webTestRunnable);
                        }
                    } else {
                        mWebViewHandler.postDelayed(webTestRunnable, 3000L);
                    }
                }
            }
        });
    }

    /**
     * 停止其他测试
     */
    private void stopInterNet() {
        // Only the test view's threads are stopped here; the view itself is stopped separately by
        // the caller.
        mAcceptView.stopThread();
    }

    /**
     * 将Webview漏洞旧的接口修复的新的接口，用于做拦截
     */
    private static final class JsObject {
        @Override
        @JavascriptInterface
        public String toString() {
            // This is the only method exposed to page scripts, and it returns the interface name.
            return "injectedObject";
        }
    }

    private class WebTestRunnable implements Runnable {
        @Override
        public void run() {
            // The previous round's clients are cleared before the next load starts, so their
            // callbacks cannot record into the new round.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            getWebPageTest();
        }
    }

    private class WebViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg != null) {
                if (msg.what == START_WEBTEST) {
                    layoutWebview.setVisibility(View.VISIBLE);
                } else if (msg.what == STOP_WEBTEST) {
                    layoutWebview.setVisibility(View.GONE);
                }
            }
        }
    }
}
