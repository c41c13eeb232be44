/*
 * Runs a Wi-Fi roaming test screen that pings a target once a second, records the access point the
 * phone starts on, and logs each later change of access point within the same SSID as a roam
 * record in RoamRecordInfoDB. onCreate builds the views, starts the ping timer, reads the test
 * settings and image path from the Intent, records the starting access point as the first table
 * row, and places a RoamCheckView. While the test runs, WifiChangeBroadcastReceiver compares the
 * connected BSSID with the one kept in shared preferences under "roam_bssid" and writes a record
 * when it changes. Ping results move from the timer thread to the UI through pingHandler, and lost
 * pings accumulate in mStrLoseNum until a roam record takes them. The check button first stops the
 * test and unlocks the report popup, and a second press rebuilds everything through
 * restartService.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.activity;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.Anchor;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.PingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter.PingResultAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter.RoamNewRecordAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.dialog.RoamTipDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view.PingWaitingBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view.RoamCheckView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ClickPointCountListener so RoamCheckView can call back into judgeWheatherRoam and
 * changeStatus; the receiver also calls changeStatus after each stored roam.
 */
public class RoamStartActivity extends BaseActivity implements View.OnClickListener, ClickPointCountListener {
    private LinearLayout mLayoutCheckNext, mLayoutContainer, mLayoutPing;
    private WifiChangeBroadcastReceiver receiver;
    private Context mContext;
    private WifiManager wifiManager;
    private WifiInfo mWifiInfo;
    private TextView mTextMessage, mTextSSid, mTextPing, mTextBssid, mTextRoamCount;
    private Button mButtonCheckStatus;
    private ListView mListViewPingResult;
    private LinearLayout mLayoutPingResult;
    private String mSSID;
    /**
     * The adapter is built over this same list object, and restartService clears it in place, so
     * the ping list always shows this list's contents.
     */
    private List<PingInfo> pingInfoList = new ArrayList<PingInfo>(16);
    private PingResultAdapter mAdapter;
    private List<Anchor> anchorList;
    /**
     * Capture times of the second-to-last and last anchors, set by judgeWheatherRoam to bound the
     * roam records that fall between them.
     */
    private long beforeTime;
    private long afterTime;

    /**
     * Each ping call sends a single packet; the timer, not this count, repeats the pings.
     */
    private static final String PING_COUNT = "1";
    private RoamCheckView roamCheckView;
    private View apPopupWindwowLay;
    private PopupWindow roamPopupWindwow;
    private String mPing;
    private String mPageSize;
    private String mPingSpace;
    private String imagePath;
    private RoamRecordInfoDB roamInfoDB;
    /**
     * False while a test runs; the check button sets it when stopping, and the next press sees it
     * true and restarts instead.
     */
    private boolean isCheckReport;
    /**
     * Toggled by tapping the ping row; it only chooses the text colors, while the result list
     * visibility flips on every tap.
     */
    private boolean isPing = false;
    /**
     * Guards unregisterReceiver so it runs only after a matching register; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean hasRegister = false;
    /**
     * SSID at test start with quotes stripped; roams count only while the current SSID equals it,
     * and it is replaced when the network switches to another SSID.
     */
    private String sourceSsid;

