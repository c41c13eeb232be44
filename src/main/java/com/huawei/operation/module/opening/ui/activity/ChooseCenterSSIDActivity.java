/*
 * Shows the nearby Wi-Fi networks whose SSID contains "hw_manage" and lets the user connect to
 * one, log in to its device and confirm it. A timer posts a local "ScanState" broadcast every five
 * seconds, and WifiReceiver answers each one by rescanning, filtering, sorting and redrawing the
 * list. Tapping an entry, or a match on the MAC passed in the intent, calls connectToSpecialSSID.
 * Success callbacks then run a device login, and judgeEsn checks the login's ESN. The "choosessid"
 * extra decides the confirm action: "center" returns a result, while "diagnose" opens
 * LocalAPActivity.
 */
package com.huawei.operation.module.opening.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.device.DeviceLogin;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.mine.ui.adapter.SSIDManagerAdapter;
import com.huawei.operation.module.mine.ui.dialog.DiagonseWifiConnectDialog;
import com.huawei.operation.module.opening.ui.dialog.PromptDialog;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.ProperUtil;
import com.huawei.operation.util.loginutil.LoginDeviceUtil;
import com.huawei.operation.util.loginutil.ShellExecuter;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：用来选择中心设备
 */
public class ChooseCenterSSIDActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ShellExecuter.OnShellInterFace,
        DiagonseWifiConnectDialog.OnDiagonseConfirmInterFace, AutoConnectWifiUtil.OnAutoConnectInterFace,
        LoginDeviceUtil.onLoginDeviceInterface {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * The list keeps any SSID containing this text, but tapping and auto-connect act only on SSIDs
     * that start with it.
     */
    private static final String MANAGEDSSID = "hw_manage";

    // 连接wifi工具
    private AutoConnectWifiUtil autoUtil;

    // 本地广播
    private LocalBroadcastManager lbm;

    // 定时扫描的定时器
    private Timer mTimer;

    // 扫描任务
    private TimerTask mTask;

    // 热点列表控件
    private ListView mListViewSSID;

    // 管理适配器
    private SSIDManagerAdapter mAdapter;

    // wifi管理工具
    private WifiAutoConnect mWifiAutoConnect;

    // 热点列表
    private List<ScanResult> wifiList;

    private TextView mTextViewConfirm;

    private TextView mBack;

    private TextView mTitle;

    /**
     * Starts empty, so the receiver skips the move-to-top step until a network has been chosen.
     */
    private String mSelectSSID = "";

    /**
     * Handed to the adapter once the ESN check passes, so the connected entry is marked.
     */
    private String mSelectBSSID;

    /**
     * Comes from the "manage" property or, if that is empty, from the password dialog.
     */
    private String wifiPwd;

    private String scanEsn = "";

    /**
     * Holds only the last three characters of the intent's MAC with colons removed, which are
     * matched inside SSIDs.
     */
    private String scanMac = "";

    /**
     * "center" or "diagnose" selects what the confirm button does; any other value makes it do
     * nothing.
     */
    private String flag;

    private WifiReceiver mWifiReceiver;

    /**
     * Only "1" leads to the diagnosis page; other values show a not-supported toast.
     */
    private String apMode;

    private String token;

    private String deviceEsn;

    private LoginDeviceUtil loginDeviceUtil;

    private WebView webView;

    /**
     * Set when a connection attempt starts and cleared on connect or login failure or on the
     * automatic jump to diagnosis. While set, the receiver does not start another automatic
     * attempt on each tick.
     */
    private boolean isConnecttingManageSSID = false;

    private WifiManager mWifiManager;

    /**
     * The order matters: initData creates wifiList and mWifiAutoConnect, which initView needs for
     * the adapter and the scans.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_ssid_manager);
        LOGGER.log("info", "ChooseCenterSSIDActivity", "Enter ChooseCenterSSIDActivity onCreate.");
        findView();
        initData();
        initView();
        initListener();
        LOGGER.log("info", "ChooseCenterSSIDActivity", "Leave ChooseCenterSSIDActivity onCreate.");
    }

    private void findView() {
        webView = (WebView) findViewById(R.id.webview_main);
        mListViewSSID = (ListView) findViewById(R.id.ssid_listview);
        mTextViewConfirm = (TextView) findViewById(R.id.ssid_confirm);
        mBack = (TextView) findViewById(R.id.title_bar_back);
        mTitle = (TextView) findViewById(R.id.titlebar_txt_title);
        mTitle.setText(R.string.wlan_str_device_choose_config);
    }

    private void initData() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiAutoConnect = new WifiAutoConnect(this);
        mWifiAutoConnect.openWifi();
        mWifiAutoConnect.startScan();
        wifiList = new ArrayList<ScanResult>();
        flag = getIntent().getStringExtra("choosessid");
        scanEsn = getIntent().getStringExtra("deviceesn");
        scanMac = getIntent().getStringExtra("devicemac");
        LOGGER.log("info", "ChooseCenterSSIDActivity", "get mac of ap to connect from Intent.");
        // Example: "00:11:22:33:44:55" becomes "001122334455", and substring(9) keeps "455".
        if (!StringUtil.isEmpty(scanMac)) {
            scanMac = scanMac.replace(":", "");
            scanMac = scanMac.substring(scanMac.length() - 3);
            LOGGER.log("info", "ChooseCenterSSIDActivity", "The mac of ap to connect is: " + scanMac);
        } else {
            LOGGER.log("info", "ChooseCenterSSIDActivity",
                    "The mac of device to connect is empty,so user need choose ssid.");
        }
        LOGGER.log("info", "-fxf-log-", "fxf--intent-scanEsn=" + scanEsn);
        autoUtil = new AutoConnectWifiUtil(this);
        autoUtil.setInterface(this);
        loginDeviceUtil = new LoginDeviceUtil(this);
        loginDeviceUtil.setConfigInterface(this);
    }

    /**
     * The receiver is registered before the timer is scheduled, so the first broadcast, fired at
     * once, is not missed.
     */
    private void initView() {
        lbm = LocalBroadcastManager.getInstance(this);
        mWifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ScanState");
        lbm.registerReceiver(mWifiReceiver, intentFilter);
        mWifiAutoConnect.openWifi();
        mTimer = new Timer();
        // run executes on the timer thread, so the broadcast is sent via runOnUiThread.
        // LocalBroadcastManager delivers it on the main thread, where the list and adapter are
        // changed.
        mTask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("ScanState");
                        lbm.sendBroadcast(intent);
                    }
                });
            }
        };
        // No initial delay, then one tick every 5000 ms until onDestroy cancels the timer.
        mTimer.schedule(mTask, 0, 5 * 1000);
        mAdapter = new SSIDManagerAdapter(this, wifiList, true);
        mListViewSSID.setAdapter(mAdapter);
    }

    private void initListener() {
        mListViewSSID.setOnItemClickListener(this);
        mTextViewConfirm.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Stays unclickable until judgeEsn accepts the logged-in device.
        mTextViewConfirm.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.title_bar_back: {
            finish();
            break;
        }
        case R.id.ssid_confirm: {
            // The token and apMode used here are set by doLoginSuccess; before a login they are
            // still null.
            if ("center".equals(flag)) {
                setResult();
            } else if ("diagnose".equals(flag)) {
                if ("1".equals(apMode)) {
                    // 跳转到设备诊断页面
                    Intent intent = new Intent(ChooseCenterSSIDActivity.this, LocalAPActivity.class);
                    // Does the same jump that judgeEsn makes on its own when a MAC was passed in;
                    // here the user triggers it.
                    boolean isShowDiagnosePageOnly = getIntent().getBooleanExtra("showdiagnosepageonly", false);
                    String deviceBaseInfo = getIntent().getStringExtra("devicebaseinformation");
                    if (!StringUtil.isEmpty(deviceBaseInfo)) {
                        intent.putExtra("devicebaseinformation", deviceBaseInfo);
                    }
                    intent.putExtra("sessionvalue", token);
                    intent.putExtra("showdiagnosepageonly", isShowDiagnosePageOnly);
                    intent.putExtra("name", loginDeviceUtil.getDeviceUserName());
                    intent.putExtra("password", loginDeviceUtil.getDevicePassWord());
                    startActivity(intent);
                    finish();
                } else {
                    // 不支持设备诊断
                    EasyToast.getInstence().showShort(this, R.string.wlan_device_no_diogonse);
                }
            }
            break;
        }
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes wifiList directly, so it relies on the adapter rows being in wifiList
        // order.
        if (wifiList.get(position).SSID.startsWith(MANAGEDSSID)) {
            connectToSpecialSSID(wifiList.get(position));
        }
    }

    // 返回登录结果
    private void setResult() {
        // Result code 1001 carries "ok", the session token and the AP mode back to the caller.
        Intent intent = new Intent();
        intent.putExtra("intent_login", "ok");
        intent.putExtra("sessionvalue", token);
        intent.putExtra("mode", apMode);
        setResult(1001, intent);
        finish();
    }

    /**
     * 功能： 展示提示信息
     */
    private void showTipDialog() {
        // Shown by judgeEsn when the logged-in ESN differs from the scanned one.
        PromptDialog promptDialog = new PromptDialog(this, R.style.dialog);
        promptDialog.show();
    }

    // 连接指定的管理热点
    public void connectToSpecialSSID(ScanResult result) {
        // The selection and the flag are set before connecting, so the next timer tick does not
        // start a second attempt.
        mSelectBSSID = result.BSSID;
        mSelectSSID = result.SSID;
        wifiPwd = ProperUtil.getProperties(this, "manage");
        isConnecttingManageSSID = true;
        // With no stored password, the dialog collects one and continues through
        // doDiagonseConfirm.
        if (StringUtil.isEmpty(wifiPwd)) {
            DiagonseWifiConnectDialog wifiDialog = new DiagonseWifiConnectDialog(this, R.style.dialog);
            wifiDialog.setCanceledOnTouchOutside(false);
            wifiDialog.setInterface(this);
            wifiDialog.show();
        } else {
            autoUtil.connectWifi(mSelectSSID, true, 3, wifiPwd, false);
        }
    }

    @Override
    public void doShellConnect() {
        // Retries with the current selection and the last password obtained.
        autoUtil.connectWifi(mSelectSSID, true, 3, wifiPwd, false);

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the timer and task are cancelled, so no more scan ticks
        // reach this finished activity.
        super.onDestroy();
        lbm.unregisterReceiver(mWifiReceiver);
        if (autoUtil != null) {
            autoUtil.destory();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * Sorts by signal level, strongest first. Example: with levels -70 and -40, compare(-70, -40)
     * returns 1, so -40 comes first.
     */
    private static final class SortWIFI implements Comparator<ScanResult>, Serializable {
        private static final long serialVersionUID = 1L;

        public int compare(ScanResult result1, ScanResult result2) {
            int level1 = result1.level;
            int level2 = result2.level;
            if (level1 < level2) {
                return 1;
            }
            if (level1 == level2) {
                return 0;
            }
            return -1;
        }
    }

    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // startScan returns before new results arrive, so each tick shows the list
            // mWifiAutoConnect holds at that moment.
            String action = intent.getAction();
            if (action.equals("ScanState")) {
                mWifiManager.startScan();
                List<ScanResult> scanlist = mWifiAutoConnect.getWifiList();
                // The list is rebuilt from scratch on every tick rather than merged.
                if (wifiList != null && !wifiList.isEmpty()) {
                    wifiList.clear();
                }
                if (!scanlist.isEmpty()) {
                    // 筛选出管理热点
                    int size = scanlist.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult scanResult = scanlist.get(i);
                        if (scanResult.SSID.contains(MANAGEDSSID)) {
                            wifiList.add(scanResult);
                        }
                    }
                }
                // 按信号强度从大到小排序
                if (wifiList != null && !wifiList.isEmpty()) {
                    Collections.sort(wifiList, new SortWIFI());
                }
                // The chosen network is kept at the top even if it is weaker; swap moves the
                // previous first entry to index i.
                if (StringUtil.isNotEmpty(mSelectSSID) && wifiList != null && !wifiList.isEmpty()) {
                    for (int i = 0; i < wifiList.size(); i++) {
                        if (wifiList.get(i).SSID.equals(mSelectSSID)) {
                            Collections.swap(wifiList, 0, i);
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Auto-connect runs only when a MAC came in and no attempt is running. Because the
                // list is sorted, the strongest matching SSID wins, e.g. "hw_manage_455" for
                // suffix "455".
                if (!StringUtil.isEmpty(scanMac) && !isConnecttingManageSSID) {
                    int size = wifiList.size();
                    for (int i = 0; i < size; i++) {
                        String showSSID = wifiList.get(i).SSID;
                        if (showSSID.startsWith(MANAGEDSSID) && showSSID.contains(scanMac)) {
                            connectToSpecialSSID(wifiList.get(i));
                            break;
                        }
                    }
                }

            }
        }
    }

    // 判断登录返回的ESN是否与扫码获取的相同
    private void judgeEsn() {
        // An empty scanEsn accepts any device; otherwise the login ESN must equal it. A pass
        // enables and colours the confirm button and marks the BSSID. In diagnose mode with a MAC
        // and apMode "1", it goes straight to LocalAPActivity; otherwise it waits for confirm.
        LOGGER.log("info", "-fxf-log-", "fxf---scanEsn=" + scanEsn);
        LOGGER.log("info", "-fxf-log-", "fxf---deviceEsn=" + deviceEsn);
        if (StringUtil.isEmpty(scanEsn) || !StringUtils.isEmpty(scanEsn) && scanEsn.equals(deviceEsn)) {
            mTextViewConfirm.setVisibility(View.VISIBLE);
            mTextViewConfirm.setClickable(true);
            mTextViewConfirm.setBackgroundColor(getResources().getColor(R.color.blue));
            mAdapter.setSelectBssid(mSelectBSSID);
            mAdapter.notifyDataSetChanged();
            if (!StringUtil.isEmpty(scanMac) && "diagnose".equals(flag)) {
                if ("1".equals(apMode)) {
                    // 跳转到设备诊断页面
                    Intent intent = new Intent(ChooseCenterSSIDActivity.this, LocalAPActivity.class);
                    boolean isShowDiagnosePageOnly = getIntent().getBooleanExtra("showdiagnosepageonly", false);
                    String deviceBaseInfo = getIntent().getStringExtra("devicebaseinformation");
                    if (!StringUtil.isEmpty(deviceBaseInfo)) {
                        intent.putExtra("devicebaseinformation", deviceBaseInfo);
                    }
                    intent.putExtra("sessionvalue", token);
                    intent.putExtra("showdiagnosepageonly", isShowDiagnosePageOnly);
                    intent.putExtra("name", loginDeviceUtil.getDeviceUserName());
                    intent.putExtra("password", loginDeviceUtil.getDevicePassWord());
                    startActivity(intent);
                    isConnecttingManageSSID = false;
                    finish();
                }
            }
        } else {
            showTipDialog();
        }
    }

    @Override
    public void doDiagonseConfirm(String wifiPassword) {
        // Kept in wifiPwd so a later doShellConnect retry uses the same password.
        wifiPwd = wifiPassword;
        autoUtil.connectWifi(mSelectSSID, true, 3, wifiPwd, false);

    }

    @Override
    public void doSaveWifiPassword(boolean upkey) {
    }

    @Override
    public void doAutoConnectWifiSuccess() {
        // Runs after the Wi-Fi link is up. setNeedEsn(true) asks the login to report the device
        // ESN that judgeEsn compares.
        DeviceLogin login = new DeviceLogin();
        login.setWebView(webView);
        login.setFlash(false);
        login.setFlashTime(0);
        login.setNeedEsn(true);
        loginDeviceUtil.deviceLogin(null, null, login);
    }

    @Override
    public void doLoginSuccess(String apMode, String token, String type, String deviceEsn) {
        // The fields are stored before judgeEsn runs, because it and the confirm button read them.
        this.token = token;
        this.deviceEsn = deviceEsn;
        this.apMode = apMode;
        // The SSH login reports from its own thread; the ESN check changes views on the main one.
        runOnUiThread(new Runnable() {
            public void run() {
                judgeEsn();
            }
        });
    }

    @Override
    public void doLoginFaild() {
        // Clearing the flag lets the next scan tick try the auto-connect again.
        isConnecttingManageSSID = false;
        mTextViewConfirm.setVisibility(View.GONE);
    }

    @Override
    public void doAutoConnectWifiFalid() {
        isConnecttingManageSSID = false;
    }
}
