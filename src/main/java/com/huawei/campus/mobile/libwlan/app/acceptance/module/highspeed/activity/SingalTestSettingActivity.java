/*
 * Shows the current Wi-Fi SSID and keeps it up to date while the screen is open. On create it
 * fills the SSID text from WifiAutoConnect, lets a tap on the SSID row hand off to
 * CommonUtil.setNetworkMethod, and registers a receiver for Wi-Fi state, RSSI and connectivity
 * broadcasts. When Wi-Fi is reported disabled, the receiver clears the shared interruptFlag and
 * refreshes the text at once. Otherwise it sets the flag and starts a GetSSID worker that polls
 * until it reads a non-empty SSID. Both paths end in wifiChange, which posts WifiUtil.showWifiInfo
 * to the main thread.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingalTestSettingActivity extends BaseActivity {

    private LinearLayout selectSSIdLinear;

    private WifiManager mWifiManager;

    private Handler mHandler;

    private TitleBar backTxt;

    private WifiChangeBroadcastReceiver receiver;

    private TextView ssidTxt;

    private boolean interruptFlag;

    /**
     * Create method
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the main thread's looper here, so runnables posted later from
        // GetSSID's worker thread update views on the UI thread.
        mHandler = new Handler();
        setContentView(R.layout.activity_scan_singal_setting);
        findView();
        register();
    }

    /**
     * Define controller
     */
    private void findView() {
        backTxt = (TitleBar) findViewById(R.id.ll_title);
        selectSSIdLinear = (LinearLayout) findViewById(
                R.id.acceptance_selet_ssid);
        ssidTxt = (TextView) findViewById(R.id.acceptance_setting_ssid);
        mWifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiAutoConnect wifiConnect = new WifiAutoConnect(this);
        // An empty SSID leaves the layout's default text in place.
        if (!StringUtils.isEmpty(wifiConnect.getSsid())) {
            ssidTxt.setText(wifiConnect.getSsid());
        }

        selectSSIdLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.setNetworkMethod(SingalTestSettingActivity.this);
            }
        });
        backTxt.setTitleClickListener(GetRes.getString(R.string.acceptance_single),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Only broadcasters holding the named permission reach this receiver.
        registerReceiver(receiver, intentFilter,
                "com.huawei.opertion.permission", null);
    }

    /**
     * wifi change
     */
    private void wifiChange() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WifiUtil.showWifiInfo(SingalTestSettingActivity.this, ssidTxt);
            }
        });
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the Wi-Fi state extra, such as RSSI or connectivity changes,
            // yield -1 and are handled like WIFI_STATE_ENABLED; the enabling, disabling and
            // unknown states fall through both branches and do nothing.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                interruptFlag = false;
                wifiChange();
            } else if (state == WifiManager.WIFI_STATE_ENABLED || state == -1) {
                interruptFlag = true;
                // Each qualifying broadcast starts its own executor, so several GetSSID loops can
                // run at once; shutdown after submit lets the thread end when its task returns,
                // without blocking the receiver.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new GetSSID());
                executor.shutdown();
            }
        }
    }

    private final class GetSSID implements Runnable {

        @Override
        public void run() {
            boolean flag = true;
            String ssid = "";
            // The loop polls with no delay and ends in one of two ways: a non-empty SSID is read,
            // or interruptFlag is found false or mWifiManager null, which breaks out without
            // refreshing the view.
            while (flag) {
                if (interruptFlag && mWifiManager != null) {
                    WifiInfo infos = mWifiManager.getConnectionInfo();
                    ConnectivityManager mConnectivityManager =
                            (ConnectivityManager) getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = mConnectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean isConnect = mWifi.isConnectedOrConnecting();
                    // An SSID is taken only while the Wi-Fi network is connected or connecting and
                    // connection info exists; otherwise ssid keeps its earlier value, empty on the
                    // first pass, and the loop retries.
                    if (isConnect && infos != null) {
                        ssid = WifiUtil.initWifiName(infos.getSSID());
                    }
                    if (!TextUtils.isEmpty(ssid)) {
                        flag = false;
                        wifiChange();
                    }
                } else {
                    break;
                }
            }
        }
    }
}