    private TimerTask mTask;
    private Timer mTimer;
    private String pingString;
    private String pingLoss;
    /**
     * Lost pings since the last roam record; pingDo increments it and the receiver writes it as
     * the record's loss time and resets it to zero.
     */
    private int mStrLoseNum;
    /**
     * The report popup opens only after the test has been stopped with the check button; the title
     * back action also skips the confirm dialog then.
     */
    private boolean canClickReport;
    /**
     * Set by unRegister; while true the receiver ignores broadcasts, registerReceiver refuses to
     * register and changeStatus does nothing, until restartService clears it.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_roam);
        // Views must be bound before initData, which fills them and attaches the adapter.
        initView();
        initData();
        // The timer starts before initService reads the ping extras, but its first run is delayed
        // one second, and initService runs to completion within this onCreate.
        pintTest();
        initService();
    }

    private void initView() {
        mLayoutCheckNext = (LinearLayout) findViewById(R.id.roam_layout_next);
        mLayoutContainer = (LinearLayout) findViewById(R.id.roam_layout_container);
        mLayoutPing = (LinearLayout) findViewById(R.id.roam_layout_ping);
        mTextMessage = (TextView) findViewById(R.id.roam_tv_message);
        mTextSSid = (TextView) findViewById(R.id.roam_tv_ssid);
        mTextPing = (TextView) findViewById(R.id.roam_tv_ping);
        mTextBssid = (TextView) findViewById(R.id.roam_tv_bssid);
        mTextRoamCount = (TextView) findViewById(R.id.roam_count_tv);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_roam_test), this);
        mButtonCheckStatus = (Button) findViewById(R.id.check_status_btn);
        mLayoutPingResult = (LinearLayout) findViewById(R.id.view_ping_layout);
        mPingWaitingBar = (PingWaitingBar) findViewById(R.id.ping_waiting_bar);
        mListViewPingResult = (ListView) findViewById(R.id.ping_view_layout);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_roam_check_report_title), this);
        // The report stays locked until the test is stopped.
        canClickReport = false;
    }

    private void initData() {
        isCheckReport = false;
        mStrLoseNum = 0;
        // Opened before initWifiData, which clears this table and inserts the baseline row.
        roamInfoDB = new RoamRecordInfoDB(this);
        mContext = this;
        mTextRoamCount.setText("0");
        mAdapter = new PingResultAdapter(mContext, pingInfoList);
        mListViewPingResult.setAdapter(mAdapter);
        mButtonCheckStatus.setOnClickListener(this);
        mLayoutPing.setOnClickListener(this);
    }

    private void initService() {
        // Ping target, packet size and ping interval in milliseconds (pingDo divides it by 1000),
        // plus the floor image path and the SSID shown on screen.
        if (getIntent() != null) {
            mPing = getIntent().getStringExtra("ping");
            mPageSize = getIntent().getStringExtra("packagesize");
            mPingSpace = getIntent().getStringExtra("pingspace");
            imagePath = getIntent().getStringExtra("imagepath");
            mSSID = getIntent().getStringExtra("ssid");
        }
        InputStream picStream = getPicStream(imagePath);
        // No path, or a bitmap that could not be turned into a stream, falls back to the bundled
        // background image.
        if (picStream == null) {
            picStream = getResources().openRawResource(R.mipmap.signal_bg);
        }
        roamCheckView = new RoamCheckView(mContext, picStream, imagePath);
        // The view starts in non-checking mode with this activity as its callback; checking begins
        // only through beginRoam.
        roamCheckView.setIsstartCheck(false);
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutContainer.addView(roamCheckView, params);
        // Clears old records and stores the starting access point before the tip dialog appears.
        initWifiData();
        // The tip dialog cannot be dismissed by Back or an outside touch.
        showTipPopWindow();
    }

    /**
     * Resets the test to a fresh start: counters, ping list and check view are rebuilt, the
     * database is cleared with a new baseline row, and a new ping timer and receiver are started.
     * The previous ping timer was already stopped by the check button's stop branch.
     */
    private void restartService() {
        canClickReport = false;
        // The button stays unclickable until the rebuild finishes, so a double tap cannot start a
        // second restart mid-way.
        mButtonCheckStatus.setClickable(false);
        // Must be cleared before beginRoam, otherwise registerReceiver would return without
        // registering and changeStatus would ignore roams.
        isFinish = false;
        isCheckReport = false;
        mStrLoseNum = 0;
        mTextRoamCount.setText("0");
        pingInfoList.clear();
        mAdapter.setList(pingInfoList);
        mAdapter.notifyDataSetChanged();
        InputStream picStream = getPicStream(imagePath);
        if (picStream == null) {
            picStream = getResources().openRawResource(R.mipmap.signal_bg);
        }
        roamCheckView = new RoamCheckView(mContext, picStream, imagePath);
        roamCheckView.setIsstartCheck(false);
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);
        roamCheckView.setRoamState(0);
        // The container is hidden while the old check view is swapped for the new one and shown
        // again at the end.
        mLayoutContainer.setVisibility(View.GONE);
        initWifiData();
        pintTest();
        // Unlike onCreate, a restart begins checking at once: the button reads stop, the receiver
        // is registered and the view starts checking.
        beginRoam();
        mButtonCheckStatus.setClickable(true);
        mLayoutContainer.removeAllViews();
        mLayoutContainer.addView(roamCheckView);
        mLayoutContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all stored records and, when a BSSID is known, inserts the connected access point as
     * row 0; getView and changeStatus treat that row as the baseline, not as a roam.
     */
    private void initWifiData() {
        if (roamInfoDB.queryAll() != null && !roamInfoDB.queryAll().isEmpty()) {
            roamInfoDB.deleteAll();
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String bssid = mWifiInfo.getBSSID();
        if (mWifiInfo.getBSSID() != null) {
            // The receiver compares later BSSIDs against this stored value to detect a roam.
            SharedPreferencesUtil.getInstance(this).putString("roam_bssid", mWifiInfo.getBSSID().trim());
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity",
                    "start bssid === " + mWifiInfo.getBSSID().trim());
            mTextSSid.setText(mSSID);
            mTextBssid.setText(mWifiInfo.getBSSID());

            RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
            roamRecordInfo.setBssid(bssid);

            // The spectrum code from the scanned frequency picks the band label: 2 gives "5G", 1
            // gives "2.4G", and any other value, including a BSSID missing from the scan, keeps
            // the not-available string.
            int spectrum = WifiUtil.getSpectrumFromFrequency(PingUtil.getFrequencyFromBSSID(bssid, getWifiList()));
            String freType = getResources().getString(R.string.acceptance_non);
            if (spectrum == 2) {
                freType = "5G";
            } else if (spectrum == 1) {
                freType = "2.4G";
            }
            roamRecordInfo.setNetGeneration(freType);

            // Signal level of this BSSID as found in a fresh scan list.
            roamRecordInfo.setRadio(String.valueOf(PingUtil.getLevelFromBSSID(bssid, getWifiList())));

            int frequency = PingUtil.getFrequencyFromBSSID(bssid, getWifiList());
            String route = getResources().getString(R.string.acceptance_non);
            // A frequency of zero or less means the BSSID was not found in the scan, so the
            // channel is stored as not available; otherwise it is derived from the frequency and
            // kept only if positive.
            if (frequency <= 0) {
                roamRecordInfo.setRoute(getResources().getString(R.string.acceptance_non));
            } else {
                int channle = WifiUtil.getChannelFromFrequency(frequency);
                if (channle > 0) {
                    route = String.valueOf(channle);
                }

                roamRecordInfo.setRoute(route);
            }
            // Channel and band are saved so the receiver can reuse them when writing the next roam
            // record.
            SharedPreferencesUtil.getInstance(this).putString("roam_channel", route);
            SharedPreferencesUtil.getInstance(this).putString("roam_fre_type", freType);
            roamRecordInfo.setRoamTime(System.currentTimeMillis());
            // The baseline row has no switch time, loss count or previous level.
            roamRecordInfo.setDiffTime(0);
            roamRecordInfo.setLossTime(0);
            roamRecordInfo.setRadioBefor(0);
            // Sets the SSID that later roams must match.
            sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
            roamInfoDB.insertInfo(roamRecordInfo);

        } else {
            // With no BSSID nothing is stored and sourceSsid keeps its value; when it is still
            // null the receiver adopts the first SSID it sees.
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "start bssid is null");
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers a fresh receiver on every resume, replacing any previous one, unless the test
        // has been stopped.
        registerReceiver();
        if (roamCheckView != null) {
            roamCheckView.setStartDrawRoam(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Stops broadcasts before the views they update go away.
            unRegister();
        }
        if (roamCheckView != null) {
            // Releases the floor image bitmap held by the check view.
            roamCheckView.recyleBitmapRoamView();
        }
        // Stops the ping timer and drops queued handler messages, so no ping result or stop
        // message reaches views after destruction.
        PingUtil.stopPing(mTimer, mTask);
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        if (pingErrorHandler != null) {
            pingErrorHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showTipPopWindow() {
        RoamTipDialog popView = new RoamTipDialog(this);
        popView.setCancelable(false);
        // Adds 90 pixels of side padding to the tip dialog window.
        popView.getWindow().getDecorView().setPadding(90, 0, 90, 0);
        popView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_status_btn:
                // First press stops the test: the receiver is unregistered (which also sets
                // isFinish so late broadcasts are ignored), pinging stops, the ping list is hidden
                // and the report is unlocked.
                if (!isCheckReport) {
                    isCheckReport = true;
                    if (receiver != null) {
                        unRegister();
                    }
                    roamCheckView.setIsstartCheck(false);
                    mButtonCheckStatus.setText(getResources().getString(R.string.acceptance_re_check));
                    roamCheckView.setRoamState(2);

                    isPing = false;
                    if (mLayoutPingResult.getVisibility() == View.VISIBLE) {
                        mLayoutPingResult.setVisibility(View.GONE);
                    }
                    PingUtil.stopPing(mTimer, mTask);
                    mTextPing.setTextColor(getResources().getColor(R.color.black));
                    canClickReport = true;
                } else {
                    // Second press, after a stop, starts a new test from scratch.
                    restartService();
                }
                break;
            case R.id.roam_layout_ping:
                // Both branches flip the ping list's visibility; isPing only decides whether the
                // labels turn blue or back to black.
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
            case R.id.tv_title:
                // A confirm dialog is shown only when anchors exist and the report has not been
                // unlocked by stopping the test. The receiver is unregistered here only when
                // finishing at once; otherwise onDestroy releases it.
                if (roamCheckView != null
                        && !roamCheckView.getRoamSignalLineTest().getAnchorList().isEmpty() && !canClickReport) {
                    showDialog();
                } else {
                    if (receiver != null) {
                        unRegister();
                    }
                    finish();
                }
                break;
            case R.id.tv_more:
                // The report opens only after the test is stopped; before that a toast explains
                // why.
                if (canClickReport) {
                    getView();
                } else {
                    EasyToast.getInstence().showShort(mContext, getResources()
                            .getString(R.string.acceptance_roam_check_report_toast));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns null when the path is empty; otherwise the bitmap at the path is loaded and
     * converted to a stream by BitmapUtils.
     */
    private InputStream getPicStream(String path) {
        InputStream in = null;
        if (!StringUtils.isEmpty(path)) {
            BitmapUtils bu = BitmapUtils.getInstance();
            Bitmap bitmap = bu.getBitmap(path);
            in = bu.bitmapToInputStream(bitmap);
        }
        return in;
    }

    /**
     * Handles RSSI and Wi-Fi state broadcasts by deciding whether the phone moved to a new access
     * point, the same one, or a different network.
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        private Context wifiContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The context is kept so getWifiInfo can fetch the Wi-Fi service from it.
            wifiContext = context;
            if (isFinish) {
                return;
            } else {
                getWifiInfo();
            }
        }

        private void getWifiInfo() {
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "getWifiInfo .... ");
            // Locks on this receiver instance, so overlapping getWifiInfo calls on one receiver
            // run one at a time.
            synchronized (this) {
                wifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);

                mWifiInfo = wifiManager.getConnectionInfo();
                String currentBssid = mWifiInfo.getBSSID();
                String currentSsid = mWifiInfo.getSSID();
                String beforeChannle = getResources().getString(R.string.acceptance_non);
                String beforeFre = getResources().getString(R.string.acceptance_non);
                // Falls back to the current BSSID, so with nothing stored the two match and no
                // roam is recorded.
                String beforeBssid = SharedPreferencesUtil.getInstance(RoamStartActivity.this)
                        .getString("roam_bssid", currentBssid);
                AcceptanceLogger.getInstence()
                        .log("error", "WifiChangeBroadcastReceiver",
                                "beforeBssid==" + beforeBssid + "  beforSsid==" + sourceSsid + "  currentBssid=="
                                        + currentBssid + "  currentSsid==" + currentSsid);
                // An empty SSID or BSSID, or the all-zero BSSID, means no usable connection, and
                // the event is ignored without saving anything.
                if (!"00:00:00:00:00:00".equals(currentBssid) && !StringUtils.isEmpty(currentBssid)
                        && !StringUtils.isEmpty(currentSsid)) {
                    if (sourceSsid == null) {
                        sourceSsid = currentSsid;
                    }
                    // Calls WifiUtil.initWifiName on all four names and repeats until none of them
                    // starts with a double quote, so the comparisons below use plain names.
                    boolean wifiNameFlag = true;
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
                    if (!currentBssid.equals(beforeBssid)) {//bssid不一致，漫游跳转
                        AcceptanceLogger.getInstence()
                                .log("error", "WifiChangeBroadcastReceiver", "currentBssid != beforeBssid");
                        currentSsid = WifiUtil.initWifiName(currentSsid);
                        // The new BSSID is stored first, so the next broadcast compares against it
                        // and the same roam is not recorded twice.
                        SharedPreferencesUtil.getInstance(RoamStartActivity.this).putString("roam_bssid", currentBssid);
                        mTextSSid.setText(currentSsid);
                        mTextBssid.setText(currentBssid);
                        // A new BSSID with the same SSID is a roam within the network and becomes
                        // a stored record.
                        if (sourceSsid.trim().equals(currentSsid.trim())) {//ssid一样
                            AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                                    "ssid  currentSsid == sourceSsid   sourceSsid:" + sourceSsid + "  currentSsid:"
                                            + currentSsid);
                            long diff = 0;
                            boolean flag = true;
                            int mFrequency = 0;
                            long start = System.currentTimeMillis();
                            // Polls fresh scan lists until the new BSSID shows a positive
                            // frequency or more than 2000 ms pass; diff keeps the elapsed
                            // milliseconds and becomes the record's switch time, so a hit after
                            // 120 ms gives 120.
                            while (flag) {//循环获取频段
                                mFrequency = PingUtil.getFrequencyFromBSSID(currentBssid, getWifiList());
                                diff = System.currentTimeMillis() - start;
                                if (mFrequency > 0 || diff > 2000) {
                                    flag = false;
                                }
                            }
                            if (mFrequency <= 0) {
                                AcceptanceLogger.getInstence()
                                        .log("error", "mFrequency", "mFrequency <= 0 ==== " + mFrequency);
                            }
                            int beforRadio = 0;
                            boolean beforFlag = true;
                            start = System.currentTimeMillis();
                            // Polls up to 3000 ms for the old BSSID's level, stopping as soon as a
                            // negative level appears.
                            while (beforFlag) {//循环获取信号质量
                                beforRadio = PingUtil.getLevelFromBSSID(beforeBssid, getWifiList());
                                long chagneTime = System.currentTimeMillis() - start;
                                if (beforRadio < 0 || chagneTime > 3000) {
                                    beforFlag = false;
                                }
                            }
                            int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);
                            RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
                            // The band comes from the value saved for the previous access point;
                            // only when that is not available is it derived from the new
                            // frequency, with 1 giving "2.4G" and 2 giving "5G".
                            beforeFre = SharedPreferencesUtil.getInstance(RoamStartActivity.this).getString(
                                    "roam_fre_type", getResources().getString(R.string.acceptance_non));
                            if (getResources().getString(R.string.acceptance_non).equals(beforeFre)) {
                                if (spectrum == 1) {
                                    beforeFre = "2.4G";
                                } else if (spectrum == 2) {
                                    beforeFre = "5G";
                                }
                            }
                            roamRecordInfo.setNetGeneration(beforeFre);
                            roamRecordInfo.setBssid(currentBssid);

                            // The stored level is the current RSSI of the new connection.
                            roamRecordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
                            beforeChannle = SharedPreferencesUtil.getInstance(RoamStartActivity.this).getString(
                                    "roam_channel", getResources().getString(R.string.acceptance_non));
                            // As with the band, the saved channel is used first, and the new
                            // frequency's channel is derived only when the saved one is not
                            // available and the frequency is positive.
                            if (getResources().getString(R.string.acceptance_non).equals(beforeChannle)) {
                                if (mFrequency <= 0) {
                                    beforeChannle = getResources().getString(R.string.acceptance_non);
                                } else {
                                    int channle = WifiUtil.getChannelFromFrequency(mFrequency);
                                    if (channle > 0) {
                                        beforeChannle = String.valueOf(channle);
                                    }
                                }

                            }
                            roamRecordInfo.setRoute(beforeChannle);

                            roamRecordInfo.setRoamTime(System.currentTimeMillis());
                            // The switch time has a floor of 5 ms, so 0 or 3 becomes 5.
                            if (diff <= 5) {
                                diff = 5;
                            }
                            roamRecordInfo.setDiffTime(diff);
                            // The previous level is kept below the new RSSI and above -90: with a
                            // current RSSI of -60, a previous level of -55 becomes -63, and -95
                            // becomes -89.
                            if (beforRadio >= mWifiInfo.getRssi()) {
                                beforRadio = mWifiInfo.getRssi() - 3;
                            }
                            if (beforRadio <= -90) {
                                beforRadio = -89;
                            }
                            roamRecordInfo.setRadioBefor(beforRadio);
                            // The record takes the loss count gathered since the last roam and the
                            // counter starts again from zero.
                            roamRecordInfo.setLossTime(mStrLoseNum);
                            mStrLoseNum = 0;
                            roamInfoDB.insertInfo(roamRecordInfo);
                            // Updates the BSSID label and the roam count from the table size.
                            changeStatus(currentBssid);
                        } else { //ssid不一致
                            AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                                    "ssid  currentSsid != sourceSsid   sourceSsid:" + sourceSsid + "  currentSsid:"
                                            + currentSsid);
                            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            // A new SSID while mobile data is connected or connecting shows "4G"
                            // and returns before the channel and band are saved.
                            if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                                mTextSSid.setText("4G");
                                mTextBssid.setText("");
                                return;
                            } else {
                                //不是4G，连接的WIFI信号不同
                                pingErrorHandler.sendEmptyMessage(0);
                                sourceSsid = currentSsid;
                                mTextSSid.setText(currentSsid);
                                mTextBssid.setText(mWifiInfo.getBSSID());
                            }
                        }
                    } else { //bssid一致，漫游失败
                        AcceptanceLogger.getInstence().log("error", "WifiChangeBroadcastReceiver",
                                "currentBssid != beforeBssid   currentBssid:" + currentBssid + "  beforeBssid:"
                                        + beforeBssid);
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                            mTextSSid.setText("4G");
                            mTextBssid.setText("");
                            return;
                        } else {
                            if (!sourceSsid.equals(currentSsid)) {
                                pingErrorHandler.sendEmptyMessage(0);
                                sourceSsid = currentSsid;
                                mTextSSid.setText(currentSsid);
                                mTextBssid.setText(mWifiInfo.getBSSID());
                            }
                        }
                    }
                    // Saves the channel and band for the next roam; outside the roam branch these
                    // still hold the not-available string, so the next record falls back to its
                    // own frequency.
                    SharedPreferencesUtil.getInstance(RoamStartActivity.this).putString("roam_channel", beforeChannle);
                    SharedPreferencesUtil.getInstance(RoamStartActivity.this).putString("roam_fre_type", beforeFre);
                }
            }
        }
    }

    /**
     * Synchronized with itself so two registrations cannot interleave; it replaces any registered
     * receiver with a new one for RSSI and Wi-Fi state changes, accepting only broadcasts sent
     * with the named permission.
     */
    private synchronized void registerReceiver() {
        if (isFinish) {
            return;
        } else {
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "registerReceiver....");
            if (hasRegister) {
                unregisterReceiver(receiver);
            }
            receiver = new WifiChangeBroadcastReceiver();
            filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
            hasRegister = true;
        }
    }

    private void unRegister() {
        // Set before the register check, so even an unregistered receiver blocks later
        // registration and roam handling until restartService.
        isFinish = true;
        if (hasRegister) {
            unregisterReceiver(receiver);
            hasRegister = false;
        }
    }

    /**
     * Each call makes a new Timer whose thread first runs pingDo after one second and then again
     * one second after each run starts, with runs on one timer never overlapping.
     */
    private void pintTest() {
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
     * Runs on the timer thread: pings once, parses the output into a PingInfo, posts it to
     * pingHandler, and counts a lost ping in mStrLoseNum.
     */
    private void pingDo() {
        long pingSpace = Long.valueOf(mPingSpace);
        // Converts the interval from milliseconds to seconds for the ping call, so "500" becomes
        // "0.5".
        String pingSpaceString = String.valueOf((pingSpace / MathUtils.intToDouble(1000).doubleValue()));
        List<String> list = PingUtil.ping(PING_COUNT, mPageSize, pingSpaceString, mPing);
        // With two results the first is the loss percentage and the second the output text; with
        // one there is only output.
        if (list.size() > 1) {
            pingLoss = list.get(0);
            pingString = list.get(1);
        } else {
            pingLoss = null;
            pingString = list.get(0);
        }
        PingInfo pingInfo = new PingInfo();
        try {
            // Any non-empty loss other than "0%" counts one lost ping.
            if (!StringUtils.isEmpty(pingLoss) && !"0%".equals(pingLoss)) {
                mStrLoseNum++;
            }
            // Fields are cut from the output by fixed markers: the address after "from" up to the
            // colon, the byte count after "data.", the TTL between "ttl=" and "time=", and the
            // average time from the summary.
            pingInfo.setPingAddress(pingString.substring(pingString.indexOf("from") + 4, pingString.indexOf(":")));
            pingInfo.setPingByte(pingString.substring(pingString.indexOf("data.") + 6, pingString.indexOf("from") - 6));
            pingInfo.setPingTime(subAvg(pingString));
            pingInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=") + 4, pingString.indexOf("time=")));
            Message message = new Message();
            message.obj = pingInfo;
            pingHandler.sendMessage(message);
        } catch (StringIndexOutOfBoundsException e) {
            PingInfo mInfo = new PingInfo();
            Message message = new Message();
            message.obj = mInfo;
            pingHandler.sendMessage(message);
            // A loss is counted here only if the loss field did not already count it above, so one
            // failed ping adds one.
            if (StringUtils.isEmpty(pingLoss) || "0%".equals(pingLoss)) {
                mStrLoseNum++;
            }
        }
    }

    /**
     * Returns the average from the summary line; from "min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms" the
     * first slash after position 15 follows 1.1, and the text up to the next slash is "2.2".
     */
    private String subAvg(String pingString) {
        int indexStart = pingString.indexOf("min/avg/max");

        int indexEnd = pingString.indexOf("ms", indexStart);

        String summary = pingString.substring(indexStart, indexEnd);

        int x = summary.indexOf("/", 15);

        int y = summary.indexOf("/", x + 1);

        return summary.substring(x + 1, y);

    }

    @SuppressLint("HandlerLeak")
    private final Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PingInfo info = (PingInfo) msg.obj;
            pingInfoList.add(info);
            mAdapter.notifyDataSetChanged();
            // The waiting bar hides once the first result arrives, and the list scrolls to its
            // last row.
            mPingWaitingBar.setVisibility(View.GONE);
            mListViewPingResult.setSelection(mAdapter.getCount());
        }

    };

    private List<ScanResult> getWifiList() {
        // A new WifiAutoConnect is built on every call; the receiver calls this inside polling
        // loops, so each pass gets a fresh list.
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(this);

        return mWifiAutoConnect.getWifiListNotOpenWifi();
    }

    /**
     * Shows the stored roam records in a bottom popup; row 0 is the baseline access point, removed
     * from the list and handed to the adapter separately.
     */
    public PopupWindow getView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        apPopupWindwowLay = mLayoutInflater.inflate(R.layout.dialog_roam_list, null);
        roamPopupWindwow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout mDismissView = (RelativeLayout) apPopupWindwowLay.findViewById(R.id.rl_dissmiss_view);
        ListView mRoamList = (ListView) apPopupWindwowLay.findViewById(R.id.roam_record_list);
        TextView mRecordTv = (TextView) apPopupWindwowLay.findViewById(R.id.no_record_tv);
        mDismissView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                roamPopupWindwow.dismiss();
            }
        });
        List<RoamRecordInfo> tempRoamList = roamInfoDB.queryAll();
        // At least two rows are needed to show any roam; with only the baseline or nothing, the
        // no-record text appears instead.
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
        roamPopupWindwow.showAtLocation(mLayoutCheckNext, Gravity.BOTTOM, 0, 0);
        // The 500 pixel height is set after the popup is already shown.
        roamPopupWindwow.setHeight(500);
        return roamPopupWindwow;
    }

    /**
     * Returns -1 when fewer than two anchors exist; otherwise counts stored rows whose roam time
     * lies strictly between the last two anchors' times and hands their indices to the view. With
     * anchors at 1000 and 5000 and rows at 800, 2000 and 4000, indices 1 and 2 are passed and 2 is
     * returned.
     */
    @Override
    public int judgeWheatherRoam() {
        int roamCurrentCount = -1;
        anchorList = roamCheckView.getRoamSignalLineTest().getAnchorList();
        int length = anchorList.size();
        if (length > 1) {
            beforeTime = anchorList.get(length - 2).getCurrentTime();
            afterTime = anchorList.get(length - 1).getCurrentTime();
            List<RoamRecordInfo> list = roamInfoDB.queryAll();
            // A null result is treated as an empty table, giving a count of zero.
            if (list == null) {
                list = new ArrayList<RoamRecordInfo>(16);
            }
            int roamRecordLength = list.size();
            ArrayList<Integer> tempIdList = new ArrayList<Integer>(16);
            for (int i = 0; i < roamRecordLength; i++) {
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
        AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "changeStatus ..... bssid == " + bssid);
        if (isFinish) {
            return;
        } else {
            mTextBssid.setText(bssid);
            List<RoamRecordInfo> roamList = roamInfoDB.queryAll();
            int size = 1;
            if (roamList != null && roamList.size() > 1) {
                size = roamList.size();
            }
            AcceptanceLogger.getInstence().log("error", "RoamStartActivity", "changeStatus ..... size == " + size);
            mTextRoamCount.setText(String.valueOf(size - 1));
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler pingErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiver != null) {
                unRegister();
            }
            roamCheckView.setIsstartCheck(false);
            mButtonCheckStatus.setText(getResources().getString(R.string.acceptance_re_check));
            roamCheckView.setIsstartCheck(false);
            roamCheckView.setRoamState(2);
        }
    };
    private PingWaitingBar mPingWaitingBar;
    private IntentFilter filter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with anchors placed asks for confirmation first; returning true keeps the default
        // Back handling from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A Back press with anchors placed asks for confirmation first; the key is used up here,
            // so the screen stays open behind the dialog.
            if (roamCheckView != null && !roamCheckView.getRoamSignalLineTest().getAnchorList().isEmpty()) {
                showDialog();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm closes the screen and cancel leaves it open; broadcast and timer cleanup then
     * happens in onDestroy.
     */
    private void showDialog() {
        CommonConfirmDialog confirmDialog =
                new CommonConfirmDialog(this, GetRes.getString(R.string.acceptance_quit_signal_accept),
                        new ConfirmCallBack() {
                            @Override
                            public void confirm(int id) {
                                RoamStartActivity.this.finish();
                            }

                            @Override
                            public void cancel(int id) {
                            }

                        }, 0);
        confirmDialog.show();
    }

    /**
     * Disconnects Wi-Fi and stops handling broadcasts, which also sets isFinish.
     */
    public void disconnectWifi() {
        wifiManager.disconnect();
        if (receiver != null) {
            unRegister();
        }
    }

    /**
     * Starts the test: the button reads stop, the receiver is registered unless isFinish is set,
     * and the view begins checking.
     */
    public void beginRoam() {
        mButtonCheckStatus.setText(getResources().getString(R.string.acceptance_acceptancereport_stop));
        registerReceiver();
        roamCheckView.setIsstartCheck(true);
    }
}
