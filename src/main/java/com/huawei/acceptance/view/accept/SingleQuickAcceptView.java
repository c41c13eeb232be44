/*
 * Runs a fixed series of Wi-Fi acceptance checks on the connected network, shows each result in
 * one inflated report view, then stores the run as history rows. The checks are chained in this
 * order: ping, signal, same frequency, adjacent frequency, internet, internal network, web page,
 * AP association time and encryption, then testFinish. Each start method shows its row and posts
 * or submits a runnable, or jumps to the next start method when its item is disabled.
 * AcceptHandler routes each result message to a handle method, which scores it, draws a chart and
 * calls the next start method. acceptContinueQuick gates every step, so stopAccept marks the
 * running item failed and ends the chain, while the internet item waits for a server found through
 * GpsService.
 */
package com.huawei.acceptance.view.accept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.history.ApRelateDao;
import com.huawei.acceptance.database.history.InterNetDao;
import com.huawei.acceptance.database.history.PingDao;
import com.huawei.acceptance.database.history.SameAdjacentDao;
import com.huawei.acceptance.database.history.SettingDao;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.database.history.WebConnectDao;
import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.FrequencyTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.SignalTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.host.service.WifiAutoConnect;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.util.commonutil.AcceptanceUtils;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance holds every view reference and all per-run state. getAcceptView only resets
 * currentTestNumQuick and acceptContinueQuick; the sample lists, success flags and outbound flags
 * are never reset, and stopHandler shuts the single executor down.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SingleQuickAcceptView implements View.OnClickListener, GpsService.Callback, CommonView, DialogCallbackImp {

    // Handler message used as the location timeout. startLocation queues it 20 s ahead,
    // onLocationGetSuccess removes it, and if it is still queued when due, AcceptHandler calls
    // onLocationGetError.
    private static final int FINISH_GET_LOCATION = 1022;

    // Built in the constructor with the default Handler constructor, so it uses the constructing
    // thread's Looper; every runnable in this class except PingThread runs there. It is also
    // passed to AcceptanceUtils, ExtraNetManager and GpsService.getServiceList, and the message
    // codes it acts on are listed in AcceptHandler.
    private AcceptHandler mAcceptHandler;

    private View mView;

    private Context mContext;

    private TextView mAcceptTitleTxtQuick;

    private TextView acceptanceTimeTxt;

    private TextView relatedSsidTxt;

    private ProgressBar mAcceptProgressQuick;

    private ImageView mAcceptImgQuick;

    private LinearLayout mSignalLayoutQuick;

    private LinearLayout mSignalLayoutFailureQuick;

    private ProgressBar mSignalProgressQuick;

    private ImageView mSignalImgQuick;

    private TextView mSignalTxtQuick;

    private LinearLayout mPingLayoutQuick;

    private ProgressBar mPingProgressQuick;

    private TextView mPingTxtQuick;

    private ImageView mPingImgQuick;

    private TextView mPingListText;

    private TextView mPingTotalAdvice;

    // Running flags, one per item. Each start method sets its own flag, AcceptHandler clears it
    // after the item's result handler returns, and stopAccept fails the first item whose flag is
    // still set. onLocationGetError also reads the internet flag to decide whether to rerun that
    // check.
    private boolean isQuickSignalTest = false;

    private boolean isQuickTestPing = false;

    private boolean isQuickTestSamefrequency = false;

    private boolean isQuickTestAdjfrequency = false;

    private boolean isQuickTestInternet = false;

    private boolean isQuickTestInnernet = false;

    private boolean isQuickTestWeb = false;

    private boolean isQuickTestApconnect = false;

    // Out-of-bounds flags set from isOutofBound, meaning a score below 60, plus the encryption
    // flag from netSafeEncryptTest. acceptComplete shows the success face only when all of them
    // are false.
    private boolean isQuickWebOutbound = false;

    private boolean isQuickSignalOutbound = false;

    private boolean isQuickPingOutbound = false;

    private boolean isQuickSameFrequencyOutbound = false;

    private boolean isQuickAdjFrequencyOutbound = false;

    private boolean isQuickConnectOutbound = false;

    private boolean isQuickInnerOutbound = false;

    private boolean isQuickInternertOutbound = false;

    private boolean isQuickNetOutbound = false;

    // Success flags start true, so an item that never ran still counts as passed in
    // acceptComplete. saveHistory reads them only for enabled items.
    private boolean isConnectTestSuccessQuick = true;

    private boolean isSignalTestSuccessQuick = true;

    private boolean isWebSuccessQuick = true;

    // Display strings for the internet upload and download averages, taken from the chart averages
    // in hadleInternetResult. Each stays empty when its speed list is empty.
    private String upValueInternetQuick = "";

    private String downValueInternetQuick = "";

    // The latest runnable of each item. AcceptHandler and stopHandler pass them to removeCallbacks
    // so that a post still waiting does not run later.
    private PingThread pingThreadQuick;

    private ConnectRunnable connectRunnableQuick;

    private SignalTestRunnable signalTestRunnableQuick;

    private SameFrequencyRunnable sameFrequencyRunnableQuick;

    private AdjacentFrequencyRunnable adjacentFrequencyRunnableQuick;

    private InternetTestRunnable internetTestRunnableQuick;

    private InnernetTestRunnable innernetTestRunnableQuick;

    private AcceptRunnable mAcceptRunnableQuick;

    // Which items run, fixed by getTestItem. A false flag makes the item's start method go
    // straight to the next item and makes saveHistory record type 0.
    private boolean pingQuick;

    private boolean signaleStrengthQuick;

    private boolean sameFrequencyQuick;

    private boolean adjacentFrequencyQuick;

    private boolean internetPerformanceQuick;

    private boolean internalNetworkPerformanceQuick;

    private boolean apAssociationQuick;

    private boolean webConnectivityQuick;

    private boolean networkEncryptionQuick;

    // Expanded state of each row's detail section. onClick flips it on each tap.
    private boolean isSignalShowQuick = false;

    private boolean isPingShowQuick = false;

    private boolean isSameFrequencyShowQuick = false;

    private boolean isAdjFrequencyShowQuick = false;

    private boolean isConnectShowQuick = false;

    private boolean isNetSafeShowQuick = false;

    private boolean isWebTestShowQuick = false;

    private boolean isOutNetShowQuick = false;

    private boolean isinnerNetShowQuick = false;

    private LinearLayout mConnectNetLayoutQuick;

    private LinearLayout mConnectNetLayoutFailureQuick;

    private ProgressBar mConnectNetProgressQuick;

    private ImageView mConnectNetImgQuick;

    private TextView mConnectNetTxtQuick;

    // Test server for the internet item, set only when message 124 arrives. While it is null,
    // InternetTestRunnable waits once and then reports failure.
    private InternetServer mCurrentServerQuick = null;

    // Start true and are set false by the handlers on failure or by stopAccept. pingTest resets
    // the ping flag to true before each ping run.
    private boolean mPingSuccessQuick = true;

    private boolean mIntenetTestSuccessQuick = true;

    private boolean mInnernetTestSuccessQuick = true;

    private ImageView mAdjacentFrequencyImgQuick;

    private LinearLayout mAdjacentFrequencyLayoutQuick;

    private ProgressBar mAdjacentFrequencyProgressQuick;

    private TextView mAdjacentFrequencyTxtQuick;

    // Single background thread used only for PingThread. stopHandler calls shutdownNow on it and
    // no code here creates a new one.
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private LinearLayout layoutFrequencyAdjfailureQuick;

    private ImageView mSameFrequencyImgQuick;

    private LinearLayout mSameFrequencyLayoutQuick;

    private ProgressBar mSameFrequencyProgressQuick;

    private TextView mSameFrequencyTxtQuick;

    private LinearLayout layoutFrequencySamefailureQuick;

    // Frequency outcomes. The handlers set them false when a result is unsuccessful and back to
    // true whenever a frequency list is present.
    private boolean mFrequencySameQuick = true;

    private boolean mFrequencyAdjQuick = true;

    private LinearLayout mWebTestLayoutQuick;

    private LinearLayout mWebTestLayoutFailureQuick;

    private ProgressBar mWebTestProgressQuick;

    private ImageView mWebTestImgQuick;

    private TextView acceptancereportWebpageQuick;

    private LinearLayout layoutDetailOutnetQuick;

    private LinearLayout layoutPingfailureQuick;

    private LinearLayout layoutDetailInnernetQuick;

    private View layoutInternetfailureQuick;

    private View layoutInnernetfailureQuick;

    private LinearLayout layoutWebtestDetailQuick;

    private ImageView ivPingOpenQuick;

    private ImageView ivSingnalOpenQuick;

    private ImageView ivNetOutOpenQuick;

    private ImageView ivNetInOpenQuick;

    private ImageView ivRelatedtimeOpenQuick;

    private ImageView ivWebPageOpenQuick;

    private ImageView ivSamefrequencyOpenQuick;

    private ImageView ivAdjacentfrequencyOpenQuick;

    private ImageView ivNetSaveOpenQuick;

    private LinearLayout mLayoutPingDetailQuick;

    private LinearLayout mLayoutConnectQuick;

    private LinearLayout mLayoutSignalChartQuick;

    private LinearLayout mLayoutAdjancefrequencyDetailQuick;

    private LinearLayout mLayoutSamefrequencyDetailQuick;

    private View layoutDetailNetsafeQuick;

    // Number of enabled items counted by getTestItem, used as the total in the progress title. It
    // is 8 with the item set used here.
    private int totalTestNumQuick;

    private RelativeLayout rlPingQuick;

    private RelativeLayout rlSignalQuick;

    private RelativeLayout rlNetOutQuick;

    private RelativeLayout rlNetInQuick;

    private RelativeLayout rlSameFreQuick;

    private RelativeLayout rlAdjacentFreQuick;

    private RelativeLayout rlWebpageQuick;

    private RelativeLayout rlRelateQuick;

    private RelativeLayout rlEncryptQuick;

    private View acceptancereportEncryptQuick;

    private LinearLayout acceptancereportNetInQuick;

    private LinearLayout acceptancereportNetOutQuick;

    private TextView acceptancereportBssidTxt;

    private ProgressBar progressNetInQuick;

    private ProgressBar progressNetOutQuick;

    private ImageView imgNetInQuick;

    private ImageView imgNetOutQuick;

    private TextView txtNetInQuick;

    private TextView txtIntennetresultQuick;

    private ExtraNetManager manager;

    // 1-based position of the running item for the title. Each result handler increments it before
    // starting the next item, as long as the gate is open.
    private int currentTestNumQuick = 1;

    // Ping loss parsed in handlePingResult and stored on the history title. It stays 0 if the loss
    // string is not an integer.
    private int progressQuick = 0;

    // Raw samples per item. The result handlers replace these lists and saveHistory writes them
    // row by row; because each starts empty, a skipped item adds no rows.
    private List<String> pingTimeListQuick = new ArrayList<String>(16);

    private List<Integer> strengthListQuick = new ArrayList<Integer>(16);

    private List<Signal> sameFrequencyListQuick = new ArrayList<Signal>(16);

    private List<Signal> adjectFrequencyListQuick = new ArrayList<Signal>(16);

    private List<Double> interUploadListQuick = new ArrayList<Double>(16);

    private List<Double> interDownListQuick = new ArrayList<Double>(16);

    private List<Double> interPingListQuick = new ArrayList<Double>(16);

    private List<Double> innerUploadListQuick = new ArrayList<Double>(16);

    private List<Double> innerDownListQuick = new ArrayList<Double>(16);

    private List<Double> innerPingListQuick = new ArrayList<Double>(16);

    private List<Long> webConnectListQuick = new ArrayList<Long>(16);

    private List<Long> apRelateListQuick = new ArrayList<Long>(16);

    // Created by startLocation and therefore null until location has been requested; the location
    // callbacks check for null before using it.
    private GpsService gpsService = null;

    // True until InternetTestRunnable first runs without a server. That first run waits 20 s; any
    // later run without a server fails at once.
    private boolean isFirstGetGpsQuick = true;

    // Result of WifiAutoConnect.getWifiStatus on the capability string. Only the value 1 is shown
    // as not safe and saved as encryption type -1.
    private int mNetSafeStatusQuick;

    // Gate for the whole chain: getAcceptView sets it true, and stopAccept or acceptComplete set
    // it false. A handler that sees false only marks its item failed and starts nothing.
    private boolean acceptContinueQuick;

    // Chart limits for this run. startTest creates it before any item starts, since the result
    // handlers write their limits into it, and saveSettings stores it last.
    private SettingsHistory settingHistoryQuick;

    private String ssidQuick;

    private String bssidQuick;

    private String mAvgPingQuick;

    private String mAvgAdjacentFrequencyQuick;

    private String mAvgSameFrequencyQuick;

    // Start time of the run, taken in getSSID during construction. It is shown in the header and
    // stamped on every saved history row.
    private long recordTimeQuick;

    private WifiAutoConnect mWifiConnectQuick;

    // Whether location is treated as settled. getAcceptView reads it to choose between the dialog
    // and starting location; onLocationGetError, setIsLocateFinish and setString set it.
    private boolean isLocateFinish = false;

    private AcceptanceUtils mAcceptanceUtilQuick;

    private int mGreenColorQuick;

    private int mRedColorQuick;

    // Capability string of the current network from AcceptanceUtils. netSafeEncryptTest classifies
    // and displays it, and saveHistory stores it on the title.
    private String capabilitiesQuick;

    // The order of calls matters. The handler must exist before AcceptanceUtils receives it, and
    // getSSID must fill the SSID, BSSID and start time before initViews shows them through
    // showHeader. No test starts here; getAcceptView starts them.
    public SingleQuickAcceptView(Context context) {
        mContext = context;
        mWifiConnectQuick = new WifiAutoConnect(mContext);
        mAcceptHandler = new AcceptHandler();
        mAcceptanceUtilQuick = new AcceptanceUtils(mContext, mAcceptHandler);
        mGreenColorQuick = context.getResources().getColor(R.color.green_accept);
        mRedColorQuick = context.getResources().getColor(R.color.red);
        // Runs before initViews because showHeader reads ssidQuick, bssidQuick and
        // recordTimeQuick.
        getSSID();
        initViews();
        // Runs after initViews; it only sets flags and counts, so it does not depend on the views.
        getTestItem();
        capabilitiesQuick = mAcceptanceUtilQuick.getCapabilities();
    }

    // Reads the network name through a local WifiAutoConnect and normalises it with
    // WifiUtil.initWifiName. bssidQuick is assigned only when the BSSID is non-empty and otherwise
    // stays null. The start time recorded here becomes the time of every history row.
    private void getSSID() {
        WifiAutoConnect wifiConnect = new WifiAutoConnect(mContext);
        ssidQuick = WifiUtil.initWifiName(wifiConnect.getSsid());
        if (!StringUtils.isEmpty(wifiConnect.getBssid())) {
            bssidQuick = wifiConnect.getBssid();
        }
        recordTimeQuick = System.currentTimeMillis();
    }

    @Override
    public void showSSID(TextView tv) {
        tv.setText(ssidQuick);
    }

    // When bssidQuick stayed null, string concatenation makes this show "(null)".
    @Override
    public void showBSSID(TextView tv) {
        tv.setText("(" + bssidQuick + ")");
    }

    @Override
    public void showTime(TextView tv) {
        tv.setText(TimeUtil.long2Time(recordTimeQuick, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    public AcceptHandler getmAcceptHandler() {
        return mAcceptHandler;
    }

    // Sets the item set for this view and counts the enabled items. Eight of the nine flags are
    // true, so totalTestNumQuick ends at 8 and innernetTest passes straight on to webPageTest.
    private void getTestItem() {
        pingQuick = true;
        signaleStrengthQuick = true;
        sameFrequencyQuick = true;
        adjacentFrequencyQuick = true;
        internetPerformanceQuick = true;
        internalNetworkPerformanceQuick = false;
        apAssociationQuick = true;
        webConnectivityQuick = true;
        networkEncryptionQuick = true;
        handleTestItem(pingQuick);
        handleTestItem(signaleStrengthQuick);
        handleTestItem(sameFrequencyQuick);
        handleTestItem(adjacentFrequencyQuick);
        handleTestItem(internetPerformanceQuick);
        handleTestItem(internalNetworkPerformanceQuick);
        handleTestItem(apAssociationQuick);
        handleTestItem(webConnectivityQuick);
        handleTestItem(networkEncryptionQuick);
    }

    // Takes a boxed Boolean, so each primitive flag is autoboxed when passed, and adds one to the
    // total for each true flag.
    private void handleTestItem(Boolean isTest) {
        if (isTest) {
            totalTestNumQuick++;
        }
    }

    // Inflates the report with no parent, so whoever calls getAcceptView must attach mView. Each
    // init method caches one row. Row headers get this class as click listener but stay
    // unclickable until their result arrives or setAllTestCanShow runs.
    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_singleaccept, null);
        mAcceptTitleTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_title);
        mAcceptProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress);
        mAcceptImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete);

        acceptanceTimeTxt = (TextView) mView.findViewById(R.id.acceptancereport_time);
        relatedSsidTxt = (TextView) mView.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxt = (TextView) mView.findViewById(R.id.acceptancereport_bssid);

        LinearLayout mStepFourLayout = (LinearLayout) mView.findViewById(R.id.ll_step_five);
        // This step layout is made visible unconditionally here.
        mStepFourLayout.setVisibility(View.VISIBLE);
        showHeader();
        initPingView();
        initSignalView();
        initSameFrequencyView();
        initAdjacentFrequencyView();
        initWebPageView();
        initConnectTimeView();
        initOutNetView();
        initInnerNetView();
        initNetsafeView();
        initOpenView();
    }

    private void showHeader() {
        showSSID(relatedSsidTxt);
        showBSSID(acceptancereportBssidTxt);
        showTime(acceptanceTimeTxt);
    }

    // Caches the arrow icons that onClick swaps between up and down when a row expands or
    // collapses.
    private void initOpenView() {
        ivPingOpenQuick = (ImageView) mView.findViewById(R.id.iv_ping_open);
        ivSingnalOpenQuick = (ImageView) mView.findViewById(R.id.iv_singnal_open);

        ivSamefrequencyOpenQuick = (ImageView) mView.findViewById(R.id.iv_samefrequency_open);
        ivAdjacentfrequencyOpenQuick = (ImageView) mView.findViewById(R.id.iv_adjacentfrequency_open);

        ivNetOutOpenQuick = (ImageView) mView.findViewById(R.id.iv_net_out_open);
        ivNetInOpenQuick = (ImageView) mView.findViewById(R.id.iv_net_in_open);
        ivRelatedtimeOpenQuick = (ImageView) mView.findViewById(R.id.iv_relatedtime_open);
        ivWebPageOpenQuick = (ImageView) mView.findViewById(R.id.iv_web_page_open);
        ivNetSaveOpenQuick = (ImageView) mView.findViewById(R.id.iv_net_save_open);
    }


    // Resets the counter and the gate, then decides whether location comes first, using the stored
    // lacation_action value (0 when absent). If location is already settled, a nonzero value
    // starts location again. If it is not settled, 0 or 1 posts message 1054, which shows
    // QueryDialog, and returns without starting tests; any other value starts location. All
    // remaining paths call startTest. For example, with isLocateFinish false and a stored value of
    // 2, location and tests start together.
    @Override
    public View getAcceptView() {
        currentTestNumQuick = 1;
        acceptContinueQuick = true;
        if (internetPerformanceQuick) {
            int type = SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                    "acceptance_share_pre").getInt("lacation_action",0);
            if (isLocateFinish) {
                if (type != 0) {
                    startLocation();
                }
            } else {
                if (type == 0 || type == 1){
                    mAcceptHandler.sendEmptyMessage(1054);
                    // The view is returned without tests running; setString later starts them.
                    return mView;
                } else {
                    startLocation();
                }
            }
        }
        startTest();
        return mView;
    }

    // Creates the SettingsHistory first, because the result handlers write limits into it. It then
    // posts AcceptRunnable, so the ping item starts on the handler thread after the current
    // message has finished.
    public void startTest() {
        settingHistoryQuick = new SettingsHistory();
        mAcceptRunnableQuick = new AcceptRunnable();
        mAcceptHandler.post(mAcceptRunnableQuick);
    }

    // First link of the chain. Message 30 removes it if it is still waiting in the queue.
    private class AcceptRunnable implements Runnable {
        @Override
        public void run() {
            pingTest();
        }
    }

    // Caches the adjacent frequency row. Its header becomes clickable after message 80 or
    // setAllTestCanShow.
    private void initAdjacentFrequencyView() {
        layoutFrequencyAdjfailureQuick = (LinearLayout) mView.findViewById(R.id.layoutFrequencyAdjfailure);
        mAdjacentFrequencyLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_adjacentfrequency);
        mAdjacentFrequencyProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_adjacentfrequency);
        mAdjacentFrequencyImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        mAdjacentFrequencyTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        mLayoutAdjancefrequencyDetailQuick = (LinearLayout) mView.findViewById(R.id.layout_detail_adjancentfrequency);
        rlAdjacentFreQuick = (RelativeLayout) mView.findViewById(R.id.rl_adjacent_fre);
        rlAdjacentFreQuick.setOnClickListener(this);
        rlAdjacentFreQuick.setClickable(false);
    }

    // Caches the same-frequency row. Its header becomes clickable after message 70 or
    // setAllTestCanShow.
    private void initSameFrequencyView() {
        layoutFrequencySamefailureQuick = (LinearLayout) mView.findViewById(R.id.layoutFrequencySamefailure);
        mSameFrequencyLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_samefrequency);
        mSameFrequencyProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_samefrequency);
        mSameFrequencyImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_samefrequency);
        mSameFrequencyTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_samefrequency);
        rlSameFreQuick= (RelativeLayout) mView.findViewById(R.id.rl_same_fre);
        rlSameFreQuick.setOnClickListener(this);
        rlSameFreQuick.setClickable(false);
        mLayoutSamefrequencyDetailQuick = (LinearLayout) mView.findViewById(R.id.layout_detail_samefrequency);
    }

    // Caches the web page row. Its header becomes clickable after message 60, and charts are added
    // to layoutWebtestDetailQuick.
    private void initWebPageView() {
        mWebTestLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_webpage);
        mWebTestLayoutFailureQuick = (LinearLayout) mView.findViewById(R.id.layout_webfailure);
        mWebTestProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_webpage);
        mWebTestImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_webpage);
        acceptancereportWebpageQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_webpage);
        rlWebpageQuick = (RelativeLayout) mView.findViewById(R.id.rl_webpage);
        rlWebpageQuick.setOnClickListener(this);
        rlWebpageQuick.setClickable(false);
        layoutWebtestDetailQuick = (LinearLayout) mView.findViewById(R.id.layout_webtest_detail);
    }

    // Caches the AP association row. Its chart goes into mLayoutConnectQuick, and the header
    // becomes clickable after message 100.
    private void initConnectTimeView() {
        mConnectNetLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_relatedtime);
        mConnectNetLayoutFailureQuick = (LinearLayout) mView.findViewById(R.id.layout_apconnectfailure);
        mConnectNetProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        mConnectNetImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_relatedtime);
        mConnectNetTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_relatedtime);
        rlRelateQuick = (RelativeLayout) mView.findViewById(R.id.rl_relate);
        rlRelateQuick.setOnClickListener(this);
        rlRelateQuick.setClickable(false);
        mLayoutConnectQuick = (LinearLayout) mView.findViewById(R.id.layout_connetct_chart);
    }

    // No click listener is set here. netSafeEncryptTest attaches it after the check, so the
    // encryption row can only expand once it has run.
    private void initNetsafeView() {
        layoutDetailNetsafeQuick = (View) mView.findViewById(R.id.layout_detail_netsafe);
        acceptancereportEncryptQuick = (View) mView.findViewById(R.id.acceptancereport_encrypt);
        rlEncryptQuick = (RelativeLayout) mView.findViewById(R.id.rl_encrypt);
    }


    // Caches the internet row. The header becomes clickable after message 1, and
    // hadleInternetResult adds its charts to layoutDetailOutnetQuick.
    private void initOutNetView() {
        imgNetOutQuick = (ImageView) mView.findViewById(R.id.img_net_out);
        txtIntennetresultQuick = (TextView) mView.findViewById(R.id.txt_intennetresult);
        progressNetOutQuick = (ProgressBar) mView.findViewById(R.id.progress_net_out);
        acceptancereportNetOutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_out);
        mConnectNetProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetOutQuick = (RelativeLayout) mView.findViewById(R.id.rl_net_out);
        rlNetOutQuick.setOnClickListener(this);
        rlNetOutQuick.setClickable(false);
        layoutInternetfailureQuick = (View) mView.findViewById(R.id.layout_internetfailure);
        layoutDetailOutnetQuick = (LinearLayout) mView.findViewById(R.id.layout_detail_outnet);
    }

    // Caches the internal network row. The header becomes clickable after message 120, and
    // hadleInnernetResult adds its charts to layoutDetailInnernetQuick.
    private void initInnerNetView() {
        progressNetInQuick = (ProgressBar) mView.findViewById(R.id.progress_net_in);
        imgNetInQuick = (ImageView) mView.findViewById(R.id.img_net_in);
        txtNetInQuick = (TextView) mView.findViewById(R.id.txt_net_in);
        acceptancereportNetInQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_in);
        mConnectNetProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetInQuick = (RelativeLayout) mView.findViewById(R.id.rl_net_in);
        rlNetInQuick.setOnClickListener(this);
        rlNetInQuick.setClickable(false);
        layoutInnernetfailureQuick = mView.findViewById(R.id.layout_innernetfailure);
        layoutDetailInnernetQuick = (LinearLayout) mView.findViewById(R.id.layout_detail_innernet);
    }

    // Caches the ping row, including the loss and overall advice texts that handlePingResult
    // fills. The header becomes clickable after message 40.
    private void initPingView() {
        mPingLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_ping);
        rlPingQuick = (RelativeLayout) mView.findViewById(R.id.rl_ping);
        mPingProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_ping);
        mPingImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_ping);
        mPingTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping);
        mPingListText = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_lost);
        mPingTotalAdvice = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_totalscore);
        rlPingQuick.setOnClickListener(this);
        rlPingQuick.setClickable(false);
        layoutPingfailureQuick = (LinearLayout) mView.findViewById(R.id.layout_pingfailure);
        mLayoutPingDetailQuick = (LinearLayout) mView.findViewById(R.id.layout_detail_ping);
    }

    // Caches the signal row. The chart goes into mLayoutSignalChartQuick, and the header becomes
    // clickable after message 50.
    private void initSignalView() {
        mSignalLayoutQuick = (LinearLayout) mView.findViewById(R.id.acceptancereport_signal);
        mSignalLayoutFailureQuick = (LinearLayout) mView.findViewById(R.id.layout_signalfailure);
        mSignalProgressQuick = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_signal);
        mSignalImgQuick = (ImageView) mView.findViewById(R.id.acceptancereport_complete_signal);
        mSignalTxtQuick = (TextView) mView.findViewById(R.id.acceptancereport_tv_signal);
        rlSignalQuick = (RelativeLayout) mView.findViewById(R.id.rl_signal);
        rlSignalQuick.setOnClickListener(this);
        rlSignalQuick.setClickable(false);
        mLayoutSignalChartQuick = (LinearLayout) mView.findViewById(R.id.layout_chart);
    }

    // Goes to sameFrequencyTest when the item is disabled. Otherwise it shows the row and posts
    // SignalTestRunnable at the front of the queue, so it runs on the handler thread ahead of
    // messages already waiting. AcceptHandler routes message 50 to handleSignalTestResult.
    private void signalTest() {
        if (!signaleStrengthQuick) {
            sameFrequencyTest();
        } else {
            isQuickSignalTest = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_singnal), currentTestNumQuick,
                    totalTestNumQuick));
            mSignalLayoutQuick.setVisibility(View.VISIBLE);
            signalTestRunnableQuick = new SignalTestRunnable();
            mAcceptHandler.postAtFrontOfQueue(signalTestRunnableQuick);
        }
    }

    private class SignalTestRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = 3;
            mAcceptanceUtilQuick.signalTest(testTime, -30);
        }
    }

    /**
     * Ping测试
     */
    private void pingTest() {
        // Ping is the only item run on the executor rather than the handler, so the network wait
        // stays off the handler thread. AcceptHandler routes message 40 to handlePingResult.
        if (!pingQuick) {
            signalTest();
        } else {
            isQuickTestPing = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_ping), currentTestNumQuick,
                    totalTestNumQuick));
            mPingLayoutQuick.setVisibility(View.VISIBLE);
            // Reset before each run, so a failure from an earlier run does not carry over.
            mPingSuccessQuick = true;
            pingThreadQuick = new PingThread();
            executorService.submit(pingThreadQuick);
        }
    }

    /**
     * Ping测试
     */
    private class PingThread implements Runnable {
        @Override
        public void run() {
            // Five pings with package size 32 to the default web site from DefaultValuesUtils.
            int pingNumQuick = 5;
            int pingPackageQuick = 32;
            String pingServerQuick = DefaultValuesUtils.defaultWebSite(mContext);
            mAcceptanceUtilQuick.pingTest(pingNumQuick, pingPackageQuick, 1, pingServerQuick);
        }
    }

    // Goes to adjacentFrequencyTest when the item is disabled. Otherwise it posts at the front of
    // the queue, and message 70 is routed to handleFrequencySameResult.
    private void sameFrequencyTest() {
        if (!sameFrequencyQuick) {
            adjacentFrequencyTest();
        } else {
            isQuickTestSamefrequency = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_samefrequency), currentTestNumQuick,
                    totalTestNumQuick));
            mSameFrequencyLayoutQuick.setVisibility(View.VISIBLE);
            sameFrequencyRunnableQuick = new SameFrequencyRunnable();
            mAcceptHandler.postAtFrontOfQueue(sameFrequencyRunnableQuick);
        }
    }

    private class SameFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = 5;
            // Five measurement rounds, run with the view's Context.
            mAcceptanceUtilQuick.sameFrequencyTest(testTime, mContext);
        }
    }

    // Goes to internetTest when the item is disabled. This one uses post rather than
    // postAtFrontOfQueue, so it waits behind messages already queued. Message 80 is routed to
    // handleFrequencyAdjanceResult.
    private void adjacentFrequencyTest() {
        if (!adjacentFrequencyQuick) {
            internetTest();
        } else {
            isQuickTestAdjfrequency = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_adjacentfrequency), currentTestNumQuick,
                    totalTestNumQuick));
            mAdjacentFrequencyLayoutQuick.setVisibility(View.VISIBLE);
            adjacentFrequencyRunnableQuick = new AdjacentFrequencyRunnable();
            mAcceptHandler.post(adjacentFrequencyRunnableQuick);
        }
    }

    private class AdjacentFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = 5;
            mAcceptanceUtilQuick.adjacentFrequencyTest(testTime, mContext);
        }
    }

    // Goes to innernetTest when the item is disabled. Posting at the front lets
    // InternetTestRunnable check at once whether a server is known. onLocationGetError calls this
    // again after removing a pending retry.
    private void internetTest() {
        if (!internetPerformanceQuick) {
            innernetTest();
        } else {
            isQuickTestInternet = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_internettest), currentTestNumQuick,
                    totalTestNumQuick));
            acceptancereportNetOutQuick.setVisibility(View.VISIBLE);
            internetTestRunnableQuick = new InternetTestRunnable();
            mAcceptHandler.postAtFrontOfQueue(internetTestRunnableQuick);
        }
    }

    // Disabled by getTestItem in this view, so it normally passes straight to webPageTest. When
    // enabled, message 120 is routed to hadleInnernetResult.
    private void innernetTest() {
        if (!internalNetworkPerformanceQuick) {
            webPageTest();
        } else {
            isQuickTestInnernet = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_innernettest), currentTestNumQuick,
                    totalTestNumQuick));
            acceptancereportNetInQuick.setVisibility(View.VISIBLE);
            innernetTestRunnableQuick = new InnernetTestRunnable();
            mAcceptHandler.post(innernetTestRunnableQuick);
        }
    }

    // Waits for a server. The first run without one re-posts itself 20000 ms later and clears
    // isFirstGetGpsQuick; if the server is still null then, it sends message 1 with no object,
    // which hadleInternetResult records as a failure. Once mCurrentServerQuick is set, a new
    // ExtraNetManager runs one test against it with the handler, and stopThread can stop that
    // manager.
    private class InternetTestRunnable implements Runnable {
        @Override
        public void run() {
            int time = 1;
            if (mCurrentServerQuick == null) {
                if (isFirstGetGpsQuick) {
                    // The same runnable object is re-posted, so removeCallbacks on
                    // internetTestRunnableQuick also cancels this delayed retry.
                    mAcceptHandler.postDelayed(internetTestRunnableQuick, 20000);
                } else {
                    mAcceptHandler.sendEmptyMessage(1);
                }
                isFirstGetGpsQuick = false;
            } else {
                manager = new ExtraNetManager();
                manager.extraNetTest(mCurrentServerQuick, time, mAcceptHandler);
            }
        }
    }

    private class InnernetTestRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = 2;
            String filepath = "";
            String address = "";
            InternetPerformanceTest internetTest = new InternetPerformanceTest();
            internetTest.setFilePath(filepath);
            internetTest.setServerUrl(address);
            internetTest.setTestNum(testTime);
            internetTest.setDelayStandard(50);
            internetTest.setUploadStandard(100);
            internetTest.setDownloadStandard(100);
            mAcceptanceUtilQuick.innernetPerformanceTest(internetTest, mAcceptHandler);
        }
    }

    // Casts mContext to AcceptanceReportActivity to reuse its WebView, so this view assumes it is
    // hosted by that activity, as testFinish also does. It runs three loads of the default site
    // with a 15000 ms standard, and message 60 is routed to handleWebTestResult.
    @SuppressLint("UseSparseArrays")
    private void webPageTest() {
        if (!webConnectivityQuick) {
            connectTimeTest();
        } else {
            isQuickTestWeb = true;
            mWebTestLayoutQuick.setVisibility(View.VISIBLE);
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_webpage), currentTestNumQuick,
                    totalTestNumQuick));
            int testNum = 3;
            String url = DefaultValuesUtils.defaultWebSite(mContext);
            int standardTime = 15000;
            AcceptanceReportActivity activity = (AcceptanceReportActivity) mContext;
            mAcceptanceUtilQuick.webConnectTest(testNum, activity.getWebView(), url, standardTime);
        }
    }

    // Goes to netSafeEncryptTest when the item is disabled. Otherwise it replaces
    // mWifiConnectQuick with a new instance, which netSafeEncryptTest later asks for the Wi-Fi
    // status, and message 100 is routed to handleConnectResult.
    private void connectTimeTest() {
        if (!apAssociationQuick) {
            netSafeEncryptTest();
        } else {
            isQuickTestApconnect = true;
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_relatedtime), currentTestNumQuick,
                    totalTestNumQuick));
            mConnectNetLayoutQuick.setVisibility(View.VISIBLE);
            mWifiConnectQuick = new WifiAutoConnect(mContext);
            connectRunnableQuick = new ConnectRunnable();
            mAcceptHandler.postAtFrontOfQueue(connectRunnableQuick);
        }
    }

    private class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = 2;
            // Two association rounds run through AcceptanceUtils on the handler thread.
            mAcceptanceUtilQuick.apConnectTest(testTime, -30);
        }
    }

    // Last step of the chain, reached only from netSafeEncryptTest. It tells the activity the run
    // is complete, enables every row header and writes history, so saveHistory sees the flags and
    // lists exactly as the handlers left them.
    private void testFinish() {
        mAcceptTitleTxtQuick.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));
        ((AcceptanceReportActivity) mContext).acceptComplete();
        setAllTestCanShow();
        saveHistory();
    }

    // Writes one title row, then child rows. For each item the type is 0 when disabled, 1 when it
    // succeeded and -1 when it failed. Encryption is inverted from the status, so status 1 stores
    // -1. The title is added first because each child row references it. Child rows are written
    // only for items that are both enabled and successful, and the settings row is always written.
    private void saveHistory() {
        SingleHistoryTitle historyTitle = new SingleHistoryTitle();
        historyTitle.setTime(recordTimeQuick);
        historyTitle.setSsid(ssidQuick);
        historyTitle.setBssid(bssidQuick);
        if (!pingQuick) {
            historyTitle.setPingTpye(0);
        } else {
            if (mPingSuccessQuick) {
                historyTitle.setPingTpye(1);
                // progressQuick is the loss set by handlePingResult. It remains 0 when the loss
                // string could not be parsed.
                historyTitle.setPingLost(progressQuick);
            } else {
                historyTitle.setPingTpye(-1);
            }
        }
        if (!signaleStrengthQuick) {
            historyTitle.setStrengthTpye(0);
        } else {
            if (isSignalTestSuccessQuick) {
                historyTitle.setStrengthTpye(1);
            } else {
                historyTitle.setStrengthTpye(-1);
            }
        }
        if (!sameFrequencyQuick) {
            historyTitle.setSameTpye(0);
        } else {
            if (mFrequencySameQuick) {
                historyTitle.setSameTpye(1);
            } else {
                historyTitle.setSameTpye(-1);
            }
        }
        if (!adjacentFrequencyQuick) {
            historyTitle.setAdjacentTpye(0);
        } else {
            if (mFrequencyAdjQuick) {
                historyTitle.setAdjacentTpye(1);
            } else {
                historyTitle.setAdjacentTpye(-1);
            }
        }
        if (!internetPerformanceQuick) {
            historyTitle.setInterTpye(0);
        } else {
            if (mIntenetTestSuccessQuick) {
                historyTitle.setInterTpye(1);
            } else {
                historyTitle.setInterTpye(-1);
            }
        }
        if (!internalNetworkPerformanceQuick) {
            historyTitle.setInnerTpye(0);
        } else {
            if (mInnernetTestSuccessQuick) {
                historyTitle.setInnerTpye(1);
            } else {
                historyTitle.setInnerTpye(-1);
            }
        }
        if (!webConnectivityQuick) {
            historyTitle.setWebConnectTpye(0);
        } else {
            if (isWebSuccessQuick) {
                historyTitle.setWebConnectTpye(1);
            } else {
                historyTitle.setWebConnectTpye(-1);
            }
        }
        if (!apAssociationQuick) {
            historyTitle.setApRelateTpye(0);
        } else {
            if (isConnectTestSuccessQuick) {
                historyTitle.setApRelateTpye(1);
            } else {
                historyTitle.setApRelateTpye(-1);
            }
        }
        if (!networkEncryptionQuick) {
            historyTitle.setEncryptionTpye(0);
        } else {
            // Only status 1 counts as failed here, matching the not-safe display in
            // netSafeEncryptTest.
            if (mNetSafeStatusQuick == 1) {
                historyTitle.setEncryptionTpye(-1);
            } else {
                historyTitle.setEncryptionTpye(1);
            }
            historyTitle.setEncryption(capabilitiesQuick);
        }
        TitleDao titleDao = new TitleDao(mContext);
        titleDao.add(historyTitle);
        // For example, a failed ping stores type -1 on the title and writes no PingHistory rows.
        if (pingQuick && mPingSuccessQuick) {
            savePing(historyTitle);
        }
        if (signaleStrengthQuick && isSignalTestSuccessQuick) {
            saveStrength(historyTitle);
        }
        if (sameFrequencyQuick && mFrequencySameQuick) {
            saveFrequency(historyTitle, 0, sameFrequencyListQuick);
        }
        if (adjacentFrequencyQuick && mFrequencyAdjQuick) {
            saveFrequency(historyTitle, 1, adjectFrequencyListQuick);
        }
        // interType 0 is the internet item and 1 the internal network. resultType 1 is download, 0
        // upload and 2 delay, matching the lists passed.
        if (internetPerformanceQuick && mIntenetTestSuccessQuick) {
            saveInterNet(historyTitle, 0, 1, interDownListQuick);
            saveInterNet(historyTitle, 0, 0, interUploadListQuick);
            saveInterNet(historyTitle, 0, 2, interPingListQuick);
        }
        if (internalNetworkPerformanceQuick && mInnernetTestSuccessQuick) {
            saveInterNet(historyTitle, 1, 1, innerDownListQuick);
            saveInterNet(historyTitle, 1, 0, innerUploadListQuick);
            saveInterNet(historyTitle, 1, 2, innerPingListQuick);
        }
        if (webConnectivityQuick && isWebSuccessQuick) {
            saveWebConnect(historyTitle);
        }
        if (apAssociationQuick && isConnectTestSuccessQuick) {
            saveApRelate(historyTitle);
        }
        // The settings row is written even when every item failed; it then holds only the limits
        // that successful handlers set.
        saveSettings(historyTitle);
    }

    // Ping times are stored as strings. Each is parsed to a double, rounded with
    // MathUtils.mathRound and narrowed to an int, so "23.4" is saved as a whole-number delay. A
    // string that does not parse throws NumberFormatException out of saveHistory.
    private void savePing(SingleHistoryTitle historyTitle) {
        PingDao pingDao = new PingDao(mContext);
        int pingSize = pingTimeListQuick.size();
        for (int i = 0; i < pingSize; i++) {
            int pingDelay = MathUtils.long2Int(MathUtils.double2Long(MathUtils
                    .mathRound(Double.parseDouble((pingTimeListQuick.get(i)).toString()))));
            PingHistory pingHistory = new PingHistory();
            pingHistory.setTime(recordTimeQuick);
            pingHistory.setTitle(historyTitle);
            pingHistory.setPingDelay(pingDelay);
            pingDao.add(pingHistory);
        }
    }

    // Writes one StrengthHistory per signal sample, each stamped with the run start time and
    // linked to the title.
    private void saveStrength(SingleHistoryTitle historyTitle) {
        StrengthDao strengthDao = new StrengthDao(mContext);
        int strengthSize = strengthListQuick.size();
        for (int i = 0; i < strengthSize; i++) {
            StrengthHistory strengthHistory = new StrengthHistory();
            strengthHistory.setTime(recordTimeQuick);
            strengthHistory.setTitle(historyTitle);
            strengthHistory.setStrength(strengthListQuick.get(i));
            strengthDao.add(strengthHistory);
        }
    }

    // Shared by both frequency items: saveHistory passes type 0 for same-frequency rows and 1 for
    // adjacent rows. Each row copies the neighbour Signal's BSSID, channel, RSSI, spectrum and
    // SSID.
    private void saveFrequency(SingleHistoryTitle historyTitle, int type, List<Signal> frequencyList) {
        SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
        int frequencySize = frequencyList.size();
        for (int i = 0; i < frequencySize; i++) {
            Signal signal = frequencyList.get(i);
            SameAdjacentHistory sameAdjacentHistory = new SameAdjacentHistory();
            sameAdjacentHistory.setTime(recordTimeQuick);
            sameAdjacentHistory.setTitle(historyTitle);
            sameAdjacentHistory.setBssid(signal.getBssid());
            sameAdjacentHistory.setChannel(signal.getChannel());
            sameAdjacentHistory.setRssi(signal.getRssi());
            sameAdjacentHistory.setSpectrum(signal.getSpectrum());
            sameAdjacentHistory.setSsid(signal.getSsid());
            sameAdjacentHistory.setType(type);
            sameAdjacentDao.add(sameAdjacentHistory);
        }
    }

    // Writes one row per sample, with interType and resultType chosen by the caller. Three
    // download samples from the internet item give three rows with interType 0 and resultType 1.
    private void saveInterNet(SingleHistoryTitle historyTitle, int interType, int resultType,
            List<Double> speedList) {
        InterNetDao interNetDao = new InterNetDao(mContext);
        int speedSize = speedList.size();
        for (int i = 0; i < speedSize; i++) {
            InterNetHistory interNetHistory = new InterNetHistory();
            interNetHistory.setTime(recordTimeQuick);
            interNetHistory.setTitle(historyTitle);
            interNetHistory.setInterType(interType);
            interNetHistory.setResultType(resultType);
            interNetHistory.setResult(speedList.get(i));
            interNetDao.add(interNetHistory);
        }
    }

    // Writes one row per page load time kept by handleWebTestResult.
    private void saveWebConnect(SingleHistoryTitle historyTitle) {
        WebConnectDao webConnectDao = new WebConnectDao(mContext);
        int connectSize = webConnectListQuick.size();
        for (int i = 0; i < connectSize; i++) {
            WebConnectHistory webConnectHistory = new WebConnectHistory();
            webConnectHistory.setTime(recordTimeQuick);
            webConnectHistory.setTitle(historyTitle);
            webConnectHistory.setConnectTime(webConnectListQuick.get(i));
            webConnectDao.add(webConnectHistory);
        }
    }

    // Writes one row per association time kept by handleConnectResult, including runs charted from
    // a non-null result.
    private void saveApRelate(SingleHistoryTitle historyTitle) {
        ApRelateDao apRelateDao = new ApRelateDao(mContext);
        int connectSize = apRelateListQuick.size();
        for (int i = 0; i < connectSize; i++) {
            ApRelateHistory apRelateHistory = new ApRelateHistory();
            apRelateHistory.setTime(recordTimeQuick);
            apRelateHistory.setTitle(historyTitle);
            apRelateHistory.setRelateTime(apRelateListQuick.get(i));
            apRelateDao.add(apRelateHistory);
        }
    }

    // Saves the SettingsHistory that startTest created, with whatever limits the successful
    // handlers set.
    private void saveSettings(SingleHistoryTitle historyTitle) {
        SettingDao settingDao = new SettingDao(mContext);
        settingHistoryQuick.setTitle(historyTitle);
        settingDao.add(settingHistoryQuick);
    }

    // Acts only when the internet item is enabled. The timeout message is queued before GPS
    // starts, so whichever event comes first decides: onLocationGetSuccess removes the timeout, or
    // the timeout runs onLocationGetError after 20 s.
    private void startLocation() {
        if (internetPerformanceQuick) {
            mAcceptHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION,20*1000);
            gpsService = new GpsService(mContext, this);
            gpsService.startGps();
        }
    }

    // Cancels the timeout, stops location updates and asks GpsService for servers near the fix,
    // passing the handler. Message 124 is the only place the server is stored.
    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        mAcceptHandler.removeMessages(FINISH_GET_LOCATION);
        if(gpsService != null){
            gpsService.stopLocation();
            gpsService.getServiceList(latitude, longitude, mAcceptHandler);
        }
    }

    // Runs on a real error and also on the 20 s timeout. In both cases it marks location finished
    // and, if the internet test is already waiting for a server, runs it again at once.
    @Override
    public void onLocationGetError() {
        if(gpsService != null){
            gpsService.stopLocation();
        }
        // This is set before the condition below, so the isLocateFinish part of it is always true
        // here.
        isLocateFinish = true;
        // Reruns only while the internet item is running without a server. Once
        // InternetTestRunnable has cleared isFirstGetGpsQuick, the rerun sends failure message 1
        // at once instead of waiting another 20 s.
        if (isLocateFinish && internetPerformanceQuick && isQuickTestInternet && mCurrentServerQuick == null) {
            if (internetTestRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(internetTestRunnableQuick);
            }
            internetTest();
        }
    }

    // Each row header flips its show flag and arrow, then shows or hides the failure panel when
    // the item failed, or the detail or chart panel when it succeeded. The success flag is read at
    // click time. Headers are made clickable only after their result arrives or in
    // setAllTestCanShow.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_signal) {// 信号强度
            isSignalShowQuick = !isSignalShowQuick;
            if (isSignalShowQuick) {
                ivSingnalOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isSignalTestSuccessQuick) {
                    mSignalLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                mLayoutSignalChartQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivSingnalOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isSignalTestSuccessQuick) {
                    mSignalLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                mLayoutSignalChartQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_ping) {// PING
            isPingShowQuick = !isPingShowQuick;
            if (isPingShowQuick) {
                ivPingOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mPingSuccessQuick) {
                    layoutPingfailureQuick.setVisibility(View.VISIBLE);
                } else {
                mLayoutPingDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivPingOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mPingSuccessQuick) {
                    layoutPingfailureQuick.setVisibility(View.GONE);
                } else {
                mLayoutPingDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_net_out) {// 上网体验
            isOutNetShowQuick = !isOutNetShowQuick;
            if (isOutNetShowQuick) {
                ivNetOutOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mIntenetTestSuccessQuick) {
                    layoutInternetfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    layoutDetailOutnetQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivNetOutOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mIntenetTestSuccessQuick) {
                    layoutInternetfailureQuick.setVisibility(View.GONE);
                } else {
                    layoutDetailOutnetQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_net_in) {// 内网体验
            isinnerNetShowQuick = !isinnerNetShowQuick;
            if (isinnerNetShowQuick) {
                ivNetInOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mInnernetTestSuccessQuick) {
                    layoutInnernetfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    layoutDetailInnernetQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivNetInOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mInnernetTestSuccessQuick) {
                    layoutInnernetfailureQuick.setVisibility(View.GONE);
                } else {
                    layoutDetailInnernetQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_same_fre) {// 同频测试
            isSameFrequencyShowQuick = !isSameFrequencyShowQuick;
            if (isSameFrequencyShowQuick) {
                ivSamefrequencyOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mFrequencySameQuick) {
                    layoutFrequencySamefailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSamefrequencyDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivSamefrequencyOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mFrequencySameQuick) {
                    layoutFrequencySamefailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutSamefrequencyDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_adjacent_fre) {// 邻频测试
            isAdjFrequencyShowQuick = !isAdjFrequencyShowQuick;
            if (isAdjFrequencyShowQuick) {
                ivAdjacentfrequencyOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mFrequencyAdjQuick) {
                    layoutFrequencyAdjfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAdjancefrequencyDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivAdjacentfrequencyOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mFrequencyAdjQuick) {
                    layoutFrequencyAdjfailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutAdjancefrequencyDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_webpage) {// 打开网页
            isWebTestShowQuick = !isWebTestShowQuick;
            if (isWebTestShowQuick) {
                ivWebPageOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isWebSuccessQuick) {
                    mWebTestLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                layoutWebtestDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivWebPageOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isWebSuccessQuick) {
                    mWebTestLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                layoutWebtestDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_relate) {// 关联时间
            isConnectShowQuick = !isConnectShowQuick;
            if (isConnectShowQuick) {
                ivRelatedtimeOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isConnectTestSuccessQuick) {
                    mConnectNetLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                mLayoutConnectQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivRelatedtimeOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isConnectTestSuccessQuick) {
                    mConnectNetLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                mLayoutConnectQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_encrypt) {// 网络安全
            // The encryption row has no failure variant; it always toggles the same detail panel.
            isNetSafeShowQuick = !isNetSafeShowQuick;
            if (isNetSafeShowQuick) {
                ivNetSaveOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                layoutDetailNetsafeQuick.setVisibility(View.VISIBLE);
            } else {
                ivNetSaveOpenQuick.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                layoutDetailNetsafeQuick.setVisibility(View.GONE);
            }
        }
    }

    // Load times come from a map keyed 1 to size and are read in key order. An empty list, or a
    // NumberFormatException while charting, marks the item failed. Otherwise the chart average is
    // floored, scored by ScoreUtil and shown in ms with advice, and the raw times become
    // webConnectListQuick. Unlike the private handlers, this one is public and accepts a null msg,
    // which it treats as no times.
    public void handleWebTestResult(Message msg) {
        if (!acceptContinueQuick) {
            isWebSuccessQuick = false;
        } else {
            List<Long> times = new ArrayList<>(16);
            if (msg != null) {
                WebTestResult webTestResult = (WebTestResult) msg.obj;
                if (webTestResult.getWebUseTimeMap() != null) {
                    int size = webTestResult.getWebUseTimeMap().size();
                    // A missing key adds null. getViewChart then parses the string "null", throws
                    // NumberFormatException and lands in the catch below.
                    for (int i = 1; i <= size; i++) {
                        times.add(webTestResult.getWebUseTimeMap().get(i));
                    }
                }
            }
            View scoreView = ((View) mView.findViewById(R.id.layout_score_webtest));
            try {
                mWebTestProgressQuick.setVisibility(View.GONE);
                if (times.isEmpty()) {
                    isWebSuccessQuick = false;
                    String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
                    showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick,
                            failString);
                } else {
                    isWebSuccessQuick = true;
                    int min = 0;
                    // The chart spans 0 to 15000 ms, and the same limits are saved as the web
                    // settings.
                    int max = 15 * 1000;
                    List<Float> limits = new ArrayList<Float>(16);
                    limits.add(MathUtils.int2Float(min));
                    limits.add(MathUtils.int2Float(max));
                    BindDate date = new BindDate(true, 1);
                    LinechartView linechartView = getViewChart(times, mContext.getString(R.string.acceptance_ac_load_time),
                            mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                    // Example: loads of 1200 and 1800 ms make a total of 3000 over 2 samples. The
                    // average string from getViewChart is parsed back and floored before scoring.
                    double avg = Double.valueOf(linechartView.getAvr());
                    int score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(avg));
                    // Feeds only the overall face in acceptComplete. The row colour comes from
                    // getAdvice on the next lines.
                    isQuickWebOutbound = isOutofBound(score);
                    handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_webtest),
                            mWebTestImgQuick);
                    TestResultBean resultBean = getAdvice(score);
                    if (isQuickWebOutbound) {
                        acceptancereportWebpageQuick.setTextColor(mRedColorQuick);
                    }
                    acceptancereportWebpageQuick.setTextColor(resultBean.getTestColor());
                    acceptancereportWebpageQuick
                            .setText(MathUtils.formatDecimal(avg, "0")
                                    + mContext.getString(R.string.acceptance_ac_ms)
                                    + " "
                                    + resultBean.getAdvice());
                    LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    if (linechartView.isNeedShow()) {
                        layoutWebtestDetailQuick.addView(linechartView.getView(), mLayoutParams);
                    }
                    // Stores the list built here, so saveWebConnect writes the same values the
                    // chart shows.
                    webConnectListQuick = times;
                    settingHistoryQuick.setWebConnectMin(min);
                    settingHistoryQuick.setWebConnectMax(max);
                }
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "SingleQuickAcceptView",
                        "hadleWebTestResultError");
                isWebSuccessQuick = false;
                String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
                showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick, failString);
            }
            // The chain moves on to AP association timing whether this item passed or failed.
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                connectTimeTest();
            }
        }
    }

    // Shared failure display: the fail face on the row icon, the given suggestion in the panel's
    // txt_fail view, and the row text replaced by the generic failure word in red. Every failure
    // panel passed in must contain a txt_fail view.
    private void showErrorViwe(ImageView testImg, TextView txtItem, View layoutFailure,
            String failString) {
        testImg.setImageResource(R.drawable.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColorQuick);
        txtItem.setText(failItemString);
    }

    // Runs synchronously, with no runnable or message. It classifies capabilitiesQuick through
    // getWifiStatus, shows safe or not safe with the raw capability string, attaches the row's
    // click listener and calls testFinish. Status 1 is the only value shown as not safe and the
    // only one that sets isQuickNetOutbound. currentTestNumQuick is not incremented here.
    private void netSafeEncryptTest() {
        if (!networkEncryptionQuick) {
            testFinish();
        } else {
            mAcceptTitleTxtQuick.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_netsafe), currentTestNumQuick,
                    totalTestNumQuick));
            View progressNetsafe = mView.findViewById(R.id.progress_netsafe);
            progressNetsafe.setVisibility(View.GONE);
            acceptancereportEncryptQuick.setVisibility(View.VISIBLE);
            TextView txtEncrypt = (TextView) mView.findViewById(R.id.txt_encrypt);
            // Uses the WifiAutoConnect that connectTimeTest replaced, or the one from the
            // constructor when that item is disabled.
            mNetSafeStatusQuick = mWifiConnectQuick.getWifiStatus(capabilitiesQuick);
            ImageView imgNetSave = (ImageView) mView.findViewById(R.id.img_net_save);
            imgNetSave.setVisibility(View.VISIBLE);
            rlEncryptQuick.setOnClickListener(this);
            TextView txtItemNet = (TextView) mView.findViewById(R.id.txt_item_net);
            txtItemNet.setVisibility(View.GONE);
            TextView txtEncryptIssafe = (TextView) mView.findViewById(R.id.txt_encrypt_issafe);
            if (mNetSafeStatusQuick == 1) {
                isQuickNetOutbound = true;
                imgNetSave.setImageResource(R.drawable.face_fail);
                txtEncrypt.setTextColor(mRedColorQuick);
                txtEncrypt.setText(GetRes.getString(R.string.acceptance_ac_not_safe) + " - "
                        + GetRes.getString(R.string.acceptance_ac_hasnot_encrypt));
            } else {
                isQuickNetOutbound = false;
                imgNetSave.setImageResource(R.drawable.face_success);
                txtEncrypt.setText(GetRes.getString(R.string.acceptance_ac_safe) + " - "
                        + GetRes.getString(R.string.acceptance_ac_hasencrypt));
            }
            txtEncryptIssafe.setText(capabilitiesQuick);
            testFinish();
        }
    }

    // Success needs a non-empty sample list. The average signal is scored by ScoreUtil, the chart
    // spans -90 to -20 dBm with the same limits saved to settings, and the samples become
    // strengthListQuick. Any other result shows the failure panel. In both cases the chain then
    // moves on to the same-frequency item while the gate is open.
    private void handleSignalTestResult(Message msg) {
        if (!acceptContinueQuick) {
            isSignalTestSuccessQuick = false;
        } else {
            // Reads msg.obj without a null check on msg; AcceptHandler only calls this with a
            // non-null message.
            View scoreView = (View) mView.findViewById(R.id.layout_score_signal);
            SignalTestResult mSignalTestResult = (SignalTestResult) msg.obj;
            mSignalProgressQuick.setVisibility(View.GONE);
            if ((mSignalTestResult != null) && (mSignalTestResult.getmSignalList() != null)
                    && (mSignalTestResult.getmSignalList().size() > 0)) {
                isSignalTestSuccessQuick = true;
                int signaleMin = -90;
                int signaleMax = -20;
                int score = ScoreUtil.handleSingStrenScore(mSignalTestResult.getAvgSignal());
                TestResultBean resultBean = getAdvice(score);
                isQuickSignalOutbound = isOutofBound(score);
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_signal), mSignalImgQuick);
                if (isQuickSignalOutbound) {
                    mSignalTxtQuick.setTextColor(mRedColorQuick);
                } else {
                    mSignalTxtQuick.setTextColor(mGreenColorQuick);
                }
                mSignalTxtQuick.setTextColor(resultBean.getTestColor());
                mSignalTxtQuick.setText(mSignalTestResult.getAvgSignal()
                        + GetRes.getString(R.string.acceptance_rf_dBm) + "," + resultBean.getAdvice());
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(signaleMin));
                limits.add(MathUtils.int2Float(signaleMax));
                BindDate date = new BindDate(true, 2);
                LinechartView linechartView = getViewChart(mSignalTestResult.getmSignalList(),
                        mContext.getString(R.string.acceptance_ac_db),
                        mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
                // The null fallback keeps saveStrength from iterating a null list.
                strengthListQuick = mSignalTestResult.getmSignalList();
                if (strengthListQuick == null) {
                    strengthListQuick = new ArrayList<>(16);
                }
                settingHistoryQuick.setStrengthMin(signaleMin);
                settingHistoryQuick.setStrengthMax(signaleMax);
                LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutSignalChartQuick.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                isSignalTestSuccessQuick = false;
                String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
                showErrorViwe(mSignalImgQuick, mSignalTxtQuick, mSignalLayoutFailureQuick, failString);
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                sameFrequencyTest();
            }
        }
    }


    // Uses the same three bands as getAdvice: 85 and above gives the green success face, 70 to 84
    // the yellow middle icon, and below 70 the red fail face. The suggestion text is shown only
    // below 60, so a score of 65 gets the red face with no suggestion.
    private void handleScoreView(int score, View scoreView, String suggest, ImageView testImg) {
        int color;
        if (score >= 85) {
            testImg.setImageResource(R.drawable.face_success);
            color = mGreenColorQuick;
        } else if (score < 85 && score >= 70) {
            testImg.setImageResource(R.drawable.acceptance_middle_icon);
            color = mContext.getResources().getColor(R.color.yellow1);
        } else {
            testImg.setImageResource(R.drawable.face_fail);
            color = mRedColorQuick;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        // MathUtils.mathFloor is applied to an int score, so the shown number equals the score.
        txtScore.setText(
                MathUtils.mathFloor(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        if (score < 60) {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        testImg.setVisibility(View.VISIBLE);
    }

    // Scores below 60 are out of bounds: 60 gives false and 59 gives true. This threshold is
    // separate from the 70 used for the red band.
    private boolean isOutofBound(int score) {
        boolean hasOutBound;
        if (score >= 60) {
            hasOutBound = false;
        } else {
            hasOutBound = true;
        }
        return hasOutBound;
    }

    // An explicit unsuccessful result marks the item failed. Otherwise, when ping times exist,
    // delay and loss are scored separately and the row score is their integer mean. For example,
    // 90 and 75 give 82, which falls in the yellow band. isQuickPingOutbound uses only the delay
    // score. A null result or an empty time list leaves mPingSuccessQuick true without scoring.
    private void handlePingResult(Message msg) {
        if (!acceptContinueQuick) {
            mPingSuccessQuick = false;
        } else {
            LinearLayout mLayoutPingChart = (LinearLayout) mView.findViewById(R.id.layout_chart_ping);
            View scoreView = ((View) mView.findViewById(R.id.layout_score_ping));
            RoundProgressBar roundProgressBar = (RoundProgressBar) mView.findViewById(R.id.roundProgressBar);
            PingTestResult mPingTestResult = (PingTestResult) msg.obj;
            mPingProgressQuick.setVisibility(View.GONE);
            if ((mPingTestResult != null) && (!mPingTestResult.isSuccess())) {
                mPingSuccessQuick = false;
            } else {
                int min = 0;
                int max = 4000;
                if ((mPingTestResult != null) && (mPingTestResult.getPingTimeList() != null)
                        && (mPingTestResult.getPingTimeList().size() > 0)) {
                    int score = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(Double.valueOf(mPingTestResult.getPingAvg())));
                    int pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(Double.valueOf(mPingTestResult.getPingLost())));
                    TestResultBean pingLostBean = getAdvice(pingLostScore);
                    isQuickPingOutbound = isOutofBound(score);
                    TestResultBean resultbean = getAdvice(score);
                    // Integer division: (90 + 75) / 2 is 82, not 82.5.
                    handleScoreView((score + pingLostScore) / 2, scoreView,
                            mContext.getString(R.string.acceptance_export_suggest_ping), mPingImgQuick);
                    List<Float> limits = new ArrayList<>(16);
                    limits.add(MathUtils.int2Float(min));
                    limits.add(MathUtils.int2Float(max));
                    BindDate date = new BindDate(true, 3);
                    LinechartView linechartView = getViewChart(mPingTestResult.getPingTimeList(),
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend), limits, date);
                    LayoutParams mLayoutParams =
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    if (linechartView.isNeedShow()) {
                        mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                    }
                    try {
                        // Integer.valueOf fails on a decimal loss such as "12.5". The catch then
                        // logs it and leaves the ring, progressQuick and mAvgPingQuick at their
                        // earlier values.
                        progressQuick = Integer.valueOf(mPingTestResult.getPingLost());
                        roundProgressBar.setProgress(progressQuick);
                        roundProgressBar.setCricleColor(GetRes.getColor(R.color.lightgray, mContext));
                        roundProgressBar.setCricleProgressColor(pingLostBean.getTestColor());
                        roundProgressBar.setTextColor(pingLostBean.getTestColor());
                        roundProgressBar.invalidate();
                        mAvgPingQuick = MathUtils.formatDecimal(Double.valueOf(mPingTestResult.getPingAvg()), "0") + "ms,";
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("info", "SingleQuickAcceptView",
                                "NumberFormatException");
                    }
                    mPingTxtQuick.setTextColor(resultbean.getTestColor());
                    mPingListText.setText(mPingTestResult.getPingLost() + "%,");
                    mPingListText.setTextColor(pingLostBean.getTestColor());
                    TestResultBean totalBean = getAdvice((pingLostScore + score) / 2);
                    mPingTotalAdvice.setText(totalBean.getAdvice());
                    mPingTotalAdvice.setTextColor(totalBean.getTestColor());
                    // Shows mAvgPingQuick as set above, or its previous value if the try block
                    // threw before assigning it.
                    mPingTxtQuick.setText(mAvgPingQuick);
                    pingTimeListQuick = mPingTestResult.getPingTimeList();
                    if (pingTimeListQuick == null) {
                        pingTimeListQuick = new ArrayList<>(16);
                    }
                    settingHistoryQuick.setPingMin(min);
                    settingHistoryQuick.setPingMax(max);
                }
            }
            // A failed ping shows the failure word in the overall advice text, not in the delay
            // text.
            if (!mPingSuccessQuick) {
                String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
                showErrorViwe(mPingImgQuick, mPingTotalAdvice, layoutPingfailureQuick, failString);
            }
            // The chain moves on to the signal item whether ping passed or failed.
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                signalTest();
            }
        }
    }

    // isTestSuccess can set the flag false, but any non-null frequency list sets it true again and
    // is scored from the average RSSI, even when the list is empty. If the flag ends false, the
    // row still gets the success face, the accept_none text and a 100 score text in the failure
    // panel. The chain then moves on to the adjacent item.
    private void handleFrequencySameResult(Message msg) {
        if (!acceptContinueQuick) {
            mFrequencySameQuick = false;
        } else {
            View scoreView = ((View) mView.findViewById(R.id.layout_score_samefrequency));
            FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
            if ((mFrequencyTestResult != null) && (!mFrequencyTestResult.isTestSuccess())) {
                mFrequencySameQuick = false;
            }
            // Default text, replaced only when a list is present.
            mAvgSameFrequencyQuick = "N/A";
            if (mFrequencyTestResult != null && mFrequencyTestResult.getmFrequencyList() != null) {
                mFrequencySameQuick = true;
                int score =
                        ScoreUtil.handleSameFrequery(MathUtils.mathFloor(Double.valueOf(mFrequencyTestResult.getAvgRssi())));
                isQuickSameFrequencyOutbound = isOutofBound(score);
                TestResultBean result = getAdvice(score);
                mAvgSameFrequencyQuick =
                        mFrequencyTestResult.getAvgRssi() + GetRes.getString(R.string.acceptance_rf_dBm) + ","
                                + result.getAdvice();
                if (isQuickSameFrequencyOutbound) {
                    mSameFrequencyTxtQuick.setTextColor(mRedColorQuick);
                }
                mSameFrequencyTxtQuick.setTextColor(result.getTestColor());
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mSameFrequencyImgQuick);
                // The neighbour chart is drawn only for a non-empty list, but the list is stored
                // either way, so saveFrequency writes nothing for an empty one.
                if (mFrequencyTestResult.getmFrequencyList().size() > 0) {
                    WifiChartDetail linechartView0 =
                            new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList());
                    LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mLayoutSamefrequencyDetailQuick.addView(linechartView0.getView(), mLayoutParams);
                }
                sameFrequencyListQuick = mFrequencyTestResult.getmFrequencyList();
                if (sameFrequencyListQuick == null) {
                    sameFrequencyListQuick = new ArrayList<Signal>(16);
                }
            }
            mSameFrequencyProgressQuick.setVisibility(View.GONE);
            mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
            mSameFrequencyTxtQuick.setText(mAvgSameFrequencyQuick);
            if (!mFrequencySameQuick) {
                mSameFrequencyImgQuick.setImageResource(R.drawable.face_success);
                mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
                mSameFrequencyTxtQuick.setText(mContext.getString(R.string.acceptance_accept_none));
                TextView txtFailTitle =
                        (TextView) layoutFrequencySamefailureQuick.findViewById(R.id.txt_fail_title);
                txtFailTitle.setVisibility(View.GONE);
                TextView txtFail = (TextView) layoutFrequencySamefailureQuick.findViewById(R.id.txt_fail);
                txtFail.setText("100" + mContext.getString(R.string.acceptance_ac_score));
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                adjacentFrequencyTest();
            }
        }
    }

    // Follows the same rule as the same-frequency handler: a non-null list overrides the
    // isTestSuccess result and is scored from the average RSSI. If the flag ends false, the row
    // shows the success face and the failure panel's txt_fail gets the accept_none text, with no
    // score line. The chain then moves on to internetTest.
    private void handleFrequencyAdjanceResult(Message msg) {
        if (!acceptContinueQuick) {
            mFrequencyAdjQuick = false;
        } else {
            View scoreView = ((View) mView.findViewById(R.id.layout_score_adjfrequency));
            FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
            if ((mFrequencyTestResult != null) && (!mFrequencyTestResult.isTestSuccess())) {
                mFrequencyAdjQuick = false;
            }
            mAvgAdjacentFrequencyQuick = "N/A";
            if ((mFrequencyTestResult != null) && (mFrequencyTestResult.getmFrequencyList() != null)) {
                mFrequencyAdjQuick = true;
                int score =
                        ScoreUtil.handleAduacentFrequery(MathUtils.mathFloor(Double.valueOf(mFrequencyTestResult.getAvgRssi())));
                TestResultBean resultBean = getAdvice(score);
                mAvgAdjacentFrequencyQuick =
                        mFrequencyTestResult.getAvgRssi() + GetRes.getString(R.string.acceptance_rf_dBm) + ","
                                + resultBean.getAdvice();
                isQuickAdjFrequencyOutbound = isOutofBound(score);
                mAdjacentFrequencyTxtQuick.setTextColor(resultBean.getTestColor());
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentFrequencyImgQuick);
                if (mFrequencyTestResult.getmFrequencyList().size() > 0) {
                    LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    WifiChartDetail linechartView0 = new WifiChartDetail(mContext, mFrequencyTestResult
                            .getmFrequencyList());
                    mLayoutAdjancefrequencyDetailQuick.addView(linechartView0.getView(), mLayoutParams);
                }
                adjectFrequencyListQuick = mFrequencyTestResult.getmFrequencyList();
                if (adjectFrequencyListQuick == null) {
                    adjectFrequencyListQuick = new ArrayList<>(16);
                }
            }
            mAdjacentFrequencyProgressQuick.setVisibility(View.GONE);
            mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
            mAdjacentFrequencyTxtQuick.setText(mAvgAdjacentFrequencyQuick);
            if (!mFrequencyAdjQuick) {
                mAdjacentFrequencyImgQuick.setImageResource(R.drawable.face_success);
                mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
                TextView txtFail = (TextView) layoutFrequencyAdjfailureQuick.findViewById(R.id.txt_fail);
                txtFail.setText(mContext.getString(R.string.acceptance_accept_none));
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                internetTest();
            }
        }
    }

    // Success means a non-null result whose isSuccess is true. Any non-null result is still
    // charted and scored from its average time, so a failed run also fills apRelateListQuick
    // before showErrorViwe replaces the row text. Times come from a map keyed 1 to size, and the
    // chart spans 0 to 10000 ms. The chain then moves on to the encryption check.
    private void handleConnectResult(Message msg) {
        View scoreView = ((View) mView.findViewById(R.id.layout_score_connect));
        if (!acceptContinueQuick) {
            isConnectTestSuccessQuick = false;
        } else {
            APConnectTestResult mSignalTestResult = (APConnectTestResult) msg.obj;
            if (mSignalTestResult != null && mSignalTestResult.isSuccess()) {
                isConnectTestSuccessQuick = true;
            } else {
                isConnectTestSuccessQuick = false;
            }
            mConnectNetProgressQuick.setVisibility(View.GONE);
            mConnectNetImgQuick.setVisibility(View.VISIBLE);
            List<Long> yValues = new ArrayList<>(16);
            if (mSignalTestResult != null) {
                if (mSignalTestResult.getConnectUseTimeMap() != null) {
                    int size = mSignalTestResult.getConnectUseTimeMap().size();
                    for (int i = 1; i <= size; i++) {
                        yValues.add(mSignalTestResult.getConnectUseTimeMap().get(i));
                    }
                }
                int min = 0;
                int max = 10000;
                // The average time comes back as a string, which is parsed and floored before
                // ScoreUtil scores it.
                int score = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(Double.valueOf(mSignalTestResult.getAvgTime())));
                isQuickConnectOutbound = isOutofBound(score);
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_apconnect), mConnectNetImgQuick);
                TestResultBean resultBean = getAdvice(score);
                mConnectNetTxtQuick.setText(MathUtils.formatDecimal(Double.valueOf(mSignalTestResult.getAvgTime()), "0")
                        + mContext.getString(R.string.acceptance_ac_ms) + "," + resultBean.getAdvice());
                if (isQuickConnectOutbound) {
                    mConnectNetTxtQuick.setTextColor(mRedColorQuick);
                }
                mConnectNetTxtQuick.setTextColor(resultBean.getTestColor());
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(min));
                limits.add(MathUtils.int2Float(max));
                BindDate date = new BindDate(true, 4);
                LinechartView linechartView = getViewChart(yValues, mContext.getString(R.string.acceptance_ac_connect_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutConnectQuick.addView(linechartView.getView(), mLayoutParams);
                }
                apRelateListQuick = yValues;
                settingHistoryQuick.setApRelateMin(min);
                settingHistoryQuick.setApRelateMax(max);
            }
            if (!isConnectTestSuccessQuick) {
                String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
                showErrorViwe(mConnectNetImgQuick, mConnectNetTxtQuick, mConnectNetLayoutFailureQuick, failString);
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                netSafeEncryptTest();
            }
        }
    }

    // Routes messages by their what value. 124 stores the server; 1 and 120 carry the internet and
    // internal network results; 40 is ping, 50 signal, 60 web, 70 and 80 the frequency items, and
    // 100 AP association. 30 removes a waiting AcceptRunnable, 1054 shows the location dialog, and
    // FINISH_GET_LOCATION runs the timeout path. After each result, the item's running flag is
    // cleared and its header becomes clickable.
    @SuppressLint("HandlerLeak")
    private class AcceptHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                int flag = msg.what;
                if (flag == 124) {
                     // Only stores the server. InternetTestRunnable picks it up on its next run,
                     // either the 20 s retry or a rerun from onLocationGetError.
                     mCurrentServerQuick = (InternetServer) msg.obj;
                } else if (flag == 120) {// 内网体验
                    hadleInnernetResult(msg);
                    isQuickTestInnernet = false;
                    rlNetInQuick.setClickable(true);
                } else if (flag == 1) {// 上网体验
                    hadleInternetResult(msg);
                    isQuickTestInternet = false;
                    rlNetOutQuick.setClickable(true);
                } else if (flag == 40) {// Ping
                    handlePingResult(msg);
                    isQuickTestPing = false;
                    rlPingQuick.setClickable(true);
                } else if (flag == 100) {// 关联时间测试结果
                    // Results for 100, 50, 70 and 80 are ignored unless that item's runnable was
                    // created. Any post of it still waiting is removed before the result is
                    // handled.
                    if (connectRunnableQuick != null) {
                        mAcceptHandler.removeCallbacks(connectRunnableQuick);
                        handleConnectResult(msg);
                        isQuickTestApconnect = false;
                        rlRelateQuick.setClickable(true);
                    }
                } else if (flag == 50) {// 信号强度
                    if (signalTestRunnableQuick != null) {
                        mAcceptHandler.removeCallbacks(signalTestRunnableQuick);
                        handleSignalTestResult(msg);
                        isQuickSignalTest = false;
                        rlSignalQuick.setClickable(true);
                    }
                } else if (flag == 30) {
                    if (mAcceptRunnableQuick != null) {
                        mAcceptHandler.removeCallbacks(mAcceptRunnableQuick);
                    }
                } else if (flag == 70) {// 同频测试
                    if (sameFrequencyRunnableQuick != null) {
                        mAcceptHandler.removeCallbacks(sameFrequencyRunnableQuick);
                        handleFrequencySameResult(msg);
                        isQuickTestSamefrequency = false;
                        rlSameFreQuick.setClickable(true);
                    }
                } else if (flag == 80) {// 邻频测试
                    if (adjacentFrequencyRunnableQuick != null) {
                        mAcceptHandler.removeCallbacks(adjacentFrequencyRunnableQuick);
                        handleFrequencyAdjanceResult(msg);
                        isQuickTestAdjfrequency = false;
                        rlAdjacentFreQuick.setClickable(true);
                    }
                } else if (flag == 60) {// 网页测试
                    handleWebTestResult(msg);
                    isQuickTestWeb = false;
                    rlWebpageQuick.setClickable(true);
                } else if (flag == 1054) {
                    // With setCancelable(false) the back key does not dismiss the dialog. The view
                    // itself is passed as the DialogCallbackImp.
                    QueryDialog dialog = new QueryDialog(mContext,SingleQuickAcceptView.this);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if(flag == FINISH_GET_LOCATION){
                    onLocationGetError();
                }
            }
        }
    }

    // On success it draws upload, download and delay charts and scores each with ScoreUtil; the
    // row score is their integer mean. Upload and download icons and colours switch at 85 and 70.
    // Delay samples are cast to Long and stored as doubles. A null or unsuccessful result shows
    // the failure panel, and the chain then moves on to webPageTest.
    public void hadleInnernetResult(Message msg) {
        if (!acceptContinueQuick) {
            mInnernetTestSuccessQuick = false;
        } else {
            ImageView imgUp = (ImageView) mView.findViewById(R.id.intranet_up);
            ImageView imgLoad = (ImageView) mView.findViewById(R.id.intranet_load);
            TextView txtLoad = (TextView) mView.findViewById(R.id.txt_net_s);
            TextView pingDelay = (TextView) mView.findViewById(R.id.txt_inner_pingdelay);
            TextView adviceInner = (TextView) mView.findViewById(R.id.txt_inner_advice);
            TextView txtFail = (TextView) layoutInnernetfailureQuick.findViewById(R.id.txt_fail);
            txtFail.setText(mContext.getString(R.string.acceptance_ac_net_failure_tip));
            progressNetInQuick.setVisibility(View.GONE);
            imgNetInQuick.setVisibility(View.VISIBLE);
            View scoreView = (View) mView.findViewById(R.id.layout_score_net_in);
            TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
            InternetPerformanceTest mSignalTestResult = (InternetPerformanceTest) msg.obj;
            // Unlike the internet handler, this one also requires isSuccess.
            if ((mSignalTestResult != null) && (mSignalTestResult.isSuccess())) {
                mInnernetTestSuccessQuick = true;
                int minUp = 0;
                int maxUp = 50;
                int minDown = 0;
                int maxDown = 50;
                int minPing = 0;
                int maxPing = 4000;
                List<Float> limitsUp = new ArrayList<>(16);
                limitsUp.add(MathUtils.int2Float(minUp));
                limitsUp.add(MathUtils.int2Float(maxUp));
                BindDate bindDateUp = new BindDate(false, 5);
                LinechartView chartviewUp = getViewChart(mSignalTestResult.getUploadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, bindDateUp);
                chartviewUp.setYvalueMate(true);
                if (chartviewUp.isNeedShow()) {
                    layoutDetailInnernetQuick.addView(chartviewUp.getView());
                }
                List<Float> limitsDown = new ArrayList<>(16);
                limitsDown.add(MathUtils.int2Float(minDown));
                limitsDown.add(MathUtils.int2Float(maxDown));
                BindDate innerDowndate = new BindDate(false, 6);
                LinechartView chartDownLoad = getViewChart(mSignalTestResult.getDownloadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, innerDowndate);
                chartDownLoad.setYvalueMate(true);
                if (chartDownLoad.isNeedShow()) {
                    layoutDetailInnernetQuick.addView(chartDownLoad.getView());
                }
                List<Float> limitsDelay = new ArrayList<>(16);
                limitsDelay.add(MathUtils.int2Float(minPing));
                limitsDelay.add(MathUtils.int2Float(maxPing));
                BindDate innerPing = new BindDate(true, 7);
                LinechartView chartPing = getViewChart(mSignalTestResult.getDelayTimeList(),
                        mContext.getString(R.string.acceptance_jitter),
                        mContext.getString(R.string.acceptance_jitter_lengend), limitsDelay, innerPing);
                if (chartPing.isNeedShow()) {
                    layoutDetailInnernetQuick.addView(chartPing.getView());
                }
                int upscore = ScoreUtil.handleInnnerUpLoad(mSignalTestResult.getAvgUploadSpeed());
                int downscore = ScoreUtil.handleInnerDownLoad(Double.valueOf(mSignalTestResult.getAvgDownloadSpeed()));
                int pingscore = ScoreUtil.handleInnerDelayScore(MathUtils.mathCeil(Double.valueOf(mSignalTestResult.getAvgDelayTime())));
                // The sum is divided as ints before mathFloor. For example, 90 + 85 + 84 = 259
                // gives 86.
                int score = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(score);
                if (upscore >= 85) {
                    imgUp.setImageResource(R.drawable.up1);
                    txtNetInQuick.setTextColor(mGreenColorQuick);
                } else if (upscore >= 70) {
                    imgUp.setImageResource(R.drawable.middle_up);
                    txtNetInQuick.setTextColor(GetRes.getColor( R.color.yellow1,mContext));
                } else {
                    imgUp.setImageResource(R.drawable.red_up);
                    txtNetInQuick.setTextColor(mRedColorQuick);
                }

                if (downscore >= 85) {
                    imgLoad.setImageResource(R.drawable.down1);
                    txtLoad.setTextColor(mGreenColorQuick);
                } else if (downscore >= 70) {
                    imgLoad.setImageResource(R.drawable.middle_down);
                    txtLoad.setTextColor(GetRes.getColor( R.color.yellow1,mContext));
                } else {
                    imgLoad.setImageResource(R.drawable.red_down);
                    txtLoad.setTextColor(mRedColorQuick);
                }

                // This check is strictly greater than 85, so a delay score of exactly 85 is shown
                // in yellow, while an upload score of 85 is green.
                if (pingscore > 85) {
                    pingDelay.setTextColor(mGreenColorQuick);
                } else if (pingscore >= 70) {
                    pingDelay.setTextColor(Color.YELLOW);
                } else {
                    pingDelay.setTextColor(mRedColorQuick);
                }
                isQuickInnerOutbound = isOutofBound(score);

                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_innernet),
                        imgNetInQuick);
                txtNetInQuick.setText(mSignalTestResult.getAvgUploadSpeed() + "Mbps");
                txtLoad.setText(mSignalTestResult.getAvgDownloadSpeed() + "Mbps");
                pingDelay.setText(
                        MathUtils.formatDecimal(Double.valueOf(mSignalTestResult.getAvgDelayTime()), "0") + "ms");
                adviceInner.setTextColor(resultBean.getTestColor());
                adviceInner.setText(resultBean.getAdvice());
                innerUploadListQuick = mSignalTestResult.getUploadSpeedList();
                innerDownListQuick = mSignalTestResult.getDownloadSpeedList();
                // Cleared and refilled rather than replaced, because the delay samples are Long
                // values that must be converted to doubles first.
                innerPingListQuick.clear();
                int size = mSignalTestResult.getDelayTimeList().size();
                for (int i = 0; i < size; i++) {
                    innerPingListQuick.add(MathUtils.intToDouble(
                            MathUtils.long2Int((Long) mSignalTestResult.getDelayTimeList().get(i))));
                }
                if (innerUploadListQuick == null) {
                    innerUploadListQuick = new ArrayList<>(16);
                }
                if (innerDownListQuick == null) {
                    innerDownListQuick = new ArrayList<>(16);
                }
                settingHistoryQuick.setInnerUpMin(minUp);
                settingHistoryQuick.setInnerUpMax(maxUp);
                settingHistoryQuick.setInnerDownMin(minDown);
                settingHistoryQuick.setInnerDownMax(maxDown);
                settingHistoryQuick.setInnerPingMin(minPing);
                settingHistoryQuick.setInnerPingMax(maxPing);
            } else {
                mInnernetTestSuccessQuick = false;
            }

            if (!mInnernetTestSuccessQuick) {
                String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
                showErrorViwe(imgNetInQuick, txtNetInQuick, layoutInnernetfailureQuick, failString);
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                webPageTest();
            }
        }
    }

    /**
     * 因特网测试结果
     *
     * @param msg 因特网测试结果
     */
    public void hadleInternetResult(Message msg) {
        // Any non-null message object counts as success; isSuccess is not checked. A message
        // without an object, such as the one InternetTestRunnable sends when no server was found,
        // counts as failure. Each chart is drawn only when its list is non-empty, and the upload
        // and download chart averages become the displayed speeds. The chain then moves on to
        // innernetTest.
        ImageView imgIntennetUp = (ImageView) mView.findViewById(R.id.intennetresult_up);
        ImageView imgIntennetLoad = (ImageView) mView.findViewById(R.id.intennetresult_load);
        TextView txtIntennetLoad = (TextView) mView.findViewById(R.id.txt_intennetresult2);
        TextView delayIntent = (TextView) mView.findViewById(R.id.txt_delayresult2);
        TextView adviceTntent = (TextView) mView.findViewById(R.id.txt_adviceIntent);
        View scoreView = (View) mView.findViewById(R.id.layout_score_net_out);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        if (!acceptContinueQuick) {
            mIntenetTestSuccessQuick = false;
        } else {
            if (msg != null && msg.obj != null) {
                mIntenetTestSuccessQuick = true;
                InternetPerformanceTest result = (InternetPerformanceTest) msg.obj;
                int minUp = 0;
                int maxUp = 50;
                int minDown = 0;
                int maxDown = 50;
                int minPing = 0;
                int maxPing = 4000;
                LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (!result.getUploadSpeedList().isEmpty()) {
                    List<Float> limitsUp = new ArrayList<Float>(16);
                    limitsUp.add(MathUtils.int2Float(minUp));
                    limitsUp.add(MathUtils.int2Float(maxUp));
                    BindDate intentUpdate = new BindDate(false, 8);
                    LinechartView chartviewUp = getViewChart(result.getUploadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_up),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, intentUpdate);
                    chartviewUp.setYvalueMate(true);
                    if (chartviewUp.isNeedShow()) {
                        layoutDetailOutnetQuick.addView(chartviewUp.getView(), mLayoutParams);
                    }
                    // Stores the chart average as a string; the block further down reformats it
                    // for display.
                    upValueInternetQuick = chartviewUp.getAvr();
                }
                if (!result.getDownloadSpeedList().isEmpty()) {
                    List<Float> limitsDown = new ArrayList<Float>(16);
                    limitsDown.add(MathUtils.int2Float(minDown));
                    limitsDown.add(MathUtils.int2Float(maxDown));
                    BindDate intentDowndate = new BindDate(false, 9);
                    LinechartView linechartViewDown = getViewChart(result.getDownloadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_down),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, intentDowndate);
                    linechartViewDown.setYvalueMate(true);
                    if (linechartViewDown.isNeedShow()) {
                        layoutDetailOutnetQuick.addView(linechartViewDown.getView(), mLayoutParams);
                    }
                    downValueInternetQuick = linechartViewDown.getAvr();
                }
                if (!result.getDelayTimeList().isEmpty()) {
                    List<Float> limitsDelay = new ArrayList<Float>(16);
                    limitsDelay.add(MathUtils.int2Float(minPing));
                    limitsDelay.add(MathUtils.int2Float(maxPing));
                    BindDate intentPingdate = new BindDate(true, 10);
                    LinechartView linechartViewDelay = getViewChart(result.getDelayTimeList(),
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay, intentPingdate);
                    if (linechartViewDelay.isNeedShow()) {
                        layoutDetailOutnetQuick.addView(linechartViewDelay.getView(), mLayoutParams);
                    }
                }
                int upscore = ScoreUtil.handleIntentUpLoad(result.getAvgUploadSpeed());
                int downscore = ScoreUtil.handleIntentDownLoad(result.getAvgDownloadSpeed());
                int pingscore = ScoreUtil.handleIntentDelayScore(MathUtils.mathCeil(result.getAvgDelayTime()));
                // For example, upload 90, download 80 and delay 60 sum to 230, giving 76, which is
                // a yellow result and not out of bounds.
                int score = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(score);
                isQuickInternertOutbound = isOutofBound(score);
                if (upscore >= 85) {
                    imgIntennetUp.setImageResource(R.drawable.up1);
                    txtIntennetresultQuick.setTextColor(mGreenColorQuick);
                } else if (upscore >= 70) {
                    imgIntennetUp.setImageResource(R.drawable.middle_up);
                    txtIntennetresultQuick.setTextColor(GetRes.getColor( R.color.yellow1,mContext));
                } else {
                    imgIntennetUp.setImageResource(R.drawable.red_up);
                    txtIntennetresultQuick.setTextColor(Color.RED);
                }

                if (downscore >= 85) {
                    imgIntennetLoad.setImageResource(R.drawable.down1);
                    txtIntennetLoad.setTextColor(mGreenColorQuick);
                } else if (downscore >= 70) {
                    imgIntennetLoad.setImageResource(R.drawable.middle_down);
                    txtIntennetLoad.setTextColor(GetRes.getColor(R.color.yellow1,mContext));
                } else {
                    imgIntennetLoad.setImageResource(R.drawable.red_down);
                    txtIntennetLoad.setTextColor(Color.RED);
                }

                // As in the internal network handler, the delay colour needs a score above 85 to
                // be green.
                if (pingscore > 85) {
                    delayIntent.setTextColor(mGreenColorQuick);
                } else if (pingscore >= 70) {
                    delayIntent.setTextColor(GetRes.getColor(R.color.yellow1,mContext));
                } else {
                    delayIntent.setTextColor(Color.RED);
                }

                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_internet),
                        imgNetOutQuick);
                // Parses the averages again for display. If the upload or download list was empty,
                // the value is still "" and is left as it is.
                if (!StringUtils.isEmpty(upValueInternetQuick)) {
                    upValueInternetQuick = StringUtils.getDecimalss(Double.valueOf(upValueInternetQuick));
                }
                if (!StringUtils.isEmpty(downValueInternetQuick)) {
                    downValueInternetQuick = StringUtils.getDecimalss(Double.valueOf(downValueInternetQuick));
                }
                txtIntennetresultQuick.setText(upValueInternetQuick + "Mbps");
                txtIntennetLoad.setText(downValueInternetQuick + "Mbps");
                delayIntent.setText(MathUtils.formatDecimal(Double.valueOf(result.getAvgDelayTime()), "0") + "ms");
                adviceTntent.setTextColor(resultBean.getTestColor());
                adviceTntent.setText(resultBean.getAdvice());
                // These become the lists saveInterNet writes with interType 0; the null checks
                // below replace missing lists with empty ones.
                interUploadListQuick = result.getUploadSpeedList();
                interDownListQuick = result.getDownloadSpeedList();
                interPingListQuick.clear();
                int size = result.getDelayTimeList().size();
                for (int i = 0; i < size; i++) {
                    interPingListQuick.add(MathUtils.intToDouble(
                            MathUtils.long2Int((Long) result.getDelayTimeList().get(i))));
                }
                if (interUploadListQuick == null) {
                    interUploadListQuick = new ArrayList<>(16);
                }
                if (interDownListQuick == null) {
                    interDownListQuick = new ArrayList<>(16);
                }
                settingHistoryQuick.setInterUpMin(minUp);
                settingHistoryQuick.setInterUpMax(maxUp);
                settingHistoryQuick.setInterDownMin(minDown);
                settingHistoryQuick.setInterDownMax(maxDown);
                settingHistoryQuick.setInterPingMin(minPing);
                settingHistoryQuick.setInterPingMax(maxPing);
            } else {
                mIntenetTestSuccessQuick = false;
            }
            progressNetOutQuick.setVisibility(View.GONE);
            imgNetOutQuick.setVisibility(View.VISIBLE);
            if (!mIntenetTestSuccessQuick) {
                String failString = mContext.getString(R.string.acceptance_export_suggest_internet);
                showErrorViwe(imgNetOutQuick, txtIntennetresultQuick, layoutInternetfailureQuick, failString);
            }
            if (acceptContinueQuick) {
                currentTestNumQuick++;
                innernetTest();
            }
        }
    }

    /**
     * 初始化绘图
     */
    private <T> LinechartView getViewChart(List<T> list, String title, String yTitle,
            List<Float> limits, BindDate bindate) {
        // Turns any sample list into chart entries by parsing each element's string form as a
        // float, so Integer, Long, Double and numeric String samples all work, while a null
        // element throws NumberFormatException. X labels start at 1. The average string is
        // MathUtils.div of total over size; for example, 100, 200 and 300 give div(600, 3). An
        // empty list gets "0.0", which avoids dividing by zero.
        float total = 0;
        ArrayList<String> xValuesList = new ArrayList<String>(16);
        ArrayList<Entry> yValuesList = new ArrayList<Entry>(16);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            xValuesList.add("" + (i + 1));
            Entry tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
            yValuesList.add(tempEntry);
            total += Float.valueOf("" + list.get(i));
        }
        LinechartView linechart =
                new LinechartView(mContext, xValuesList, yValuesList, limits, bindate);
        // The size is passed along with the entries; callers then use isNeedShow to decide whether
        // to add the chart.
        linechart.setSize(size);
        linechart.setTitle(title);
        linechart.setYTitle(yTitle);
        if (list.isEmpty()) {
            linechart.setAvr("0.0");
        } else {
            linechart.setAvr(String.valueOf(MathUtils.div(total, size)));
        }
        return linechart;
    }

    // Closes the gate first, so a result that still arrives only marks its item failed and starts
    // nothing. It clears all queued work, then fails the first item whose running flag is still
    // set, checked in the order signal, ping, same, adjacent, internet, internal, web,
    // association. Finally it hides every progress bar, shows every icon and enables the row
    // headers. Encryption has no running flag because it runs synchronously.
    @Override
    public void stopAccept() {
        acceptContinueQuick = false;
        stopHandler();
        mAcceptTitleTxtQuick.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));
        if (isQuickSignalTest) {
            isSignalTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImgQuick, mSignalTxtQuick, mSignalLayoutFailureQuick, failString);
        } else if (isQuickTestPing) {
            mPingSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImgQuick, mPingTxtQuick, layoutPingfailureQuick, failString);
        } else if (isQuickTestSamefrequency) {
            mFrequencySameQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mSameFrequencyImgQuick, mSameFrequencyTxtQuick, layoutFrequencySamefailureQuick,
                    failString);
        } else if (isQuickTestAdjfrequency) {
            mFrequencyAdjQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mAdjacentFrequencyImgQuick, mAdjacentFrequencyTxtQuick,
                    layoutFrequencyAdjfailureQuick, failString);
        } else if (isQuickTestInternet) {
            mIntenetTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorViwe(imgNetOutQuick, txtIntennetresultQuick, layoutInternetfailureQuick, failString);
        } else if (isQuickTestInnernet) {
            mInnernetTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetInQuick, txtNetInQuick, layoutInnernetfailureQuick, failString);
        } else if (isQuickTestWeb) {
            isWebSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick,
                    failString);
        } else if (isQuickTestApconnect) {
            isConnectTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImgQuick, mConnectNetTxtQuick, mConnectNetLayoutFailureQuick,
                    failString);
        }
        mAcceptProgressQuick.setVisibility(View.GONE);
        mSignalProgressQuick.setVisibility(View.GONE);
        mPingProgressQuick.setVisibility(View.GONE);
        mSameFrequencyProgressQuick.setVisibility(View.GONE);
        mAdjacentFrequencyProgressQuick.setVisibility(View.GONE);
        if (progressNetInQuick != null) {
            progressNetInQuick.setVisibility(View.GONE);
        }
        if (progressNetOutQuick != null) {
            progressNetOutQuick.setVisibility(View.GONE);
        }
        mWebTestProgressQuick.setVisibility(View.GONE);
        mConnectNetProgressQuick.setVisibility(View.GONE);
        mConnectNetProgressQuick.setVisibility(View.GONE);
        // Icons are shown even for rows that never ran; they keep whatever image the layout gave
        // them.
        mAcceptImgQuick.setVisibility(View.VISIBLE);
        mSignalImgQuick.setVisibility(View.VISIBLE);
        mPingImgQuick.setVisibility(View.VISIBLE);
        mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
        mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
        mWebTestImgQuick.setVisibility(View.VISIBLE);
        mConnectNetImgQuick.setVisibility(View.VISIBLE);
        imgNetInQuick.setVisibility(View.VISIBLE);
        imgNetOutQuick.setVisibility(View.VISIBLE);
        setAllTestCanShow();
    }

    // Closes the gate, then calls handleMessage directly with what 30, so the waiting
    // AcceptRunnable is removed synchronously instead of through the queue. The overall face is a
    // success only when every success flag is true and every out-of-bounds flag is false. A single
    // score below 60, such as a web score of 55, gives the fail face. Disabled items keep their
    // initial flags, so the internal network item never changes the outcome.
    @Override
    public void acceptComplete() {
        acceptContinueQuick = false;
        android.os.Message msg = new android.os.Message();
        msg.what = 30;
        mAcceptHandler.handleMessage(msg);
        mAcceptTitleTxtQuick.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));
        mAcceptProgressQuick.setVisibility(View.GONE);
        if (isSignalTestSuccessQuick && mPingSuccessQuick && mIntenetTestSuccessQuick
                && mInnernetTestSuccessQuick && mFrequencySameQuick && mFrequencyAdjQuick
                && isWebSuccessQuick && isConnectTestSuccessQuick) {
            if (!isQuickWebOutbound && !isQuickSignalOutbound && !isQuickPingOutbound
                    && !isQuickSameFrequencyOutbound && !isQuickAdjFrequencyOutbound
                    && !isQuickConnectOutbound && !isQuickInnerOutbound && !isQuickInternertOutbound
                    && !isQuickNetOutbound) {
                mAcceptImgQuick.setImageResource(R.drawable.face_success);
            } else {
                mAcceptImgQuick.setImageResource(R.drawable.face_fail);
            }
        } else {
            mAcceptImgQuick.setImageResource(R.drawable.face_fail);
        }
        // The signal row is forced visible here even when that item is disabled.
        mSignalLayoutQuick.setVisibility(View.VISIBLE);
        setAllTestCanShow();
    }

    // Enables every row header except encryption, which becomes clickable when netSafeEncryptTest
    // sets its listener.
    private void setAllTestCanShow() {
        rlSignalQuick.setClickable(true);
        rlPingQuick.setClickable(true);
        rlSameFreQuick.setClickable(true);
        rlAdjacentFreQuick.setClickable(true);
        rlWebpageQuick.setClickable(true);
        rlRelateQuick.setClickable(true);
        rlNetOutQuick.setClickable(true);
        rlNetInQuick.setClickable(true);
    }

    // Uses the same bands as handleScoreView: 85 and above, 70 to 84, and below 70. It returns the
    // advice text and its colour; for example, 84 gives the middle advice in yellow.
    private TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        if (score >= 85) {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = mGreenColorQuick;
        } else if (score < 85 && score >= 70) {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = GetRes.getColor(R.color.yellow1,mContext);
        } else {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = mRedColorQuick;
        }
        return new TestResultBean(advice, testColor);
    }

    // shutdownNow interrupts the ping task if it is running, and the executor accepts no new tasks
    // afterwards. Each known runnable is removed, then removeCallbacksAndMessages(null) clears
    // every other queued post and message, including the location timeout and any pending result
    // messages.
    @Override
    public void stopHandler() {
        executorService.shutdownNow();
        if (mAcceptHandler != null) {
            if (internetTestRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(internetTestRunnableQuick);
            }
            if (innernetTestRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(innernetTestRunnableQuick);
            }
            if (connectRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(connectRunnableQuick);
            }
            if (mAcceptRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(mAcceptRunnableQuick);
            }
            if (signalTestRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(signalTestRunnableQuick);
            }
            if (sameFrequencyRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(sameFrequencyRunnableQuick);
            }
            if (adjacentFrequencyRunnableQuick != null) {
                mAcceptHandler.removeCallbacks(adjacentFrequencyRunnableQuick);
            }
            mAcceptHandler.removeCallbacksAndMessages(null);
        }
    }

    // Stops the ExtraNetManager only if the internet item reached a server. Before that, manager
    // is null and this does nothing.
    @Override
    public void stopThread() {
        if (manager != null) {
            manager.stopThread();
        }
    }

    // Only records the flag; nothing is started here.
    @Override
    public void setIsLocateFinish(boolean isLocateFinish) {
        this.isLocateFinish = isLocateFinish;
    }

    // Starts the tests that getAcceptView held back when it posted 1054. It rereads
    // lacation_action: 0 marks location as settled without starting it, so unless message 124
    // arrives the internet item fails after its 20 s retry. Any other value starts location.
    // startTest runs in both cases, and the string argument is not used.
    @Override
    public void setString(String s) {
        int type = SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre").getInt("lacation_action",0);
        if (type == 0){
            isLocateFinish = true;
        }else {
            isLocateFinish = false;
            startLocation();
        }
        startTest();
    }
}
