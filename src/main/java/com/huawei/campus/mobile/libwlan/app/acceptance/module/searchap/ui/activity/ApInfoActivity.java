/*
 * Shows live details for one access point named by the SSID and BSSID in the launching Intent:
 * signal strength, link speed, and the networks on its own and neighbouring channels, each in a
 * chart tab. onCreate builds the views, reads the extras, then starts two main-thread Handler
 * loops. RefreshHandler samples every 2 seconds and updates the numbers, charts and quality grade.
 * VoiceRefreshHandler samples at an interval set by signal strength and changes the rate of a
 * looping sound. A Wi-Fi broadcast receiver checks the connection on a background thread, and the
 * title-bar button opens a dialog whose confirmation, doConfirm, builds or reuses a configuration
 * and connects.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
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
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.manager.WifiAdminSearchAp;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.dialog.BSSIDConnectDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.SearchApFrequencyChartView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.SearchApTrendChartView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 设备详情
 *
 */
public class ApInfoActivity extends BaseActivity
        implements View.OnClickListener, BSSIDConnectDialog.OnConfirmInterFace {

    /**
     * 间隔时间
     */
    private int timeDelay = 500;

    /**
     * 标题控件
     */
    private TitleBar titleBar;

    /**
     * SSID控件
     */
    private TextView tvSsid;

    /**
     * BSSID控件
     */
    private TextView tvBssid;

    /**
     * Grade label ("excellent", "good" or "poor"), coloured green, yellow or red on each refresh
     * tick from the signal score.
     */
    private TextView tvLevel;

    /**
     * 信号控件
     */
    private TextView tvSignalNum;

    /**
     * 速率控件
     */
    private TextView tvSpeedNum;

    /**
     * 相同频率
     */
    private TextView tvSameNum;

    /**
     * 相邻频率
     */
    private TextView tvAdjacentNum;

    /**
     * Four tabs (signal, speed, same channel, adjacent channel), each with a title, a number and
     * an underline. onClick greys all of them and then highlights the one that was tapped.
     */
    private TextView tvSignalTitle;
    private TextView tvSpeedTitle;
    private TextView tvSameTitle;
    private TextView tvAdjacentTitle;
    private ImageView ivSignalLine;
    private ImageView ivSpeedLine;
    private ImageView ivSameLine;
    private ImageView ivAdjacentLine;
    private LinearLayout rlSignal;
    private LinearLayout rlSpeed;
    private LinearLayout rlSame;
    private LinearLayout rlAdjacent;
    /**
     * Hosts for the four chart views; a tab click leaves exactly one of them visible.
     */
    private LinearLayout rssiLayout;
    private LinearLayout speedLayout;
    private LinearLayout sameFrequencyLayout;
    private LinearLayout adjacnetFrequencyLayout;
    /**
     * Channel and bandwidth labels, filled once in getExtra.
     */
    private TextView tvChannel;
    private TextView tvFreBrand;
    /**
     * 颜色
     */
    private int transparentWhite;
    /**
     * Colour of the selected tab's title and number; transparentWhite marks the unselected ones.
     */
    private int white;
    private Context context;
    private SearchApTrendChartView rssiChartView;
    private SearchApTrendChartView speedChartView;
    private SearchApFrequencyChartView sameFrequencyChartView;
    private SearchApFrequencyChartView adjacentFrequencyChartView;
    /**
     * Both loops use message code 1002, and each handler only reschedules itself, so removing 1002
     * from a handler stops that loop.
     */
    private Handler refreshHandler;
    private Handler voiceRefreshHandler;
    private WifiAutoConnect wifiAutoConnect;
    private String ssid;
    private String bssid;
    /**
     * Latest sample pair. getSignal replaces both on every call, and the handler that called it
     * reads them right after.
     */
    private TrendData newStrength;
    private TrendData newSpeed;
    private WifiChangeBroadcastReceiver receiver;
    /**
     * True when the device is joined to this BSSID. It blocks the connect button and is updated by
     * the broadcast receiver and the GetSSID check.
     */
    private boolean isConnect;

    /**
     * Rebuilt on every refresh tick: cleared at the start of RefreshHandler and filled again
     * through getSignal and getFrequencyList.
     */
    private List<Signal> sameFrequencyList = new ArrayList<>(16);
    private List<Signal> adjacentFrequencyList = new ArrayList<>(16);
    /**
     * Sample counter stamped on each TrendData. Only RefreshHandler increments it, so voice-loop
     * samples reuse the current value.
     */
    private int index = 0;
    /**
     * Channel from the "Channel" extra. Bundle.getInt returns 0 when the key is absent, and the
     * field stays 0 when there are no extras.
     */
    private int channel;
    private WifiAdminSearchAp wa;
    private int showType; // 弹窗显示类型，1:开放网络;2:未登录过;3:已登录过
    /**
     * 1 means an open network in the connect button handler; the value is also passed to
     * createWifiInfo in doConfirm.
     */
    private int wifiType = 0;
    /**
     * The 20 default holds only when the Intent has no extras at all. If extras exist but
     * "FreBand" is missing, getInt gives 0 and the label reads "0MHz".
     */
    private int freBand = 20;

    private ImageView voiceImg;
    /**
     * soundID is the sample from load. streamID comes from play in the load callback and stays 0
     * until that callback runs.
     */
    private SoundPool soundPool;
    private int soundID;
    private int streamID;
    /**
     * Playback rate. The load callback starts at 1.5, and updateVoicePlay later keeps it within
     * 0.5 to 2.0.
     */
    private float playRate = 1.5f;

    // 红色
    private int mRedColor;
    // 绿色
    private int mGreenColor;
    // 黄色
    private int mYellowColor;

    /**
     * The four-argument registerReceiver only accepts broadcasts from senders that hold the named
     * permission. It listens for both Wi-Fi state and connectivity changes.
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    /**
     * Stops both self-rescheduling loops, then stops the stream before releasing the SoundPool,
     * because the pool cannot be used after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Without this the 2-second loop would keep posting to views of a finished activity.
        refreshHandler.removeMessages(1002);
        stopVoice();
        soundPool.stop(streamID);
        soundPool.release();
    }

    /**
     * The order matters: initView must come before getExtra, which writes into the text views.
     * getExtra must come before initChart, whose frequency charts take the channel. The charts
     * must exist before the first handler message reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_info);
        context = this;
        transparentWhite = GetRes.getColor(R.color.transparent_white, context);
        white = GetRes.getColor(R.color.white, context);
        // Up to 4 simultaneous streams on the music audio stream; the last argument is the
        // sample-rate-converter quality.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.dududu, 1);
        initView();
        getExtra();
        init();
        initChart();
        voiceRefreshHandler = new VoiceRefreshHandler();
        // Both loops get a message right away. The messages run only after onCreate returns, so
        // refreshHandler is assigned by the time either handler runs.
        voiceRefreshHandler.sendEmptyMessage(1002);
        refreshHandler = new RefreshHandler();
        refreshHandler.sendEmptyMessage(1002);
        register();
        // After loading, the looping sample (-1 loops) is started and then paused at once, so the
        // voice button only toggles pause and resume. soundID here is the sample ID; the stream ID
        // returned by play is kept and passed to pause and resume.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamID = soundPool.play(soundID, 1, 1, 1, -1, playRate);
                soundPool.pause(streamID);
            }
        });
    }

    /**
     * Colours used by the grade label in RefreshHandler.
     */
    private void init() {
        mGreenColor = getResources().getColor(R.color.green_accept);
        mRedColor = getResources().getColor(R.color.red);
        mYellowColor = getResources().getColor(R.color.yellow1);
    }

    /**
     * The RSSI chart gets dashed thresholds at -67 dBm ("good") and -80 dBm (poor), and the speed
     * chart at 36 Mbps and 12 Mbps. All four chart views are then added to their host layouts.
     */
    private void initChart() {

        rssiChartView = new SearchApTrendChartView(context, 1);
        rssiChartView.addLimitLine(getLimitLine(
            -67f, getResources().getString(R.string.acceptance_searchap_chart_good)
                + "(-67dBm)",
            Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP));
        rssiChartView.addLimitLine(getLimitLine(
            -80f, getResources().getString(R.string.acceptance_difference)
                + "(-80dBm)",
            Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM));
        // getSignal replaces this instance on every sample, so this one is only used until the
        // first tick.
        wifiAutoConnect = new WifiAutoConnect(context);

        speedChartView = new SearchApTrendChartView(context, 2);
        speedChartView.addLimitLine(getLimitLine(
            36f, getResources().getString(R.string.acceptance_searchap_chart_good)
                + "(36Mbps)",
            Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP));
        speedChartView.addLimitLine(getLimitLine(
            12f, getResources().getString(R.string.acceptance_difference)
                + "(12Mbps)",
            Color.RED, LimitLine.LimitLabelPosition.RIGHT_TOP));

        // Both frequency charts take the channel read by getExtra, so initChart has to run after
        // getExtra.
        sameFrequencyChartView = new SearchApFrequencyChartView(context, channel);
        adjacentFrequencyChartView = new SearchApFrequencyChartView(context, channel);

        rssiLayout.addView(rssiChartView.getView());
        speedLayout.addView(speedChartView.getView());
        sameFrequencyLayout.addView(sameFrequencyChartView.getView());
        adjacnetFrequencyLayout.addView(adjacentFrequencyChartView.getView());
    }

    /**
     * Builds a dashed threshold line: 10-pixel dashes, 25-pixel gaps, phase 0. Label text, colour
     * and position are set only for a non-empty label, so an empty label gives a line with no
     * caption.
     */
    public static LimitLine getLimitLine(float value, String label, int color, LimitLine.LimitLabelPosition align) {
        LimitLine line = new LimitLine(value);
        line.enableDashedLine(10f, 25f, 0f);
        line.setLineColor(color);
        line.setTextSize(10f);
        if (!StringUtils.isEmpty(label)) {
            line.setLabel(label);
            line.setTextColor(color);
            line.setLabelPosition(align);
        }
        return line;
    }

    /**
     * With no Intent or no extras, ssid and bssid stay null and the numbers keep their defaults.
     * Even so, the labels and connection state are always written.
     */
    private void getExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            ssid = getIntent().getExtras().getString("SSID");
            bssid = getIntent().getExtras().getString("BSSID");
            isConnect = getIntent().getExtras().getBoolean("IsConnect");
            channel = getIntent().getExtras().getInt("Channel");

            // WiFi类型
            wifiType = getIntent().getExtras().getInt("WiFiType");

            // 频宽
            freBand = getIntent().getExtras().getInt("FreBand");
        }

        tvSsid.setText(ssid);
        tvBssid.setText(bssid);
        // Channel 6, for example, shows as "CH 6".
        tvChannel.setText("CH " + channel);
        showConnect(isConnect);

        // A bandwidth of 40, for example, shows as "40MHz".
        tvFreBrand.setText(freBand + "MHz");
    }

    /**
     * Sets the title-bar button text and a 15 dp Wi-Fi icon to the right of the SSID, spaced by 10
     * dp. setCompoundDrawables draws nothing unless the drawable has bounds, hence setBounds. It
     * does nothing while tvSsid is still null, before initView.
     */
    private void showConnect(boolean isConnect) {
        if (tvSsid != null) {
            if (isConnect) {
                titleBar.getTvMore().setText(getString(R.string.acceptance_ap_info_connected));

                int drawableDpWidth = DensityUtils.dp2px(this, 15);
                Drawable drawable = getResources().getDrawable(R.mipmap.ap_selected_wifi);
                drawable.setBounds(0, 0, drawableDpWidth, drawableDpWidth);
                tvSsid.setCompoundDrawables(null, null, drawable, null);

                // 设置文字距离控件的间距
                int drawablePadding = DensityUtils.dp2px(ApInfoActivity.this, 10);
                tvSsid.setCompoundDrawablePadding(drawablePadding);
            } else {
                titleBar.getTvMore().setText(getString(R.string.acceptance_ap_info_connect));

                int drawableDpWidth = DensityUtils.dp2px(this, 15);
                Drawable drawable = getResources().getDrawable(R.mipmap.ap_deselect_wifi);
                drawable.setBounds(0, 0, drawableDpWidth, drawableDpWidth);
                tvSsid.setCompoundDrawables(null, null, drawable, null);

                int drawablePadding = DensityUtils.dp2px(ApInfoActivity.this, 10);
                tvSsid.setCompoundDrawablePadding(drawablePadding);
            }
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_searchap_detail_title), this);
        // The connect button does nothing when already joined. Otherwise it turns Wi-Fi on and
        // picks the dialog type: 1 for an open network, 3 when a saved configuration is found, 2
        // when none is.
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_ap_info_connect), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isConnect) {
                    return;
                }
                wa = new WifiAdminSearchAp(ApInfoActivity.this);
                // 判断当前WiFi是否打开，未打开则打开
                wa.openWifi();
                // 判断当前WiFi是开放网络还是加密网络
                if (wifiType == 1) {
                    // 开放属性
                    showType = 1;
                } else {
                    // 加密WiFi 需要判断是否已登录过
                    WifiConfiguration mWifiConfig = wa.hasLogined(ssid, bssid, 1);
                    // The lookup with argument 1 is tried first, then with 2; only when both
                    // return null is the network treated as not saved.
                    if (mWifiConfig == null) {
                        mWifiConfig = wa.hasLogined(ssid, bssid, 2);
                    }
                    if (mWifiConfig == null) {
                        // 未登录过
                        showType = 2;
                    } else {
                        // 已登录过
                        showType = 3;
                    }
                }

                BSSIDConnectDialog mBSSIDConnectDialog = new BSSIDConnectDialog(
                        ApInfoActivity.this, showType, R.style.dialog);
                // Confirming the dialog calls back into doConfirm through the OnConfirmInterFace
                // this activity implements.
                mBSSIDConnectDialog.setInterface(ApInfoActivity.this);
                mBSSIDConnectDialog.show();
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
        // Tab rows and the voice button all go through this activity's onClick.
        rlSignal.setOnClickListener(this);
        rlSpeed.setOnClickListener(this);
        rlSame.setOnClickListener(this);
        rlAdjacent.setOnClickListener(this);
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvFreBrand = (TextView) findViewById(R.id.tv_fre_brand);
        voiceImg = (ImageView) findViewById(R.id.layout_voice);
        voiceImg.setOnClickListener(this);
    }

    /**
     * Every branch first greys all four tabs, so title and voice clicks also leave no tab
     * highlighted. Each tab branch restarts the refresh loop so the newly shown chart gets data at
     * once.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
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
        if (id == R.id.tv_title) {
            stopVoice();
            finish();
        } else if (id == R.id.rl_speed) {
            // Removing the pending tick before sending a new one keeps a single chain of 1002
            // messages. Without it each click would add a second self-rescheduling chain and
            // double the sampling.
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
        } else if (id == R.id.layout_voice) {
            // The stream was started and paused at load, so this toggle only pauses or resumes it.
            // The rate and interval follow from updateVoicePlay while playing.
            isVoicePlay = !isVoicePlay;
            if (!isVoicePlay) {
                voiceImg.setImageResource(R.mipmap.ic_close_volume);
                soundPool.pause(streamID);
            } else {
                voiceImg.setImageResource(R.mipmap.ic_add_volume);
                soundPool.resume(streamID);
            }
        }
    }

    /**
     * Builds one sample pair. When the device's connected BSSID matches, strength and link speed
     * come from the current connection. Otherwise speed is -1 and strength is taken from the scan
     * entry with this BSSID; if several entries match, the last one wins.
     */
    private void getSignal() {
        wifiAutoConnect = new WifiAutoConnect(context);
        newStrength = new TrendData();
        newSpeed = new TrendData();
        newStrength.setIndex(index);
        newSpeed.setIndex(index);
        newStrength.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        newSpeed.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        if (bssid.equals(wifiAutoConnect.getBssid())) {
            newStrength.setValue(wifiAutoConnect.getRssi());
            newSpeed.setValue(wifiAutoConnect.getWifiInfo().getLinkSpeed());
        } else {
            // -1 marks the speed as unknown; RefreshHandler shows the unknown text for any
            // negative speed.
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
        // RSSI readings are negative dBm, so any value of 0 or more is replaced by -90. A -90
        // value then counts as valid in RefreshHandler, while readings below -90 show as unknown.
        if (newStrength.getValue() >= 0) {
            newStrength.setValue(-90);
        }
        // The frequency lists are filled on every sample, including the voice-loop samples.
        getFrequencyList();
    }

    /**
     * Appends to the two lists rather than replacing them, which is why RefreshHandler clears them
     * first. A network can go into both lists when its channel equals this one and also appears in
     * the adjacent-channel list.
     */
    private void getFrequencyList() {
        List<Signal> tempList = WifiUtil.getWifiInfos(wifiAutoConnect.getWifiList(), this);
        List<Integer> channelList = WifiUtil.getAdjacentChannel(channel);
        int size = tempList.size();
        for (int i = 0; i < size; i++) {
            Signal signal = tempList.get(i);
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

    /**
     * Clears each entry's selection and gives each one its own colour, taken in order from a
     * random list of the same length, so colours change on every refresh.
     */
    private void setLastData(List<Signal> frequencyList) {
        int adjacentFrequencySize = frequencyList.size();
        List<Integer> colorList = StringUtils.getRandomColorList(adjacentFrequencySize);
        for (int i = 0; i < adjacentFrequencySize; i++) {
            Signal signal = frequencyList.get(i);
            signal.setSelected(false);
            signal.setColor(colorList.get(i));
        }
    }

    /**
     * Rescheduling happens before the work, so ticks start about every 2 seconds whatever the work
     * takes.
     */
    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHandler.sendEmptyMessageDelayed(1002, 2000L);
            // These must be cleared before getSignal, because getFrequencyList only appends.
            sameFrequencyList.clear();
            adjacentFrequencyList.clear();
            int scoreStrength = 0;
            int strength;
            int speed;
            getSignal();
            if (newStrength != null) {
                strength = newStrength.getValue();
                // A strength below -90 shows the unknown text and leaves the score at 0. For
                // example, -95 gives "unknown" and a red "poor" grade.
                if (newStrength.getValue() < -90) {
                    tvSignalNum.setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    tvSignalNum.setText(String.valueOf(strength));
                    // 信号强度分数
                    scoreStrength = ScoreUtil.handleSingStrenScore(strength);
                }
            }
            if (newSpeed != null) {
                speed = newSpeed.getValue();
                if (speed < 0) {
                    tvSpeedNum.setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    tvSpeedNum.setText(String.valueOf(speed));
                }
            }
            index++;
            // The RSSI chart always gets a point. The speed chart gets one only while the device
            // is joined to this BSSID, and otherwise shows its no-data message.
            rssiChartView.addEntry(newStrength);
            // A fresh instance reads the connected BSSID again at this point, rather than reusing
            // the one getSignal created.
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
            tvSameNum.setText(String.valueOf(sameFrequencyList.size()));
            tvAdjacentNum.setText(String.valueOf(adjacentFrequencyList.size()));

            int color;
            String level;
            // Score 85 to 100 gives green "excellent", 70 to 84 gives yellow "good", and anything
            // else, including the 0 used for unknown strength, gives red "poor".
            if (scoreStrength <= 100 && scoreStrength >= 85) {
                color = mGreenColor;
                level = getResources().getString(R.string.acceptance_ap_excellent);
            } else if (scoreStrength < 85 && scoreStrength >= 70) {
                color = mYellowColor;
                level = getResources().getString(R.string.acceptance_ap_good);
            } else {
                color = mRedColor;
                level = getResources().getString(R.string.acceptance_ap_poor);
            }

            tvLevel.setTextColor(color);
            tvLevel.setText(level);

        }
    }

    /**
     * Ends the voice loop by dropping its pending tick and resets the interval to 500 ms. It does
     * not pause the sound stream.
     */
    private void stopVoice() {
        if (voiceRefreshHandler != null) {
            timeDelay = 500;
            voiceRefreshHandler.removeMessages(1002);
        }
    }

    /**
     * Starts false, matching the stream that is paused as soon as it loads.
     */
    private boolean isVoicePlay = false;

    /**
     * While muted, only the interval is reset to 500 ms. While playing, the rate rises linearly
     * from 0.5 at -90 dBm to 2.0 at -30 dBm. For example, -60 gives 0.5 + 30/60 × 1.5 = 1.25. The
     * tick interval falls in steps from 6000 ms below -90 to 100 ms at -51 and above.
     */
    private void updateVoicePlay(int strength) {
        int rssi = strength;
        if (!isVoicePlay) {
            timeDelay = 500;
        } else {
            // 区间值[-90,-30]
            if (rssi >= -30) {
                playRate = 2.0f;
            } else if (rssi <= -90) { // 小于-90取最小速率0.5f
                playRate = 0.5f;
            } else { // 处于区间内[0.5f~2.0f]
                playRate = 0.5f + (rssi + 90f) / 60f * (1.5f);
            }
            if (rssi >= -51) {
                timeDelay = 100;
            } else if (rssi < -51 && rssi >= -54) {
                timeDelay = 125;
            } else if (rssi < -54 && rssi >= -57) {
                timeDelay = 166;
            } else if (rssi < -57 && rssi >= -60) {
                timeDelay = 250;
            } else if (rssi < -60 && rssi >= -65) {
                // For example, -62 dBm falls in [-65, -60) and gives a 500 ms interval. The
                // clamped -90 falls in [-90, -85) and gives 5000 ms.
                timeDelay = 500;
            } else if (rssi < -65 && rssi >= -70) {
                timeDelay = 1000;
            } else if (rssi < -70 && rssi >= -75) {
                timeDelay = 2000;
            } else if (rssi < -75 && rssi >= -80) {
                timeDelay = 3000;
            } else if (rssi < -80 && rssi >= -85) {
                timeDelay = 4000;
            } else if (rssi < -85 && rssi >= -90) {
                timeDelay = 5000;
            } else {
                timeDelay = 6000;
            }
            // Applies the new rate to the looping stream started in the load callback.
            soundPool.setRate(streamID, playRate);
        }
    }

    /**
     * The next tick is scheduled with the current timeDelay before updateVoicePlay changes it. A
     * new interval therefore takes effect one tick later.
     */
    private class VoiceRefreshHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getSignal();
            voiceRefreshHandler.sendEmptyMessageDelayed(1002, timeDelay);
            if (newStrength != null) {
                int strength = newStrength.getValue();
                updateVoicePlay(strength);
            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // CONNECTIVITY_ACTION broadcasts carry no EXTRA_WIFI_STATE, so they arrive as -1 and
            // take the same path as WIFI_STATE_ENABLED.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                isConnect = false;
                showConnect(isConnect);
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                boolean interruptFlag = true;
                GetSSID tempgetSSID = new GetSSID(interruptFlag);
                // Each matching broadcast starts its own single-thread executor to run the check
                // off the main thread.
                Executors.newSingleThreadExecutor().submit(tempgetSSID);
            }
        }
    }

    /**
     * 启动单独的线程获取Wi-Fi信息
     */

    private final class GetSSID implements Runnable {
        /**
         * Always true as constructed here, so the polling loop ends only when run clears its local
         * flag.
         */
        private boolean interruptFlag;

        private GetSSID(boolean flag) {
            this.interruptFlag = flag;
        }

        /**
         * Polls the connection until it reports a non-empty SSID, then compares the SSID and
         * BSSID, both passed through WifiUtil.initWifiName, with the ones shown. A mismatch only
         * shows a toast and does not set isConnect back to false.
         */
        @Override
        public void run() {
            boolean flag = true;
            String conSsid = "";
            while (flag && interruptFlag) {
                WifiManager mWifiManager = (WifiManager) ApInfoActivity.this.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);

                WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) ApInfoActivity.this
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifiFlag = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .isConnectedOrConnecting();
                if (connectionInfo != null) {
                    if (wifiFlag) {
                        conSsid = WifiUtil.initWifiName(connectionInfo.getSSID());
                    }
                    // The SSID is read only while the Wi-Fi network is connected or connecting, so
                    // the loop keeps polling until such a connection reports a name. It also keeps
                    // polling while connectionInfo is null.
                    if (TextUtils.isEmpty(conSsid)) {
                        continue;
                    }
                    flag = false;
                    final String conBssid = WifiUtil.initWifiName(connectionInfo.getBSSID());
                    if (StringUtils.isEmpty(conSsid) || StringUtils.isEmpty(conBssid)
                            || !WifiUtil.initWifiName(ssid).equals(conSsid) || !WifiUtil
                            .initWifiName(bssid).equals(conBssid)) {
                        // refreshHandler was created on the main thread, so posting through it
                        // runs the toast and the view updates on the UI thread.
                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EasyToast.getInstence().showShort(ApInfoActivity.this, getResources()
                                        .getString(R.string.acceptance_ap_info_not_connect_toast));
                            }
                        });
                    } else {
                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ApInfoActivity.this.isConnect = true;
                                showConnect(isConnect);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * wa is normally created by the connect button, but it is built here if missing. Wi-Fi is
     * turned on before any configuration is added.
     */
    @Override
    public void doConfirm(int type, String password) {
        // 已登录过且未输入密码时使用已保存的配置，否则按密码新建配置
        if (wa == null) {
            wa = new WifiAdminSearchAp(ApInfoActivity.this);
        }
        wa.openWifi();
        if (type == 3 && StringUtils.isEmpty(password)) {
            WifiConfiguration mWifiConfig = wa.hasLogined(ssid, bssid, 1);
            if (mWifiConfig == null) {
                mWifiConfig = wa.hasLogined(ssid, bssid, 2);
            }
            if (mWifiConfig == null) {
                EasyToast.getInstence().showShort(
                    getApplicationContext(), getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
            } else {
                // WifiManager.addNetwork returns -1 on failure, so a negative ID means the saved
                // configuration could not be added.
                int wcgID = wa.getWifiManager().addNetwork(mWifiConfig);
                if (wcgID < 0) {
                    EasyToast.getInstence().showShort(
                        getApplicationContext(), getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
                } else {
                    // The current connection is dropped before the configuration is handed to
                    // wa.addNetwork.
                    wa.disconnected();
                    wa.addNetwork(mWifiConfig);
                }
            }
        } else {
            // A new configuration is built from the entered password with argument 1. If the
            // system rejects it, it is rebuilt with argument 2, and only if both fail is the error
            // toast shown.
            WifiConfiguration mWifiConfig = wa.createWifiInfo(ssid, password, wifiType, bssid, 1);
            int wcgID = wa.getWifiManager().addNetwork(mWifiConfig);
            if (wcgID < 0) {
                mWifiConfig = wa.createWifiInfo(ssid, password, wifiType, bssid, 2);
                wcgID = wa.getWifiManager().addNetwork(mWifiConfig);
            }
            if (wcgID < 0) {
                EasyToast.getInstence().showShort(
                    getApplicationContext(), getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
            } else {
                wa.disconnected();
                wa.addNetwork(mWifiConfig);
            }
        }
    }
}
