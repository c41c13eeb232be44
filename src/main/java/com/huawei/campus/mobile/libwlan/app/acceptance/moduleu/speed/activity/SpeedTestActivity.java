/*
 * Hosts the speed test screen and switches one container between an external-network test
 * fragment, an intranet test fragment and an external detail fragment. Tab clicks and the public
 * gotoDetail and gotoTest build a transaction that hides every fragment created so far and shows
 * the chosen one. A Wi-Fi broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, forwards SSID changes to the external fragment. It uses a single-thread executor to
 * poll for the SSID. The shared WlanDataManager test flag, cleared on creation, decides whether
 * back and history act at once, ask for confirmation or are refused.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.SpeedTestHistoryActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity.IperfTipActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.ExternalNetworkDetailFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.IntranetTestFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.NewExternalNetFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网速测试主界面
 */

public class SpeedTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Local broadcast action sent by initFragment1(true) when returning from the detail view.
     */
    public static final String ACTION_RETEST = "retest";

    /**
     * Created on first display and reused after that; hideFragment and wifiChange check it for
     * null.
     */
    private NewExternalNetFragment externalFragment;

    private IntranetTestFragment intranetFragment;

    /**
     * A new instance is assigned on every gotoDetail call.
     */
    private ExternalNetworkDetailFragment externalNetworkDetailFragment;

    private ImageView ivBack;

    private ImageView helpImg;

    private ImageView ivHistory;

    private RadioButton rbInternet;

    private RadioButton rbIntranal;

    private RelativeLayout rlSpeed;

    private WifiManager mWifiManager;

    private WifiChangeBroadcastReceiver receiver;

    /**
     * A single thread runs queued GetSSID tasks one at a time; shutdownNow in onDestroy interrupts
     * the running one.
     */
    private final ExecutorService ssidPool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared test flag so back and history behave as idle until a test sets it
        // again.
        WlanDataManager.getInstance().setTest(false);
        setContentView(R.layout.activity_speed_test);
        initView();
        // This must be set before register(), because a broadcast delivered right after
        // registration can start GetSSID, which reads it.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        register();
    }

    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // RSSI and connectivity broadcasts carry no EXTRA_WIFI_STATE, so the receiver reads -1 for
        // them and also queues a poll.
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The permission string limits which broadcasters can reach the receiver, and the null
        // handler runs onReceive on the main thread.
        this.registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
        // shutdownNow interrupts a running poll and drops queued ones, so no GetSSID loop outlives
        // the activity.
        ssidPool.shutdownNow();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        helpImg = findViewById(R.id.speed_test_help);
        ivHistory = findViewById(R.id.speed_test_history);
        rbInternet = findViewById(R.id.rb_internet);
        rbIntranal = findViewById(R.id.rb_intranal);
        rlSpeed = findViewById(R.id.rl_speed);
        ivBack.setOnClickListener(this);
        helpImg.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        rbInternet.setOnClickListener(this);
        rbIntranal.setOnClickListener(this);
        helpImg.setVisibility(View.GONE);
        // The external tab is shown first, without the retest broadcast.
        initFragment1(false);

    }

    /**
     * The fragment is added on first use, every fragment is hidden, and then the external one is
     * shown. With isRetest the local broadcast is sent before the transaction commits.
     */
    private void initFragment1(boolean isRetest) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (externalFragment == null) {
            externalFragment = new NewExternalNetFragment();
            transaction.add(R.id.ll_container, externalFragment);
        }
        hideFragment(transaction);
        if (isRetest) {
            // 发送重新测速的本地广播
            Intent intent = new Intent(ACTION_RETEST);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        transaction.show(externalFragment);
        transaction.commit();
    }

    /**
     * Same steps as initFragment1 for the intranet fragment, without any broadcast.
     */
    private void initFragment2() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (intranetFragment == null) {
            intranetFragment = new IntranetTestFragment();
            transaction.add(R.id.ll_container, intranetFragment);

        }
        hideFragment(transaction);
        transaction.show(intranetFragment);
        transaction.commit();
    }

    /**
     * Builds a new detail fragment on every call, adds it to the container and shows it after
     * hiding the current fragments.
     */
    private void initFragment3() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        externalNetworkDetailFragment = new ExternalNetworkDetailFragment();
        transaction.add(R.id.ll_container, externalNetworkDetailFragment);
        hideFragment(transaction);
        transaction.show(externalNetworkDetailFragment);
        transaction.commit();
    }

    /**
     * switch to detailFragment
     */
    public void gotoDetail() {
        // The header background is swapped before the detail fragment is shown.
        rlSpeed.setBackground(getResources().getDrawable(R.mipmap.internet_detail_title));
        initFragment3();
    }

    /**
     * switch to testFragment
     */
    public void gotoTest() {
        rlSpeed.setBackground(getResources().getDrawable(R.mipmap.speed_title_back));
        // Returns to the external fragment with the retest broadcast; the tab colours are left as
        // they were.
        initFragment1(true);
    }


    /**
     * Null checks are needed because each fragment exists only after its tab or view has been
     * opened once.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (externalFragment != null) {
            transaction.hide(externalFragment);
        }
        if (intranetFragment != null) {
            transaction.hide(intranetFragment);
        }
        if (externalNetworkDetailFragment != null) {
            transaction.hide(externalNetworkDetailFragment);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            // Same confirm-or-finish flow as the back key in onKeyDown; cancel keeps the screen
            // and the running test.
            if (WlanDataManager.getInstance().isTest()) {
                CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(this,
                    getResources().getString(R.string.acceptance_accept_stop_tip),
                    new ConfirmCallBack() {
                        @Override
                        public void confirm(int id) {
                            finish();
                        }

                        @Override
                        public void cancel(int id) {

                        }
                    }, 0);
                commonConfirmDialog.show();
            } else {
                finish();
            }
        } else if (viewId == R.id.speed_test_help) {
            Intent intent = new Intent(this, IperfTipActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.speed_test_history) {
            // History can be opened only while no test is running.
            if (!WlanDataManager.getInstance().isTest()) {
                Intent intent = new Intent(this, SpeedTestHistoryActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence().showShort(this,
                    GetRes.getString(R.string.acceptance_testing_stop_toast));
            }
        } else if (viewId == R.id.rb_internet) {
            // The fragment is switched first and the tab colours second; only the intranet tab
            // shows the help icon.
            initFragment1(false);
            selectInternet();
        } else if (viewId == R.id.rb_intranal) {
            initFragment2();
            selectIntranal();
        }
    }

    /**
     * The back key is consumed here: the confirmation dialog is shown while a test runs, otherwise
     * the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (WlanDataManager.getInstance().isTest()) {
                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this,
                        getResources().getString(R.string.acceptance_accept_stop_tip),
                        new ConfirmCallBack() {
                            @Override
                            public void confirm(int id) {
                                finish();
                            }

                            @Override
                            public void cancel(int id) {

                            }
                        }, 0);
                    confirmDialog.show();
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void selectInternet() {
        helpImg.setVisibility(View.GONE);
        rbInternet.setTextColor(getResources().getColor(R.color.title_text_color));
        rbInternet.setBackgroundColor(getResources().getColor(R.color.white));
        rbIntranal.setTextColor(getResources().getColor(R.color.white));
        rbIntranal.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void selectIntranal() {
        helpImg.setVisibility(View.VISIBLE);
        rbInternet.setTextColor(getResources().getColor(R.color.white));
        rbInternet.setBackgroundColor(getResources().getColor(R.color.transparent));
        rbIntranal.setTextColor(getResources().getColor(R.color.title_text_color));
        rbIntranal.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called with "" from the receiver on the main thread, and with a found name from GetSSID on
     * the pool thread. Only the external fragment is notified.
     */
    private void wifiChange(String ssid) {
        if (externalFragment != null) {
            externalFragment.wifiChange(ssid);
        }
    }

    /**
     * Busy-polls without sleeping until a non-empty SSID is found, then hands it to the external
     * fragment; while Wi-Fi stays down it ends only when the pool is shut down.
     */
    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            // Kept across iterations and assigned only while Wi-Fi is up, so with Wi-Fi down it
            // stays "" and the loop repeats.
            String ssid = "";
            while (flag && !Thread.currentThread().isInterrupted()) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (wifi && infos != null) {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                    wifiChange(ssid);
                }
            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The Wi-Fi state is read as an int from the extra; -1 means the broadcast did not
                // carry it.
                int action = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                if (action == WifiManager.WIFI_STATE_DISABLED) {// wifi关闭
                    // Wi-Fi turned off clears the external fragment's SSID right away, without
                    // polling.
                    wifiChange("");
                } else if (action == WifiManager.WIFI_STATE_ENABLED || action == -1) {
                    // Each matching broadcast queues a poll on the shared pool, shut down in
                    // onDestroy.
                    ssidPool.submit(new GetSSID());
                }
            }
        }
    }

}
