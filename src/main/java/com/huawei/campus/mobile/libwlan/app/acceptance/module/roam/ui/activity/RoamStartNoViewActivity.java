/*
 * Runs a Wi-Fi roaming test. A one-second Timer pings a target and posts each parsed reply to a
 * main-thread Handler, which appends a row to the result list. At the same time, a broadcast
 * receiver reacts to RSSI and Wi-Fi state changes by comparing the connected SSID and BSSID with
 * the starting SSID and the BSSID stored in shared preferences. The same SSID with a new BSSID
 * counts as a roam: setCurrentInfo stores a record, posts a before/after summary row and shows a
 * dialog that closes five seconds later. A different SSID stops the test. The preference keys
 * "roam_bssid", "roam_channel" and "roam_fre_type" carry the previous access point's data from one
 * roam to the next, so initWifiData must seed them before roams can be compared.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter.AcceptanceAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.dialog.RoamMessDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * activity in roaming check process
 */

@SuppressLint("HandlerLeak")
public class RoamStartNoViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the count argument of PingUtil.ping, so each timer tick sends a single ping.
     */
    private static final String PING_COUNT = "1";
    private Context mContext;

    /**
     * ssid before roaming
     */
    private String sourceSsid = "";

    /**
     * ping parameters and SSID passed in the intent
     */
    private String mPing, mPageSize, mPingSpace , mSSID;

    /**
     * filter for the Wi-Fi broadcasts
     */
    private IntentFilter mFilter;

    /**
     * custom adaptor showing the data on the interface
     */
    private AcceptanceAdapter mAdapter;

    /**
     * data shown in the result list
     */
    private List<ResultInfo> dataLists;

    /**
     * Wi-Fi manager
     */
    private WifiManager mWifiManager;

    /**
     * Refreshed by pingDo on the timer thread and by initWifiData on the main thread.
     */
    private WifiInfo mWifiInfo;
    /**
     * timer for the connection stablity check
     */
    private Timer mTimer;
    /**
     * connection stablity check task
     */
    private TimerTask mTask;

    /**
     * receiver for Wi-Fi changes
     */
    private WifiChangeBroadcastReceiver receiver;

    /**
     * dialog summarizing a roam
     */
    private RoamMessDialog mPopupWindow;

    /**
     * button on the interface
     */
    private Button finishButton;

    /**
     * ping information in string format
     */
    private String pingString, pingLoss;

    /**
     * roaming times
     */
    private int roamCount = 0;

    /**
     * the control roaming times TextView.
     */
    private TextView roamCountNum;

    /**
     * the SSID TextView
     */
    private TextView roamSSID;

    /**
     * the BSSID TextView
     */
    private TextView roamBSSID;

    /**
     * ListView showing the roaming alert condition
     */
    private ListView resultList;

    /**
     * database
     */
    private RoamRecordInfoDB roamInfoDB;
    /**
     * Guards unregisterReceiver so that unRegister can be called from several stop paths without
     * unregistering twice.
     */
    private boolean hasRegister = false;

    /**
     * dynamic flag, determines whether stop from the running
     */
    private boolean stopFlag = false;

    /**
     * Wi-Fi radio before Roam
     */
    private int beforRadio = -90;

    /**
     * Value 1 means a test is running and the next click stops it; 0 means stopped and the next
     * click calls restartRoam.
     */
    private int buttonStatus = 0;//State of the button
    /**
     * number of shown results, used to alternate the row colours
     */
    private int showCount = 0;

    /**
     * number of lost pings since the last roam
     */
    private int mStrLoseNum;

    /**
     * Handler re-rendering data
     */
    private final Handler resultHandler = new Handler() {
        // Runs on the main thread, because the Handler was created there, so rows posted from the
        // timer thread can safely touch the adapter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The parity of showCount alternates row backgrounds: the first row (count 1, odd)
            // gets the second colour and the second row (count 2) gets the first.
            showCount++;
            ResultInfo info = (ResultInfo) msg.obj;
            if (showCount % 2 == 0) {
                info.setShowBackgroundColor(Color.parseColor("#F2F3F5"));
            } else {
                info.setShowBackgroundColor(Color.parseColor("#F6F6F6"));
            }
            dataLists.add(info);
            mAdapter.notifyDataSetChanged();
            // Selecting the position equal to the count jumps the list to its newest row.
            resultList.setSelection(mAdapter.getCount());
        }
    };

    /**
     * Used in countdown close dialog
     */
    private final Handler handler = new Handler() {
        // Dismisses whichever dialog mPopupWindow references when the delayed message from
        // myThread arrives.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**
     * Sent by the receiver when the SSID changes; ends the test the same way the stop button does,
     * but with the finish text on the button.
     */
    private final Handler pingErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiver != null) {
                unRegister();
            }
            showCount = 0;
            PingUtil.stopPing(mTimer, mTask);
            finishButton.setText(getResources().getString(R.string.acceptance_finish_test));
            // While stopFlag is true, registerReceiver does nothing, so onResume cannot restart
            // monitoring until restartRoam clears the flag.
            stopFlag = true;
        }
    };

    /**
     * findView must run before initData, which writes to roamCountNum and resultList. pintTest
     * delays its first tick by 1000 ms, and initService runs right after it, so mPingSpace, mPing
     * and mWifiManager are set before pingDo first reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_roam_without_view);
        mContext = this;
        findView();
        initData();
        buttonStatus = 1;
        pintTest();
        initService();
    }

    /**
     * Initializing view on the interface
     */
    private void findView() {
        // Title clicks come back to onClick, whose R.id.tv_title branch stops the test and closes
        // the activity.
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_roam_test),this);

        resultList = (ListView) findViewById(R.id.roam_record_list);
        roamSSID = (TextView) findViewById(R.id.roam_tv_ssid);
        roamCountNum = (TextView) findViewById(R.id.roam_count_tv);
        roamBSSID = (TextView) findViewById(R.id.roam_tv_bssid);
        finishButton = (Button) findViewById(R.id.check_status_btn);
        finishButton.setOnClickListener(this);

    }

    /**
     * Initializing Data
     */
    private void initData() {
        // Counts failed pings; setCurrentInfo reports it as the loss count of a roam and then
        // resets it.
        mStrLoseNum = 0;
        roamInfoDB = new RoamRecordInfoDB(this);
        roamCountNum.setText("0");
        // The adapter wraps this same list instance, so later code must mutate it in place (add,
        // clear) rather than replace it.
        dataLists = new ArrayList<ResultInfo>(16);
        mAdapter = new AcceptanceAdapter(this, dataLists);
        resultList.setAdapter(mAdapter);
    }

    /**
     * stopFlag is cleared before registerReceiver, which would otherwise skip registration.
     * initWifiData then wipes the database and re-seeds the baseline for the new run.
     */
    private void restartRoam() {
        roamCount = 0;
        showCount = 0;
        roamCountNum.setText("0");
        finishButton.setText(getResources().getString(R.string.acceptance_stop_test));
        stopFlag = false;
        dataLists.clear();
        mAdapter.notifyDataSetChanged();
        registerReceiver();
        pintTest();
        initWifiData();
    }

    /**
     * Initializing of Service
     */
    private void initService() {
        // Reads ping target, packet size, interval and SSID from the launching intent. mPingSpace
        // must hold a whole number of milliseconds, because pingDo parses it with Long.valueOf,
        // which throws on null or non-numeric text.
        if(null != getIntent()){
            mPing = getIntent().getStringExtra("ping");
            mPageSize =  getIntent().getStringExtra("packagesize");
            mPingSpace = getIntent().getStringExtra("pingspace");
            mSSID = getIntent().getStringExtra("ssid");
        }

        initWifiData();

    }
    /**
     * Initializing of Wi-Fi data
     */
    private void initWifiData(){
        // Old records are removed so the row inserted below becomes the baseline; setCurrentInfo
        // only reports once the table holds more than this one row.
        if (!roamInfoDB.queryAll().isEmpty()) {
            roamInfoDB.deleteAll();
        }
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = mWifiManager.getConnectionInfo();
        String bssid = mWifiInfo.getBSSID();
        // When the connection info has no BSSID (not associated), no baseline row is written and
        // the preferences keep any earlier values.
        if (mWifiInfo.getBSSID() != null) {
            // The SSID is initialized
            mSSID = WifiUtil.initWifiName(mWifiInfo.getSSID());
            roamSSID.setText(mSSID);
            roamBSSID.setText(mWifiInfo.getBSSID());
            // The BSSID is initialized
            RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
            roamRecordInfo.setBssid(bssid);
            // Looks up this BSSID's frequency in the scan results; a value of zero or less is
            // treated as not found.
            int frequency = PingUtil.getFrequencyFromBSSID(bssid, getWifiList());
            int spectrum = WifiUtil.getSpectrumFromFrequency(frequency);
            String freType = getResources().getString(R.string.acceptance_non);
            // Spectrum 1 maps to "2.4G", 2 to "5G", and anything else leaves the acceptance_non
            // text.
            if (spectrum == 1) {
                freType = "2.4G";
            } else if (spectrum == 2) {
                freType = "5G";
            }
            roamRecordInfo.setNetGeneration(freType);
            // Signal level of the current access point from the scan, later reported as the signal
            // before a roam.
            beforRadio = PingUtil.getLevelFromBSSID(bssid, getWifiList());
            roamRecordInfo.setRadio(String.valueOf(beforRadio));
            String freBefore = getResources().getString(R.string.acceptance_non);
            if (frequency <= 0) {
                roamRecordInfo.setRoute(getResources().getString(R.string.acceptance_non));
            } else {
                int chennle = WifiUtil.getChannelFromFrequency(frequency);
                if (chennle > 0) {
                    freBefore = String.valueOf(chennle);
                }
            }
            roamRecordInfo.setRoute(freBefore);
            roamRecordInfo.setRoamTime(System.currentTimeMillis());

            // Starting SSID; any later broadcast showing a different non-empty SSID ends the test.
            sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
            // The baseline row has zero delay, loss and previous signal, since no roam has taken
            // place yet.
            roamRecordInfo.setDiffTime(0L);
            roamRecordInfo.setLossTime(0);
            roamRecordInfo.setRadioBefor(0);
            roamInfoDB.insertInfo(roamRecordInfo);
            // Seeds the "previous access point" values that the first roam compares against and
            // reports.
            SharedPreferencesUtil.getInstance(this).putString("roam_bssid", mWifiInfo.getBSSID().trim());
            SharedPreferencesUtil.getInstance(this).putString("roam_channel", freBefore);
            SharedPreferencesUtil.getInstance(this).putString("roam_fre_type", freType);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerReceiver still does nothing if the test was stopped, so resuming a stopped test
        // keeps it stopped.
        if (!hasRegister) {
            registerReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the receiver and timer and drops queued rows and delayed dismiss messages, so none
        // of them reach views after destruction.
        super.onDestroy();
        if (receiver != null) {
            unRegister();
        }
        showCount = 0;
        PingUtil.stopPing(mTimer, mTask);
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        if (pingErrorHandler != null) {
            pingErrorHandler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The check button toggles between stop and restart according to buttonStatus.
        int id = view.getId();
        if (id == R.id.check_status_btn) {
            // Stopping unregisters the receiver, cancels the timer and sets stopFlag so onResume
            // will not register again.
            if (buttonStatus==1) {
                buttonStatus = 0;
                if (receiver != null) {
                    unRegister();
                }
                showCount = 0;
                PingUtil.stopPing(mTimer, mTask);
                finishButton.setText(getResources().getString(R.string.acceptance_re_check));
                stopFlag = true;
            } else {
                buttonStatus = 1;
                restartRoam();
            }
        } else if (id == R.id.tv_title) {
            if (receiver != null) {
                unRegister();
            }
            showCount = 0;
            PingUtil.stopPing(mTimer, mTask);
            finish();
        }
    }

    /**
     * register receiver
     */
    private synchronized void registerReceiver() {
        // A new receiver and filter are built on each registration. Only broadcasts from senders
        // holding the given permission are delivered, and the null scheduler makes onReceive run
        // on the main thread.
        if (!stopFlag) {
            AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity", "registerReceiver....");
            receiver = new WifiChangeBroadcastReceiver();
            mFilter = new IntentFilter();
            mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

            registerReceiver(receiver, mFilter, "com.huawei.opertion.permission", null);
            hasRegister = true;
        }
    }

    /**
     * unregister receiver
     */
    private void unRegister() {
        // Clearing receiver to null makes the callers' null checks skip later calls.
        if (hasRegister) {
            unregisterReceiver(receiver);
            hasRegister = false;
            receiver = null;
        }
    }

    /**
     * connection stablity check
     */
    private void pintTest() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                pingDo();
            }
        };
        mTimer.schedule(mTask, 1000L, 1000L);
    }

    /**
     * connection stablity check
     */
    private void pingDo() {
        mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo != null) {
            String currentBssid = mWifiInfo.getBSSID();
            currentBssid = WifiUtil.initWifiName(currentBssid);
            beforRadio = PingUtil.getLevelFromBSSID(currentBssid, getWifiList());
        }
        // Converts the interval from milliseconds to seconds text for PingUtil.ping, e.g. "500"
        // becomes "0.5".
        long pingSpace = Long.valueOf(mPingSpace);
        String pingSpaceString = String.valueOf(pingSpace / MathUtils.intToDouble(1000).doubleValue());
        // Two or more entries are read as loss text then ping output; a single entry is read as
        // the output alone.
        List<String> list = PingUtil.ping(PING_COUNT, mPageSize, pingSpaceString, mPing);
        // handle the data obtained from PING
        if (list.size() > 1) {
            pingLoss = list.get(0);
            pingString = list.get(1);
        } else {
            pingLoss = null;
            pingString = list.get(0);
        }
        ResultInfo resultInfo = new ResultInfo();
        try {
            resultInfo.setRoam(false);
            // A tick counts as lost when loss text is present and is not exactly "0%".
            if (!StringUtils.isEmpty(pingLoss) && !"0%".equals(pingLoss)) {
                mStrLoseNum++;
            }
            // obtain the IP address
            resultInfo.setPingAddress(pingString.substring(pingString.indexOf("from")
                    + 4, pingString.indexOf(":")));
            // get the data size
            resultInfo.setPingByte(pingString.substring(pingString.indexOf("data.")
                    + 6, pingString.indexOf("from")
                    - 6));
            // get the average of amount of time data needs to arrive
            resultInfo.setPingTime(subAvg(pingString));
            // get the TTL value of the device
            resultInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=")
                    + 4, pingString.indexOf("time=")));
            // Results go through resultHandler because views may only be changed on the main
            // thread.
            Message message = new Message();
            message.obj = resultInfo;
            resultHandler.sendMessage(message);
        } catch (StringIndexOutOfBoundsException e) {
            ResultInfo mInfo = new ResultInfo();
            mInfo.setRoam(false);
            Message message = new Message();
            message.obj = mInfo;
            resultHandler.sendMessage(message);
        }

    }

    /**
     * Obtain the Wi-Fi scan results
     */
    private List<ScanResult> getWifiList() {
        // Builds a new WifiAutoConnect on every call, so each lookup reads scan results afresh.
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(this);
        return mWifiAutoConnect.getWifiListNotOpenWifi();
    }

    /**
     * Is used to display the information of the current network
     */
    private void shouCurrentInfo(String ssid, String bssid) {
        // Updates the SSID and BSSID labels; the roam counter text only changes once the table
        // holds at least one roam besides the baseline.
        AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity", "shouCurrentInfo ssid==" + ssid + "  bssid==" + bssid);
        roamSSID.setText(ssid);
        roamBSSID.setText(bssid);
        List<RoamRecordInfo> roamList = roamInfoDB.queryAll();
        if (roamList != null && roamList.size() > 1) {
            AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity", "shouCurrentInfo roamList.size()=="
                    + roamList.size());
            roamCountNum.setText(String.valueOf(roamCount));
        }

    }

    /**
     * Reach a roaming handle
     */
    private void setCurrentInfo() {
        // Triggered from the receiver when the SSID is unchanged but the BSSID differs from the
        // stored one.
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // The previous BSSID, band and channel are read before the puts below overwrite them. If a
        // key is missing, the current values are used as defaults.
        String beforeBssid = SharedPreferencesUtil.getInstance(mContext).getString(
                "roam_bssid", wifiInfo.getBSSID().trim());
        String freBefore = SharedPreferencesUtil.getInstance(mContext).getString("roam_fre_type",
                getResources().getString(R.string.acceptance_non));
        String routeBefore = SharedPreferencesUtil.getInstance(mContext).getString("roam_channel",
                getResources().getString(R.string.acceptance_non));
        String currentBssid = wifiInfo.getBSSID();
        String currentSsid = wifiInfo.getSSID();
        currentSsid = WifiUtil.initWifiName(currentSsid);
        currentBssid = WifiUtil.initWifiName(currentBssid);
        // Counts every roam detected in this run; restartRoam resets it to zero.
        roamCount++;
        AcceptanceLogger.getInstence().log("error", "roamCount", "roamCount==" + roamCount);
        SharedPreferencesUtil.getInstance(mContext).putString("roam_bssid",
                currentBssid);
        int mFrequency = 0;
        long diff = 0;
        long start = System.currentTimeMillis();
        // wait up to 3 s for the new BSSID to show up in the scan results
        boolean flag = true;
        // Polls scan results until the new BSSID has a positive frequency or more than 3000 ms
        // pass; diff keeps the time spent, which becomes the reported roam time.
        while (flag) {
            mFrequency = PingUtil.getFrequencyFromBSSID(currentBssid, getWifiList());
            diff = System.currentTimeMillis() - start;
            if (mFrequency > 0 || diff > 3000) {
                flag = false;
            }
        }
        // The minimum time difference is 5 ms
        if (diff <= 5) {
            diff = 5;
        }
        AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity",
                "mFrequency==" + mFrequency);
        int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);
        RoamRecordInfo roamRecordInfo = new RoamRecordInfo();

        String freAfter = getResources().getString(R.string.acceptance_non);
        if (spectrum == 1) {
            freAfter = "2.4G";
        } else if (spectrum == 2) {
            freAfter = "5G";
        }
        roamRecordInfo.setNetGeneration(freAfter);

        roamRecordInfo.setBssid(currentBssid);

        roamRecordInfo.setRadio(String.valueOf(wifiInfo.getRssi()));
        String route = getResources().getString(R.string.acceptance_non);
        if (mFrequency <= 0) {
            roamRecordInfo.setRoute(getResources().getString(R.string.acceptance_non));
        } else {
            int channel = WifiUtil.getChannelFromFrequency(mFrequency);
            if (channel > 0) {
                route = String.valueOf(channel);
            }
            roamRecordInfo.setRoute(route);
        }

        long currentRoamTime = System.currentTimeMillis();
        roamRecordInfo.setRoamTime(currentRoamTime);
        roamRecordInfo.setLossTime(mStrLoseNum);
        roamRecordInfo.setDiffTime(diff);
        // Forces the reported previous signal below the new RSSI, then keeps it above -90. For
        // example, previous -60 with new -65 becomes -68, and new -88 gives -91, which is raised
        // to -89.
        if (beforRadio >= wifiInfo.getRssi()) {
            beforRadio = wifiInfo.getRssi() - 3;
        }
        if (beforRadio <= -90) {
            beforRadio = -89;
        }
        roamRecordInfo.setRadioBefor(beforRadio);
        AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity",
                "diff==" + diff);
        roamInfoDB.insertInfo(roamRecordInfo);
        // The new channel and band become the "previous" values for the next roam.
        SharedPreferencesUtil.getInstance(mContext).putString("roam_channel",
                route);
        SharedPreferencesUtil.getInstance(mContext).putString("roam_fre_type",
                freAfter);

        List<RoamRecordInfo> roamList = roamInfoDB.queryAll();
        // A row and dialog appear only when a baseline exists, so the roam number is the row count
        // minus one. If initWifiData wrote no baseline, the first roam produces no row.
        if (roamList != null && roamList.size() > 1) {
            AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity",
                    "roamList.size() ==" + roamList.size());
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.setRoam(true);
            resultInfo.setRoamCount(roamList.size() - 1);
            resultInfo.setBssidBefore(beforeBssid);
            // When the stored band is the acceptance_non text, the old BSSID is looked up again in
            // the current scan results; a miss also yields the acceptance_non text.
            if (getResources().getString(R.string.acceptance_non).equals(freBefore)) {
                int spectrumBefore = WifiUtil.getSpectrumFromFrequency(PingUtil
                        .getFrequencyFromBSSID(beforeBssid, getWifiList()));
                if (spectrumBefore == 1) {
                    resultInfo.setNetGenerationBefore("2.4G");
                } else if (spectrumBefore == 2) {
                    resultInfo.setNetGenerationBefore("5G");
                } else {
                    resultInfo.setNetGenerationBefore(getResources().getString(R.string.acceptance_non));
                }
            } else {
                resultInfo.setNetGenerationBefore(freBefore);

            }


            // When the stored channel is the acceptance_non text, the old BSSID's channel is only
            // looked up if the new access point's frequency was found; otherwise the
            // acceptance_non text is used.
            if (getResources().getString(R.string.acceptance_non).equals(routeBefore)) {
                if (mFrequency <= 0) {
                    resultInfo.setRouteBefore(getResources().getString(R.string.acceptance_non));
                } else {
                    int channel = WifiUtil.getChannelFromFrequency(PingUtil
                            .getFrequencyFromBSSID(beforeBssid, getWifiList()));
                    if (channel > 0) {
                        resultInfo.setRouteBefore(String.valueOf(channel));
                    } else {
                        resultInfo.setRouteBefore(getResources().getString(R.string.acceptance_non));
                    }
                }
            } else {
                resultInfo.setRouteBefore(routeBefore);
            }
            resultInfo.setRadioBefore(String.valueOf(beforRadio));

            resultInfo.setBssidAfter(currentBssid);
            if (spectrum == 1) {
                resultInfo.setNetGenerationAfter("2.4G");
            } else if (spectrum == 2) {
                resultInfo.setNetGenerationAfter("5G");
            } else {
                resultInfo.setNetGenerationAfter(getResources().getString(R.string.acceptance_non));
            }
            resultInfo.setRouteAfter(roamRecordInfo.getRoute());
            resultInfo.setRadioAfter(roamRecordInfo.getRadio());
            resultInfo.setLossTime(roamRecordInfo.getLossTime());
            // The roam time shown is the polling delay from the loop above, not a timestamp.
            resultInfo.setRoamTime(roamRecordInfo.getDiffTime());
            Message message = new Message();
            message.obj = resultInfo;
            resultHandler.sendMessage(message);
            shouCurrentInfo(currentSsid, currentBssid);
            // Resets the loss counter so the next roam reports only pings lost after this one.
            mStrLoseNum = 0;
            // The dialog cannot be dismissed by the user; myThread schedules its dismissal through
            // handler.
            mPopupWindow = new RoamMessDialog(this, resultInfo);
            mPopupWindow.setCancelable(false);
            mPopupWindow.getWindow().getDecorView().setPadding(90, -20, 90, 0);
            mPopupWindow.show();
            new Thread(new myThread()).start();
        }

    }

    /**
     * Returns the middle figure of the ping summary. For "min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms",
     * searching for "/" from index 15 skips the label's slashes, landing at index 22, the next
     * slash is at 26, and the result is "3.4". The shorter "min/avg/max = 1.2/3.4/5.6 ms" form
     * also yields "3.4".
     */
    private String subAvg(String pingString) {
        int indexStart = pingString.indexOf("min/avg/max");
        int indexEnd = pingString.indexOf("ms", indexStart);
        String summary = pingString.substring(indexStart, indexEnd);
        int x = summary.indexOf("/", 15);
        int y = summary.indexOf("/", x + 1);
        return summary.substring(x + 1, y);
    }

    /**
     * a thread to close dialog after 5000ms
     */
    private class myThread implements Runnable {
        /**
         * Only schedules the delayed message, with what = 1, on handler, so the dismissal itself
         * runs on the main thread after 5000 ms.
         */
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    /**
     * receiver monitoring wifi status changes
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Context of the most recent broadcast, used by getWifiInfo to reach the Wi-Fi service.
         */
        private Context wifiContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity", "intent action ==" + intent.getAction());
            wifiContext = context;
            getWifiInfo();
        }

        private void getWifiInfo() {
            // Replaces the activity's shared mWifiManager, which pingDo also reads from the timer
            // thread.
            mWifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

            if (wifiInfo == null) {
                ConnectivityManager con = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                    roamSSID.setText("4G");
                    roamBSSID.setText("");
                }
            } else {
                String currentBssid = wifiInfo.getBSSID();
                String currentSsid = wifiInfo.getSSID();
                currentSsid = WifiUtil.initWifiName(currentSsid);
                currentBssid = WifiUtil.initWifiName(currentBssid);
                AcceptanceLogger.getInstence().log("error", "RoamStartNoViewActivity",
                        "currentSsid==" + currentSsid + "   currentBssid==" + currentBssid);
                ConnectivityManager con = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // An active or connecting mobile data link takes precedence: the labels show "4G"
                // and no roam check is made.
                if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                    roamSSID.setText("4G");
                    roamBSSID.setText("");
                } else if (!"00:00:00:00:00:00".equals(currentBssid) && !StringUtils.isEmpty(currentSsid) && !StringUtils.isEmpty(currentBssid)) {
                    boolean wifiNameFlag = true;
                    // Repeats initWifiName on both names until neither begins with a double quote,
                    // so the names are compared without quoting.
                    while (wifiNameFlag) {
                        if (sourceSsid.startsWith("\"") || currentSsid.startsWith("\"")) {
                            sourceSsid = WifiUtil.initWifiName(sourceSsid);
                            currentSsid = WifiUtil.initWifiName(currentSsid);
                        } else {
                            wifiNameFlag = false;
                        }
                    }

                    // A changed SSID means the device left the tested network, so the test is
                    // stopped and the new network is shown.
                    if (!StringUtils.isEmpty(currentSsid)
                            && !sourceSsid.equals(currentSsid)) {// ssid is different, the Wifi may be disconnected
                        pingErrorHandler.sendEmptyMessage(0);
                        shouCurrentInfo(currentSsid, currentBssid);
                    } else {
                        // If "roam_bssid" is missing, the current BSSID is the default, which
                        // makes the check below see no roam.
                        String beforeBssid = SharedPreferencesUtil.getInstance(mContext)
                                .getString("roam_bssid", wifiInfo.getBSSID().trim());
                        AcceptanceLogger
                                .getInstence()
                                .log("error", "RoamStartNoViewActivity",
                                        "sourceSsid==" +
                                                sourceSsid + "   beforeBssid==" + beforeBssid);
                        // Same SSID and same BSSID only refreshes the labels; same SSID with a new
                        // BSSID is handled as a roam.
                        if (sourceSsid.equals(currentSsid) && beforeBssid.equals(currentBssid)) {
                            shouCurrentInfo(currentSsid, currentBssid);
                        } else if (sourceSsid.equals(currentSsid) && !beforeBssid.equals(currentBssid)) { // Reach a roaming processing
                            setCurrentInfo();
                        }
                    }
                } else {
                    shouCurrentInfo("", "");
                }
            }

        }
    }
}
