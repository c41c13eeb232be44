/*
 * Settings screen for a stream test that records two binary choices and shows the current Wi-Fi
 * SSID. The activity itself is the click listener. The server and client buttons save "server" or
 * "client" under "server_client", the TCP and UDP buttons save "tcp" or "udp" under "portal", and
 * the SSID row hands off to CommonUtil.setNetworkMethod. A registered receiver tracks Wi-Fi
 * broadcasts: when Wi-Fi is disabled it refreshes the SSID text directly, and otherwise it starts
 * a GetSSID worker that polls for a name and then posts WifiUtil.showWifiInfo to the main thread.
 * The shared interruptFlag lets the receiver and onDestroy stop those workers.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamTestSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout selectSSidLear;

    private Button mServerBtn;

    private Button mClientBtn;

    private Button mTcpBtn;

    private Button mUdpBtn;

    private WifiManager mWifiManager;

    private Handler mHandler;

    private TitleBar backTxtBtn;

    private WifiChangeBroadcastReceiver receiver;

    private TextView ssIdTxt;

    private SharedPreferencesUtil spUtil;

    private boolean interruptFlag;

    /**
     * Create method
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_test_setting);
        findView();
        // initView must follow findView because it restyles the buttons and sets text on views
        // that findView looks up.
        initView();
        register();
    }

    private void initView() {
        // Client and TCP are drawn as selected on open, but no preference is written until a
        // button is tapped.
        changButtonBackGround(mClientBtn, mServerBtn);
        changButtonBackGround(mTcpBtn, mUdpBtn);
        // spUtil is assigned inside onCreate, before any click can be delivered, so onClick can
        // use it without a null check.
        spUtil = SharedPreferencesUtil.getInstance(this);
        backTxtBtn.setTitleClickListener(GetRes.getString(R.string.acceptance_stream_test),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mWifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Created on the main thread, so wifiChange's posts run on the UI thread even when called
        // from a GetSSID worker.
        mHandler = new Handler();
        WifiAutoConnect wifiConnect = new WifiAutoConnect(this);
        if (!StringUtils.isEmpty(wifiConnect.getSsid())) {
            ssIdTxt.setText(wifiConnect.getSsid());
        }
    }

    /**
     * findView
     */
    private void findView() {
        backTxtBtn = (TitleBar) findViewById(R.id.ll_title);
        selectSSidLear = (LinearLayout) findViewById(
                R.id.acceptance_stream_test_select_ssid);
        ssIdTxt = (TextView) findViewById(R.id.acceptance_select_ssid);
        mServerBtn = (Button) findViewById(R.id.stream_server_btn);
        mClientBtn = (Button) findViewById(R.id.stream_client_btn);
        mTcpBtn = (Button) findViewById(R.id.stream_potroal_tcp_btn);
        mUdpBtn = (Button) findViewById(R.id.stream_potroal_udp_btn);
        mServerBtn.setOnClickListener(this);
        mClientBtn.setOnClickListener(this);
        mUdpBtn.setOnClickListener(this);
        mTcpBtn.setOnClickListener(this);
        selectSSidLear.setOnClickListener(this);
    }

    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Only broadcasters holding the named permission reach this receiver; onDestroy
        // unregisters it.
        registerReceiver(receiver, intentFilter,
                "com.huawei.opertion.permission", null);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen ends its broadcasts and any running GetSSID loop.
        interruptFlag = false;
        // The receiver was registered in onCreate, so this call pairs with that registration over
        // the activity's lifetime.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * wifi change
     */
    private void wifiChange() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WifiUtil.showWifiInfo(StreamTestSettingActivity.this, ssIdTxt);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The checks are independent ifs, but each id matches at most one branch, so a click
        // stores one value and restyles one pair of buttons.
        int id = view.getId();
        if (id == R.id.acceptance_stream_test_select_ssid) {
            CommonUtil.setNetworkMethod(this);
        }
        if (id == R.id.stream_server_btn) {
            changButtonBackGround(mServerBtn, mClientBtn);
            spUtil.putString("server_client",
                    "server");
        }

        if (id == R.id.stream_client_btn) {
            changButtonBackGround(mClientBtn, mServerBtn);
            spUtil.putString("server_client",
                    "client");

        }
        if (id == R.id.stream_potroal_tcp_btn) {
            changButtonBackGround(mTcpBtn, mUdpBtn);
            spUtil.putString("portal",
                    "tcp");
        }

        if (id == R.id.stream_potroal_udp_btn) {
            changButtonBackGround(mUdpBtn, mTcpBtn);
            spUtil.putString("portal",
                    "udp");
        }
    }

    /**
     * btn1 gets the selected background and yellow1 text, btn2 the unselected background and gray
     * text; callers pass the tapped button first.
     */
    private void changButtonBackGround(Button btn1, Button btn2) {
        btn1.setBackgroundResource(R.drawable.acceptance_setting_stream_testbutton);
        btn2.setBackgroundResource(R.drawable.acceptance_setting_stream_test_unselect);
        btn1.setTextColor(GetRes.getColor(R.color.yellow1));
        btn2.setTextColor(GetRes.getColor(R.color.gray));
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing Wi-Fi state extra gives -1, which is treated like WIFI_STATE_ENABLED, so
            // RSSI and connectivity broadcasts also start a worker; enabling, disabling and
            // unknown states do nothing.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (state == WifiManager.WIFI_STATE_ENABLED || state == -1) {
                interruptFlag = true;
                // A fresh single-thread executor per broadcast is shut down right after submit, so
                // its thread ends when GetSSID returns; overlapping broadcasts give overlapping
                // loops.
                ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
                ssidExecutor.submit(new GetSSID());
                ssidExecutor.shutdown();
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                interruptFlag = false;
                wifiChange();
            }
        }
    }

    private final class GetSSID implements Runnable {

        @Override
        public void run() {
            boolean flag = true;
            String ssid = "";
            // Polls with no delay until a non-empty SSID is read, and exits without a refresh as
            // soon as interruptFlag is false or mWifiManager is null.
            while (flag) {
                if (interruptFlag && mWifiManager != null) {
                    ConnectivityManager mConnectivityManager =
                            (ConnectivityManager) getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = mConnectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean isConnect = mWifi.isConnectedOrConnecting();
                    WifiInfo infos = mWifiManager.getConnectionInfo();
                    // ssid changes only while Wi-Fi is connected or connecting with connection
                    // info present; a failed pass keeps the previous value, empty at first, and
                    // loops again.
                    if (isConnect && infos != null) {
                        ssid = WifiUtil.initWifiName(infos.getSSID());
                    }
                    if (!TextUtils.isEmpty(ssid)) {
                        wifiChange();
                        flag = false;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
