/*
 * Runs a Wi-Fi roaming acceptance test screen. A one-second Timer pings a target on a background
 * thread and passes each parsed reply to a main-thread Handler that fills the ping list. Meanwhile
 * a broadcast receiver watches Wi-Fi RSSI and state changes, and when the BSSID changes within the
 * same SSID it stores a roam record in RoamRecordInfoDB. The first record, written by
 * initWifiData, is the starting access point, so the roam count and the report list both leave it
 * out. Shared preferences carry the previous BSSID, channel and band from one broadcast to the
 * next. The isFinish and hasRegister flags gate the receiver, and once unRegister has run, only
 * restartService opens it again.
 */
package com.huawei.acceptance.module.roam.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.PingInfo;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.roam.ui.adapter.PingResultAdapter;
import com.huawei.acceptance.module.roam.ui.adapter.RoamNewRecordAdapter;
import com.huawei.acceptance.module.roam.ui.dialog.QuitRoamAcceptDialog;
import com.huawei.acceptance.module.roam.ui.dialog.RoamTipDialog;
import com.huawei.acceptance.module.roam.ui.view.PingWaitingBar;
import com.huawei.acceptance.module.roam.ui.view.RoamCheckView;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 漫游验收
 */
public class RoamStartActivity extends BaseActivity implements View.OnClickListener,
        ClickPointCountListener {

    /**
     * wifi管理类
     */
    private WifiManager wifiManager;
    /**
     * wifi连接信息
     */
    private WifiInfo mWifiInfo;
    /**
     * Listview
     */
    private ListView mListViewPingResult;
    /**
     * 上下文环境
     */
    private Context mContext;
    /**
     * ping的个数
     */
    private static final String PING_COUNT = "1";
    /**
     * 丢包次数
     */
    private int mStrLoseNum;
    /**
     * ping包大小
     */
    private String mPageSize;
    /**
     * ping地址
     */
    private String mPing;
    /**
     * ping的间隔
     */
    private String mPingSpace;
    /**
     * 布局内布局
     */
    private LinearLayout mLayoutCheckNext, mLayoutPing;
    /**
     * ping内容
     */
    private TextView mTextMessage, mTextSSid, mTextPing;
    /**
     * bssid text
     */
    private TextView mTextBssid;
    /**
     * ping的Timer
     */
    private Timer mTimer;
    /**
     * ping的TimerTask
     */
    private TimerTask mTask;
    /**
     * 返回按钮
     */
    private TextView mTextBack;
    /**
     * ping的结果
     */
    private LinearLayout mLayoutPingResult;
    /**
     * ping的动画
     */
    private PingWaitingBar mPingWaitingBar;
    /**
     * Ping的结果
     */
    private String pingString;
    /**
     * ping线程中判断时候丢包
     */
    private String pingLoss;
    /**
     * ping的集合
     */
    private List<PingInfo> pingInfoList = new ArrayList<PingInfo>(16);
    /**
     * ping结果的适配器
     */
    private PingResultAdapter mAdapter;
    /**
     * 是判断中的弹出popunwindwow
     */
    private View apPopupWindwowLay;
    /**
     * popunwindwow对象
     */
    private PopupWindow roamPopupWindwow;
    /**
     * count个数标志
     */
    private TextView mTextRoamCount;
    /**
     * 之前的名称
     */
    private String sourceSsid;
    /**
     * 验收button
     */
    private Button mButtonCheckStatus;
    /**
     * 判断view
     */
    private RoamCheckView roamCheckView;
    /**
     * wifi的Receiver
     */
    private WifiChangeBroadcastReceiver receiver;
    /**
     * 过滤器
     */
    private IntentFilter filter;
    /**
     * 漫游数据库操作
     */
    private RoamRecordInfoDB roamInfoDB;
    /**
     * anchor集合
     */
    private List<Anchor> anchorList;
    /**
     * before时间
     */
    private long beforeTime;
    /**
     * after时间
     */
    private long afterTime;
    /**
     * 是否在ping
     */
    private boolean isPing = false;
    /**
     * 背景图片地址
     */
    private String imagePath;
    /**
     * 是否停止中
     */
    private boolean isCheckReport;
    /**
     * 主布局
     */
    private LinearLayout mLayoutContainer;
    /**
     * 重新检测时的背景
     */
    private View viewTemp;
    /**
     * 生成报告的TextView
     */
    private TextView checkReport;
    /**
     * 是否可以点击生成报告
     */
    private boolean canClickReport;
    /**
     * 是否已经注册广播
     */
    private boolean hasRegister = false;
    /**
     * 广播是否可以接收数据
     */
    private boolean isFinish = false;

    /**
     * ssid名称
     */
    private String mSSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_roam);
        initView();
        // initData must run after initView because it binds the adapter and the click listeners to
        // the views found there.
        initData();
        // The first ping is scheduled one second out on the Timer thread. pingDo reads mPing,
        // mPageSize and mPingSpace, which initService assigns later in this same onCreate.
        pintTest();
        // initService builds the map view, records the starting access point and shows the tip
        // dialog. The receiver itself is registered by onResume, not here.
        initService();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLayoutCheckNext = (LinearLayout) findViewById(R.id.roam_layout_next);
        mLayoutContainer = (LinearLayout) findViewById(R.id.roam_layout_container);
        mLayoutPing = (LinearLayout) findViewById(R.id.roam_layout_ping);
        mTextMessage = (TextView) findViewById(R.id.roam_tv_message);
        mTextSSid = (TextView) findViewById(R.id.roam_tv_ssid);
        mTextPing = (TextView) findViewById(R.id.roam_tv_ping);
        mTextBssid = (TextView) findViewById(R.id.roam_tv_bssid);
        mTextRoamCount = (TextView) findViewById(R.id.roam_count_tv);
        mTextBack = (TextView) findViewById(R.id.roam_tv_startback);
        mButtonCheckStatus = (Button) findViewById(R.id.check_status_btn);
        mLayoutPingResult = (LinearLayout) findViewById(R.id.view_ping_layout);
        mPingWaitingBar = (PingWaitingBar) findViewById(R.id.ping_waiting_bar);
        mListViewPingResult = (ListView) findViewById(R.id.ping_view_layout);
        viewTemp = findViewById(R.id.view_test);
        checkReport = (TextView) findViewById(R.id.roam_check_report);
        checkReport.setOnClickListener(this);
        // The report popup stays locked until the check button stops the test and sets this flag
        // to true.
        canClickReport = false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isCheckReport = false;
        mStrLoseNum = 0;

        roamInfoDB = new RoamRecordInfoDB(this);
        mContext = this;
        mTextRoamCount.setText("0");
        // The same pingInfoList instance backs the adapter for the whole activity. restartService
        // clears it in place rather than replacing it.
        mAdapter = new PingResultAdapter(mContext, pingInfoList);
        mListViewPingResult.setAdapter(mAdapter);
        mButtonCheckStatus.setOnClickListener(this);
        mLayoutPing.setOnClickListener(this);
        mTextBack.setOnClickListener(this);
    }

    /**
     * 此方法用来获取activity传递过来的参数并加载数据
     */
    private void initService() {

        // All values arrive as strings. pingDo parses mPingSpace with Long.valueOf on the Timer
        // thread, so a missing or non-numeric extra throws NumberFormatException there.
        if (getIntent() != null) {
            mPing = getIntent().getStringExtra("ping");
            mPageSize = getIntent().getStringExtra("packagesize");
            mPingSpace = getIntent().getStringExtra("pingspace");
            //背景图片
            imagePath = getIntent().getStringExtra("imagepath");
            //SSID
            mSSID = getIntent().getStringExtra("ssid");
        }

        //用户自定义的背景图片时使用
        InputStream in = getPicStream(imagePath);
        // An empty image path yields no stream, so the bundled signal_bg drawable becomes the map
        // background instead.
        if (in == null) {
            in = getResources().openRawResource(R.drawable.signal_bg);
        }

        // The view gets this activity as its ClickPointCountListener, and those listener methods
        // here read the roam records from roamInfoDB.
        roamCheckView = new RoamCheckView(mContext, in, imagePath);
        roamCheckView.setIsstartCheck(false);
        //设置点击监听
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutContainer.addView(roamCheckView, lp);
        // initWifiData runs after the view exists and wipes any records left in the database, so
        // each session starts with only its own baseline.
        initWifiData();
        showTipPopWindow();
    }

    /**
     * ping检测重新开始
     */
    private void restartService() {
        // isFinish must be cleared before beginRoam runs at the end. unRegister set it when the
        // test was stopped, and registerReceiver does nothing while it is true.
        isFinish = false;
        isCheckReport = false;
        mStrLoseNum = 0;
        mTextRoamCount.setText("0");
        // The adapter already holds this same list, so clearing it and then calling setList and
        // notifyDataSetChanged empties the visible ping rows.
        pingInfoList.clear();
        mAdapter.setList(pingInfoList);
        mAdapter.notifyDataSetChanged();

        InputStream in = getPicStream(imagePath);
        if (in == null) {
            in = getResources().openRawResource(R.drawable.signal_bg);
        }
        // A fresh RoamCheckView replaces the one the check button removed with removeAllViews, so
        // the map and its anchors start empty. Roam state 0 is set explicitly here, while the
        // first view built in initService keeps its default.
        roamCheckView = new RoamCheckView(mContext, in, imagePath);
        roamCheckView.setIsstartCheck(false);
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);
        roamCheckView.setRoamState(0);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutContainer.addView(roamCheckView, lp);
        // The database is reset and a new baseline written before pinging and listening resume, so
        // the first roam is measured against the access point connected now.
        initWifiData();
        pintTest();
        beginRoam();
        // This undoes what the check button did before posting the restart: the container is shown
        // again, the placeholder hidden and the button made clickable.
        mLayoutContainer.setVisibility(View.VISIBLE);
        viewTemp.setVisibility(View.GONE);
        mButtonCheckStatus.setClickable(true);
    }

    /**
     * 此处用来加载WIFI的信息
     */
    private void initWifiData() {
        // 清空数据库记录
        if (!roamInfoDB.queryAll().isEmpty()) {
            // queryAll is called only to test for emptiness; the table is cleared only when it has
            // rows.
            roamInfoDB.deleteAll();
        }
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String bssid = mWifiInfo.getBSSID();

        // With no BSSID (not connected), nothing is stored and sourceSsid stays unset until the
        // receiver takes the first connected SSID as the reference.
        if (mWifiInfo.getBSSID() != null) {

            // roam_bssid is the reference that each broadcast is compared with to detect a roam.
            // This first write makes the starting access point that reference.
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                    "roam_bssid", mWifiInfo.getBSSID().trim());
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity",
                    "start bssid === " + mWifiInfo.getBSSID().trim());

            mTextSSid.setText(mSSID);
            mTextBssid.setText(mWifiInfo.getBSSID());
            // 网络代
            RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
            roamRecordInfo.setBssid(bssid);
            // The band comes from the scanned frequency: spectrum 2 gives 5G, 1 gives 2.4G, and
            // any other value keeps the none string.
            int spectrum = WifiUtil.getSpectrumFromFrequency(getFrequencyFromBSSID(bssid));
            String freType = GetRes.getString(R.string.acceptance_non);
            if (spectrum == 2) {
                freType = "5G";
            } else if (spectrum == 1) {
                freType = "2.4G";
            }
            roamRecordInfo.setNetGeneration(freType);

            // 信号强度
            roamRecordInfo.setRadio(String.valueOf(getLevelFromBSSID(bssid)));
            // 信道
            int fre = getFrequencyFromBSSID(bssid);
            // The frequency is looked up again, which means a second scan-list fetch. route starts
            // as the none string and is replaced only by a positive channel, so a non-positive
            // frequency or an unknown channel stores none, both in the record and in roam_channel.
            String route = GetRes.getString(R.string.acceptance_non);
            if (fre <= 0) {
                roamRecordInfo.setRoute(GetRes.getString(R.string.acceptance_non));
            } else {
                int ch = WifiUtil.getChannelFromFrequency(fre);
                if (ch > 0) {
                    route = String.valueOf(ch);
                }
                roamRecordInfo.setRoute(route);
            }

            // These two preferences carry the starting channel and band into the first roam
            // broadcast. There they become the record's channel and band, unless they hold the
            // none string.
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                    "roam_channel", route);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                    "roam_fre_type", freType);

            // 漫游时间
            roamRecordInfo.setRoamTime(System.currentTimeMillis());
            // The baseline has zero delay, zero loss and no before-signal. getView shows it apart
            // from the roam rows, and changeStatus subtracts it from the count.
            roamRecordInfo.setDiffTime(0);
            roamRecordInfo.setLossTime(0);
            roamRecordInfo.setRadioBefor(0);
            // sourceSsid is the network name a roam must stay within. The receiver treats any
            // change of SSID as leaving the test rather than roaming.
            sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
            roamInfoDB.insertInfo(roamRecordInfo);
        } else {
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "start bssid is null");

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerReceiver does nothing once unRegister has latched isFinish, so coming back to a
        // stopped test does not restart listening. Roam drawing on the view is switched on again
        // each time the screen resumes.
        registerReceiver();
        if (roamCheckView != null) {
            roamCheckView.setStartDrawRoam(true);
        }
    }

    @Override
    protected void onDestroy() {
        // stopPing lets a ping already in progress finish, so queued results and error messages
        // are removed to keep both handlers from touching this destroyed screen.
        super.onDestroy();
        if (receiver != null) {
            unRegister();
        }
        if (roamCheckView != null) {
            roamCheckView.recyleBitmapRoamView();
        }
        stopPing();
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        if (pingErrorHandler != null) {
            pingErrorHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示对话框
     */

    private void showTipPopWindow() {
        // With cancelable off, the back key and outside touches do not close the tip dialog.
        RoamTipDialog popView = new RoamTipDialog(RoamStartActivity.this);
        popView.setCancelable(false);
        popView.getWindow().getDecorView().setPadding(90, 0, 90, 0);
        popView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_status_btn:
                // The button toggles on isCheckReport. The first press stops the test and unlocks
                // the report; the second tears down the map view and restarts 500 ms later.
                if (!isCheckReport) {
                    isCheckReport = true;
                    // Stopping removes the receiver, which also latches isFinish, then hides the
                    // ping panel and cancels the Timer.
                    if (receiver != null) {
                        unRegister();
                    }
                    roamCheckView.setIsstartCheck(false);
                    mButtonCheckStatus
                            .setText(GetRes.getString(R.string.acceptance_re_check));
                    // State 2 is set both here and in pingErrorHandler; restartService sets state
                    // 0.
                    roamCheckView.setRoamState(2);
                    isPing = false;
                    if (mLayoutPingResult.getVisibility() == View.VISIBLE) {
                        mLayoutPingResult.setVisibility(View.GONE);
                    }
                    // The loss counter keeps its value after pinging stops, until restartService
                    // resets it.
                    stopPing();
                    mTextPing.setTextColor(getResources().getColor(R.color.black));
                    canClickReport = true;
                } else {
                    // The button is made unclickable so that repeated taps during the 500 ms delay
                    // cannot queue more restarts; restartService re-enables it.
                    canClickReport = false;
                    mButtonCheckStatus.setClickable(false);
                    viewTemp.setVisibility(View.VISIBLE);
                    mLayoutContainer.setVisibility(View.GONE);
                    mLayoutContainer.removeAllViews();
                    // restartService runs on the main thread 500 ms later, after the placeholder
                    // view has been made visible and the container hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartService();
                        }
                    }, 500);
                }
                break;
            case R.id.roam_layout_ping:// 判断是否显示ping值
                // Both branches flip the panel's visibility. isPing only decides the highlight
                // colour: blue when it turns on, black when it turns off.
                if (isPing) {
                    isPing = false;
                    if (mLayoutPingResult.getVisibility() == View.VISIBLE) {
                        mLayoutPingResult.setVisibility(View.GONE);
                    } else {
                        mLayoutPingResult.setVisibility(View.VISIBLE);
                    }
                    mTextPing.setTextColor(getResources().getColor(R.color.black));
                    mTextMessage.setTextColor(getResources().getColor(R.color.black));
                } else {
                    if (mLayoutPingResult.getVisibility() == View.VISIBLE) {
                        mLayoutPingResult.setVisibility(View.GONE);
                    } else {
                        mLayoutPingResult.setVisibility(View.VISIBLE);
                    }
                    isPing = true;
                    mTextPing.setTextColor(getResources().getColor(R.color.ap_blue));
                    mTextMessage.setTextColor(getResources().getColor(R.color.ap_blue));
                }

                break;

            case R.id.roam_tv_startback:
                // Leaving with anchors placed and no report yet available asks for confirmation.
                // Otherwise the receiver is removed and the screen closes directly.
                if (roamCheckView != null && roamCheckView.getRoamSignalLineTest().getAnchorList()
                        .isEmpty() == false && !canClickReport) {
                    showDialog();
                } else {
                    if (receiver != null) {
                        unRegister();
                    }
                    finish();
                }

                break;
            case R.id.roam_check_report:
                // The report is enabled only after the check button stops the test; before that, a
                // toast is shown instead.
                if (canClickReport) {
                    getView();
                } else {
                    EasyToast.getInstence()
                            .showShort(mContext, GetRes.getString(R.string.acceptance_roam_check_report_toast));
                }

                break;


            default:
                break;
        }
    }

    /**
     * 从图片路径获取图片流
     *
     * @param path 图片路径
     * @return 图片流，路径为空时返回null
     */
    private InputStream getPicStream(String path) {

        // Returns null for an empty path, and callers then fall back to the default drawable.
        InputStream in = null;
        if (!StringUtils.isEmpty(path)) {
            BitmapUtils bu = BitmapUtils.getInstance();
            Bitmap bitmap = bu.getBitmap(path);
            in = bu.bitmapToInputStream(bitmap);
        }
        return in;
    }

    /**
     * 程序中调用此方法，启动ping线程
     */
    private void pintTest() {
        // A new Timer is created on each start because stopPing cancels the old one, and a
        // cancelled java.util.Timer cannot schedule again. Pings run with a 1000 ms delay between
        // runs, each on the Timer's own thread.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                pingDo();
            }
        };
        mTimer.schedule(mTask, 1000, 1000);
    }

    /**
     * ping的线程
     */
    private void pingDo() {
        // mPingSpace is parsed as a long and divided by MathUtils.intToDouble(1000). The string
        // form of that quotient is the interval passed to PingUtil, together with a count of one.
        Long pingSpace = Long.valueOf(mPingSpace);
        Double dou = pingSpace / MathUtils.intToDouble(1000);
        String pingSpaceString = String.valueOf(dou);
        List<String> list = PingUtil.ping(
                PING_COUNT,
                mPageSize, pingSpaceString, mPing);
        // With two or more lines, the first is read as the loss percentage and the second as the
        // reply. A single line is taken as the reply, with no loss figure.
        if (list.size() > 1) {
            pingLoss = list.get(0);
            pingString = list.get(1);
        } else {
            pingLoss = null;
            pingString = list.get(0);
        }
        PingInfo pingInfo = new PingInfo();
        try {
            // 判断是否丢包
            if (!StringUtils.isEmpty(pingLoss) && !"0%".equals(pingLoss)) {
                // A loss counts only when a percentage was reported and it is not exactly "0%".
                // The count builds up until the next roam record takes it as lossTime and resets
                // it.
                mStrLoseNum++;
            }
            pingInfo.setPingAddress(pingString.substring(pingString.indexOf("from") + 4,
                    pingString.indexOf(":")));
            pingInfo.setPingByte(pingString.substring(pingString.indexOf("data.") + 6,
                    pingString
                            .indexOf("from") - 6));
            pingInfo.setPingTime(pingString.substring(pingString.indexOf("time=") + 5,
                    pingString
                            .indexOf("ms")));
            pingInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=") + 4,
                    pingString.indexOf("time=")));
            Message message = new Message();
            message.obj = pingInfo;
            pingHandler.sendMessage(message);
        } catch (StringIndexOutOfBoundsException e) {
            // When a marker is missing, indexOf returns -1 and the substring range fails, landing
            // here. An empty PingInfo is still posted so the list shows a row for this tick. A
            // loss is added here only when the loss line did not already count one (empty or
            // "0%"), so each failed ping adds exactly one.
            PingInfo mInfo = new PingInfo();
            Message message = new Message();
            message.obj = mInfo;
            pingHandler.sendMessage(message);
            if (StringUtils.isEmpty(pingLoss) || "0%".equals(pingLoss)) {
                mStrLoseNum++;
            }
        }

    }

    /**
     * 处理ping结果的handler
     */
    @SuppressLint("HandlerLeak")
    private final Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This handler is created while the activity is constructed on the main thread, so it
            // runs there. It appends the result sent from the Timer thread, hides the waiting bar
            // and scrolls to the newest row.
            super.handleMessage(msg);
            PingInfo info = (PingInfo) msg.obj;
            pingInfoList.add(info);
            mAdapter.notifyDataSetChanged();
            mPingWaitingBar.setVisibility(View.GONE);
            mListViewPingResult.setSelection(mAdapter.getCount());
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler pingErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The receiver sends this when the phone has joined a different SSID with no mobile
            // data. On the main thread it stops listening, relabels the button and puts the view
            // into state 2.
            super.handleMessage(msg);
            if (receiver != null) {
                unRegister();
            }
            roamCheckView.setIsstartCheck(false);
            mButtonCheckStatus
                    .setText(GetRes.getString(R.string.acceptance_re_check));
            roamCheckView.setIsstartCheck(false);
            roamCheckView.setRoamState(2);
        }
    };

    /**
     * 停止ping
     */
    private void stopPing() {
        // Cancelling the Timer discards its scheduled runs, but a ping already running still
        // finishes and posts its result.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * 通过BSSID，从已扫描到的信号列表中找出对应的频率值
     *
     * @param mBSSID 路由的BSSID
     * @return 频率值
     */
    private int getFrequencyFromBSSID(String mBSSID) {
        // Searches the latest scan results in order. If the BSSID appears more than once the last
        // match wins, and 0 is returned when it is absent. mBSSID must be non-null, since equals
        // is called on it.
        int mFrequency = 0;
        List<ScanResult> mScanResult = getWifiList();
        int length = mScanResult.size();
        for (int i = 0; i < length; i++) {
            ScanResult result = mScanResult.get(i);
            if (mBSSID.equals(result.BSSID)) {
                mFrequency = result.frequency;
            }
        }
        return mFrequency;
    }

    /**
     * 通过BSSID，从已扫描到的信号列表中找出对应的信号强度值
     *
     * @param mBSSID 路由的BSSID
     * @return 信号强度值
     */
    private int getLevelFromBSSID(String mBSSID) {
        // Same lookup for signal level. Real levels are negative dBm, so the receiver treats the 0
        // returned for a missing entry as "keep retrying".
        int level = 0;
        List<ScanResult> mScanResult = getWifiList();
        int length = mScanResult.size();
        for (int i = 0; i < length; i++) {
            ScanResult result = mScanResult.get(i);
            if (mBSSID.equals(result.BSSID)) {
                level = result.level;
            }
        }
        return level;
    }

    /**
     * 获取已扫描到的信号列表
     *
     * @return 信号列表
     */
    private List<ScanResult> getWifiList() {
        // A new WifiAutoConnect is built on each call, so each frequency or level lookup fetches
        // the list again; the receiver's retry loops call this repeatedly.
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(this);
        List<ScanResult> mScanResult = mWifiAutoConnect.getWifiList();
        return mScanResult;
    }

    /**
     * 点击下一步的popunwindwow
     *
     * @return 漫游记录的popunwindwow
     */
    public PopupWindow getView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        apPopupWindwowLay = mLayoutInflater.inflate(
                R.layout.dialog_roam_list, null);

        roamPopupWindwow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView mDismissView = (ImageView) apPopupWindwowLay.findViewById(R.id.up_view);
        ListView mRoamList = (ListView) apPopupWindwowLay.findViewById(R.id.roam_record_list);
        TextView mRecordTv = (TextView) apPopupWindwowLay.findViewById(R.id.no_record_tv);
        mDismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roamPopupWindwow.dismiss();
            }
        });

        // The first stored row is the baseline from initWifiData. It is handed to the adapter on
        // its own and removed from the list, so only roams become rows. With zero or one record
        // the empty-text view shows instead; three records give the baseline plus two roam rows.
        List<RoamRecordInfo> tempRoamList = roamInfoDB.queryAll();

        if (!tempRoamList.isEmpty() && tempRoamList.size() > 1) {
            RoamRecordInfo firstRecord = tempRoamList.get(0);
            tempRoamList.remove(0);
            mRoamList.setVisibility(View.VISIBLE);
            mRecordTv.setVisibility(View.GONE);
            RoamNewRecordAdapter adapter = new RoamNewRecordAdapter(this, tempRoamList, firstRecord);
            mRoamList.setAdapter(adapter);
        } else {
            mRoamList.setVisibility(View.GONE);
            mRecordTv.setVisibility(View.VISIBLE);
        }

        roamPopupWindwow.setOutsideTouchable(true);
        roamPopupWindwow
                .showAtLocation(mLayoutCheckNext, Gravity.BOTTOM, 0, 0);
        roamPopupWindwow.setHeight(500);
        return roamPopupWindwow;
    }

    @Override
    public int judgeWheatherRoam() {
        // Returns -1 when fewer than two anchors exist. Otherwise it takes the times of the last
        // two anchors and collects the indices of records whose roamTime lies strictly between
        // them. Anchors at 1000 and 5000, with records at 900 (baseline), 3000 and 6000, yield
        // index [1] and a return of 1.
        int roamCurrentCount = -1;
        anchorList = roamCheckView.getRoamSignalLineTest().getAnchorList();
        int length = anchorList.size();
        if (length > 1) {
            beforeTime = anchorList.get(length - 2).getCurrentTime();
            afterTime = anchorList.get(length - 1).getCurrentTime();
            List<RoamRecordInfo> list = roamInfoDB.queryAll();
            int roamRecordLength = list.size();
            ArrayList<Integer> tempIdList = new ArrayList<Integer>(16);
            for (int i = 0; i < roamRecordLength; i++) {
                // Indices are positions in the full queried list, with the baseline at 0, so they
                // match the list passed to setCurrentList.
                if (list.get(i).getRoamTime() < afterTime && list.get(i).getRoamTime() > beforeTime) {
                    tempIdList.add(i);
                }
            }

            if (!tempIdList.isEmpty()) {
                roamCheckView.setIsroam(true);
                roamCheckView.setTempIdList(tempIdList);
                roamCheckView.getmRoamSignalLineTest().setCurrentList(list);
            } else {
                roamCheckView.setIsroam(false);
            }
            roamCurrentCount = tempIdList.size();
        }
        return roamCurrentCount;
    }

    @Override
    public void changeStatus(String bssid) {
        AcceptanceLogger.getInstence().log("error", "RoamStartActivity",
                "changeStatus ..... bssid == " + bssid);

        // 广播注销后不再更新界面
        if (!isFinish) {
            mTextBssid.setText(bssid);
            // The displayed count is the number of records minus the baseline. With 4 records it
            // shows 3; with 0 or 1 records, size stays 1 and it shows 0.
            int size = 1;
            List<RoamRecordInfo> roamList = roamInfoDB.queryAll();
            if (roamList != null && roamList.size() > 1) {
                size = roamList.size();
            }
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity",
                    "changeStatus ..... size == " + size);

            mTextRoamCount.setText(String.valueOf(size - 1));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches: with anchors placed it asks to confirm,
        // otherwise it closes. Unlike the back text view, it does not check canClickReport, and
        // onDestroy removes the receiver.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (roamCheckView != null && roamCheckView.getRoamSignalLineTest().getAnchorList()
                    .isEmpty() == false) {
                showDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示退出验收对话框
     */
    private void showDialog() {
        QuitRoamAcceptDialog quitAcceptDialog = new QuitRoamAcceptDialog(
                RoamStartActivity.this);
        quitAcceptDialog.getWindow().getDecorView().setPadding(90, 0, 90, 0);
        quitAcceptDialog.show();
    }

    /**
     * 断开wifi(漫游测试使用)
     */
    public void disconnectWifi() {
        // The receiver is stopped as well, so broadcasts that follow the disconnect are ignored
        // instead of being handled as a roam or an SSID change.
        wifiManager.disconnect();
        if (receiver != null) {
            unRegister();
        }
    }

    /**
     * 注册广播
     */
    private synchronized void registerReceiver() {
        // Registers only when no receiver is active and isFinish is not latched; hasRegister
        // prevents a double registration from onResume and beginRoam. RSSI and Wi-Fi state
        // broadcasts trigger the check, and the permission argument limits delivery to senders
        // that hold it.
        if (!isFinish && !hasRegister) {
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "registerReceiver....");
            receiver = new WifiChangeBroadcastReceiver();
            filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter, "com.huawei.opertion.permission",
                    null);
            hasRegister = true;
        }
    }

    /**
     * 注销广播
     */
    private void unRegister() {
        // isFinish is set first so that a broadcast already queued is ignored by onReceive and
        // changeStatus. It stays true until restartService. hasRegister keeps unregisterReceiver
        // from running twice, which would throw IllegalArgumentException.
        isFinish = true;
        if (hasRegister) {
            unregisterReceiver(receiver);
            hasRegister = false;
        }
    }

    /**
     * 此处用来监听wifi连接状态的监听类
     *
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Context of the latest broadcast; getWifiInfo uses it to look up the Wi-Fi service.
         */
        private Context wifiContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            wifiContext = context;
            if (!isFinish) {
                getWifiInfo();
            }


        }

        /**
         * 获取当前的网络信息
         */
        private void getWifiInfo() {
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity",
                    "getWifiInfo .... ");

            synchronized (this) {
                wifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);
                mWifiInfo = wifiManager.getConnectionInfo();
                String currentBssid = mWifiInfo.getBSSID();
                String currentSsid = mWifiInfo.getSSID();
                // The channel and band start as the none string. Only a same-SSID roam replaces
                // them, and the writes at the end store whatever they hold.
                String beforChannle = GetRes.getString(R.string.acceptance_non);
                String beforeFre = GetRes.getString(R.string.acceptance_non);
                int beforRadio;
                // roam_bssid holds the previous BSSID. When none is stored, the current BSSID is
                // the default, so that broadcast sees no change.
                String beforeBssid = SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                        "sharedpreference_file").getString("roam_bssid", currentBssid);
                AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                        "beforeBssid==" + beforeBssid + "  beforSsid==" + sourceSsid
                                + "  currentBssid==" + currentBssid + "  currentSsid==" + currentSsid);

                // Nothing below runs, not even the preference writes, unless both BSSID and SSID
                // are non-empty.
                if (!StringUtils.isEmpty(currentBssid) && !StringUtils.isEmpty(currentSsid)) {
                    if (sourceSsid == null) {
                        sourceSsid = currentSsid;
                    }

                    // Applies WifiUtil.initWifiName to all four strings, repeating until none of
                    // them begins with a double quote, so the comparisons below use bare names and
                    // addresses.
                    boolean wifiNameFlag = true;
                    // 对名称进行处理，将首尾的引号去掉
                    while (wifiNameFlag) {
                        if (currentBssid.startsWith("\"") || currentSsid.startsWith("\"")
                                || sourceSsid.startsWith("\"") || beforeBssid.startsWith("\"")) {
                            currentBssid = WifiUtil.initWifiName(currentBssid);
                            currentSsid = WifiUtil.initWifiName(currentSsid);
                            beforeBssid = WifiUtil.initWifiName(beforeBssid);
                            sourceSsid = WifiUtil.initWifiName(sourceSsid);
                        } else {
                            wifiNameFlag = false;
                        }
                    }

                    // A changed BSSID means the phone is now on another access point. The new
                    // BSSID is stored right away as the reference for the next broadcast.
                    if (!currentBssid.equals(beforeBssid)) {
                        // 判断bssid是否改变

                        AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                                "currentBssid != beforeBssid");
                        currentSsid = WifiUtil.initWifiName(currentSsid);
                        SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                                "sharedpreference_file").putString("roam_bssid", currentBssid);
                        mTextSSid.setText(currentSsid);
                        mTextBssid.setText(currentBssid);
                        // The same SSID means a roam within the tested network and produces a
                        // record; a different SSID is treated as leaving it.
                        if (sourceSsid.trim().equals(currentSsid.trim())) {
                            AcceptanceLogger.getInstence().log("error",
                                    "WifiChangeBroadcastReceiver",
                                    "ssid  currentSsid == sourceSsid   sourceSsid:" + sourceSsid
                                            + "  currentSsid:" + currentSsid);
                            long diff = 0;
                            boolean flag = true;
                            int mFrequency = 0;

                            // 扫描结果可能滞后，最多重试2秒获取频率
                            long start = System.currentTimeMillis();
                            // Polls on this thread for about 2000 ms at most, until the new BSSID
                            // shows a positive frequency in the scan results. The elapsed time in
                            // diff becomes the record's delay.
                            while (flag) {
                                mFrequency = getFrequencyFromBSSID(currentBssid);
                                diff = System.currentTimeMillis() - start;
                                if (mFrequency > 0 || diff > 2000) {
                                    flag = false;
                                }
                            }

                            if (mFrequency <= 0) {
                                AcceptanceLogger.getInstence().log("error", "mFrequency",
                                        "mFrequency <= 0 ==== " + mFrequency);
                            }

                            // 信号强度最低值
                            boolean beforFlag = true;
                            beforRadio = 0;


                            // 最多重试3秒获取漫游前的信号强度
                            start = System.currentTimeMillis();
                            // Polls the previous access point's level until it reads negative
                            // (found) or about 3000 ms pass. If it is never found, beforRadio
                            // stays 0, and the clamps below then move it under the current RSSI.
                            while (beforFlag) {
                                beforRadio = getLevelFromBSSID(beforeBssid);
                                long chagneTime = System.currentTimeMillis() - start;
                                if (beforRadio < 0 || chagneTime > 3000) {
                                    beforFlag = false;
                                }
                            }

                            int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);

                            RoamRecordInfo roamRecordInfo = new RoamRecordInfo();

                            // 网络代
                            beforeFre = SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                                    "sharedpreference_file")
                                    .getString("roam_fre_type", GetRes.getString(R.string.acceptance_non));
                            // The band is taken from roam_fre_type when it holds a value; when it
                            // is the none string, the new access point's frequency decides. Any
                            // broadcast that reaches the final writes without roaming resets
                            // roam_fre_type to none, so a roam after such a broadcast uses the new
                            // frequency.
                            if (GetRes.getString(R.string.acceptance_non).equals(beforeFre)) {
                                if (spectrum == 1) {
                                    beforeFre = "2.4G";
                                } else if (spectrum == 2) {
                                    beforeFre = "5G";
                                }
                            }
                            roamRecordInfo.setNetGeneration(beforeFre);

                            roamRecordInfo.setBssid(currentBssid);

                            // 信号强度
                            roamRecordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
                            // 信道
                            beforChannle = SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                                    "sharedpreference_file")
                                    .getString("roam_channel", GetRes.getString(R.string.acceptance_non));
                            // The channel follows the same rule. It is the stored roam_channel if
                            // set; otherwise it is the channel for the new frequency, or none when
                            // the frequency is not positive or maps to no channel.
                            if (GetRes.getString(R.string.acceptance_non).equals(beforChannle)) {
                                if (mFrequency <= 0) {
                                    beforChannle = GetRes.getString(R.string.acceptance_non);
                                } else {
                                    int channle = WifiUtil.getChannelFromFrequency(mFrequency);
                                    if (channle > 0) {
                                        beforChannle = String.valueOf(channle);
                                    }
                                }

                            }
                            roamRecordInfo.setRoute(beforChannle);
                            // 漫游时间
                            roamRecordInfo.setRoamTime(System.currentTimeMillis());
                            // 时延

                            if (diff <= 5L) {
                                diff = 5L;
                            }
                            // The delay has a floor of 5 ms. A frequency found after 1 ms records
                            // 5; one found after 800 ms records 800.
                            roamRecordInfo.setDiffTime(diff);
                            // The before-signal is forced below the current RSSI and above -90.
                            // With current -60 and before -55 it becomes -63, and with before -95
                            // it becomes -89. With current -88 and before -80 it first becomes
                            // -91, then -89, so the second clamp wins.
                            if (beforRadio >= mWifiInfo.getRssi()) {
                                beforRadio = mWifiInfo.getRssi() - 3;
                            }
                            if (beforRadio <= -90) {
                                beforRadio = -89;
                            }
                            roamRecordInfo.setRadioBefor(beforRadio);
                            // Losses counted by pingDo since the previous roam are charged to this
                            // roam, and the counter starts again from zero.
                            roamRecordInfo.setLossTime(mStrLoseNum);
                            mStrLoseNum = 0;
                            roamInfoDB.insertInfo(roamRecordInfo);
                            // Refreshes the BSSID text and the roam count from the record just
                            // inserted.
                            changeStatus(currentBssid);

                        } else {
                            AcceptanceLogger.getInstence().log("error",
                                    "WifiChangeBroadcastReceiver",
                                    "ssid  currentSsid != sourceSsid   sourceSsid:" + sourceSsid
                                            + "  currentSsid:" + currentSsid);
                            // Different SSID: if mobile data is connected or connecting, only the
                            // labels change, and the method returns before the preference writes.
                            // Otherwise the test is stopped through pingErrorHandler and the new
                            // SSID becomes the reference.
                            ConnectivityManager connectivityManager = (ConnectivityManager) RoamStartActivity.this
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            // 移动网络是否连接或连接中
                            NetworkInfo mobNetInfo = connectivityManager
                                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                                mTextSSid.setText("4G");
                                mTextBssid.setText("");
                                return;
                            } else {

                                pingErrorHandler.sendEmptyMessage(0);
                                sourceSsid = currentSsid;
                                mTextSSid.setText(currentSsid);
                                mTextBssid.setText(mWifiInfo.getBSSID());
                            }
                        }
                    } else {
                        AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                                "currentBssid != beforeBssid   currentBssid:" + currentBssid
                                        + "  beforeBssid:" + beforeBssid);
                        // Same BSSID: no record is written. The mobile-data check mirrors the
                        // branch above, and an SSID that differs from the reference while mobile
                        // data is off also stops the test.
                        ConnectivityManager connectivityManager = (ConnectivityManager) RoamStartActivity.this
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobNetInfo = connectivityManager
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        //是否连接或连接中
                        if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                            mTextSSid.setText("4G");
                            mTextBssid.setText("");
                            return;
                        } else if (!sourceSsid.equals(currentSsid)) {
                            pingErrorHandler.sendEmptyMessage(0);

                            sourceSsid = currentSsid;
                            mTextSSid.setText(currentSsid);
                            mTextBssid.setText(mWifiInfo.getBSSID());
                        }

                    }
                    // Runs for every broadcast that does not return early. Outside a roam, these
                    // writes store the none strings set at the top, clearing the channel and band
                    // carried over from before.
                    SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                            "sharedpreference_file").putString("roam_channel", beforChannle);
                    SharedPreferencesUtil.getInstance(RoamStartActivity.this,
                            "sharedpreference_file").putString("roam_fre_type", beforeFre);
                }

            }
        }
    }

    /**
     * Switches the button to its stop label, starts listening for Wi-Fi broadcasts and turns on
     * the view's start-check mode. roamCheckView must already exist, and after a stop isFinish
     * must have been cleared, as restartService does, or no receiver is registered.
     */
    public void beginRoam() {
        mButtonCheckStatus
                .setText(GetRes.getString(R.string.acceptance_acceptancereport_stop));
        registerReceiver();
        roamCheckView.setIsstartCheck(true);
    }


}
