/*
 * Runs a sequence of Wi-Fi acceptance checks on the connected network, draws each result into one
 * inflated report view, and stores the finished run in the history database. getAcceptView, or the
 * location dialog callback setString, posts a runnable that calls pingTest. Each xxxTest method
 * either skips to the next item when that item is off in preferences, or launches its worker. The
 * worker's result message is routed by AcceptHandler to a handleXxx method, which draws the row,
 * lowers the running score and calls the next item. acceptContinue, the isTest flags and lastScore
 * are shared across this chain, and testFinish saves history after the encryption check.
 */
package com.huawei.acceptance.view.accept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * One object acts as report controller and as the target for row clicks, GPS callbacks and the
 * location query dialog. Result handlers are reached through AcceptHandler.handleMessage. Every
 * test runnable except the ping job is posted to that same handler, so they run on the thread
 * whose Looper the handler was built with. Only PingThread goes to executorService instead. Fields
 * are therefore read and written mostly from the handler's thread, with the ping job as the one
 * exception.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SingleAcceptView implements View.OnClickListener, GpsService.Callback, CommonView, DialogCallbackImp
{
    // Out-of-bound flags are true when an item's score is below 60, as computed by isOutofBound.
    // acceptComplete shows the overall fail face if any of them is set, even when every item
    // reported success. They are never reset, so they describe the latest result of each item in
    // this instance.
    private boolean                     isWebOutbound         = false;

    private boolean                     isSignalOutbound      = false;

    private boolean                     isPingOutbound        = false;

    private boolean                     isSameFrequencyOutbound = false;

    private boolean                     isAdjFrequencyOutbound = false;

    private boolean                     isConnectOutbound     = false;

    private boolean                     isInnerOutbound       = false;

    private boolean                     isInternertOutbound   = false;

    // Unlike the other out-of-bound flags, this one is set directly by netSafeEncryptTest: true
    // when the encryption status is 1, false otherwise, with no score comparison involved.
    private boolean                     isNetOutbound         = false;

    // Success flags start true and are cleared by the matching result handler, by stopAccept, or
    // when a result arrives after acceptContinue went false. saveHistory, onClick and
    // acceptComplete all read them, so an item that never ran still counts as successful.
    private boolean                     isConnectTestSuccess  = true;

    private boolean                     isSignalTestSuccess   = true;

    private boolean                     isWebSuccess          = true;

    // Hold the external network chart averages between chart building and the final text
    // formatting in hadleInternetResult; after formatting they keep the two-decimal display
    // strings.
    private String                      upValueInternet = "";

    private String                      downValueInternet = "";

    // Replaced by a fresh instance in connectTimeTest. netSafeEncryptTest reads the encryption
    // status from whichever instance is current at that moment.
    private WifiAutoConnect             mWifiConnect;

    private LinearLayout                mPingLayout;
    
    private LinearLayout                layoutPingfailure;
    
    private LinearLayout                layoutDetailOutnet;

    private TextView                    commentsTxt;

    private ProgressBar                 mPingProgress;

    private ImageView                   mPingImg;

    private TextView                    mPingTxt;

    private TextView                    mPingListText;

    private ProgressBar                 mSignalProgress;

    private ImageView                   mSignalImg;

    private TextView                    mSignalTxt;

    private LinearLayout                mSignalLayoutFailure;

    private ProgressBar                 mSameFrequencyProgress;

    private ImageView                   mSameFrequencyImg;

    private TextView                    mSameFrequencyTxt;

    private LinearLayout                layoutFrequencySamefailure;

    private ProgressBar                 mAdjacentFrequencyProgress;

    private ImageView                   mAdjacentFrequencyImg;

    private TextView                    mAdjacentFrequencyTxt;

    private LinearLayout                layoutFrequencyAdjfailure;

    private ProgressBar                 mConnectNetProgress;
    
    private LinearLayout                mConnectNetLayoutFailure;

    private ImageView                   mConnectNetImg;

    private TextView                    mConnectNetTxt;

    // Expanded state of each report row's detail area, flipped by onClick on every tap; false
    // means collapsed and the arrow points down.
    private boolean                     isSignalShow          = false;

    private boolean                     isPingShow            = false;

    private boolean                     isSameFrequencyShow   = false;

    private boolean                     isAdjFrequencyShow    = false;

    private boolean                     isConnectShow         = false;

    private boolean                     isNetSafeShow         = false;

    private boolean                     isWebTestShow         = false;

    private boolean                     isOutNetShow         = false;

    private boolean                     isinnerNetShow        = false;

    private ProgressBar                 mWebTestProgress;

    private ImageView                   mWebTestImg;

    private TextView                    acceptancereportWebpage;

    private LinearLayout                layoutWebtestDetail;

    private LinearLayout                mWebTestLayout;
    
    private LinearLayout                mWebTestLayoutFailure;

    private ImageView                   ivPingOpen;

    private ImageView                   ivSingnalOpen;

    private ImageView                   ivSamefrequencyOpen;

    private ImageView                   ivAdjacentfrequencyOpen;

    private ImageView                   ivNetOutOpen;
    
    private ImageView                   ivNetInOpen;

    private ImageView                   ivRelatedtimeOpen;

    private ImageView                   ivWebPageOpen;

    private ImageView                   ivNetSaveOpen;

    private RelativeLayout              rlPing;

    private RelativeLayout              rlSignal;

    private RelativeLayout              rlSameFre;

    private RelativeLayout              rlAdjacentFre;

    private RelativeLayout              rlWebpage;

    private RelativeLayout              rlRelate;

    private RelativeLayout              rlEncrypt;
    
    private RelativeLayout              rlNetOut;
    
    private RelativeLayout              rlNetIn;

    private LinearLayout                mLayoutPingDetail;

    private LinearLayout                mLayoutSamefrequencyDetail;

    private LinearLayout                mLayoutAdjancefrequencyDetail;

    private LinearLayout                mLayoutSignalChart;

    private LinearLayout                mLayoutConnect;
    
    private LinearLayout                layoutDetailInnernet;

    private ProgressView                progressView;

    // Message code for the location timeout that startLocation schedules 20000 ms ahead; the
    // handler treats it exactly like a location error.
    private static final int            FINISH_GET_LOCATION   = 1022;

    private String                      ssid;

    // Running flags: each is set when its item's test is launched and cleared by the handler after
    // the result has been processed. stopAccept marks only the first set flag, in its own checking
    // order, as failed. That is why the handler must clear a flag right after each item, or a stop
    // would blame the wrong item.
    private boolean                     isSignalTest          = false;

    private boolean                     isTestPing            = false;

    private boolean                     isTestSamefrequency   = false;

    private boolean                     isTestAdjfrequency    = false;

    private boolean                     isTestInternet        = false;

    private boolean                     isTestInnernet        = false;

    private boolean                     isTestWeb             = false;

    private boolean                     isTestApconnect       = false;

    // Security capability string of the current network, fetched once in the constructor. It is
    // shown in the encryption row, passed to getWifiStatus and saved in the history title when
    // encryption is tested.
    private String                      capabilities;

    private SharedPreferencesUtil       spUtil;

    private LinearLayout                llCharview;

    private View                        mView;

    private Context                     mContext;

    private TextView                    relatedSsidTxt;

    private TextView                    acceptancereportBssidTxt;

    private TextView                    acceptanceTimeTxt;

    private TextView                    mAcceptTitleTxt;

    private ProgressBar                 mAcceptProgress;

    private ImageView                   mAcceptImg;

    private TextView                    mPingTotalAdvice;

    private View                        layoutInnernetfailure;

    private View                        layoutInternetfailure;

    private LinearLayout                mSameFrequencyLayout;

    private LinearLayout                mAdjacentFrequencyLayout;

    private LinearLayout                mSignalLayout;

    private LinearLayout                mConnectNetLayout;
    
    private View                        layoutDetailNetsafe;

    private View                        acceptancereportEncrypt;
    
    private LinearLayout                acceptancereportNetOut;
    
    private LinearLayout                acceptancereportNetIn;

    private ProgressBar                 progressNetOut;
    
    private ProgressBar                 progressNetIn;

    private ImageView                   imgNetOut;
    
    private ImageView                   imgNetIn;

    private TextView                    txtNetIn;

    private AcceptHandler               mAcceptHandler;

    private PingThread                  pingThread;

    private SignalTestRunnable          signalTestRunnable;

    private SameFrequencyRunnable       sameFrequencyRunnable;

    private AdjacentFrequencyRunnable   adjacentFrequencyRunnable;

    private InternetTestRunnable        internetTestRunnable;

    private InnernetTestRunnable        innernetTestRunnable;

    private ConnectRunnable             connectRunnable;

    private AcceptRunnable              mAcceptRunnable;

    private String                      bssid;

    private long                        recordTime;

    private AcceptanceUtils             mAcceptanceUtil;

    // Item selection read from preferences in getTestItem. Each enabled item adds one to
    // totalTestNum. A disabled item is skipped by its xxxTest method and saved with type 0.
    private boolean                     ping;

    private boolean                     signaleStrength;

    private boolean                     sameFrequency;

    private boolean                     adjacentFrequency;

    private boolean                     internetPerformance;

    private boolean                     internalNetworkPerformance;

    private boolean                     apAssociation;

    private boolean                     webConnectivity;

    private boolean                     networkEncryption;

    // Number of enabled items. It is the denominator of each item's share in getTestScore and the
    // total shown in the progress title.
    private int                         totalTestNum;

    private int                         mRedColor;

    private int                         mGreenColor;

    // Result of getWifiStatus for capabilities. netSafeEncryptTest and saveHistory treat the value
    // 1 as unencrypted and every other value as encrypted.
    private int                         mNetSafeStatus;

    // One-based position of the running item in the title text. getAcceptView sets it to 1, and
    // each result handler raises it by one before it calls the next item.
    private int                         currentTestNum        = 0;

    // Packet loss percentage parsed in handlePingResult. It drives the round progress bar and is
    // saved as the ping loss in the history title.
    private int                         progress              = 0;

    // 用于ping测试的数据处理
    private List<String>                pingTimeList          = new ArrayList<String>(16);

    // 用于信号强度测试的数据里的数据处理
    private List<Integer>               strengthList          = new ArrayList<Integer>(16);

    // 用于同频测试的数据处理
    private List<Signal>                sameFrequencyList     = new ArrayList<Signal>(16);

    // 用于邻频测试的数据处理
    private List<Signal>                adjectFrequencyList   = new ArrayList<Signal>(16);

    // 用于外网性能上传速率测试的数据处理
    private List<Double>                interUploadList       = new ArrayList<Double>(16);

    // 用于外网性能下载速率测试的数据处理
    private List<Double>                interDownList         = new ArrayList<Double>(16);

    // 用于外网性能网络时延的数据的处理
    private List<Double>                interPingList         = new ArrayList<Double>(16);

    // Internal network samples. hadleInnernetResult replaces the upload and download lists with
    // the result's lists and refills the delay list. saveHistory writes them with interType 1.
    private List<Double>                innerUploadList       = new ArrayList<Double>(16);

    private List<Double>                innerDownList         = new ArrayList<Double>(16);

    private List<Double>                innerPingList         = new ArrayList<Double>(16);

    // 用于web页面加载时间测试的数据处理
    private List<Long>                  webConnectList        = new ArrayList<Long>(16);

    // AP association times read from the connect result map in key order; saveApRelate writes one
    // record per entry.
    private List<Long>                  apRelateList          = new ArrayList<Long>(16);

    // Single-thread executor used only for the ping job. stopHandler calls shutdownNow on it, so
    // this instance cannot submit another ping after a stop.
    private ExecutorService             executorService       = Executors.newSingleThreadExecutor();

    // Running total, starting at 100 and lowered by getTestScore after each item. It feeds the
    // progress ring, showComments and the total score saved in the history title.
    private int                         lastScore             = 100;

    // Together with runInternetTest and mCurrentServer, this forms the start handshake of the
    // external network test. The test starts only once location has finished and the chain has
    // reached the external item, whichever of the two happens second.
    private boolean                     isLocateFinish        = false;

    private GpsService                  gpsService            = null;

    // True while internetTest is waiting for location. startInternetTest clears it so that a late
    // server message cannot start a second run.
    private boolean                     runInternetTest       = false;

    // Test server delivered by handler message 124 after a location result. While it stays null,
    // startInternetTest fails the external item by sending message 1 without a payload.
    private InternetServer              mCurrentServer        = null;

    // Threshold settings of this run. startTest creates it, and the result handlers fill in the
    // min and max they used, mostly only on their success paths. saveSettings stores it against
    // the history title.
    private SettingsHistory             settingHistory;

    // Set true by getAcceptView and false by stopAccept and acceptComplete. A result handler that
    // sees false only marks its item failed and does not start the next item, which is what ends
    // the chain.
    private boolean                     acceptContinue;

    private boolean                     mPingSuccess          = true;

    private boolean                     mIntenetTestSuccess   = true;

    private boolean                     mInnernetTestSuccess  = true;
    
    private boolean                     mFrequencySame        = true;

    private boolean                     mFrequencyAdj         = true;

    private String                      mAvgSameFrequency;

    private String                      mAvgAdjacentFrequency;

    private String                      mAvgPing;

    private TextView                    txtSameTip;

    private TextView                    txtEncryptTip;

    private TextView                    txtAdjTip;

    private TextView                    txtNetOutTip;

    private TextView                    txtNetInTip;

    private TextView                    txtIntennetresult;

    // Preference flag read when the external network test starts; hadleInternetResult uses it to
    // choose its failure text.
    private boolean                     serverModelFinish;

    // Created anew by InternetTestRunnable on each external run and kept here so stopThread can
    // reach it; null until the first external run.
    private ExtraNetManager             manager;

    // Order matters here. The handler must exist before AcceptanceUtils, which is given it, and
    // getSSID must run before initViews because showHeader draws ssid, bssid and recordTime. The
    // two colors are read once and reused by every row.
    public SingleAcceptView(Context context)
    {
        mContext = context;
        mWifiConnect = new WifiAutoConnect(mContext);
        mAcceptHandler = new AcceptHandler();
        mAcceptanceUtil = new AcceptanceUtils(mContext, mAcceptHandler);
        mGreenColor = mContext.getResources().getColor(R.color.green_accept);
        mRedColor = mContext.getResources().getColor(R.color.red);
        getSSID();
        initViews();
        getTestItem();
        capabilities = mAcceptanceUtil.getCapabilities();
        isLocateFinish = false;
        runInternetTest = false;
    }

    // Captures the network name, the BSSID when it is not empty, and the run timestamp. recordTime
    // becomes the time stamp of every history record of this run, not only the title.
    private void getSSID()
    {
        WifiAutoConnect wifiConnect = new WifiAutoConnect(mContext);
        ssid = WifiUtil.initWifiName(wifiConnect.getSsid());
        if (!StringUtils.isEmpty(wifiConnect.getBssid()))
        {
            bssid = wifiConnect.getBssid();
        }
        recordTime = System.currentTimeMillis();
    }

    @Override
    public void showSSID(TextView sSID)
    {
        sSID.setText(ssid);
    }

    @Override
    public void showBSSID(TextView bSSID)
    {
        bSSID.setText("(" + bssid + ")");
    }

    @Override
    public void showTime(TextView tv)
    {
        // Formats recordTime, so the header shows when this view was built rather than when the
        // first test started.
        tv.setText(TimeUtil.long2Time(recordTime, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    public AcceptHandler getmAcceptHandler()
    {
        return mAcceptHandler;
    }

    // Reads each item switch once. Later preference changes do not reach this instance's switches,
    // although the runnables read their counts and targets at run time.
    private void getTestItem()
    {
        spUtil = SharedPreferencesUtil.getInstance(mContext, "acceptance_share_pre");
        // 从sp文件中获取用户设置的测试项
        ping = spUtil.getBoolean("ping_check", true);
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        // This is the only item that defaults to off, so with nothing stored the count comes to 8.
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);

        // 统计测试项的总数
        handleTestItem(ping);
        handleTestItem(signaleStrength);
        handleTestItem(sameFrequency);
        handleTestItem(adjacentFrequency);
        handleTestItem(internetPerformance);
        handleTestItem(internalNetworkPerformance);
        handleTestItem(apAssociation);
        handleTestItem(webConnectivity);
        handleTestItem(networkEncryption);
    }

    // Takes a boxed Boolean and adds one for each true argument; for example, eight items on and
    // one off give totalTestNum 8.
    private void handleTestItem(Boolean isTest)
    {
        if (isTest)
        {
            totalTestNum = totalTestNum + 1;
        }
    }

    private void initViews()
    {
        // The report is inflated once into mView. Every later findViewById in the handlers
        // searches this tree, so initViews must run before any result arrives.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_singleaccept, null);
        mAcceptTitleTxt = (TextView) mView.findViewById(R.id.acceptancereport_title);
        mAcceptProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress);
        mAcceptImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete);

        acceptanceTimeTxt = (TextView) mView.findViewById(R.id.acceptancereport_time);
        relatedSsidTxt = (TextView) mView.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxt = (TextView) mView.findViewById(R.id.acceptancereport_bssid);
        progressView = (ProgressView) mView.findViewById(R.id.singleaccept_progress);
        progressView.setVisibility(View.VISIBLE);
        progressView.setScore(100);
        commentsTxt = (TextView) mView.findViewById(R.id.singleaccept_comments);
        commentsTxt.setVisibility(View.VISIBLE);
        txtNetOutTip = (TextView) mView.findViewById(R.id.txtNetOutTip);
        txtNetInTip = (TextView) mView.findViewById(R.id.txtNetInTip);
        txtSameTip = (TextView) mView.findViewById(R.id.txtSameTip);
        txtAdjTip = (TextView) mView.findViewById(R.id.txtAdjTip);
        txtEncryptTip = (TextView) mView.findViewById(R.id.txtEncryptTip);
        // showHeader needs ssid, bssid and recordTime, which is why getSSID runs first in the
        // constructor.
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

    // Chooses the summary text by score band: 85 and above, 70 to 84, and below 70. For example, a
    // final total of 78 gets the middle text.
    public void showComments(int lastScore)
    {
        if (lastScore >= 85)
        {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_90));
        }
        else if (lastScore >= 70 && lastScore < 85)
        {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_60_90));
        }
        else
        {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_60));
        }
    }

    // Caps both values at 100 before passing them to the progress view. No lower cap is applied,
    // so a negative total would be passed on unchanged.
    public void setProgress(int lastScore, int score)
    {
        if (score > 100)
        {
            score = 100;
        }
        if(lastScore > 100){
            lastScore = 100;
        }
        progressView.setScore(lastScore, score);
    }

    /**
     * <显示顶上的SSID,BSSID和测试时间>
     */
    private void showHeader()
    {
        showSSID(relatedSsidTxt);
        showBSSID(acceptancereportBssidTxt);
        showTime(acceptanceTimeTxt);
    }

    // These arrow icons are swapped between the up and down drawables by onClick as rows open and
    // close.
    private void initOpenView()
    {
        ivPingOpen = (ImageView) mView.findViewById(R.id.iv_ping_open);
        ivSingnalOpen = (ImageView) mView.findViewById(R.id.iv_singnal_open);
        ivSamefrequencyOpen = (ImageView) mView.findViewById(R.id.iv_samefrequency_open);
        ivAdjacentfrequencyOpen = (ImageView) mView.findViewById(R.id.iv_adjacentfrequency_open);
        ivNetOutOpen = (ImageView) mView.findViewById(R.id.iv_net_out_open);
        ivNetInOpen = (ImageView) mView.findViewById(R.id.iv_net_in_open);
        ivRelatedtimeOpen = (ImageView) mView.findViewById(R.id.iv_relatedtime_open);
        ivWebPageOpen = (ImageView) mView.findViewById(R.id.iv_web_page_open);
        ivNetSaveOpen = (ImageView) mView.findViewById(R.id.iv_net_save_open);
    }

    @Override
    public void setIsLocateFinish(boolean isLocateFinish)
    {
        this.isLocateFinish = isLocateFinish;
    }

    // Entry point from the host. It resets the item counter and the continue flag, then either
    // starts at once or defers.
    @Override
    public View getAcceptView()
    {
        currentTestNum = 1;
        acceptContinue = true;
        // With the external test enabled and a stored choice of 0 or 1, this method only asks the
        // handler to show the query dialog, and setString starts the run later. Any other stored
        // value starts location and the tests at once.
        if (internetPerformance)
        {
            isLocateFinish = false;
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(
                    SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
            int type = sp.getInt("lacation_action", 0);
            if (type == 0 || type == 1)
            {
                mAcceptHandler.sendEmptyMessage(1053);
                // 显示定位询问对话框，测试在对话框回调后开始
                return mView;
            }
            startLocation();
        }
        startTest();
        return mView;
    }

    // Hides both network tips and creates the settings record that the handlers fill. It then
    // posts AcceptRunnable, so pingTest runs on the handler's thread after the message being
    // handled.
    public void startTest()
    {
        txtNetOutTip.setVisibility(View.GONE);
        txtNetInTip.setVisibility(View.GONE);
        settingHistory = new SettingsHistory();
        // 开始测试
        mAcceptRunnable = new AcceptRunnable();
        // Posting at the tail instead of calling pingTest directly keeps the start on the
        // handler's thread. It also lets stopHandler remove the start if a stop comes first.
        mAcceptHandler.post(mAcceptRunnable);
    }

    /**
     * <邻频测试>
     */
    private void initAdjacentFrequencyView()
    {
        layoutFrequencyAdjfailure = (LinearLayout) mView.findViewById(R.id.layoutFrequencyAdjfailure);
        mAdjacentFrequencyLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_adjacentfrequency);
        mAdjacentFrequencyProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_adjacentfrequency);

        mAdjacentFrequencyImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_adjacentfrequency);

        mAdjacentFrequencyTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        mLayoutAdjancefrequencyDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_adjancentfrequency);
        rlAdjacentFre = (RelativeLayout) mView.findViewById(R.id.rl_adjacent_fre);
        rlAdjacentFre.setOnClickListener(this);
        // Rows start unclickable so detail areas cannot be opened before a result exists; the
        // handler after each result, or setAllTestCanShow, makes them clickable.
        rlAdjacentFre.setClickable(false);

    }

    /**
     * <同频测试>
     */
    private void initSameFrequencyView()
    {
        layoutFrequencySamefailure = (LinearLayout) mView.findViewById(R.id.layoutFrequencySamefailure);

        mSameFrequencyLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_samefrequency);

        mSameFrequencyProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_samefrequency);

        mSameFrequencyImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_samefrequency);

        mSameFrequencyTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_samefrequency);
        rlSameFre = (RelativeLayout) mView.findViewById(R.id.rl_same_fre);
        rlSameFre.setOnClickListener(this);
        rlSameFre.setClickable(false);
        mLayoutSamefrequencyDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_samefrequency);

    }

    /**
     * <上网测试>
     */
    private void initWebPageView()
    {
        mWebTestLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_webpage);
        mWebTestLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_webfailure);
        mWebTestProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_webpage);
        mWebTestImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_webpage);
        acceptancereportWebpage = (TextView) mView.findViewById(R.id.acceptancereport_tv_webpage);

        rlWebpage = (RelativeLayout) mView.findViewById(R.id.rl_webpage);
        rlWebpage.setOnClickListener(this);
        rlWebpage.setClickable(false);
        layoutWebtestDetail = (LinearLayout) mView.findViewById(R.id.layout_webtest_detail);

    }

    /**
     * <AP关联测试>
     */
    private void initConnectTimeView()
    {
        mConnectNetLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_relatedtime);
        mConnectNetLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_apconnectfailure);

        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);

        mConnectNetImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_relatedtime);

        mConnectNetTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_relatedtime);
        rlRelate = (RelativeLayout) mView.findViewById(R.id.rl_relate);
        rlRelate.setOnClickListener(this);
        rlRelate.setClickable(false);
        mLayoutConnect = (LinearLayout) mView.findViewById(R.id.layout_connetct_chart);

    }

    /**
     * <网络加密测试>
     */
    private void initNetsafeView()
    {
        layoutDetailNetsafe = mView.findViewById(R.id.layout_detail_netsafe);
        acceptancereportEncrypt = mView.findViewById(R.id.acceptancereport_encrypt);
        // The encryption row gets no click listener here. netSafeEncryptTest attaches one once the
        // check has run, and setting a listener also makes the row clickable.
        rlEncrypt = (RelativeLayout) mView.findViewById(R.id.rl_encrypt);

    }

    private void initOutNetView()
    // 外网测试
    {
        imgNetOut = (ImageView) mView.findViewById(R.id.img_net_out);
        txtIntennetresult = (TextView) mView.findViewById(R.id.txt_intennetresult);

        progressNetOut = (ProgressBar) mView.findViewById(R.id.progress_net_out);

        acceptancereportNetOut = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_out);

        // Looks up the same AP association progress bar id as initConnectTimeView, so the field
        // still points at that bar.
        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetOut = (RelativeLayout) mView.findViewById(R.id.rl_net_out);
        rlNetOut.setOnClickListener(this);
        rlNetOut.setClickable(false);
        layoutInternetfailure = mView.findViewById(R.id.layout_internetfailure);
        layoutDetailOutnet = (LinearLayout)mView.findViewById(R.id.layout_detail_outnet) ;
        
        // Container for the external network charts. hadleInternetResult empties it before adding
        // new ones, so a repeated result does not stack charts.
        llCharview = (LinearLayout) mView.findViewById(R.id.ll_charview);
    }

    /**
     * <内网网络测试>
     */
    private void initInnerNetView()
    {
        progressNetIn = (ProgressBar) mView.findViewById(R.id.progress_net_in);
        imgNetIn = (ImageView) mView.findViewById(R.id.img_net_in);
        txtNetIn = (TextView) mView.findViewById(R.id.txt_net_in);
        acceptancereportNetIn = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_in);
        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetIn = (RelativeLayout) mView.findViewById(R.id.rl_net_in);
        rlNetIn.setOnClickListener(this);
        rlNetIn.setClickable(false);
        layoutInnernetfailure = mView.findViewById(R.id.layout_innernetfailure);
        layoutDetailInnernet= (LinearLayout)mView.findViewById(R.id.layout_detail_innernet) ;
    }

    /**
     * <Ping测试>
     */
    private void initPingView()
    {
        mPingLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_ping);
        rlPing = (RelativeLayout) mView.findViewById(R.id.rl_ping);

        mPingProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_ping);

        mPingImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_ping);

        mPingTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping);

        mPingListText = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_lost);

        mPingTotalAdvice = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_totalscore);

        rlPing.setOnClickListener(this);
        rlPing.setClickable(false);
        layoutPingfailure = (LinearLayout) mView.findViewById(R.id.layout_pingfailure);
        mLayoutPingDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_ping);

    }

    /**
     * <信号强度测试>
     */
    private void initSignalView()
    {
        mSignalLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_signal);
        mSignalLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_signalfailure);
        mSignalProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_signal);

        mSignalImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_signal);

        mSignalTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_signal);

        rlSignal = (RelativeLayout) mView.findViewById(R.id.rl_signal);
        rlSignal.setOnClickListener(this);
        rlSignal.setClickable(false);
        mLayoutSignalChart = (LinearLayout) mView.findViewById(R.id.layout_chart);
    }

    // Every xxxTest method follows one pattern. A disabled item calls the next item's method
    // directly, so a run of disabled items is walked in a single call. An enabled item sets its
    // running flag, shows its row and title text, and launches its worker.
    private void signalTest()
    {
        if (!signaleStrength)
        {
            sameFrequencyTest();
        }
        else
        {
            isSignalTest = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_singnal), currentTestNum, totalTestNum));
            // 设置当前的测试项目
            mSignalLayout.setVisibility(View.VISIBLE);
            signalTestRunnable = new SignalTestRunnable();
            // Posted at the front of the queue, so the signal worker runs before any other pending
            // handler message.
            mAcceptHandler.postAtFrontOfQueue(signalTestRunnable);
            
        }
    }

    // Ping is the first item of the chain and the only one run off the handler thread.
    // mPingSuccess is reset to true before each launch.
    private void pingTest()
    {
        if (!ping)
        {
            signalTest();
        }
        else
        {
            isTestPing = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_ping),currentTestNum, totalTestNum));
            // 设置当前的测试项目
            mPingLayout.setVisibility(View.VISIBLE);
            mPingSuccess = true;
            pingThread = new PingThread();
            // The job runs on the single executor thread. Its result must come back through the
            // handler as code 40 for handlePingResult to continue the chain.
            executorService.submit(pingThread);
        }

    }

    private void sameFrequencyTest()
    {
        if (!sameFrequency)
        {
            adjacentFrequencyTest();
        }
        else
        {
            isTestSamefrequency = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_samefrequency), currentTestNum, totalTestNum));
            // 设置当前的测试项目
            mSameFrequencyLayout.setVisibility(View.VISIBLE);
            sameFrequencyRunnable = new SameFrequencyRunnable();
            mAcceptHandler.postAtFrontOfQueue(sameFrequencyRunnable);

        }
    }

    // Uses post rather than postAtFrontOfQueue, so this worker runs after messages already in the
    // queue.
    private void adjacentFrequencyTest()
    {
        if (!adjacentFrequency)
        {
            internetTest();
        }
        else
        {
            isTestAdjfrequency = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_adjacentfrequency), currentTestNum,
                    totalTestNum));
            // 设置当前的测试项目
            mAdjacentFrequencyLayout.setVisibility(View.VISIBLE);
            adjacentFrequencyRunnable = new AdjacentFrequencyRunnable();
            mAcceptHandler.post(adjacentFrequencyRunnable);
        }

    }

    // Does not launch directly. It marks the item as waiting and starts only when location has
    // already finished; otherwise the start comes from message 124 or from onLocationGetError.
    private void internetTest()
    {
        if (!internetPerformance)
        {
            innernetTest();
        }
        else
        {
            // Read at the start of the item, so a change to this flag during the run does not
            // alter the failure text.
            serverModelFinish = SharedPreferencesUtil.getInstance(mContext, "acceptance_share_pre").getBoolean(
                    "server_model_info", false);
            isTestInternet = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_internettest), currentTestNum, totalTestNum));
            // 设置当前的测试项目
            acceptancereportNetOut.setVisibility(View.VISIBLE);
            runInternetTest = true;
            // runInternetTest was set just above, so this check depends only on whether location
            // has already finished.
            if (isLocateFinish && runInternetTest)
            {
                startInternetTest();
            }
        }

    }

    // Clears the waiting flag first, so a later server message cannot start a second run.
    private void startInternetTest()
    {
        runInternetTest = false;
        if (mCurrentServer == null)
        {
            // With no server, an empty message 1 reaches hadleInternetResult, which fails the item
            // and still moves the chain to the internal network item.
            mAcceptHandler.sendEmptyMessage(1);
        }
        else
        {
            internetTestRunnable = new InternetTestRunnable();
            mAcceptHandler.postAtFrontOfQueue(internetTestRunnable);
        }
    }

    private void innernetTest()
    {
        if (!internalNetworkPerformance)
        {
            webPageTest();
        }
        else
        {
            isTestInnernet = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_innernettest), currentTestNum, totalTestNum));
            // 设置当前的测试项目
            acceptancereportNetIn.setVisibility(View.VISIBLE);
            innernetTestRunnable = new InnernetTestRunnable();
            // Posted at the tail like the adjacent-channel worker; its result is routed back to
            // the handler as code 120.
            mAcceptHandler.post(innernetTestRunnable);

        }
    }

    // The web test loads pages in the host activity's WebView and reports through the handler as
    // code 60.
    @SuppressLint("UseSparseArrays")
    private void webPageTest()
    {
        if (!webConnectivity)
        {
            connectTimeTest();
        }
        else
        {
            isTestWeb = true;
            mWebTestLayout.setVisibility(View.VISIBLE);
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_webpage), currentTestNum, totalTestNum));
            // Defaults are 3 loads, the default site and a 15000 ms limit when nothing is stored.
            int testNum = spUtil.getInt("web_connectivity_time", 3);
            String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
            int standardTime = spUtil.getInt("web_connectivity_max", 15000);
            // mContext must be an AcceptanceReportActivity here, or the cast throws
            // ClassCastException.
            AcceptanceReportActivity activity = (AcceptanceReportActivity) mContext;
            mAcceptanceUtil.webConnectTest(testNum, activity.getWebView(), url, standardTime);
        }
    }

    // The AP association worker is placed at the front of the queue and reports as code 100.
    private void connectTimeTest()
    {
        if (!apAssociation)
        {
            netSafeEncryptTest();
        }
        else
        {
            isTestApconnect = true;
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_relatedtime), currentTestNum, totalTestNum));
            // 设置当前的测试项目
            mConnectNetLayout.setVisibility(View.VISIBLE);
            // A fresh WifiAutoConnect replaces the constructor's instance before the association
            // test, and the encryption check then uses this new instance.
            mWifiConnect = new WifiAutoConnect(mContext);
            connectRunnable = new ConnectRunnable();
            mAcceptHandler.postAtFrontOfQueue(connectRunnable);
        }
    }

    // Final step after the encryption check, or directly when that check is disabled. It is
    // reached only when the chain completes, because every handler stops chaining once
    // acceptContinue is false.
    private void testFinish()
    {
        // The host activity is told first, then the summary comment and row unlocking follow, and
        // history is written last with the final lastScore.
        mAcceptTitleTxt.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));
        ((AcceptanceReportActivity) mContext).acceptComplete();
        showComments(lastScore);
        setAllTestCanShow();
        saveHistory();
    }

    // Type codes per item: 0 when disabled, 1 when its success flag holds, -1 otherwise. For
    // encryption, -1 means status 1.
    private void saveHistory()
    {
        SingleHistoryTitle historyTitle = new SingleHistoryTitle();
        historyTitle.setTime(recordTime);
        historyTitle.setSsid(ssid);
        historyTitle.setBssid(bssid);

        if (!ping)
        {
            historyTitle.setPingTpye(0);
        }
        else if (mPingSuccess)
        {
            historyTitle.setPingTpye(1);
            // progress holds the loss percentage parsed in handlePingResult, or 0 if no loss was
            // parsed.
            historyTitle.setPingLost(progress);
        }
        else
        {
            historyTitle.setPingTpye(-1);
        }

        if (!signaleStrength)
        {
            historyTitle.setStrengthTpye(0);
        }
        else if (isSignalTestSuccess)
            historyTitle.setStrengthTpye(1);
        else
            historyTitle.setStrengthTpye(-1);

        if (!sameFrequency)
        {
            historyTitle.setSameTpye(0);
        }
        else if (mFrequencySame)
        {
            historyTitle.setSameTpye(1);
        }
        else
        {
            historyTitle.setSameTpye(-1);
        }

        if (!adjacentFrequency)
        {
            historyTitle.setAdjacentTpye(0);
        }
        else if (mFrequencyAdj)
        {
            historyTitle.setAdjacentTpye(1);
        }
        else
        {
            historyTitle.setAdjacentTpye(-1);
        }

        if (!internetPerformance)
        {
            historyTitle.setInterTpye(0);
        }
        else if (mIntenetTestSuccess)
        {
            historyTitle.setInterTpye(1);
        }
        else
        {
            historyTitle.setInterTpye(-1);
        }

        if (!internalNetworkPerformance)
        {
            historyTitle.setInnerTpye(0);
        }
        else if (mInnernetTestSuccess)
        {
            historyTitle.setInnerTpye(1);
        }
        else
        {
            historyTitle.setInnerTpye(-1);
        }

        if (!webConnectivity)
        {
            historyTitle.setWebConnectTpye(0);
        }
        else if (isWebSuccess)
        {
            historyTitle.setWebConnectTpye(1);
        }
        else
        {
            historyTitle.setWebConnectTpye(-1);
        }

        if (!apAssociation)
        {
            historyTitle.setApRelateTpye(0);
        }
        else if (isConnectTestSuccess)
        {
            historyTitle.setApRelateTpye(1);
        }
        else
        {
            historyTitle.setApRelateTpye(-1);
        }

        // Encryption has no success flag; its type depends only on mNetSafeStatus.
        if (!networkEncryption)
        {
            historyTitle.setEncryptionTpye(0);
        }
        else
        {
            if (mNetSafeStatus == 1)
            {
                historyTitle.setEncryptionTpye(-1);
            }
            else
            {
                historyTitle.setEncryptionTpye(1);
            }
            historyTitle.setEncryption(capabilities);
        }
        historyTitle.setTotalScore(lastScore);
        /** 保存Title数据 */
        TitleDao titleDao = new TitleDao(mContext);
        // The title is stored before any detail record, since each detail record is given this
        // title as its parent.
        titleDao.add(historyTitle);

        // Detail records are written only for items that were both enabled and successful, so a
        // failed item leaves only its title type.
        if (ping && mPingSuccess)
        {
            savePing(historyTitle);
        }

        if (signaleStrength && isSignalTestSuccess)
            saveStrength(historyTitle);
        if (sameFrequency && mFrequencySame)
        {
            saveFrequency(historyTitle, 0, sameFrequencyList);
        }
        if (adjacentFrequency && mFrequencyAdj)
            saveFrequency(historyTitle, 1, adjectFrequencyList);

        if (internetPerformance && mIntenetTestSuccess)
        {
            // interType 0 marks external and 1 internal network; resultType 1 is download, 0
            // upload and 2 delay, as passed in these calls.
            saveInterNet(historyTitle, 0, 1, interDownList);
            saveInterNet(historyTitle, 0, 0, interUploadList);
            saveInterNet(historyTitle, 0, 2, interPingList);
        }

        if (internalNetworkPerformance && mInnernetTestSuccess)
        {
            saveInterNet(historyTitle, 1, 1, innerDownList);
            saveInterNet(historyTitle, 1, 0, innerUploadList);
            saveInterNet(historyTitle, 1, 2, innerPingList);
        }

        if (webConnectivity && isWebSuccess)
            saveWebConnect(historyTitle);

        if (apAssociation && isConnectTestSuccess)
            saveApRelate(historyTitle);
        saveSettings(historyTitle);
    }

    // Ping times arrive as strings. Each is parsed to double and passed through mathRound,
    // double2Long and long2Int before it is saved as an int delay.
    private void savePing(SingleHistoryTitle historyTitle)
    {
        /** 保存Ping历史数据 */
        PingDao pingDao = new PingDao(mContext);
        int pingSize = pingTimeList.size();
        for (int i = 0; i < pingSize; i++)
        {
            int pingDelay = MathUtils.long2Int(MathUtils.double2Long(MathUtils.mathRound(Double
                    .parseDouble(pingTimeList.get(i).toString()))));
            PingHistory pingHistory = new PingHistory();
            pingHistory.setTime(recordTime);
            pingHistory.setTitle(historyTitle);
            pingHistory.setPingDelay(pingDelay);
            pingDao.add(pingHistory);
        }
    }

    private void saveStrength(SingleHistoryTitle historyTitle)
    {
        /** 保存Strength历史数据 */
        StrengthDao strengthDao = new StrengthDao(mContext);
        int strengthSize = strengthList.size();
        for (int i = 0; i < strengthSize; i++)
        {
            StrengthHistory strengthHistory = new StrengthHistory();
            strengthHistory.setTime(recordTime);
            strengthHistory.setTitle(historyTitle);
            strengthHistory.setStrength(strengthList.get(i));
            strengthDao.add(strengthHistory);
        }
    }
    /**
     * <保存同频/邻频的历史数据>
     * 
     * @param historyTitle
     * @param type(0同频，1邻频)
     * @param frequencyList
     */
    private void saveFrequency(SingleHistoryTitle historyTitle, int type, List<Signal> frequencyList)
    {
        /** 保存同频/邻频历史数据 */
        SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
        // Writes one record per neighbouring network, copying BSSID, channel, RSSI, spectrum and
        // SSID. type 0 marks same-channel and 1 adjacent-channel records, and an empty list writes
        // nothing.
        int frequencySize = frequencyList.size();
        for (int i = 0; i < frequencySize; i++)
        {
            Signal signal = frequencyList.get(i);
            SameAdjacentHistory sameAdjacentHistory = new SameAdjacentHistory();
            sameAdjacentHistory.setTime(recordTime);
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

    // Writes one record per sample, each tagged with network kind and metric kind. An empty list
    // writes nothing.
    private void saveInterNet(SingleHistoryTitle historyTitle, int interType, int resultType, List<Double> speedList)
    {
        /** 保存Inter历史数据 */
        InterNetDao interNetDao = new InterNetDao(mContext);

        int speedSize = speedList.size();
        for (int i = 0; i < speedSize; i++)
        {
            InterNetHistory interNetHistory = new InterNetHistory();
            interNetHistory.setTime(recordTime);
            interNetHistory.setTitle(historyTitle);
            interNetHistory.setInterType(interType);
            interNetHistory.setResultType(resultType);
            interNetHistory.setResult(speedList.get(i));
            interNetDao.add(interNetHistory);
        }
    }

    private void saveWebConnect(SingleHistoryTitle historyTitle)
    {
        /** 保存上网数据 */
        WebConnectDao webConnectDao = new WebConnectDao(mContext);
        int connectSize = webConnectList.size();
        for (int i = 0; i < connectSize; i++)
        {
            // A null entry appears when a key was missing from the load-time map; such entries are
            // skipped here.
            if (webConnectList.get(i) != null)
            {
                WebConnectHistory webConnectHistory = new WebConnectHistory();
                webConnectHistory.setTime(recordTime);
                webConnectHistory.setTitle(historyTitle);
                webConnectHistory.setConnectTime(webConnectList.get(i));
                webConnectDao.add(webConnectHistory);
            }
        }
    }

    // One record per association time, in the order they were read from the result map.
    private void saveApRelate(SingleHistoryTitle historyTitle)
    {
        /** 保存AP关联数据 */
        ApRelateDao apRelateDao = new ApRelateDao(mContext);
        int connectSize = apRelateList.size();
        for (int i = 0; i < connectSize; i++)
        {
            ApRelateHistory apRelateHistory = new ApRelateHistory();
            apRelateHistory.setTime(recordTime);
            apRelateHistory.setTitle(historyTitle);
            apRelateHistory.setRelateTime(apRelateList.get(i));
            apRelateDao.add(apRelateHistory);
        }
    }

    private void saveSettings(SingleHistoryTitle historyTitle)
    {
        SettingDao settingDao = new SettingDao(mContext);
        // settingHistory is created by startTest. Only thresholds written by handlers that reached
        // their success branches are filled, plus the web URL, which is set whenever the web
        // handler runs.
        settingHistory.setTitle(historyTitle);
        settingDao.add(settingHistory);
    }

    // Starts GPS only when no server is known. The timeout is queued before GPS starts, so
    // onLocationGetError runs after 20000 ms if no location result came first.
    private void startLocation()
    {
        isLocateFinish = false;
        // 已有测试服务器时无需定位
        if (mCurrentServer != null)
        {
            isLocateFinish = true;
        }
        else if (internetPerformance && mCurrentServer == null)
        {
            // 发送消息。超时20s
            mAcceptHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION, 20000L);
            // 开启定位，定位成功后获取服务器列表
            gpsService = new GpsService(mContext, this);
            gpsService.startGps();
        }
    }

    // Acts only on the first location result. It stops GPS and asks GpsService for the server list
    // with mAcceptHandler, and the chosen server arrives as message 124.
    @Override
    public void onLocationGetSuccess(double latitude, double longitude)
    {
        // The pending timeout message is not removed here. When it fires later, onLocationGetError
        // sees isLocateFinish already true and only stops location.
        if (!isLocateFinish)
        {
            isLocateFinish = true;
            if (gpsService != null)
            {
                gpsService.stopLocation();
                gpsService.getServiceList(latitude, longitude, mAcceptHandler);
            }
        }
    }

    // Called by GpsService on error and by the handler on timeout. GPS is stopped in both cases,
    // even if location already finished.
    @Override
    public void onLocationGetError()
    {
        if (gpsService != null)
        {
            gpsService.stopLocation();
        }
        if (!isLocateFinish)
        {
            isLocateFinish = true;
            // isLocateFinish is true at this point, so the test depends on whether the external
            // item is already waiting. If it is, an empty message 1 fails the item so the chain
            // goes on.
            if (isLocateFinish && runInternetTest && mAcceptHandler != null)
            {
                mAcceptHandler.sendEmptyMessage(1);
            }
        }
    }

    // Every row toggles its expanded flag and arrow. It then shows either the failure area or the
    // detail area, chosen by the item's success flag at the moment of the tap.
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.rl_signal)
        {
            isSignalShow = !isSignalShow;
            if (isSignalShow)
            {
                ivSingnalOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isSignalTestSuccess)
                {
                    mSignalLayoutFailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    mLayoutSignalChart.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivSingnalOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isSignalTestSuccess)
                {
                    mSignalLayoutFailure.setVisibility(View.GONE);
                }
                else
                {
                    mLayoutSignalChart.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_ping)
        {
            isPingShow = !isPingShow;
            if(isPingShow)
            {
                ivPingOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mPingSuccess)
                {
                    layoutPingfailure.setVisibility(View.VISIBLE);
                }
                else 
                {
                    mLayoutPingDetail.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivPingOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mPingSuccess)
                {
                    layoutPingfailure.setVisibility(View.GONE);
                }
                else
                {
                    mLayoutPingDetail.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_net_out)
        {
            isOutNetShow = !isOutNetShow;
            if(isOutNetShow)
            {
                ivNetOutOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mIntenetTestSuccess)
                {
                    layoutInternetfailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutDetailOutnet.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivNetOutOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mIntenetTestSuccess)
                {
                    layoutInternetfailure.setVisibility(View.GONE);
                }
                else
                {
                    layoutDetailOutnet.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_net_in)
        {
            // The internal network row also hides the opposite area explicitly, so the two areas
            // are never both visible after a tap.
            isinnerNetShow = !isinnerNetShow;
            if(isinnerNetShow)
            {
                ivNetInOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mInnernetTestSuccess)
                {
                    layoutDetailInnernet.setVisibility(View.GONE);
                    layoutInnernetfailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutInnernetfailure.setVisibility(View.GONE);
                    layoutDetailInnernet.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivNetInOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mInnernetTestSuccess)
                {
                    layoutDetailInnernet.setVisibility(View.GONE);
                    layoutInnernetfailure.setVisibility(View.GONE);
                }
                else
                {
                    layoutInnernetfailure.setVisibility(View.GONE);
                    layoutDetailInnernet.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_same_fre)
        {
            isSameFrequencyShow = !isSameFrequencyShow;
            if (isSameFrequencyShow)
            {
                ivSamefrequencyOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mFrequencySame)
                {
                    layoutFrequencySamefailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    mLayoutSamefrequencyDetail.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivSamefrequencyOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mFrequencySame)
                {
                    layoutFrequencySamefailure.setVisibility(View.GONE);
                }
                else
                {
                    mLayoutSamefrequencyDetail.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_adjacent_fre)
        {
            isAdjFrequencyShow = !isAdjFrequencyShow;
            if (isAdjFrequencyShow)
            {
                ivAdjacentfrequencyOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!mFrequencyAdj)
                {
                    layoutFrequencyAdjfailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    mLayoutAdjancefrequencyDetail.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivAdjacentfrequencyOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!mFrequencyAdj)
                {
                    layoutFrequencyAdjfailure.setVisibility(View.GONE);
                }
                else
                {
                    mLayoutAdjancefrequencyDetail.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_webpage)
        {
            isWebTestShow = !isWebTestShow;
            if (isWebTestShow)
            {
                ivWebPageOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isWebSuccess)
                {
                    mWebTestLayoutFailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutWebtestDetail.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivWebPageOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isWebSuccess)
                {
                    mWebTestLayoutFailure.setVisibility(View.GONE);
                }
                else
                {
                    layoutWebtestDetail.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_relate)
        {
            isConnectShow = !isConnectShow;
            if (isConnectShow)
            {
                ivRelatedtimeOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                if (!isConnectTestSuccess)
                {
                    mConnectNetLayoutFailure.setVisibility(View.VISIBLE);
                }
                else
                {
                    mLayoutConnect.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ivRelatedtimeOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                if (!isConnectTestSuccess)
                {
                    mConnectNetLayoutFailure.setVisibility(View.GONE);
                }
                else
                {
                    mLayoutConnect.setVisibility(View.GONE);
                }
            }
        }
        else if (id == R.id.rl_encrypt)
        {
            // The encryption row has only one detail area, shown or hidden whatever the status
            // was.
            isNetSafeShow = !isNetSafeShow;
            if (isNetSafeShow)
            {
                ivNetSaveOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                layoutDetailNetsafe.setVisibility(View.VISIBLE);
            }
            else
            {
                ivNetSaveOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                layoutDetailNetsafe.setVisibility(View.GONE);
            }
        }

    }

    // Collects load times from the result map and scores their average. Times are added in key
    // order, starting from key 1.
    public void handleWebTestResult(Message msg)
    {
        // After a stop, only the flag changes; no drawing or chaining happens.
        if (!acceptContinue)
        {
            isWebSuccess = false;
        }
        else
        {
            List<Long> times = new ArrayList<Long>(16);
            if (msg != null)
            {
                WebTestResult webTestResult = (WebTestResult) msg.obj;
                if (webTestResult.getWebUseTimeMap() != null)
                {
                    int size = webTestResult.getWebUseTimeMap().size();
                    // Keys are read as 1 to size. A missing key adds a null entry, which
                    // getViewChart skips when plotting but still counts in the size.
                    for (int i = 1; i <= size; i++)
                    {
                        times.add(webTestResult.getWebUseTimeMap().get(i));
                    }
                }

            }
            // The URL is stored in the settings even when the test fails, so a saved run always
            // records which site was used.
            View scoreView = mView.findViewById(R.id.layout_score_webtest);
            String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
            settingHistory.setWebSiteUrl(url);
            int score = 0;
            mWebTestProgress.setVisibility(View.GONE);

            // No message, no map or an empty map all end here. The failure view shows the URL in
            // the failure area's small title.
            if (times.isEmpty())
            {
                isWebSuccess = false;
                String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
                showWebErrorView(mWebTestImg, acceptancereportWebpage, mWebTestLayoutFailure, failString, url);

            }
            else
            {
                isWebSuccess =true;
                // 获取用户自定义的测试标准值
                int min = spUtil.getInt("web_connectivity_min", 0);
                // The configured max is read again here with the same key and default as in
                // webPageTest, and serves as the chart's upper limit line.
                int max = spUtil.getInt("web_connectivity_max", 15000);
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(min));
                limits.add(MathUtils.int2Float(max));
                // BindDate is built from a flag and a number, and each chart in this view passes
                // its own number, from 1 to 10.
                BindDate date = new BindDate(true, 1);
                LinechartView linechartView = getViewChart(times, mContext.getString(R.string.acceptance_ac_load_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);

                // The average is taken from the chart, whose sum covers non-null times but is
                // divided by the full list size. mathFloor is applied before scoring.
                double avg = Double.valueOf(linechartView.getAvr());
                score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(avg));
                // isOutofBound marks the web item for acceptComplete when its score is below 60.
                isWebOutbound = isOutofBound(score);
                handleWebSiteScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_webtest), mWebTestImg, url);
                TestResultBean resultBean = getAdvice(score);
                if (isWebOutbound)
                {
                    acceptancereportWebpage.setTextColor(mRedColor);
                }
                // The color from getAdvice is set after the red color, so it is the one that
                // shows.
                acceptancereportWebpage.setTextColor(resultBean.getTestColor());
                acceptancereportWebpage.setText(MathUtils.formatDecimal(Double.valueOf(avg), "0")
                        + mContext.getString(R.string.acceptance_ac_ms) + " " + resultBean.getAdvice());
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                // The chart is added only when the chart view reports it needs showing.
                if (linechartView.isNeedShow())
                {
                    layoutWebtestDetail.addView(linechartView.getView(), mLayoutParams);
                }
                // The raw list, nulls included, is kept for saveWebConnect, which skips the nulls.
                webConnectList = times;
                settingHistory.setWebConnectMin(min);
                settingHistory.setWebConnectMax(max);
            }

            // A failed load deducts the item's full share, as a score of 0. Either way the chain
            // moves to AP association while acceptContinue holds.
            if (!isWebSuccess)
            {
                getTestScore(0);
            }
            else
            {
                getTestScore(score);
            }
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                connectTimeTest();
            }
        }

    }

    // Shared failure view: fail face on the row icon, the suggestion text inside the given area's
    // txt_fail view, and the row text replaced with the red failure label. The area itself stays
    // hidden until the row is opened.
    private void showErrorViwe(ImageView testImg, TextView txtItem, View layoutFailure, String failString)
    {
        testImg.setImageResource(R.drawable.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
           
    }
    
    // Same as showErrorViwe, and also shows the tested URL in parentheses in the area's small
    // title.
    private void showWebErrorView(ImageView testImg, TextView txtItem, View layoutFailure, String failString, String url)
    {
        testImg.setImageResource(R.drawable.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView smallTitle = (TextView)layoutFailure.findViewById(R.id.txt_small_title);
        smallTitle.setVisibility(View.VISIBLE);
        smallTitle.setText("("+url+")");
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
           
    }

    // Runs at once with no worker: it reads the status from capabilities, scores the item and
    // calls testFinish directly. Being last in the chain, both branches end the run.
    private void netSafeEncryptTest()
    {
        if (!networkEncryption)
        {
            testFinish();
        }
        else
        {
            mAcceptTitleTxt.setText(String.format(GetRes.getString(R.string.acceptance_acceptancereport_accepting),
                    GetRes.getString(R.string.acceptance_acceptancereport_netsafe), currentTestNum, totalTestNum));
            View progressNetsafe = mView.findViewById(R.id.progress_netsafe);
            progressNetsafe.setVisibility(View.GONE);
            acceptancereportEncrypt.setVisibility(View.VISIBLE);
            TextView txtEncrypt = (TextView) mView.findViewById(R.id.txt_encrypt);
            // Uses mWifiConnect, which connectTimeTest may have replaced earlier in the run.
            mNetSafeStatus = mWifiConnect.getWifiStatus(capabilities);

            ImageView imgNetSave = (ImageView) mView.findViewById(R.id.img_net_save);
            imgNetSave.setVisibility(View.VISIBLE);
            rlEncrypt.setOnClickListener(this);
            TextView txtItemNet = (TextView) mView.findViewById(R.id.txt_item_net);
            txtItemNet.setVisibility(View.GONE);
            TextView txtEncryptIssafe = (TextView) mView.findViewById(R.id.txt_encrypt_issafe);
            txtEncryptTip.setVisibility(View.VISIBLE);
            // Status 1 scores 60. With five items this takes round(20 * 0.4) = 8 points off the
            // running total.
            if (mNetSafeStatus == 1)
            {
                // Marked out of bound directly, though isOutofBound(60) would return false.
                isNetOutbound = true;
                imgNetSave.setImageResource(R.drawable.face_fail);
                txtEncrypt.setTextColor(mRedColor);
                txtEncrypt.setText(GetRes.getString(R.string.acceptance_ac_not_safe) + " - "
                        + GetRes.getString(R.string.acceptance_ac_hasnot_encrypt));
                getTestScore(60);
                handleTip(txtEncryptTip);
            }
            else
            {
                isNetOutbound = false;
                imgNetSave.setImageResource(R.drawable.face_success);
                txtEncrypt.setText(GetRes.getString(R.string.acceptance_ac_safe) + " - "
                        + GetRes.getString(R.string.acceptance_ac_hasencrypt));
                getTestScore(100);
            }
            txtEncryptIssafe.setText(capabilities);
            // testFinish is called in both branches, so no later item or message is needed to
            // finish the run.
            testFinish();
        }
    }

    // Scores the average signal and draws the signal row and chart.
    private void handleSignalTestResult(Message msg)
    {

        // A result that comes after a stop only clears the success flag and does not chain on.
        if (!acceptContinue)
        {
            isSignalTestSuccess = false;
        }
        else
        {
            int score = 0;
            View scoreView = mView.findViewById(R.id.layout_score_signal);
            SignalTestResult mSignalTestResult = (SignalTestResult) msg.obj;
            mSignalProgress.setVisibility(View.GONE);
            // A missing result or an empty sample list fails the item.
            if (mSignalTestResult == null || mSignalTestResult.getmSignalList() == null
                    || mSignalTestResult.getmSignalList().size() <= 0)
            {
                isSignalTestSuccess = false;
                String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
                showErrorViwe(mSignalImg, mSignalTxt, mSignalLayoutFailure, failString);
            }
            else
            {
                isSignalTestSuccess = true;
                // Chart limit lines default to -90 and -20 dBm when nothing is stored.
                int signaleMin = spUtil.getInt("signal_strength_min", -90);
                int signaleMax = spUtil.getInt("signal_strength_max", -20);
                // The score comes from the average signal alone; the user's limits only draw chart
                // lines and are saved with the settings.
                score = ScoreUtil.handleSingStrenScore(mSignalTestResult.getAvgSignal());
                TestResultBean resultBean = getAdvice(score);
                isSignalOutbound = isOutofBound(score);
                handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_signal),
                        mSignalImg);
                if (isSignalOutbound)
                {
                    mSignalTxt.setTextColor(mRedColor);
                }
                else
                {
                    mSignalTxt.setTextColor(mGreenColor);
                }

                // The getAdvice color is set after the red or green choice, so this is the color
                // that stays.
                mSignalTxt.setTextColor(resultBean.getTestColor());

                mSignalTxt.setText(mSignalTestResult.getAvgSignal() + GetRes.getString(R.string.acceptance_rf_dBm)
                        + "," + resultBean.getAdvice());
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(signaleMin));
                limits.add(MathUtils.int2Float(signaleMax));
                BindDate date = new BindDate(true, 2);
                LinechartView linechartView = getViewChart(mSignalTestResult.getmSignalList(),
                        mContext.getString(R.string.acceptance_ac_db),
                        mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
                // The result's list becomes the saved strength samples; the null guard keeps
                // saveStrength working with an empty list.
                strengthList = mSignalTestResult.getmSignalList();
                if (strengthList == null)
                {
                    strengthList = new ArrayList<Integer>(16);
                }
                settingHistory.setStrengthMin(signaleMin);
                settingHistory.setStrengthMax(signaleMax);

                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                if (linechartView.isNeedShow())
                {
                    mLayoutSignalChart.addView(linechartView.getView(), mLayoutParams);
                }
            }
            // Failure deducts the full item share; success deducts by score, and the chain then
            // moves to the same-channel item.
            if (!isSignalTestSuccess)
            {
                getTestScore(0);
            }
            else
            {
                getTestScore(score);
            }

            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                sameFrequencyTest();
            }
        }

    }

    // Uses the same bands as getAdvice: 85 and up gives green with the success face, 70 to 84
    // yellow with the middle icon, and below that red with the fail face.
    private void handleScoreView(int score, View scoreView, String suggest, ImageView testImg)
    {
        int color;
        if (score >= 85)
        {
            testImg.setImageResource(R.drawable.face_success);
            color = mGreenColor;
        }
        else if (score < 85 && score >= 70)
        {
            testImg.setImageResource(R.drawable.acceptance_middle_icon);
            color = mContext.getResources().getColor(R.color.yellow1);
        }
        else
        {
            testImg.setImageResource(R.drawable.face_fail);
            color = mRedColor;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        txtScore.setText(MathUtils.mathFloor(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        // The suggestion appears only below 60, so a score of 65 is red but shows no suggestion
        // text.
        if (score < 60)
        {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        testImg.setVisibility(View.VISIBLE);
    }

    // Same banding as handleScoreView, plus the tested URL shown in parentheses in the score area.
    private void handleWebSiteScoreView(int score, View scoreView, String suggest, ImageView testImg, String webUrl)
    {
        int color;
        if (score >= 85)
        {
            testImg.setImageResource(R.drawable.face_success);
            color = mGreenColor;
        }
        else if (score < 85 && score >= 70)
        {
            testImg.setImageResource(R.drawable.acceptance_middle_icon);
            color = mContext.getResources().getColor(R.color.yellow1);
        }
        else
        {
            testImg.setImageResource(R.drawable.face_fail);
            color = mRedColor;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtUrl = (TextView) scoreView.findViewById(R.id.txt_url);
        txtUrl.setVisibility(View.VISIBLE);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        txtScore.setText(MathUtils.mathFloor(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        txtUrl.setText("("+webUrl+")");
        if (score < 60)
        {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        testImg.setVisibility(View.VISIBLE);
    }

    // Out of bound means a score below 60: 59 gives true and 60 gives false.
    private boolean isOutofBound(int score)
    {
        boolean hasOutBound;
        if (score >= 60)
        {
            hasOutBound = false;
        }
        else
        {
            hasOutBound = true;
        }
        return hasOutBound;
    }

    // Scores ping delay and loss separately; the score shown and deducted is their integer mean,
    // for example (90 + 75) / 2 = 82.
    private void handlePingResult(Message msg)
    {
        if (!acceptContinue)
        {
            mPingSuccess = false;
        }
        else
        {
            LinearLayout mLayoutPingChart = (LinearLayout) mView.findViewById(R.id.layout_chart_ping);
            int score = 0;
            int pingLostScore = 0;
            View scoreView = mView.findViewById(R.id.layout_score_ping);
            RoundProgressBar roundProgressBar = (RoundProgressBar) mView.findViewById(R.id.roundProgressBar);
            PingTestResult mPingTestResult = (PingTestResult) msg.obj;
            mPingProgress.setVisibility(View.GONE);
            // Only a result that reports isSuccess false fails the item. A null result leaves
            // mPingSuccess as pingTest set it, and the item is then scored with delay and loss
            // scores of 0.
            if (mPingTestResult != null && !mPingTestResult.isSuccess())
            {
                mPingSuccess = false;
            }
            else
            {
                int min = spUtil.getInt("ping_check_delay_min", 0);
                int max = spUtil.getInt("ping_check_delay_max", 4000);
                // With no samples the item keeps scores of 0 and draws no chart, but it is still
                // treated as successful.
                if (mPingTestResult != null && mPingTestResult.getPingTimeList() != null
                        && mPingTestResult.getPingTimeList().size() > 0)
                {
                    // Delay and loss are passed through mathFloor before scoring.
                    score = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(Double.valueOf(mPingTestResult.getPingAvg())));
                    pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(Double.valueOf(mPingTestResult.getPingLost())));
                    TestResultBean pingLostBean = getAdvice(pingLostScore);
                    isPingOutbound = isOutofBound(score);
                    TestResultBean resultbean = getAdvice(score);
                    // The score area and icon show the mean of the delay and loss scores, while
                    // the delay text color below reflects the delay score alone.
                    handleScoreView(((score + pingLostScore) / 2), scoreView,
                            mContext.getString(R.string.acceptance_export_suggest_ping), mPingImg);
                    List<Float> limits = new ArrayList<Float>(16);
                    limits.add(MathUtils.int2Float(min));
                    limits.add(MathUtils.int2Float(max));
                    BindDate date = new BindDate(true, 3);
                    LinechartView linechartView = getViewChart(mPingTestResult.getPingTimeList(),
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend), limits, date);
                    ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);

                    // The chart is added only when the chart view reports it needs showing.
                    if (linechartView.isNeedShow())
                    {
                    	mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                    }

                    try
                    {
                        // Loss is parsed as an Integer. A value such as "12.5" throws
                        // NumberFormatException, which is logged, and progress and mAvgPing then
                        // keep their previous values.
                        progress = Integer.valueOf(mPingTestResult.getPingLost());
                        roundProgressBar.setProgress(progress);
                        int greyColor = GetRes.getColor(R.color.lightgray, mContext);
                        roundProgressBar.setCricleColor(greyColor);
                        roundProgressBar.setCricleProgressColor(pingLostBean.getTestColor());
                        roundProgressBar.setTextColor(pingLostBean.getTestColor());
                        roundProgressBar.invalidate();
                        mAvgPing = MathUtils.formatDecimal(Double.valueOf(mPingTestResult.getPingAvg()), "0") + "ms,";
                    }
                    catch (NumberFormatException e)
                    {
                        AcceptanceLogger.getInstence().log("info", SingleAcceptView.class.getName(),
                                "NumberFormatException");
                    }

                    mPingTxt.setTextColor(resultbean.getTestColor());

                    mPingListText.setText(mPingTestResult.getPingLost() + "%,");
                    mPingListText.setTextColor(pingLostBean.getTestColor());

                    // The total advice uses the same integer mean that is deducted below.
                    TestResultBean totalBean = getAdvice((pingLostScore + score) / 2);
                    mPingTotalAdvice.setText(totalBean.getAdvice());
                    mPingTotalAdvice.setTextColor(totalBean.getTestColor());
                    mPingTxt.setText(mAvgPing);
                    pingTimeList = mPingTestResult.getPingTimeList();
                    if (pingTimeList == null)
                    {
                        pingTimeList = new ArrayList<String>(16);
                    }
                    settingHistory.setPingMin(min);
                    settingHistory.setPingMax(max);
                }
            }
            // On failure the error view overwrites the total advice text and the item deducts as
            // 0. Otherwise the mean score is deducted and the chain moves to the signal item.
            if (!mPingSuccess)
            {
                String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
                showErrorViwe(mPingImg, mPingTotalAdvice, layoutPingfailure, failString);
                getTestScore(0);
            }
            else
            {
                getTestScore((score + pingLostScore) / 2);
            }
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                signalTest();
            }
        }

    }

    // Each item is worth 100 / totalTestNum points and loses the part its score misses. Example
    // with five items and a score of 70: d = 0.7, then 20 * 0.3 = 6, so a total of 100 drops to
    // 94. A score of 100 deducts nothing, and 0 deducts the full 20.
    private void getTestScore(int testScore)
    {
        // The score is converted to double before dividing, so 70 gives 0.7 rather than integer 0.
        double d = MathUtils.intToDouble(testScore) / 100;
        // The deduction goes through mathRound, so totals stay whole numbers.
        int score = lastScore - MathUtils.mathRound(100 / MathUtils.intToDouble(totalTestNum) * (1 - d));
        setProgress(lastScore, score);
        lastScore = score;
    }

    /**
     * <同频测试的结果处理>
     * 
     * @param msg
     */
    private void handleFrequencySameResult(Message msg)
    {
        // Scores the average RSSI of same-channel networks and draws their detail chart.
        if (!acceptContinue)
        {
            mFrequencySame = false;
        }
        else
        {
            View scoreView = mView.findViewById(R.id.layout_score_samefrequency);
            int score = 0;
            FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
            // A result reporting isTestSuccess false clears the flag, but the list check below
            // sets it true again whenever a list is present. A null result leaves the flag
            // unchanged.
            if (mFrequencyTestResult != null && !mFrequencyTestResult.isTestSuccess())
            {
                mFrequencySame = false;
            }
            mAvgSameFrequency = "N/A";
            // With a list, even an empty one, the average RSSI is scored; an empty list still
            // scores but its text becomes N/A.
            if (mFrequencyTestResult != null && mFrequencyTestResult.getmFrequencyList() != null)
            {
                mFrequencySame = true;
                score = ScoreUtil.handleSameFrequery(MathUtils.mathFloor(Double
                        .valueOf(mFrequencyTestResult.getAvgRssi())));
                isSameFrequencyOutbound = isOutofBound(score);
                TestResultBean result = getAdvice(score);
                mAvgSameFrequency = mFrequencyTestResult.getAvgRssi() + GetRes.getString(R.string.acceptance_rf_dBm)
                        + "," + result.getAdvice();
                if (isSameFrequencyOutbound)
                {
                    mSameFrequencyTxt.setTextColor(mRedColor);
                }
                mSameFrequencyTxt.setTextColor(result.getTestColor());
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mSameFrequencyImg);
                // The detail chart is built only for a non-empty list.
                if (mFrequencyTestResult.getmFrequencyList().size() > 0)
                {
                    WifiChartDetail wifiChart = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList());
                    ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                    mLayoutSamefrequencyDetail.addView(wifiChart.getView(), mLayoutParams);
                    
                }
                sameFrequencyList = mFrequencyTestResult.getmFrequencyList();
                if (sameFrequencyList == null)
                {
                    sameFrequencyList = new ArrayList<Signal>(16);
                }
                if (sameFrequencyList.isEmpty())
                {
                    mAvgSameFrequency = "N/A";

                }
            }
            // The numeric text is set and then hidden; the tip view takes its place in the row.
            mSameFrequencyProgress.setVisibility(View.GONE);
            mSameFrequencyImg.setVisibility(View.VISIBLE);
            mSameFrequencyTxt.setText(mAvgSameFrequency);
            mSameFrequencyTxt.setVisibility(View.GONE);
            txtSameTip.setVisibility(View.VISIBLE);
            // Without a list the row shows the success face and the none text, and the area
            // caption reads 100 with the score unit. Yet the running total is cut as for a score
            // of 0, and the tip shows the failure label.
            if (!mFrequencySame)
            {
                mSameFrequencyImg.setImageResource(R.drawable.face_success);
                mSameFrequencyImg.setVisibility(View.VISIBLE);
                mSameFrequencyTxt.setText(mContext.getString(R.string.acceptance_accept_none));
                TextView txtFailTitle = (TextView) layoutFrequencySamefailure.findViewById(R.id.txt_fail_title);
                txtFailTitle.setVisibility(View.GONE);
                TextView txtFail = (TextView) layoutFrequencySamefailure.findViewById(R.id.txt_fail);
                txtFail.setText("100" + mContext.getString(R.string.acceptance_ac_score));
                getTestScore(0);
                handleTip(txtSameTip);
            }
            else
            {
                getTestScore(score);
            }
            // Both branches fall through to the adjacent-channel item while acceptContinue holds.
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                adjacentFrequencyTest();
            }

        }
    }

    // Turns a tip view into the red failure label.
    private void handleTip(TextView view)
    {
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        view.setTextColor(mRedColor);
        view.setText(failItemString);
    }

    /**
     * <邻频测试的结果处理>
     * 
     * @param msg
     */
    private void handleFrequencyAdjanceResult(Message msg)
    {
        // Follows the same-channel handler with adjacent-channel scoring and views.
        if (!acceptContinue)
        {
            mFrequencyAdj = false;
        }
        else
        {
            View scoreView = mView.findViewById(R.id.layout_score_adjfrequency);
            int score = 0;
            FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
            // As with same-channel, a non-null list later sets the flag true again regardless of
            // isTestSuccess.
            if (mFrequencyTestResult != null && !mFrequencyTestResult.isTestSuccess())
            {
                mFrequencyAdj = false;
            }
            mAvgAdjacentFrequency = "N/A";
            // An empty list still scores but shows N/A.
            if (mFrequencyTestResult != null && mFrequencyTestResult.getmFrequencyList() != null)
            {
                mFrequencyAdj = true;
                score = ScoreUtil.handleAduacentFrequery(MathUtils.mathFloor(Double.valueOf(mFrequencyTestResult
                        .getAvgRssi())));
                TestResultBean resultBean = getAdvice(score);
                mAvgAdjacentFrequency = mFrequencyTestResult.getAvgRssi() + GetRes.getString(R.string.acceptance_rf_dBm)
                        + "," + resultBean.getAdvice();
                isAdjFrequencyOutbound = isOutofBound(score);
                mAdjacentFrequencyTxt.setTextColor(resultBean.getTestColor());
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentFrequencyImg);
                if (mFrequencyTestResult.getmFrequencyList().size() > 0)
                {
                    ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                    WifiChartDetail wifiChart = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList());
                    mLayoutAdjancefrequencyDetail.addView(wifiChart.getView(), mLayoutParams);
                
                }
                adjectFrequencyList = mFrequencyTestResult.getmFrequencyList();
                if (adjectFrequencyList == null)
                {
                    adjectFrequencyList = new ArrayList<Signal>(16);
                }
                if (adjectFrequencyList.isEmpty())
                {
                    mAvgAdjacentFrequency = "N/A";

                }
            }
            mAdjacentFrequencyProgress.setVisibility(View.GONE);
            mAdjacentFrequencyImg.setVisibility(View.VISIBLE);
            mAdjacentFrequencyTxt.setText(mAvgAdjacentFrequency);
            mAdjacentFrequencyTxt.setVisibility(View.GONE);
            txtAdjTip.setVisibility(View.VISIBLE);
            // Here the failure area text becomes the none string and its title stays visible. The
            // total is cut as for 0, and the tip shows the failure label.
            if (!mFrequencyAdj)
            {
                mAdjacentFrequencyImg.setImageResource(R.drawable.face_success);
                mAdjacentFrequencyImg.setVisibility(View.VISIBLE);

                // Only txt_fail is changed here; the title view of this area is left as it is.
                TextView txtFail = (TextView) layoutFrequencyAdjfailure.findViewById(R.id.txt_fail);
                txtFail.setText(mContext.getString(R.string.acceptance_accept_none));
                getTestScore(0);
                handleTip(txtAdjTip);

            }
            else
            {
                getTestScore(score);
            }

            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                internetTest();
            }

        }
    }

    // Scores the average AP association time and draws its chart.
    private void handleConnectResult(Message msg)
    {
        View scoreView = mView.findViewById(R.id.layout_score_connect);
        // The score view is looked up before the stop check but used only on the continuing path.
        if (!acceptContinue)
        {
            isConnectTestSuccess = false;
        }
        else
        {
            int score = 0;
            APConnectTestResult mSignalTestResult = (APConnectTestResult) msg.obj;
            // Success needs a non-null result with isSuccess true.
            if (mSignalTestResult != null && mSignalTestResult.isSuccess())
            {
                isConnectTestSuccess = true;
            }
            else
            {
                isConnectTestSuccess = false;
            }
            mConnectNetProgress.setVisibility(View.GONE);
            mConnectNetImg.setVisibility(View.VISIBLE);
            List<Long> yValues = new ArrayList<Long>(16);
            if (mSignalTestResult != null)
            {
                if (mSignalTestResult.getConnectUseTimeMap() != null)
                {
                    int size = mSignalTestResult.getConnectUseTimeMap().size();
                    // Times are read under keys 1 to size; a missing key adds null, which the
                    // chart skips.
                    for (int i = 1; i <= size; i++)
                    {
                        yValues.add(mSignalTestResult.getConnectUseTimeMap().get(i));
                    }
                }
            }
            // Chart limits default to 0 and 10000 ms.
            int min = spUtil.getInt("ap_association_min", 0);
            int max = spUtil.getInt("ap_association_max", 10000);
            // The average is scored whenever a result exists, even a failed one. The failure
            // branch below then overwrites the row text and deducts as 0.
            if (mSignalTestResult != null)
            {
                score = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(Double.valueOf(mSignalTestResult
                        .getAvgTime())));
            }
            isConnectOutbound = isOutofBound(score);
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_apconnect), mConnectNetImg);

            TestResultBean resultBean = getAdvice(score);
            if (mSignalTestResult != null)
            {
                mConnectNetTxt.setText(MathUtils.formatDecimal(Double.valueOf(mSignalTestResult.getAvgTime()), "0")
                        + mContext.getString(R.string.acceptance_ac_ms) + "," + resultBean.getAdvice());
            }
            if (isConnectOutbound)
            {
                mConnectNetTxt.setTextColor(mRedColor);
            }
            // The getAdvice color is applied last, so it is the one shown unless the failure view
            // later sets red.
            mConnectNetTxt.setTextColor(resultBean.getTestColor());

            List<Float> limits = new ArrayList<Float>(16);
            limits.add(MathUtils.int2Float(min));
            limits.add(MathUtils.int2Float(max));
            BindDate date = new BindDate(true, 4);
            LinechartView linechartView = getViewChart(yValues, mContext.getString(R.string.acceptance_ac_connect_time),
                    mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            if (linechartView.isNeedShow())
            {
                mLayoutConnect.addView(linechartView.getView(), mLayoutParams);
                
            }
            // The list is saved as is; saveApRelate stores each entry, so it runs only on success.
            apRelateList = yValues;
            settingHistory.setApRelateMin(min);
            settingHistory.setApRelateMax(max);
            
            // After either branch the chain moves to the encryption check.
            if(!isConnectTestSuccess){
                String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
                showErrorViwe(mConnectNetImg, mConnectNetTxt, mConnectNetLayoutFailure, failString);
                getTestScore(0);
            }else{
                getTestScore(score);
            }
            
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                netSafeEncryptTest();
            }

        }
    }

    // Scores the internal network item as the integer mean of its upload, download and delay
    // sub-scores, for example (90 + 80 + 70) / 3 = 80.
    public void hadleInnernetResult(Message msg)
    {
        if (!acceptContinue)
        {
            mInnernetTestSuccess = false;
        }
        else
        {
            ImageView imgUp = (ImageView) mView.findViewById(R.id.intranet_up);
            ImageView imgLoad = (ImageView) mView.findViewById(R.id.intranet_load);
            TextView txtLoad = (TextView) mView.findViewById(R.id.txt_net_s);
            TextView pingDelay = (TextView) mView.findViewById(R.id.txt_inner_pingdelay);
            TextView adviceInner = (TextView) mView.findViewById(R.id.txt_inner_advice);
            TextView txtFail = (TextView) layoutInnernetfailure.findViewById(R.id.txt_fail);
            // The failure area text is set up front, so it is ready if this result or a later stop
            // fails the item.
            txtFail.setText(mContext.getString(R.string.acceptance_ac_net_failure_tip));
            progressNetIn.setVisibility(View.GONE);
            imgNetIn.setVisibility(View.VISIBLE);
            View scoreView = mView.findViewById(R.id.layout_score_net_in);
            TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
            int score = 0;
            InternetPerformanceTest mSignalTestResult = (InternetPerformanceTest) msg.obj;
            // A null result or isSuccess false fails the item without drawing charts.
            if (mSignalTestResult != null && mSignalTestResult.isSuccess())
            {
                mInnernetTestSuccess = true;
                
                //获取用户自定义
                int minUp = spUtil.getInt("internal_performance_up_min", 0);
                int maxUp = spUtil.getInt("internal_performance_up_max", 50);
                int minDown = spUtil.getInt("internal_performance_down_min", 0);
                int maxDown = spUtil.getInt("internal_performance_down_max", 50);
                int minPing = spUtil.getInt("internal_performance_delay_min", 0);
                int maxPing = spUtil.getInt("internal_performance_delay_max", 4000);
                
                // 上传速率chart
                List<Float> limitsUp = new ArrayList<Float>(16);
                limitsUp.add(MathUtils.int2Float(minUp));
                limitsUp.add(MathUtils.int2Float(maxUp));
                BindDate bindDateUp = new BindDate(false, 5);
                LinechartView chartviewUp = getViewChart(mSignalTestResult.getUploadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, bindDateUp);
                chartviewUp.setYvalueMate(true);
                // The three charts are built in every case but added to the detail area only when
                // at least 2 rounds are configured, so one round gives scores without charts.
                int testInnernet = spUtil.getInt("internal_performance_time", 2);
                if (testInnernet >= 2)
                {
                    layoutDetailInnernet.addView(chartviewUp.getView());
                }

                // 下载速率Chart
                List<Float> limitsDown = new ArrayList<Float>(16);
                limitsDown.add(MathUtils.int2Float(minDown));
                limitsDown.add(MathUtils.int2Float(maxDown));
                BindDate innerDowndate = new BindDate(false, 6);
                LinechartView chartDownLoad = getViewChart(mSignalTestResult.getDownloadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, innerDowndate);
                chartDownLoad.setYvalueMate(true);
                if (testInnernet >= 2)
                {
                    layoutDetailInnernet.addView(chartDownLoad.getView());
                }

                // 网络时延chart
                List<Float> limitsDelay = new ArrayList<Float>(16);
                limitsDelay.add(MathUtils.int2Float(minPing));
                limitsDelay.add(MathUtils.int2Float(maxPing));
                BindDate innerPing = new BindDate(true, 7);
                LinechartView chartPing = getViewChart(mSignalTestResult.getDelayTimeList(),
                        mContext.getString(R.string.acceptance_jitter),
                        mContext.getString(R.string.acceptance_jitter_lengend), limitsDelay, innerPing);
                if (testInnernet >= 2)
                {
                    layoutDetailInnernet.addView(chartPing.getView());
                }
                // 处理3项分数的评分标准
                int upscore = ScoreUtil.handleInnnerUpLoad(mSignalTestResult.getAvgUploadSpeed());
                int downscore = ScoreUtil.handleInnerDownLoad(Double.valueOf(mSignalTestResult.getAvgDownloadSpeed()));

                int pingscore = ScoreUtil.handleInnerDelayScore(MathUtils
                        .mathCeil(Double.valueOf(mSignalTestResult.getAvgDelayTime())));
                // The division is already integer, so mathFloor leaves the mean unchanged.
                score = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);

                TestResultBean resultBean = getAdvice(score);
                // 根据评分标准来设置图片
                if (upscore >= 85)
                {
                    imgUp.setImageResource(R.drawable.up1);
                    txtNetIn.setTextColor(mGreenColor);
                }
                else if (upscore < 85 && upscore >= 70)
                {
                    imgUp.setImageResource(R.drawable.middle_up);
                    txtNetIn.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                }
                else
                {
                    imgUp.setImageResource(R.drawable.red_up);
                    txtNetIn.setTextColor(mRedColor);
                }

                if (downscore >= 85)
                {
                    imgLoad.setImageResource(R.drawable.down1);
                    txtLoad.setTextColor(mGreenColor);
                }
                else if (downscore >= 70 && downscore < 85)
                {
                    imgLoad.setImageResource(R.drawable.middle_down);
                    txtLoad.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                }
                else
                {
                    imgLoad.setImageResource(R.drawable.red_down);
                    txtLoad.setTextColor(mRedColor);
                }

                if (pingscore >= 85)
                {
                    pingDelay.setTextColor(mGreenColor);
                }
                else if (pingscore >= 70 && pingscore < 85)
                {
                    // Uses the platform yellow here, where the upload and download rows use the
                    // yellow1 resource.
                    pingDelay.setTextColor(Color.YELLOW);
                }
                else
                {
                    pingDelay.setTextColor(mRedColor);
                }

                // The item score area, advice and icon all follow the averaged score, while the
                // three metric rows follow their own sub-scores.
                isInnerOutbound = isOutofBound(score);
                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));

                handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_innernet),
                        imgNetIn);

                txtNetIn.setText(mSignalTestResult.getAvgUploadSpeed() + "Mbps");
                txtLoad.setText(mSignalTestResult.getAvgDownloadSpeed() + "Mbps");
                pingDelay.setText(MathUtils.formatDecimal(Double.valueOf(mSignalTestResult.getAvgDelayTime()), "0")
                        + "ms");
                adviceInner.setTextColor(resultBean.getTestColor());
                adviceInner.setText(resultBean.getAdvice());
                innerUploadList = mSignalTestResult.getUploadSpeedList();
                innerDownList = mSignalTestResult.getDownloadSpeedList();
                // Cleared before filling, so a second result does not add to old delay samples.
                // Each long delay is narrowed to int and then widened to double.
                innerPingList.clear();
                int size = mSignalTestResult.getDelayTimeList().size();
                for (int i = 0; i < size; i++)
                {
                    innerPingList.add(MathUtils.intToDouble(MathUtils.long2Int(mSignalTestResult.getDelayTimeList()
                            .get(i))));
                }
                // Null guards keep saveInterNet working with empty lists.
                if (innerUploadList == null)
                {
                    innerUploadList = new ArrayList<Double>(16);
                }
                if (innerDownList == null)
                {
                    innerDownList = new ArrayList<Double>(16);
                }
                settingHistory.setInnerUpMin(minUp);
                settingHistory.setInnerUpMax(maxUp);
                settingHistory.setInnerDownMin(minDown);
                settingHistory.setInnerDownMax(maxDown);
                settingHistory.setInnerPingMin(minPing);
                settingHistory.setInnerPingMax(maxPing);
                
            }
            else
            {
                mInnernetTestSuccess = false;
            }
            
            // Failure deducts as 0 and shows the red label in the tip; success shows the
            // see-detail tip. Both go on to the web item.
            if(!mInnernetTestSuccess){
                String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
                showErrorViwe(imgNetIn, txtNetIn, layoutInnernetfailure, failString);
                getTestScore(0);
                String failItemString = mContext.getString(R.string.acceptance_ac_failure);
                txtNetInTip.setTextColor(mRedColor);
                txtNetInTip.setText(failItemString);
            }else{
                getTestScore(score);
                String tipString = mContext.getString(R.string.acceptance_see_detail);
                txtNetInTip.setText(tipString);
            }
            txtNetInTip.setVisibility(View.VISIBLE);
         
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                webPageTest();
            }

        }
    }

    // Handles message 1, which arrives with a result object or empty from startInternetTest and
    // onLocationGetError. A message without an object fails the item.
    public void hadleInternetResult(Message msg)
    {
        ImageView imgIntennetUp = (ImageView) mView.findViewById(R.id.intennetresult_up);
        ImageView imgIntennetLoad = (ImageView) mView.findViewById(R.id.intennetresult_load);
        TextView txtIntennetLoad = (TextView) mView.findViewById(R.id.txt_intennetresult2);
        TextView delayIntent = (TextView) mView.findViewById(R.id.txt_delayresult2);
        TextView adviceTntent = (TextView) mView.findViewById(R.id.txt_adviceIntent);
        View scoreView = mView.findViewById(R.id.layout_score_net_out);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        int score = 0;
        // The views are looked up before the stop check, but after a stop only the flag changes.
        if (!acceptContinue)
        {
            mIntenetTestSuccess = false;
        }
        else
        {
            txtNetOutTip.setVisibility(View.VISIBLE);
            // The tip is made visible before the result is examined, so it shows on both the
            // failure and success paths.
            if (msg == null || msg.obj == null)
            {
                mIntenetTestSuccess = false;
            }
            else
            {
                mIntenetTestSuccess = true;
                InternetPerformanceTest result = (InternetPerformanceTest)msg.obj;
                
                //获取用户自定义
                int minUp = spUtil.getInt("internet_performance_up_min", 0);
                int maxUp = spUtil.getInt("internet_performance_up_max", 50);
                int minDown = spUtil.getInt("internet_performance_down_min", 0);
                int maxDown = spUtil.getInt("internet_performance_down_max", 50);
                int minPing = spUtil.getInt("internet_performance_delay_min", 0);
                int maxPing = spUtil.getInt("internet_performance_delay_max", 4000);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
				//获取外网性能的测试次数，次数不少于2时显示chart
                int timeInternet = spUtil.getInt("internet_performance_time", 1);
                // Old charts are removed first, so a repeated result does not stack charts.
                llCharview.removeAllViews();
                // Each chart is built only for a non-empty list, and its average is kept as a
                // string for the text below.
                if(!result.getUploadSpeedList().isEmpty())
                {
                    //上传速率Chart
                    List<Float> limitsUp = new ArrayList<Float>(16);
                    limitsUp.add(MathUtils.int2Float(minUp));
                    limitsUp.add(MathUtils.int2Float(maxUp));
                    BindDate intentUpdate = new BindDate(false, 8);
                    LinechartView chartviewUp = getViewChart(result.getUploadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_up),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, intentUpdate);
                    chartviewUp.setYvalueMate(true);
                    if (timeInternet >= 2)
                     {
                         llCharview.addView(chartviewUp.getView(), mLayoutParams);
                     }
                    // The upload average is taken from the chart's average string, not computed
                    // again here.
                    upValueInternet = chartviewUp.getAvr();
                }
                if(!result.getDownloadSpeedList().isEmpty())
                {
                    //下载速率Chart
                    List<Float> limitsDown = new ArrayList<Float>(16);
                    limitsDown.add(MathUtils.int2Float(minDown));
                    limitsDown.add(MathUtils.int2Float(maxDown));
                    BindDate intentDowndate = new BindDate(false, 9);
                    LinechartView linechartViewDown = getViewChart(result.getDownloadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_down),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, intentDowndate);
                    linechartViewDown.setYvalueMate(true);
                     if (timeInternet >= 2)
                     {
                         llCharview.addView(linechartViewDown.getView(), mLayoutParams);
                     }
                    downValueInternet = linechartViewDown.getAvr();
                }
                if(!result.getDelayTimeList().isEmpty())
                {
                    //时延的Chart
                    List<Float> limitsDelay = new ArrayList<Float>(16);
                    limitsDelay.add(MathUtils.int2Float(minPing));
                    limitsDelay.add(MathUtils.int2Float(maxPing));
                    BindDate intentPingdate = new BindDate(true, 10);
                    LinechartView linechartViewDelay = getViewChart(result.getDelayTimeList(),
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay, intentPingdate);
                    if (timeInternet >= 2)
                    {
                        llCharview.addView(linechartViewDelay.getView(), mLayoutParams);
                    }
                }
                
                // The sub-scores use the result's own averages, while the displayed speeds come
                // from the chart averages.
                int upscore = ScoreUtil.handleIntentUpLoad(result.getAvgUploadSpeed());
                int downscore = ScoreUtil.handleIntentDownLoad(result.getAvgDownloadSpeed());
                // Delay is rounded up with mathCeil before scoring.
                int pingscore = ScoreUtil.handleIntentDelayScore(MathUtils.mathCeil(result.getAvgDelayTime()));
                // Integer mean of the three sub-scores; mathFloor leaves it unchanged.
                score = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(score);
                isInternertOutbound = isOutofBound(score);
                //根据评分标准来设置图片
                if (upscore >= 85)
                {
                    imgIntennetUp.setImageResource(R.drawable.up1);
                    txtIntennetresult.setTextColor(mGreenColor);
                }
                else if (upscore >= 70)
                {
                    imgIntennetUp.setImageResource(R.drawable.middle_up);
                    txtIntennetresult.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                }
                else
                {
                    imgIntennetUp.setImageResource(R.drawable.red_up);
                    txtIntennetresult.setTextColor(Color.RED);
                }

                if (downscore >= 85)
                {
                    imgIntennetLoad.setImageResource(R.drawable.down1);
                    txtIntennetLoad.setTextColor(mGreenColor);
                }
                else if (downscore >= 70)
                {
                    imgIntennetLoad.setImageResource(R.drawable.middle_down);
                    txtIntennetLoad.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                }
                else
                {
                    imgIntennetLoad.setImageResource(R.drawable.red_down);
                    txtIntennetLoad.setTextColor(Color.RED);
                }

                if (pingscore >= 85)
                {
                    delayIntent.setTextColor(mGreenColor);
                }
                else if (pingscore >= 70)
                {
                    delayIntent.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                }
                else
                {
                    delayIntent.setTextColor(Color.RED);
                }

                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));

                handleScoreView(score, scoreView, mContext.getString(R.string.acceptance_export_suggest_internet),
                        imgNetOut);
                // upValueInternet and downValueInternet stay "" when their lists are empty, and
                // are then read as 0.
                upValueInternet = StringUtils.getDecimalss(StringUtils.isEmpty(upValueInternet) ? 0.0 : Double.valueOf(upValueInternet));
                // getDecimalss formats the parsed averages; the empty-string guard keeps
                // Double.valueOf from throwing.
                downValueInternet = StringUtils.getDecimalss(StringUtils.isEmpty(downValueInternet) ? 0.0 : Double.valueOf(downValueInternet));
                txtIntennetresult.setText(upValueInternet + "Mbps");
                txtIntennetLoad.setText(downValueInternet + "Mbps");
                delayIntent.setText(MathUtils.formatDecimal(Double.valueOf(result.getAvgDelayTime()), "0") + "ms");
                adviceTntent.setTextColor(resultBean.getTestColor());
                adviceTntent.setText(resultBean.getAdvice());
                // The result's lists become the saved samples; the delay list is rebuilt after
                // clearing, as in the internal handler.
                interUploadList = result.getUploadSpeedList();
                interDownList = result.getDownloadSpeedList();
                int size = result.getDelayTimeList().size();
                // Cleared before refilling so only this result's delays are saved.
                interPingList.clear();
                for (int i = 0; i < size; i++)
                {
                    interPingList.add(MathUtils.intToDouble(MathUtils.long2Int(result.getDelayTimeList().get(i))));
                }
                if (interUploadList == null)
                {
                    interUploadList = new ArrayList<Double>(16);
                }
                if (interDownList == null)
                {
                    interDownList = new ArrayList<Double>(16);
                }
                settingHistory.setInterUpMin(minUp);
                settingHistory.setInterUpMax(maxUp);
                settingHistory.setInterDownMin(minDown);
                settingHistory.setInterDownMax(maxDown);
                settingHistory.setInterPingMin(minPing);
                settingHistory.setInterPingMax(maxPing);
               
            }
            progressNetOut.setVisibility(View.GONE);
            imgNetOut.setVisibility(View.VISIBLE);
            // Failure deducts the full share and shows the failure label in the tip. Success
            // deducts by score and shows the see-detail tip.
            if (!mIntenetTestSuccess)
            {
                // 根据服务器模板信息是否就绪选择失败提示
                String failString;
                if(serverModelFinish){
                    failString = mContext.getString(R.string.acceptance_export_suggest_internet);
                }else{
                    failString = mContext.getString(R.string.acceptance_internet_fail_taost_servermodel);
                }
                showErrorViwe(imgNetOut, txtIntennetresult, layoutInternetfailure, failString);     
                getTestScore(0);
                String failItemString = mContext.getString(R.string.acceptance_ac_failure);
                txtNetOutTip.setTextColor(mRedColor);
                txtNetOutTip.setText(failItemString);
            }
            else
            {
                getTestScore(score);
                String tipString = mContext.getString(R.string.acceptance_see_detail);
                txtNetOutTip.setText(tipString);
            }
            txtNetOutTip.setVisibility(View.VISIBLE);
           
            // The chain continues with the internal network item, which skips to the web test if
            // it is disabled.
            if (acceptContinue)
            {
                currentTestNum = currentTestNum + 1;
                innernetTest();
            }

        }

    }

    /**
     * <通过不同的数据源来构建chart>
     */
    private <T> LinechartView getViewChart(List<T> list, String title, String yTitle, List<Float> limits, BindDate bindate)
    {
        // Builds a line chart from any list whose elements print as numbers. Each non-null element
        // is converted through its string form to float.
        float total = 0;
        ArrayList<String> xValues = new ArrayList<String>(16);
        ArrayList<Entry> yValues = new ArrayList<Entry>(16);
        Entry tempEntry;
        int size = list.size();
        // X labels are the 1-based original positions, so [10, null, 20] gets labels 1 and 3; each
        // Entry keeps the original index.
        for (int i = 0; i < size; i++)
        {
            if (list.get(i) != null)
            {
                xValues.add("" + (i + 1));
                // An element whose string form is not a number makes Float.valueOf throw here.
                tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
                yValues.add(tempEntry);
                total += Float.valueOf("" + list.get(i));
            }

        }
        // The chart size is set to the full list length, nulls included.
        LinechartView linechartView = new LinechartView(mContext, xValues, yValues, limits, bindate);
        linechartView.setSize(size);
        linechartView.setTitle(title);
        linechartView.setYTitle(yTitle);
        // An empty list gets average "0.0", which avoids a division by zero.
        if (list.isEmpty())
        {
            linechartView.setAvr("0.0");
        }
        else
        {
            // The sum covers only non-null elements, but it is divided by the full size: [10,
            // null, 20] gives MathUtils.div(30, 3).
            linechartView.setAvr(String.valueOf(MathUtils.div(total, size)));
        }
        return linechartView;
    }

    // User stop: marks only the running item as failed, removes queued work, hides every progress
    // bar, shows every row icon and unlocks the rows. It saves no history.
    @Override
    public void stopAccept()
    {
        // Cleared first, so any result that still arrives only flags its item failed and does not
        // chain on.
        acceptContinue = false;
        stopHandler();
        mAcceptTitleTxt.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));

        // The running flags are checked in this fixed order, and at most one item is marked
        // failed.
        if (isSignalTest)
        {
            isSignalTestSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImg, mSignalTxt, mSignalLayoutFailure, failString);
        }
        else if (isTestPing)
        {
            mPingSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImg, mPingTxt, layoutPingfailure, failString);
        }
        else if (isTestSamefrequency)
        {
            mFrequencySame = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mSameFrequencyImg, mSameFrequencyTxt, layoutFrequencySamefailure, failString);
        }
        else if (isTestAdjfrequency)
        {
            mFrequencyAdj = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mAdjacentFrequencyImg, mAdjacentFrequencyTxt, layoutFrequencyAdjfailure, failString);
        }
        else if (isTestInternet)
        {
            mIntenetTestSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorViwe(imgNetOut, txtIntennetresult, layoutInternetfailure, failString);
        }
        else if (isTestInnernet)
        {
            mInnernetTestSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetIn, txtNetIn, layoutInnernetfailure, failString);
        }
        else if (isTestWeb)
        {
            isWebSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showErrorViwe(mWebTestImg, acceptancereportWebpage, mWebTestLayoutFailure, failString);
        }
        else if (isTestApconnect)
        {
            isConnectTestSuccess = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImg, mConnectNetTxt, mConnectNetLayoutFailure, failString);
        }
        
        // All progress bars are hidden and all icons shown, including rows of items that never
        // ran.
        mAcceptProgress.setVisibility(View.GONE);
        mSignalProgress.setVisibility(View.GONE);
        mPingProgress.setVisibility(View.GONE);
        mSameFrequencyProgress.setVisibility(View.GONE);
        mAdjacentFrequencyProgress.setVisibility(View.GONE);
        if (progressNetIn != null)
        {
            progressNetIn.setVisibility(View.GONE);
        }
        if (progressNetOut != null)
        {
            progressNetOut.setVisibility(View.GONE);
        }
        mWebTestProgress.setVisibility(View.GONE);
        mConnectNetProgress.setVisibility(View.GONE);
        mConnectNetProgress.setVisibility(View.GONE);

        mAcceptImg.setVisibility(View.VISIBLE);
        mSignalImg.setVisibility(View.VISIBLE);
        mPingImg.setVisibility(View.VISIBLE);
        mSameFrequencyImg.setVisibility(View.VISIBLE);
        mAdjacentFrequencyImg.setVisibility(View.VISIBLE);

        mWebTestImg.setVisibility(View.VISIBLE);
        mConnectNetImg.setVisibility(View.VISIBLE);
        imgNetIn.setVisibility(View.VISIBLE);
        imgNetOut.setVisibility(View.VISIBLE);
        // The rows are unlocked so the user can open any detail area after a stop.
        setAllTestCanShow();

    }

    // Ends the run from the host side and sets the overall face.
    @Override
    public void acceptComplete()
    {
        acceptContinue = false;
        // handleMessage is called directly with code 30, not queued, so the start runnable is
        // removed at once.
        Message msg = new Message();
        msg.what = 30;
        mAcceptHandler.handleMessage(msg);
        mAcceptTitleTxt.setText(GetRes.getString(R.string.acceptance_acceptancereport_accepted));
        mAcceptProgress.setVisibility(View.GONE);
        // The face is success only when every success flag holds and no item was out of bound;
        // encryption enters only through isNetOutbound.
        if (isSignalTestSuccess && mPingSuccess && mIntenetTestSuccess && mInnernetTestSuccess && mFrequencySame
                && mFrequencyAdj && isWebSuccess && isConnectTestSuccess)
        {
            //对每一项都进行数据处理
            if (isWebOutbound || isSignalOutbound || isPingOutbound || isSameFrequencyOutbound || isAdjFrequencyOutbound
                    || isConnectOutbound || isInnerOutbound || isInternertOutbound || isNetOutbound)
            {
                mAcceptImg.setImageResource(R.drawable.face_fail);
            }
            else
            {
                mAcceptImg.setImageResource(R.drawable.face_success);
            }
        }
        else
        {
            mAcceptImg.setImageResource(R.drawable.face_fail);
        }
        mAcceptImg.setVisibility(View.VISIBLE);
        setAllTestCanShow();

    }
    // The encryption row is not listed; its listener, attached in netSafeEncryptTest, makes it
    // clickable.
    private void setAllTestCanShow()
    {
        rlSignal.setClickable(true);
        rlPing.setClickable(true);
        rlSameFre.setClickable(true);
        rlAdjacentFre.setClickable(true);
        rlWebpage.setClickable(true);
        rlRelate.setClickable(true);
        rlNetOut.setClickable(true);
        rlNetIn.setClickable(true);
        
    }

    // Same bands as handleScoreView; returns the advice text and color used for the row texts.
    private TestResultBean getAdvice(int score)
    {// 初始化颜色,建议等
        String advice;
        int testColor;
        if (score >= 85)
        {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = mGreenColor;
        }
        else if (score < 85 && score >= 70)
        {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = GetRes.getColor(R.color.yellow1,mContext);
        }
        else
        {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = mRedColor;
        }
        return new TestResultBean(advice, testColor);
    }

    // Cancels all pending work of this view.
    @Override
    public void stopHandler()
    {
        // shutdownNow tries to interrupt a running ping job and blocks any new submissions.
        executorService.shutdownNow();
        if (mAcceptHandler != null)
        {

            if (internetTestRunnable != null)
            {
                mAcceptHandler.removeCallbacks(internetTestRunnable);
            }
            if (innernetTestRunnable != null)
            {
                mAcceptHandler.removeCallbacks(innernetTestRunnable);
            }
            if (connectRunnable != null)
            {
                mAcceptHandler.removeCallbacks(connectRunnable);
            }
            if (mAcceptRunnable != null)
            {
                mAcceptHandler.removeCallbacks(mAcceptRunnable);
            }
            if (signalTestRunnable != null)
            {
                mAcceptHandler.removeCallbacks(signalTestRunnable);
            }
            if (sameFrequencyRunnable != null)
            {
                mAcceptHandler.removeCallbacks(sameFrequencyRunnable);
            }

            if (adjacentFrequencyRunnable != null)
            {
                mAcceptHandler.removeCallbacks(adjacentFrequencyRunnable);
            }

            // Removes every remaining callback and message, including pending results and the
            // location timeout, so none is handled after the stop.
            mAcceptHandler.removeCallbacksAndMessages(null);
        }
    }

    // Forwards to the external test manager if one was created; the handler and executor are left
    // untouched.
    @Override
    public void stopThread()
    {
        if (manager != null)
        {
            manager.stopThread();
        }
    }

    // Dialog callback; the value passed in is not used. The stored choice is read again: 0 marks
    // location finished without GPS, and any other value starts location.
    @Override
    public void setString(String value)
    {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
        int type = sp.getInt("lacation_action", 0);
        // With choice 0 and no server yet, startInternetTest later sends an empty message 1, which
        // fails the external item.
        if (type == 0)
        {
            isLocateFinish = true;
        }
        else
        {
            isLocateFinish = false;
            startLocation();
        }
        startTest();
    }

    // Built with the no-argument Handler constructor, so it uses the Looper of the thread that
    // created this view. Each result code routes to its handler, and afterwards the item's running
    // flag is cleared and its row unlocked.
    @SuppressLint("HandlerLeak")
    private class AcceptHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            // A null message is ignored after the base call.
            super.handleMessage(msg);
            if (msg == null)
            {
                return;
            }
            switch (msg.what)
            {
                // Code 40 has no runnable check, because the ping job runs on the executor rather
                // than on this handler.
                case 40:
                    handlePingResult(msg);
                    isTestPing = false;
                    rlPing.setClickable(true);
                    break;

                // For codes 50, 70, 80 and 100 a result is dropped when the matching runnable was
                // never created. Otherwise any queued copy of that runnable is removed so it
                // cannot run again.
                case 50:
                    if (signalTestRunnable != null)
                    {
                        mAcceptHandler.removeCallbacks(signalTestRunnable);
                    }
                    else
                    {
                        return;
                    }
                    handleSignalTestResult(msg);
                    isSignalTest = false;
                    rlSignal.setClickable(true);
                    break;

                // Code 30 only removes the start runnable; acceptComplete sends it directly.
                case 30:
                    if (mAcceptRunnable != null)
                    {
                        mAcceptHandler.removeCallbacks(mAcceptRunnable);
                    }
                    else
                    {
                        // 异常情况
                        return;
                    }

                    break;
                case 70:
                    if (sameFrequencyRunnable != null)
                    {
                        mAcceptHandler.removeCallbacks(sameFrequencyRunnable);
                    }
                    else
                    {
                        // 异常情况
                        return;
                    }
                    handleFrequencySameResult(msg);
                    isTestSamefrequency = false;
                    rlSameFre.setClickable(true);
                    break;
                case 80:
                    if (adjacentFrequencyRunnable != null)
                    {
                        mAcceptHandler.removeCallbacks(adjacentFrequencyRunnable);
                    }
                    else
                    {
                        // 异常情况
                        return;
                    }
                    handleFrequencyAdjanceResult(msg);
                    isTestAdjfrequency = false;
                    rlAdjacentFre.setClickable(true);
                    break;
                case 100:
                    if (connectRunnable != null)
                    {
                        mAcceptHandler.removeCallbacks(connectRunnable);
                    }
                    else
                    {
                        // 异常情况
                        return;
                    }
                    handleConnectResult(msg);
                    isTestApconnect = false;
                    rlRelate.setClickable(true);
                    break;

                // Code 1 has no runnable check, since the location paths also send it without an
                // internet runnable.
                case 1:
                    hadleInternetResult(msg);
                    isTestInternet = false;
                    rlNetOut.setClickable(true);
                    break;

                case 120:
                    hadleInnernetResult(msg);
                    isTestInnernet = false;
                    rlNetIn.setClickable(true);
                    break;

                case 60:
                    handleWebTestResult(msg);
                    isTestWeb = false;
                    rlWebpage.setClickable(true);
                    break;

                // The location timeout is handled as a location error.
                case FINISH_GET_LOCATION:
                    onLocationGetError();
                    break;

                case 124:
                    // 保存测试用的服务器
                    mCurrentServer = (InternetServer) msg.obj;
                    // The test starts here only if the chain is already waiting; otherwise
                    // internetTest starts it later because the server is now set.
                    if (isLocateFinish && runInternetTest)
                    {
                        startInternetTest();
                    }
                    break;
                case 1053:
                    QueryDialog dialog = new QueryDialog(mContext, SingleAcceptView.this);
                    // The dialog cannot be dismissed by cancel, so the run starts only through its
                    // callback.
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                 default:
                    break;
            }

        }
    }

    // Runs on executorService. It reads the ping count, packet size and target from preferences,
    // defaulting to 5, 32 and the default site.
    private class PingThread implements Runnable
    {
        @Override
        public void run()
        {
            // 从SharedPreferences中获取ping测试的次数
            int pingNum = spUtil.getInt("ping_check_time", 5);
            // 获取pingpackge大小
            int pingPackage = spUtil.getInt("ping_check_size", 32);
            // 获取Ping的服务器地址
            String pingServer = spUtil.getString("ping_check_website",
                    DefaultValuesUtils.defaultWebSite(mContext));
            // AcceptanceUtils was built with mAcceptHandler and receives the count, packet size
            // and target read above.
            mAcceptanceUtil.pingTest(pingNum, pingPackage, 1, pingServer);
        }
    }

    // Reads the round count at run time, defaulting to 3.
    private class SignalTestRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // 获取Signal测试的次数
            int testTime = spUtil.getInt("signal_strength_time", 3);
            // The fixed second argument is passed through unchanged.
            mAcceptanceUtil.signalTest(testTime, -30);
        }
    }

    // The number of networks to collect defaults to 5 and is read at run time.
    private class SameFrequencyRunnable implements Runnable
    {
        @Override
        public void run()
        {
            int testTime = spUtil.getInt("same_frequency_ap_num", 5);
            mAcceptanceUtil.sameFrequencyTest(testTime, mContext);
        }
    }

    // The count defaults to 5 and is read at run time, like the same-channel worker.
    private class AdjacentFrequencyRunnable implements Runnable
    {
        @Override
        public void run()
        {
            int testTime = spUtil.getInt("adjacent_frequency_ap_num", 5);
            mAcceptanceUtil.adjacentFrequencyTest(testTime, mContext);
        }
    }

    // Posted only by startInternetTest when mCurrentServer is non-null, so the manager is always
    // given a server.
    private class InternetTestRunnable implements Runnable
    {
        @Override
        public void run()
        {
            int time = spUtil.getInt("internet_performance_time", 1);
            
            // A new manager per run is kept in the field so stopThread can reach the latest one.
            manager = new ExtraNetManager();
            manager.extraNetTest(mCurrentServer,time,
                    mAcceptHandler);

        }
    }

    // Reads the association round count, defaulting to 2, at run time.
    private class ConnectRunnable implements Runnable
    {
        @Override
        public void run()
        {
            int testTime = spUtil.getInt("ap_association_time", 2);
            mAcceptanceUtil.apConnectTest(testTime, -30);
        }
    }

    // Builds the internal test request from preferences; the server and file path are empty
    // strings when unset.
    private class InnernetTestRunnable implements Runnable
    {
        @Override
        public void run()
        {
            int testTime = spUtil.getInt("internal_performance_time", 2);
            // The file path and server address are passed on as stored, with no check for empty
            // values.
            String filepath = spUtil.getString("internal_performance_file_path", "");
            String address = spUtil.getString("internal_performance_server", "");
            InternetPerformanceTest internetTest = new InternetPerformanceTest();
            internetTest.setFilePath(filepath);
            internetTest.setServerUrl(address);
            internetTest.setTestNum(testTime);
            // 设置时延和网络速率的标准
            internetTest.setDelayStandard(50);
            // The standards are fixed here rather than read from preferences: 50 for delay and 100
            // for both speeds.
            internetTest.setUploadStandard(100);
            internetTest.setDownloadStandard(100);
            mAcceptanceUtil.innernetPerformanceTest(internetTest, mAcceptHandler);
        }
    }

    // Posted by startTest and removed by stopHandler or by code 30.
    private class AcceptRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // The chain always starts at ping; pingTest moves on to the next enabled item when
            // ping is disabled.
            pingTest();
        }
    }

}
