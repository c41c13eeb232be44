/*
 * Shows the current Wi-Fi link details and the last stored test score, and sends taps on its tiles
 * to the other network tool screens. onCreate binds the views, registers a receiver for
 * connectivity, RSSI and Wi-Fi state broadcasts, and calls refreshUI. refreshUI re-arms itself
 * every five seconds through the handler message and chooses a connected or disconnected layout.
 * The connected path fetches a WifiInfoBean asynchronously and posts it back onto the handler to
 * fill the fields and the score. The handler, the receiver and the SharedPreferences values are
 * shared across these paths, and onDestroy must unregister and clear the handler to stop the
 * refresh loop.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.RoamNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity.SearchApAndBluetoothActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service.SearchTerminalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeQuickActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WifiChangeBroadcastReceiver;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * WiFi home activity
 *
 */

public class WifiMonitorHomeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * What value of the handler message that drives the periodic refresh; handleMessage reacts
     * only to this value.
     */
    private static final int REFRESH_WIFI_INFO = 1;
    private Context context;
    private ScrollView svEntrance;
    private TitleBar titleBar;
    private RelativeLayout rlConnectWifi;
    private TextView tvConnectWifi;
    private LinearLayout llScore;
    private TextView tvTestScore;
    private TextView tvTestTime;
    private MarqueeTextView tvSsid;
    private TextView tvTestButton;
    private TextView tvSignalStrength;
    private TextView tvChannel;
    private TextView tvIp;
    private TextView tvGateway;
    private MarqueeTextView tvBssid;
    private TextView tvNegotiationSpeed;
    private TextView tvBandWidth;
    private MarqueeTextView tvMac;

    private RelativeLayout rlFindAp;
    private RelativeLayout rlSeeInterference;
    private RelativeLayout rlSearchTerminal;
    private RelativeLayout rlSpeedTest;
    private RelativeLayout rlMulPointTest;
    private RelativeLayout rlWalkingTest;
    private LinearLayout llPing;
    private LinearLayout llTracert;
    private LinearLayout llRoaming;
    private LinearLayout llAntennasDirect;
    /**
     * Holds the values read here: "select_scene" (1 forces the connected layout and the high-speed
     * test), "IsFirstWifiTest", "WifiMonitorScore" and "WifiMonitorTime".
     */
    private SharedPreferencesUtil spUtil;
    private WifiChangeBroadcastReceiver mReceiver;
    /**
     * Bound to the main looper in onCreate; the timed refresh messages and the Runnables posted
     * from the receiver and the info callback all run through it, so view updates happen on the UI
     * thread.
     */
    private Handler mHandler;
    private MarqueeTextView tvFactory;
    /**
     * The last factory text shown; starts empty so the first non-empty value is always written.
     */
    private String factory = "";
    private TextView tvDns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("sym", "wifi体检");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_home_activity);
        context = this;
        // The handler must exist before register and refreshUI, because both post to it or send
        // messages through it.
        mHandler = new Handler(this);
        spUtil = SharedPreferencesUtil.getInstance(context);
        // Views are bound before refreshUI runs, since refreshUI immediately changes their
        // visibility.
        findView();
        register();
        // The first refresh also starts the five-second loop that handleMessage keeps alive.
        refreshUI();
    }


    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_wifi_monitor_network_monitoring), this);
        titleBar.setFirstClickListener(R.mipmap.setting_newucd, this);
        titleBar.setSecondClickListener(R.mipmap.history_newucd, this);
        rlConnectWifi = (RelativeLayout) findViewById(R.id.rl_connect_wifi);
        tvConnectWifi = (TextView) findViewById(R.id.tv_connect_wifi);
        tvConnectWifi.setOnClickListener(this);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        tvTestScore = (TextView) findViewById(R.id.tv_test_score);
        tvTestTime = (TextView) findViewById(R.id.tv_test_time);
        tvSsid = (MarqueeTextView) findViewById(R.id.tv_ssid);
        tvSsid.setOnClickListener(this);
        tvTestButton = (TextView) findViewById(R.id.tv_test_button);
        tvTestButton.setOnClickListener(this);
        tvSignalStrength = (TextView) findViewById(R.id.tv_signal_strength);
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvIp = (TextView) findViewById(R.id.tv_ip);
        tvGateway = (TextView) findViewById(R.id.tv_gateway);
        tvBssid = (MarqueeTextView) findViewById(R.id.tv_bssid);
        tvNegotiationSpeed = (TextView) findViewById(R.id.tv_negotiation_speed);
        tvBandWidth = (TextView) findViewById(R.id.tv_band_width);
        tvMac = (MarqueeTextView) findViewById(R.id.tv_mac);
        tvDns = (TextView) findViewById(R.id.tv_dns);
        tvFactory = (MarqueeTextView) findViewById(R.id.tv_factory);

        svEntrance = (ScrollView) findViewById(R.id.sv_entrance);

        rlFindAp = (RelativeLayout) findViewById(R.id.rl_find_ap);
        rlFindAp.setOnClickListener(this);
        rlSeeInterference = (RelativeLayout) findViewById(R.id.rl_see_interference);
        rlSeeInterference.setOnClickListener(this);
        rlSpeedTest = (RelativeLayout) findViewById(R.id.rl_speed_test);
        rlSpeedTest.setOnClickListener(this);
        rlSearchTerminal = (RelativeLayout) findViewById(R.id.rl_search_terminal);
        rlSearchTerminal.setOnClickListener(this);
        rlMulPointTest = (RelativeLayout) findViewById(R.id.rl_mul_point_test);
        rlMulPointTest.setOnClickListener(this);
        rlWalkingTest = (RelativeLayout) findViewById(R.id.rl_walking_test);
        rlWalkingTest.setOnClickListener(this);
        llPing = (LinearLayout) findViewById(R.id.ll_ping);
        llPing.setOnClickListener(this);
        llRoaming = (LinearLayout) findViewById(R.id.ll_roaming);
        llRoaming.setOnClickListener(this);
        llTracert = (LinearLayout) findViewById(R.id.ll_tracert);
        llTracert.setOnClickListener(this);
        llAntennasDirect = (LinearLayout) findViewById(R.id.ll_antennas_direct);
        llAntennasDirect.setOnClickListener(this);
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        mReceiver = new WifiChangeBroadcastReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Only broadcasters holding the named permission can reach this receiver; no scheduler
        // handler is given, so delivery happens on the main thread.
        registerReceiver(mReceiver, filter, "com.huawei.opertion.permission", null);
        // Each matching broadcast triggers a refresh, whatever the action, and that refresh also
        // restarts the five-second timer.
        mReceiver.setCallBack(new WifiChangeBroadcastReceiver.WifiChangeCallBack() {
            @Override
            public void sendWifiChange(Intent intent) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                });
            }
        });
    }

    /**
     * Clears the field after unregistering, so a second call does nothing instead of unregistering
     * twice.
     */
    private void unRegister() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and then dropping every queued message and Runnable stops both
        // broadcast-driven and timed refreshes. Without this, views would keep being updated after
        // the activity is gone.
        unRegister();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void refreshUI() {
        // Removing any pending message before sending a new one keeps a single refresh timer. For
        // example, a broadcast arriving 2 s after the last refresh pushes the next timed refresh
        // to 5 s after the broadcast, not 3 s.
        mHandler.removeMessages(REFRESH_WIFI_INFO);
        mHandler.sendEmptyMessageDelayed(REFRESH_WIFI_INFO, 5 * 1000);
        WifiAutoConnect wifiConnect = new WifiAutoConnect(context);
        if (wifiConnect == null) {
            disConnectWifiUI();
        } else {
            WifiInfo wifiInfo = wifiConnect.getWifiInfo();
            ConnectivityManager connect =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // True while Wi-Fi is connected or still connecting; it must hold together with a
            // non-null WifiInfo for the connected layout.
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            int scene = spUtil.getInt("select_scene", 0);
            // Scene 1 shows the connected layout even with no Wi-Fi link; in that case the bean
            // may come back null and the fields show "N/A".
            if (scene == 1) {
                connectWifiUI();
            } else if (wifi && wifiInfo != null) {
                connectWifiUI();
            } else {
                disConnectWifiUI();
            }
        }
    }

    /**
     * The connect prompt replaces the score block, while the tool entrances stay visible in both
     * states.
     */
    private void disConnectWifiUI() {
        rlConnectWifi.setVisibility(View.VISIBLE);
        llScore.setVisibility(View.GONE);
        svEntrance.setVisibility(View.VISIBLE);
    }

    private void connectWifiUI() {
        GetWifiInfoManager wifiInfo = new GetWifiInfoManager();
        // The info is delivered through a callback, possibly off the main thread, so the result is
        // posted to mHandler before any view is touched.
        wifiInfo.getWifiInfo(context, new GetWifiInfoManager.WifiInfoCallBack() {
            @Override
            public void sendWifiInfoCallBack(final WifiInfoBean bean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WifiAutoConnect wifiConnect = new WifiAutoConnect(context);
                        if (wifiConnect != null) {
                            // Visibility is switched only when data arrives, so the previous
                            // layout stays on screen while the fetch is running.
                            rlConnectWifi.setVisibility(View.GONE);
                            llScore.setVisibility(View.VISIBLE);
                            svEntrance.setVisibility(View.VISIBLE);
                            showWifiUI(bean);
                            showScoreTime();
                        }
                    }
                });
            }
        });
    }

    /**
     * Until the "IsFirstWifiTest" flag is cleared, a placeholder score and the no-test message are
     * shown. After that, the stored score is shown: a negative score shows "--", and a score above
     * 100 is capped, so 130 displays as 100. The button label switches from start to test again.
     */
    private void showScoreTime() {
        boolean firstFlag = spUtil.getBoolean("IsFirstWifiTest", true);
        if (firstFlag) {
            tvTestScore.setText("--");
            tvTestTime.setText(GetRes.getString(R.string.acceptance_wifi_monitor_no_test_toast));
            tvTestButton.setText(GetRes.getString(R.string.acceptance_acceptancereport_start));
        } else {
            int score = spUtil.getInt("WifiMonitorScore", 0);
            if (score < 0) {
                tvTestScore.setText("--");
            } else {
                if (score > 100) {
                    score = 100;
                }
                tvTestScore.setText(String.valueOf(score));
            }
            // An empty string is shown when no time was stored.
            tvTestTime.setText(spUtil.getString("WifiMonitorTime", ""));
            tvTestButton.setText(GetRes.getString(R.string.acceptance_wifi_monitor_test_again));
        }
    }

    private void showWifiUI(WifiInfoBean bean) {
        // A null bean, which can happen when scene 1 forces this path, fills every field with
        // "N/A" instead of stale values.
        if (bean == null) {
            tvSsid.setText("N/A");
            tvFactory.setText("N/A");
            tvSignalStrength.setText("N/A");
            tvChannel.setText("N/A");
            tvIp.setText("N/A");
            tvGateway.setText("N/A");
            tvBssid.setText("N/A");
            tvNegotiationSpeed.setText("N/A");
            tvBandWidth.setText("N/A");
            tvMac.setText("N/A");
            tvDns.setText("N/A");
        } else {
            tvSsid.setText(bean.getSsid());
            // A non-null bean is expected to carry a non-null factory and MAC, since both are
            // dereferenced here. The factory text is only rewritten when it differs from the
            // cached value.
            if(!bean.getFactory().equals(factory)){
                tvFactory.setText(bean.getFactory());
            }
            // The cache is updated on every call, so the next comparison uses the latest value.
            factory = bean.getFactory();
            tvSignalStrength.setText(bean.getSignal() + "dBm");
            tvChannel.setText("CH " + bean.getChannel());
            tvIp.setText(bean.getIp());
            tvGateway.setText(bean.getGateway());
            tvBssid.setText(bean.getBssid());
            tvNegotiationSpeed.setText(bean.getNegotiationSpeed() + "Mbps");
            int bandWidth = bean.getBandWidth();
            // A bandwidth of 0 is reported as "Fail"; any other value is shown with the MHz
            // suffix, for example 40 becomes "40MHz".
            tvBandWidth.setText(bandWidth == 0 ? "Fail" : bandWidth + "MHz");
            tvMac.setText(bean.getMac().toLowerCase());
            tvDns.setText(bean.getDns());

        }
    }


    @Override
    public void onClick(View view) {
        // Returns early on rapid repeat taps, so one double tap cannot open two screens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        Log.e("lq", "!CommonUtil.isWifiConnected(context) --- " + !CommonUtil.isWifiConnected(context));
        // Read once per tap; only the test button branch uses it, sending scene 1 to the
        // high-speed test and any other scene to the normal test.
        int scene = spUtil.getInt("select_scene", 0);
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_second) {
            gotoActivity(WifiMonitorHistoryListActivity.class);
        } else if (viewId == R.id.iv_first) {
            // The settings screen is opened with both flags false, in contrast to other callers
            // that might pass true.
            Intent intent = new Intent(this, WifiMonitorSettingsActivity.class);
            intent.putExtra("isQuick", false);
            intent.putExtra("isAdd", false);
            startActivity(intent);
        } else if (viewId == R.id.tv_test_button) {
            if (scene == 1) {
                gotoActivity(HighSpeedTestActivity.class);
            } else {
                Intent intent = new Intent(this, WifiMonitorTestActivity.class);
                intent.putExtra("IsDefault", false);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_connect_wifi || viewId == R.id.tv_ssid) {
            Log.e("lq", "R.id.tv_connect_wifi  .... ");
            // Both the connect prompt and the SSID label route to the same network-settings
            // helper.
            CommonUtil.setNetworkMethod(context);
        } else if (viewId == R.id.rl_find_ap) {
            Log.e("lq", "R.id.rl_find_ap  .... ");
            gotoActivity(SearchApAndBluetoothActivity.class);
        } else if (viewId == R.id.rl_see_interference) {
            Log.e("lq", "R.id.rl_see_interference  .... ");
            gotoActivity(SeeInterferenceActivity.class);
        } else if (viewId == R.id.rl_speed_test) {
            gotoActivity(SpeedTestActivity.class);
        } else if (viewId == R.id.rl_search_terminal) {
            // Goes through a throttle check instead of opening the screen directly.
            gotoSearchTerminal();
        } else if (viewId == R.id.rl_mul_point_test) {
            gotoActivity(WholeQuickActivity.class);
        } else if (viewId == R.id.rl_walking_test) {
            gotoActivity(DriveTitleActivity.class);
        } else if (viewId == R.id.ll_ping) {
            gotoActivity(PingActivity.class);
        } else if (viewId == R.id.ll_roaming) {
            gotoActivity(RoamNewActivity.class);
        } else if (viewId == R.id.ll_tracert) {
            gotoActivity(TraceRouteActivity.class);
        } else if (viewId == R.id.ll_antennas_direct) {
            // Opens an activity by explicit package and class name rather than by class reference,
            // so the target must be installed and exported for startActivity to succeed.
            Intent boqIntent = new Intent();
            ComponentName activityName =
                    new ComponentName("com.huawei.operation", "com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity");
            boqIntent.setComponent(activityName);
            startActivity(boqIntent);
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void gotoActivity(Class gotoActivity) {
        Intent intent = new Intent(this, gotoActivity);
        startActivity(intent);
    }


    private void gotoSearchTerminal() {
        Date date = new Date();
        // The pattern turns the time into a 14-digit number, so subtracting two stamps compares
        // them field by field rather than in real seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(date);

        String lastTime = WlanDataManager.getInstance().getLastTime();
        // The first call has no stored stamp, so it records the current time and proceeds without
        // throttling.
        if (lastTime == null) {
            WlanDataManager.getInstance().setLastTime(time);
        } else {
            BigDecimal time1 = new BigDecimal(time);
            BigDecimal lastTime1 = new BigDecimal(lastTime);
            int diff = time1.subtract(lastTime1).intValue();
            // Within one minute the digits differ by the real seconds, so a tap 2 s after the last
            // accepted one gives 2 and is rejected. Across a minute boundary the digits jump by 40
            // extra: from second 58 to second 01 of the next minute gives 101 - 58 = 43, which the
            // second range catches. A negative difference is also below 4 and is rejected.
            if (diff < 4 || diff < 44 && diff > 41) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_frequent_operation);
                return;
            } else {
                // The stamp is only moved forward on an accepted tap, so rejected taps do not
                // extend the wait.
                WlanDataManager.getInstance().setLastTime(time);
            }
        }
        // The stamp has already been stored at this point, so a tap without any Wi-Fi or mobile
        // connection still counts toward the throttle but opens nothing.
        if (WifiUtil.isWifiOrMobileConnect(context)) {
            gotoActivity(SearchTerminalActivity.class);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each refresh message calls refreshUI, which sends the next one, keeping a loop that runs
        // until onDestroy clears the handler.
        switch (message.what) {
            case REFRESH_WIFI_INFO:
                refreshUI();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
