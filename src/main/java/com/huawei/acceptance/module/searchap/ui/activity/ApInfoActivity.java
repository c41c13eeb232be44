/*
 * Shows live details for one Wi-Fi access point, which the launching intent names by SSID, BSSID,
 * channel, type and band. Every five seconds RefreshHandler takes a sample. Each sample adds an
 * RSSI point and a link-speed point to trend charts, rebuilds the lists of networks on the same
 * and adjacent channels, and updates the tab numbers and the quality rating. The connect button
 * opens BSSIDConnectDialog, whose answer returns through doConfirm to join the network. A
 * broadcast receiver then runs GetSSID in the background to check whether the phone reached this
 * AP, and updates the connected icon or shows a toast.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.module.searchap.manager.WifiAdminSearchAp;
import com.huawei.acceptance.module.searchap.ui.dialog.BSSIDConnectDialog;
import com.huawei.acceptance.module.searchap.ui.view.SearchApFrequencyChartView;
import com.huawei.acceptance.module.searchap.ui.view.SearchApTrendChartView;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ApInfoActivity extends BaseActivity implements View.OnClickListener,
        BSSIDConnectDialog.OnConfirmInterFace {
    private LinearLayout rlSignal, rlSpeed, rlSame, rlAdjacent;
    private ImageView ivSignalLine, ivSpeedLine, ivSameLine, ivAdjacentLine;
    private TextView tvSignalTitle, tvSpeedTitle, tvSameTitle,
            tvAdjacentTitle, tvSignalNum, tvSpeedNum, tvSameNum,
            tvAdjacentNum;
    private LinearLayout rssiLayout, speedLayout, sameFrequencyLayout,
            adjacnetFrequencyLayout;
    private TextView tvSsid, tvBssid;
    private TextView tvLevel;
    private TextView tvFreBrand;
    private String ssid;
    private String bssid;
    /**
     * Starts from the IsConnect extra. It is set true when GetSSID confirms a match and false when
     * Wi-Fi is disabled. While it is true, the connect button only shows a toast.
     */
    private boolean isConnect;
    /**
     * Channel of the displayed AP, read from the extras. It is the reference channel for the same
     * and adjacent lists and is passed to both frequency charts.
     */
    private int channel;
    private Context context;
    /**
     * Title and number colour of the unselected tabs; the selected tab uses white.
     */
    private int transparentWhite;
    private int white;

    private SearchApTrendChartView rssiChartView, speedChartView;

    private SearchApFrequencyChartView sameFrequencyChartView,
            adjacentFrequencyChartView;

    /**
     * Created on the first connect click or in doConfirm, whichever comes first.
     */
    private WifiAdminSearchAp wa;

    private TextView tvChannel;

    /**
     * Both lists are cleared at the start of every refresh and refilled by getFrequencyList. The
     * 16 is only an initial capacity.
     */
    private List<Signal> sameFrequencyList = new ArrayList<Signal>(16);
    private List<Signal> adjacentFrequencyList = new ArrayList<Signal>(16);

    /**
     * Replaced on every refresh tick by getSignal, then read by RefreshHandler for the charts and
     * the text.
     */
    private TrendData newStrength;
    private TrendData newSpeed;

    private WifiAutoConnect wifiAutoConnect;

    /**
     * Created in onCreate, so it runs on the UI thread. GetSSID posts its UI updates through it,
     * and it also drives the self-repeating 1002 refresh.
     */
    private Handler refreshHandler;
    /**
     * X index of the next trend point. It increases by one after each sample.
     */
    private int index = 0;

    private int mGreenColor;
    private int mRedColor;
    private int mYellowColor;

    /**
     * A value of 1 makes the connect dialog open with show type 1 and skips the
     * saved-configuration lookup. freBand keeps 20 when the intent has no extras and is shown with
     * a "Mhz" suffix.
     */
    private int wifiType = 0;
    private int freBand = 20;

    /**
     * The permission argument limits the receiver to broadcasts from senders that hold that
     * permission. Connectivity broadcasts carry no EXTRA_WIFI_STATE, so they reach the receiver's
     * -1 case.
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter,
                "com.huawei.opertion.permission", null);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending 1002 message ends the refresh chain. Without it the handler would
        // keep rescheduling itself every five seconds after the activity is gone.
        super.onDestroy();
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        refreshHandler.removeMessages(1002);
    }

    private int showType;
    private WifiChangeBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. initView must come before getExtra, which writes into
        // its text views. getExtra must come before initChart, because the frequency charts take
        // channel. The colours from init must exist before the first refresh runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_info);

        context = this;
        transparentWhite = GetRes.getColor(R.color.transparent_white, context);
        white = GetRes.getColor(R.color.white, context);

        initView();
        getExtra();
        init();
        initChart();
        refreshHandler = new RefreshHandler();
        // The first sample is taken at once. Each handled message then schedules the next one.
        refreshHandler.sendEmptyMessage(1002);

        register();

    }

    private void init() {
        // Rating colours that RefreshHandler applies to tvLevel.
        mGreenColor = getResources().getColor(
                R.color.green_accept);
        mRedColor = getResources().getColor(R.color.red);
        mYellowColor = getResources().getColor(R.color.yellow1);
    }

    private void initChart() {
        // The second argument is 1 for the signal chart and 2 for the speed chart.
        rssiChartView = new SearchApTrendChartView(context, 1);

        // Reference lines at -65 dBm (green, labelled good, label top right) and -80 dBm (red,
        // label bottom right).
        rssiChartView.addLimitLine(StringUtils.getLimitLine(-65,
                GetRes.getString(R.string.acceptance_searchap_chart_good)
                        + "(-65dBm)", Color.rgb(51, 204, 51),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        rssiChartView.addLimitLine(StringUtils.getLimitLine(-80,
                GetRes.getString(R.string.acceptance_difference) + "(-80dBm)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM));

        speedChartView = new SearchApTrendChartView(context, 2);

        // The speed chart gets matching reference lines at 36 Mbps (good) and 12 Mbps (red).
        speedChartView.addLimitLine(StringUtils.getLimitLine(36,
                GetRes.getString(R.string.acceptance_searchap_chart_good)
                        + "(36Mbps)", Color.rgb(51, 204, 51),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        speedChartView.addLimitLine(StringUtils.getLimitLine(12,
                GetRes.getString(R.string.acceptance_difference) + "(12Mbps)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM));

        // Both frequency charts are built with the channel from the extras, so getExtra must
        // already have run.
        sameFrequencyChartView = new SearchApFrequencyChartView(context, channel);
        adjacentFrequencyChartView = new SearchApFrequencyChartView(context, channel);

        // The four charts share one screen area. onClick shows exactly one of these layouts at a
        // time.
        rssiLayout.addView(rssiChartView.getView());
        speedLayout.addView(speedChartView.getView());
        sameFrequencyLayout.addView(sameFrequencyChartView.getView());
        adjacnetFrequencyLayout.addView(adjacentFrequencyChartView.getView());
    }

    private void getExtra() {
        // If there are no extras, ssid and bssid stay null, channel and wifiType stay 0, and
        // freBand stays 20. The SSID and BSSID text is set only when non-empty.
        Bundle bundle = null;
        if (null != getIntent()) {
            bundle = getIntent().getExtras();
        }
        if (null != bundle) {
            ssid = bundle.getString("SSID");
            bssid = bundle.getString("BSSID");
            isConnect = bundle.getBoolean("IsConnect");
            channel = bundle.getInt("Channel");
            wifiType = bundle.getInt("WiFiType");
            freBand = bundle.getInt("FreBand");
        }
        if (!StringUtils.isEmpty(ssid)) {
            tvSsid.setText(ssid);
        }

        if (!StringUtils.isEmpty(bssid)) {
            tvBssid.setText(bssid);
        }
        tvChannel.setText("CH " + channel);
        showConnect(isConnect);
        tvFreBrand.setText(freBand + "Mhz");
    }

    private void showConnect(boolean isConnects) {
        // When connected, shows a 15 dp selected-Wi-Fi icon to the right of the SSID, with 10 dp
        // padding. setBounds is required because setCompoundDrawables draws the drawable with
        // whatever bounds it already has. The null check allows calls that happen before initView
        // has run.
        if (tvSsid != null) {
            if (isConnects) {
                int dp15 = DensityUtils.dp2px(this, 15);
                Drawable selectWifi = getResources().getDrawable(
                        R.drawable.ap_selected_wifi);
                selectWifi.setBounds(0, 0, dp15, dp15);
                tvSsid.setCompoundDrawables(null, null, selectWifi, null);
                int drawablePadding = DensityUtils.dp2px(this, 10);
                tvSsid.setCompoundDrawablePadding(drawablePadding);
            } else {
                tvSsid.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void initView() {
        TextView backTxt = (TextView) findViewById(R.id.tv_title_bar_back);
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        titleTxt.setText(GetRes
                .getString(R.string.acceptance_searchap_detail_title));
        TextView connectWifi = (TextView) findViewById(R.id.tv_refresh);
        connectWifi.setVisibility(View.VISIBLE);
        connectWifi.setText(GetRes
                .getString(R.string.acceptance_ap_info_connect));
        // Chooses the dialog mode. Type 1 Wi-Fi gives show type 1. Otherwise a saved configuration
        // is looked up with hasLogined mode 1, then mode 2. A found configuration gives type 3 and
        // none gives type 2. The dialog reports back through doConfirm.
        connectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnect) {
                    EasyToast.getInstence().showShort(ApInfoActivity.this, getString(R.string.acceptance_ap_info_connected_toast));
                    return;
                }
                wa = new WifiAdminSearchAp(ApInfoActivity.this);
                wa.openWifi();
                if (wifiType == 1) {
                    showType = 1;
                } else {
                    WifiConfiguration wcg = wa.hasLogined(ssid, bssid, 1);
                    if (wcg == null) {
                        wcg = wa.hasLogined(ssid, bssid, 2);
                    }
                    if (wcg == null) {
                        showType = 2;
                    } else {
                        showType = 3;
                    }
                }
                BSSIDConnectDialog dialog = new BSSIDConnectDialog(ApInfoActivity.this, showType,
                        R.style.dialog);
                dialog.setInterface(ApInfoActivity.this);
                dialog.show();
            }
        });

        tvSsid = (TextView) findViewById(R.id.tv_ssid);
        tvBssid = (TextView) findViewById(R.id.tv_bssid);
        tvLevel = (TextView) findViewById(R.id.tv_level);

        tvSignalTitle = (TextView) findViewById(R.id.tv_signal_title);
        tvSpeedTitle = (TextView) findViewById(R.id.tv_speed_title);
        tvSameTitle = (TextView) findViewById(R.id.tv_same_title);
        tvAdjacentTitle = (TextView) findViewById(R.id.tv_adjacent_title);

        tvSignalNum = (TextView) findViewById(R.id.tv_signal_num);
        tvSpeedNum = (TextView) findViewById(R.id.tv_speed_num);
        tvSameNum = (TextView) findViewById(R.id.tv_same_num);
        tvAdjacentNum = (TextView) findViewById(R.id.tv_adjacent_num);

        ivSignalLine = (ImageView) findViewById(R.id.iv_signal_line);
        ivSpeedLine = (ImageView) findViewById(R.id.iv_speed_line);
        ivSameLine = (ImageView) findViewById(R.id.iv_same_line);
        ivAdjacentLine = (ImageView) findViewById(R.id.iv_adjacent_line);

        rlSignal = (LinearLayout) findViewById(R.id.rl_signal);
        rlSpeed = (LinearLayout) findViewById(R.id.rl_speed);
        rlSame = (LinearLayout) findViewById(R.id.rl_same);
        rlAdjacent = (LinearLayout) findViewById(R.id.rl_adjacent);

        rssiLayout = (LinearLayout) findViewById(R.id.searchap_chart_rssi);
        speedLayout = (LinearLayout) findViewById(R.id.searchap_chart_connect);
        sameFrequencyLayout = (LinearLayout) findViewById(R.id.searchap_chart_samefrequency);
        adjacnetFrequencyLayout = (LinearLayout) findViewById(R.id.searchap_chart_adjacentfrequency);

        // The back button and the four tab rows all go to this activity's onClick.
        backTxt.setOnClickListener(this);
        rlSignal.setOnClickListener(this);
        rlSpeed.setOnClickListener(this);
        rlSame.setOnClickListener(this);
        rlAdjacent.setOnClickListener(this);

        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvFreBrand = (TextView) findViewById(R.id.tv_fre_brand);
    }

    @Override
    public void onClick(View v) {
        // Every tab is first reset to unselected (no underline, translucent text), then the
        // clicked tab is highlighted. Each tab click removes any pending 1002 message before
        // sending a new one. The chart therefore refreshes at once and the five-second chain
        // restarts from now instead of running twice. Back only finishes the activity.
        int id = v.getId();
        ivSignalLine.setVisibility(View.GONE);
        ivSpeedLine.setVisibility(View.GONE);
        ivSameLine.setVisibility(View.GONE);
        ivAdjacentLine.setVisibility(View.GONE);
        tvSignalTitle.setTextColor(transparentWhite);
        tvSpeedTitle.setTextColor(transparentWhite);
        tvSameTitle.setTextColor(transparentWhite);
        tvAdjacentTitle.setTextColor(transparentWhite);
        tvSignalNum.setTextColor(transparentWhite);
        tvSpeedNum.setTextColor(transparentWhite);
        tvSameNum.setTextColor(transparentWhite);
        tvAdjacentNum.setTextColor(transparentWhite);
        if (id == R.id.tv_title_bar_back) {
            finish();

        } else if (id == R.id.rl_speed) {
            refreshHandler.removeMessages(1002);
            refreshHandler.sendEmptyMessage(1002);
            ivSpeedLine.setVisibility(View.VISIBLE);
            tvSpeedTitle.setTextColor(white);
            tvSpeedNum.setTextColor(white);
            rssiLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.VISIBLE);
            sameFrequencyLayout.setVisibility(View.GONE);
            adjacnetFrequencyLayout.setVisibility(View.GONE);

        } else if (id == R.id.rl_same) {
            refreshHandler.removeMessages(1002);
            refreshHandler.sendEmptyMessage(1002);
            ivSameLine.setVisibility(View.VISIBLE);
            tvSameTitle.setTextColor(white);
            tvSameNum.setTextColor(white);
            rssiLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
            sameFrequencyLayout.setVisibility(View.VISIBLE);
            adjacnetFrequencyLayout.setVisibility(View.GONE);

        } else if (id == R.id.rl_adjacent) {
            refreshHandler.removeMessages(1002);
            refreshHandler.sendEmptyMessage(1002);
            ivAdjacentLine.setVisibility(View.VISIBLE);
            tvAdjacentTitle.setTextColor(white);
            tvAdjacentNum.setTextColor(white);
            rssiLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
            sameFrequencyLayout.setVisibility(View.GONE);
            adjacnetFrequencyLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.rl_signal) {
            refreshHandler.removeMessages(1002);
            refreshHandler.sendEmptyMessage(1002);
            ivSignalLine.setVisibility(View.VISIBLE);
            tvSignalTitle.setTextColor(white);
            tvSignalNum.setTextColor(white);
            rssiLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.GONE);
            sameFrequencyLayout.setVisibility(View.GONE);
            adjacnetFrequencyLayout.setVisibility(View.GONE);
        }
    }

    private void getSignal() {
        // A new WifiAutoConnect is made for each sample. getFrequencyList reuses it for its scan
        // list.
        wifiAutoConnect = new WifiAutoConnect(context);
        newStrength = new TrendData();
        newSpeed = new TrendData();
        // Both points of a tick share the same index and an HH:mm:ss time stamp.
        newStrength.setIndex(index);
        newSpeed.setIndex(index);
        newStrength.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        newSpeed.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        // When the phone is associated with this BSSID, RSSI and link speed come from the live
        // connection. Otherwise speed is -1, meaning unknown, and strength comes from the scan
        // entry with the same BSSID; if several match, the last one wins.
        if (bssid.equals(wifiAutoConnect.getBssid())) {
            newStrength.setValue(wifiAutoConnect.getRssi());
            newSpeed.setValue(wifiAutoConnect.getWifiInfo().getLinkSpeed());
        } else {
            newSpeed.setValue(-1);
            List<ScanResult> scanList = wifiAutoConnect.getWifiList();
            int size = scanList.size();
            for (int i = 0; i < size; i++) {
                ScanResult result = scanList.get(i);
                if (bssid.equals(result.BSSID)) {
                    newStrength.setValue(result.level);
                }
            }
        }
        // Any value of 0 or above becomes -90. For example, a scan level of -72 stays -72, while 0
        // is charted as -90.
        if (newStrength.getValue() >= 0) {
            newStrength.setValue(-90);
        }
        getFrequencyList();
    }

    private void getFrequencyList() {
        // Converts the scan results into Signal objects and sorts them by channel. A signal goes
        // into the adjacent list when its channel is in getAdjacentChannel(channel), and into the
        // same list when its channel equals channel. It can land in both if the adjacent list
        // contains channel itself. The method only appends, so the caller must clear both lists
        // first.
        List<Signal> tempList = WifiUtil.getWifiInfos(wifiAutoConnect.getWifiList(), this);
        int size;
        Signal signal;
        List<Integer> channelList = WifiUtil.getAdjacentChannel(channel);
        size = tempList.size();
        for (int i = 0; i < size; i++) {
            signal = tempList.get(i);
            if (channelList.contains(signal.getChannel())) {
                adjacentFrequencyList.add(signal);
            }
            if (signal.getChannel() == channel) {
                sameFrequencyList.add(signal);
            }
        }
        setLastData(sameFrequencyList);
        setLastData(adjacentFrequencyList);
    }

    private void setLastData(List<Signal> frequencyList) {
        // Gives each signal one colour from a random list of the same size and clears its
        // selection. It runs after the list is filled so the number of colours matches the number
        // of signals.
        int size = frequencyList.size();
        Signal signal;
        List<Integer> colorList = StringUtils.getRandomColorList(size);
        for (int i = 0; i < size; i++) {
            signal = frequencyList.get(i);
            signal.setSelected(false);
            signal.setColor(colorList.get(i));
        }
    }

    @Override
    public void doConfirm(int type, String pwd) {
        // Type 3 with no password reuses a saved configuration, looked up with mode 1, then mode
        // 2. If none is found, or addNetwork returns a negative id, a cannot-connect toast is
        // shown. Otherwise the current network is dropped and the saved one is joined.
        if (wa == null) {
            wa = new WifiAdminSearchAp(ApInfoActivity.this);
        }
        wa.openWifi();
        if (type == 3 && StringUtils.isEmpty(pwd)) {// 无密码 加入已登录的网络
            WifiConfiguration wcg = wa.hasLogined(ssid, bssid, 1);
            if (wcg == null) {
                wcg = wa.hasLogined(ssid, bssid, 2);
            }
            if (wcg == null) {
                EasyToast.getInstence().showShort(getApplicationContext(),
                        getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
                return;
            }
            int wcgID = wa.getWifiManager().addNetwork(wcg);
            if (wcgID < 0) {
                EasyToast.getInstence().showShort(getApplicationContext(),
                        getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
            } else {
                wa.disconnected();
                wa.addNetwork(wcg);
            }
        } else {

            // Builds a new configuration with mode 1 and retries with mode 2 if WifiManager
            // rejects it with a negative id. If both fail, the method shows a toast and stops.
            // Whether the join succeeded is checked later by the receiver and GetSSID.
            WifiConfiguration wcg = wa.createWifiInfo(ssid, pwd,
                    wifiType, bssid, 1);
            int wcgID = wa.getWifiManager().addNetwork(wcg);
            if (wcgID < 0) {
                wcg = wa.createWifiInfo(ssid, pwd,
                        wifiType, bssid, 2);
                wcgID = wa.getWifiManager().addNetwork(wcg);
            }
            if (wcgID < 0) {
                EasyToast.getInstence().showShort(getApplicationContext(),
                        getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
                return;
            }
            wa.disconnected();
            wa.addNetwork(wcg);
        }
    }

    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHandler.sendEmptyMessageDelayed(1002, 5 * 1000);

            sameFrequencyList.clear();
            adjacentFrequencyList.clear();

            // strength1 stays 0 when no score is computed, which falls through to the red poor
            // rating.
            int strength1 = 0;
            int strength = 0;
            getSignal();
            index++;
            rssiChartView.addEntry(newStrength);
            // The current BSSID is read again to decide whether the speed chart gets this tick's
            // point or shows its no-data text.
            wifiAutoConnect = new WifiAutoConnect(context);
            if (!bssid.equals(wifiAutoConnect.getBssid())) {
                speedChartView.showNodata(R.string.acceptance_searchap_chart_speed_nodata);
            } else {
                speedChartView.addEntry(newSpeed);
            }

            if (sameFrequencyList.isEmpty()) {
                sameFrequencyChartView.showNodata(R.string.acceptance_searchap_chart_same_nodata);
            } else {
                sameFrequencyChartView.refreshData(sameFrequencyList);
            }
            if (adjacentFrequencyList.isEmpty()) {
                adjacentFrequencyChartView.showNodata(R.string.acceptance_searchap_chart_adjacent_nodata);
            } else {
                adjacentFrequencyChartView.refreshData(adjacentFrequencyList);
            }

            if (null != newStrength) {
                strength = newStrength.getValue();
                // After the clamp in getSignal, only values below -90 count as unknown. For
                // example, -95 shows the unknown text, while -90 is shown and scored.
                if (newStrength.getValue() < -90) {
                    tvSignalNum.setText(GetRes
                            .getString(R.string.acceptance_unknow_speed));
                } else {
                    tvSignalNum.setText(String.valueOf(strength));
                    strength1 = ScoreUtil.handleSingStrenScore(strength);
                }
            }
            if (null != newSpeed) {
                int speed = newSpeed.getValue();
                // A speed of -1, set whenever the phone is not on this BSSID, shows the unknown
                // text.
                if (speed < 0) {
                    tvSpeedNum.setText(GetRes
                            .getString(R.string.acceptance_unknow_speed));
                } else {
                    tvSpeedNum.setText(String.valueOf(speed));
                }
            }
            tvSameNum.setText(String.valueOf(sameFrequencyList.size()));
            tvAdjacentNum.setText(String.valueOf(adjacentFrequencyList.size()));

            int colorXXX;
            String strResult;
            // The score maps to a rating: 85 to 100 is excellent (green), 70 to 84 is good
            // (yellow), and anything else is poor (red). A score of 90 gives a green excellent.
            if (strength1 <= 100 && strength1 >= 85) {
                colorXXX = mGreenColor;
                strResult = GetRes.getString(R.string.acceptance_ap_excellent);
            } else if (strength1 < 85 && strength1 >= 70) {
                colorXXX = mYellowColor;
                strResult = GetRes.getString(R.string.acceptance_ap_good);
            } else {
                colorXXX = mRedColor;
                strResult = GetRes.getString(R.string.acceptance_ap_poor);
            }

            tvLevel.setTextColor(colorXXX);
            tvLevel.setText(strResult);
        }
    }

    /**
     * Runs on an executor thread. It polls the connection until it reads a non-empty SSID while
     * Wi-Fi is connected or connecting. It then compares the normalized SSID and BSSID with this
     * AP once. Both results go through refreshHandler.post, because views may only be changed on
     * the UI thread.
     */
    private final class GetSSID implements Runnable {
        /**
         * The loop runs only while this is true; the receiver always passes true.
         */
        private boolean interruptFlag = false;

        private GetSSID(boolean flag) {
            this.interruptFlag = flag;
        }

        @Override
        public void run() {
            boolean flag = true;
            boolean wifiFlag;
            String conSsid = "";
            String conBssid;
            while (flag && interruptFlag) {

                WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

                WifiInfo connectionInfo = mWifiManager.getConnectionInfo();

                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                wifiFlag = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (connectionInfo != null) {
                    if (wifiFlag) {
                        conSsid = WifiUtil.initWifiName(connectionInfo.getSSID());
                    }
                    // An empty SSID means no usable connection yet, so the loop polls again. A
                    // non-empty one ends the loop after this pass.
                    if (TextUtils.isEmpty(conSsid)) {
                        continue;
                    }
                    flag = false;
                    conBssid = WifiUtil.initWifiName(connectionInfo.getBSSID());

                    // Both sides go through initWifiName before comparing, so the SSID and BSSID
                    // from the connection and from the extras are compared in the same form.
                    if (!StringUtils.isEmpty(conSsid) && !StringUtils.isEmpty(conBssid)
                            && WifiUtil.initWifiName(ssid).equals(conSsid) && WifiUtil.initWifiName(bssid).equals(conBssid)) {
                        //手机连接ap成功了
                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                isConnect = true;
                                showConnect(isConnect);

                            }
                        });

                    } else {
                        //手机连接ap失败了

                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EasyToast.getInstence()
                                        .showShort(ApInfoActivity.this, GetRes.getString(R.string.acceptance_ap_info_not_connect_toast));
                            }
                        });
                        return;
                    }
                }

            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_WIFI_STATE gives -1 and is treated like Wi-Fi being enabled. Each
            // such broadcast starts a new GetSSID on its own single-thread executor. Wi-Fi
            // disabled clears the connected state and icon, and the enabling and disabling states
            // are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                case -1:
                    GetSSID tempgetSSID = new GetSSID(true);
                    Executors.newSingleThreadExecutor().submit(tempgetSSID);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    isConnect = false;
                    showConnect(isConnect);
                    break;
                default:
                    break;
            }

        }
    }

}
