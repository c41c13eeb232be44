/*
 * Lets the user set up a timed Wi-Fi acceptance run in one of two modes (startType 1 or 2). The
 * user picks which of nine test items to include, sets a repeat count and an interval, and then
 * opens TimingTestResultActivity with those values as extras. The nine item flags live in a
 * SettingItem row keyed by the mode number: initData loads or creates that row and mirrors it onto
 * the checkboxes, onCheckedChanged edits it in memory, and onClick writes it back through
 * SettingItemDao on a mode switch or start. The connected SSID is kept current by a 5-second
 * self-rescheduling message on mHandler plus a broadcast receiver for Wi-Fi changes, both leading
 * into refreshUI. The receiver and pending messages are released in onDestroy, and the
 * scheduled-time label is rebuilt from TimingTestDao in onResume.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SettingItemDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.view.NumberEditDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.view.TimeChooseDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WifiChangeBroadcastReceiver;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, handler-callback and checkbox listener, so onClick, handleMessage
 * and onCheckedChanged each dispatch on a view id or message code instead of using one listener
 * per view.
 */
public class TimingTestInfoActivity extends BaseActivity implements View.OnClickListener,
        Handler.Callback, CompoundButton.OnCheckedChangeListener {
    private ImageView ivBack;
    private ImageView ivHistory;
    private RadioButton rbQuick;
    private RadioButton rbWhole;
    /**
     * Shows the comma-joined times built by getTimeStr; in mode 2 an empty label stops the start.
     */
    private TextView tv_time;
    /**
     * Row that opens TimingTestActivity; it is made visible by selectWhole and gone by
     * selectQuick.
     */
    private LinearLayout ll_time;
    private TextView tv_frequency;
    private LinearLayout ll_frequency;
    private LinearLayout ll_interval_time;
    private TextView tv_ssid;
    private LinearLayout ll_ssid;
    /**
     * Start control; its click runs the SSID, schedule and item checks in onClick before the
     * result screen is opened.
     */
    private TextView tv_start;
    private TextView tv_interval_time;

    /**
     * 选中的起始方式 1是快速验测，2是整网验测
     */
    private int startType;
    /**
     * 验测频次  默认是1次
     */
    private int frequency;
    //间隔时间
    private int interval_time;
    /**
     * Current Wi-Fi SSID as last reported to refreshUI; it is set to "" when no Wi-Fi info bean is
     * delivered, and a null or empty value makes the start button show a toast instead of starting
     * the test.
     */
    private String ssid;

    /**
     * Created and registered in wifiRegister, then released in unRegister; it is null outside that
     * span, and unRegister relies on that to avoid unregistering twice.
     */
    private WifiChangeBroadcastReceiver mReceiver;
    /**
     * Built with this activity as its callback, so every message it delivers reaches
     * handleMessage, and posted runnables run on the thread that created it in onCreate.
     */
    private Handler mHandler;
    /**
     * Message code of the self-rescheduling Wi-Fi refresh; refreshUI removes any pending copy
     * before queueing the next, so at most one is waiting.
     */
    private static final int REFRESH_WIFI_INFO = 2;
    private CheckBox cb_ping;
    private CheckBox cb_signal_strength;

    /**
     * Source of the scheduled times that getTimeStr reads; it is created in initData.
     */
    private TimingTestDao timingTestDao;
    private SettingItemDao settingItemDao;
    /**
     * Flags for the nine test items of the current startType, where 1 means included; any other
     * value is treated as excluded by initCheck and by the start check in onClick. It is replaced
     * on each initData, so edits must be saved before the mode changes.
     */
    private SettingItem settingItem;

    private LinearLayout ll_ping;
    private LinearLayout ll_signal_strength;
    private LinearLayout ll_same_time;
    private LinearLayout ll_neighborhood_drought;
    private LinearLayout ll_compatibility_performance;

    private CheckBox cb_same_time;
    private CheckBox cb_neighborhood_drought;
    private CheckBox cb_compatibility_performance;

    private TextView tv_ping;
    private TextView tv_signal_strength;
    private TextView tv_same_time;
    private TextView tv_neighborhood_drought;
    private TextView tv_compatibility_performance;

    /**
     * The view_* markers highlight the item checked most recently; hideView clears all nine, and
     * onCheckedChanged shows one at a time.
     */
    private View view_ping;
    private View view_signal_strength;
    private View view_same_time;
    private View view_neighborhood_drought;
    private View view_compatibility_performance;

    private LinearLayout ll_web_continuity;
    private LinearLayout ll_ap_relate;
    private LinearLayout ll_network_safety;
    private LinearLayout ll_vmos;
    private CheckBox cb_web_continuity;
    private CheckBox cb_ap_relate;
    private CheckBox cb_network_safety;
    private CheckBox cb_vmos;
    private TextView tv_web_continuity;
    private TextView tv_ap_relate;
    private TextView tv_network_safety;
    private TextView tv_vmos;
    private View view_web_continuity;
    private View view_ap_relate;
    private View view_network_safety;
    private View view_vmos;
    /**
     * Set to this activity in onCreate and used as the Context for the DAOs, dialogs, intents and
     * toasts.
     */
    private Context mContext;

    /**
     * Order matters: the views must exist before initData writes to them, startType must be set
     * before initData picks the SettingItem row, and mHandler must exist before refreshUI queues
     * its first delayed message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test_info);
        mContext = this;
        mHandler = new Handler(this);
        initView();
        startType = 1;
        initData();
        wifiRegister();
        refreshUI();
    }

    /**
     * Resets the run parameters to their defaults, frequency 1 and interval 0 shown as not set,
     * then loads the SettingItem of the current startType and mirrors it onto the checkboxes.
     * Because selectQuick and selectWhole also call it, switching mode discards any repeat count
     * or interval entered earlier.
     */
    private void initData() {
        timingTestDao = new TimingTestDao(mContext);
        frequency = 1;
        tv_frequency.setText(String.valueOf(frequency));
        interval_time = 0;
        tv_interval_time.setText(GetRes.getString(R.string.not_set));
        settingItemDao = new SettingItemDao(mContext);
        // Must come before initCheck, which reads settingItem.
        initSettingItem();
        initCheck();
        // Runs after initCheck because setChecked fires onCheckedChanged for every box whose state
        // changes, and a box turning on there makes its marker visible; hiding afterwards leaves
        // no marker shown when the screen opens or the mode switches.
        hideView();
        tv_time.setText(getTimeStr());

    }

    /**
     * Uses the mode number as the row id, so mode 1 and mode 2 each keep their own item choices.
     * On the first visit to a mode no row exists, so one is created with all nine items set to 1
     * and stored, and a new mode starts with every item selected.
     */
    private void initSettingItem() {
        if (settingItemDao.queryForId(startType) == null) {
            settingItem = new SettingItem();
            settingItem.setType(startType);
            settingItem.setPing(1);
            settingItem.setSignalStrength(1);
            settingItem.setSameTime(1);
            settingItem.setNeighborhoodDrought(1);
            settingItem.setCompatibilityPerformance(1);
            settingItem.setWebContinuity(1);
            settingItem.setApRelate(1);
            settingItem.setNetworkSafety(1);
            settingItem.setVmos(1);
            settingItemDao.add(settingItem);
        } else {
            settingItem = settingItemDao.queryForId(startType);
        }

    }

    /**
     * Copies each of the nine flags onto its checkbox and row background: 1 gives a checked box on
     * white, and anything else gives an unchecked box on the use_nohistory_back colour. The text
     * colour is the same in both cases, so only the box and the background show the state. Each
     * setChecked that changes state also runs onCheckedChanged, which writes the same value back
     * into settingItem.
     */
    private void initCheck() {
        if (settingItem.getPing() == 1) {
            cb_ping.setChecked(true);
            tv_ping.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_ping.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_ping.setChecked(false);
            tv_ping.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_ping.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getSignalStrength() == 1) {
            cb_signal_strength.setChecked(true);
            tv_signal_strength.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_signal_strength.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_signal_strength.setChecked(false);
            tv_signal_strength.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_signal_strength.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getSameTime() == 1) {
            cb_same_time.setChecked(true);
            tv_same_time.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_same_time.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_same_time.setChecked(false);
            tv_same_time.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_same_time.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getNeighborhoodDrought() == 1) {
            cb_neighborhood_drought.setChecked(true);
            tv_neighborhood_drought.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_neighborhood_drought.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_neighborhood_drought.setChecked(false);
            tv_neighborhood_drought.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_neighborhood_drought.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getCompatibilityPerformance() == 1) {
            cb_compatibility_performance.setChecked(true);
            tv_compatibility_performance.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_compatibility_performance.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_compatibility_performance.setChecked(false);
            tv_compatibility_performance.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_compatibility_performance.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getWebContinuity() == 1) {
            cb_web_continuity.setChecked(true);
            tv_web_continuity.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_web_continuity.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_web_continuity.setChecked(false);
            tv_web_continuity.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_web_continuity.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getApRelate() == 1) {
            cb_ap_relate.setChecked(true);
            tv_ap_relate.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_ap_relate.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_ap_relate.setChecked(false);
            tv_ap_relate.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_ap_relate.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getNetworkSafety() == 1) {
            cb_network_safety.setChecked(true);
            tv_network_safety.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_network_safety.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_network_safety.setChecked(false);
            tv_network_safety.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_network_safety.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
        if (settingItem.getVmos() == 1) {
            cb_vmos.setChecked(true);
            tv_vmos.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_vmos.setBackgroundColor(GetRes.getColor(R.color.white));
        } else {
            cb_vmos.setChecked(false);
            tv_vmos.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
            ll_vmos.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
        }
    }

    /**
     * Looks up every view and wires the listeners. The row layouts and item text views only get
     * colours; clicks reach the activity through the radio buttons, the time, frequency, interval
     * and SSID rows, the start label and the nine checkboxes.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHistory = (ImageView) findViewById(R.id.iv_history);
        rbQuick = (RadioButton) findViewById(R.id.rb_quick_acceptance);
        rbWhole = (RadioButton) findViewById(R.id.rb_wholenet_acceptance);
        ivBack.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        rbQuick.setOnClickListener(this);
        rbWhole.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_frequency = (TextView) findViewById(R.id.tv_frequency);
        tv_interval_time = (TextView) findViewById(R.id.tv_interval_time);
        tv_ssid = (TextView) findViewById(R.id.tv_ssid);

        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        ll_frequency = (LinearLayout) findViewById(R.id.ll_frequency);
        ll_frequency.setOnClickListener(this);
        ll_interval_time = (LinearLayout) findViewById(R.id.ll_interval_time);
        ll_interval_time.setOnClickListener(this);
        ll_ssid = (LinearLayout) findViewById(R.id.ll_ssid);
        ll_ssid.setOnClickListener(this);

        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);

        cb_ping = (CheckBox) findViewById(R.id.cb_ping);
        cb_ping.setOnCheckedChangeListener(this);
        cb_signal_strength = (CheckBox) findViewById(R.id.cb_signal_strength);
        cb_signal_strength.setOnCheckedChangeListener(this);
        cb_same_time = (CheckBox) findViewById(R.id.cb_same_time);
        cb_same_time.setOnCheckedChangeListener(this);
        cb_neighborhood_drought = (CheckBox) findViewById(R.id.cb_neighborhood_drought);
        cb_neighborhood_drought.setOnCheckedChangeListener(this);
        cb_compatibility_performance = (CheckBox) findViewById(R.id.cb_compatibility_performance);
        cb_compatibility_performance.setOnCheckedChangeListener(this);
        cb_web_continuity = (CheckBox) findViewById(R.id.cb_web_continuity);
        cb_web_continuity.setOnCheckedChangeListener(this);
        cb_ap_relate = (CheckBox) findViewById(R.id.cb_ap_relate);
        cb_ap_relate.setOnCheckedChangeListener(this);
        cb_network_safety = (CheckBox) findViewById(R.id.cb_network_safety);
        cb_network_safety.setOnCheckedChangeListener(this);
        cb_vmos = (CheckBox) findViewById(R.id.cb_vmos);
        cb_vmos.setOnCheckedChangeListener(this);

        ll_ping = (LinearLayout) findViewById(R.id.ll_ping);
        ll_signal_strength = (LinearLayout) findViewById(R.id.ll_signal_strength);
        ll_same_time = (LinearLayout) findViewById(R.id.ll_same_time);
        ll_neighborhood_drought = (LinearLayout) findViewById(R.id.ll_neighborhood_drought);
        ll_compatibility_performance = (LinearLayout) findViewById(R.id.ll_compatibility_performance);
        ll_web_continuity = (LinearLayout) findViewById(R.id.ll_web_continuity);
        ll_ap_relate = (LinearLayout) findViewById(R.id.ll_ap_relate);
        ll_network_safety = (LinearLayout) findViewById(R.id.ll_network_safety);
        ll_vmos = (LinearLayout) findViewById(R.id.ll_vmos);

        tv_ping = (TextView) findViewById(R.id.tv_ping);
        tv_signal_strength = (TextView) findViewById(R.id.tv_signal_strength);
        tv_same_time = (TextView) findViewById(R.id.tv_same_time);
        tv_neighborhood_drought = (TextView) findViewById(R.id.tv_neighborhood_drought);
        tv_compatibility_performance = (TextView) findViewById(R.id.tv_compatibility_performance);
        tv_web_continuity = (TextView) findViewById(R.id.tv_web_continuity);
        tv_ap_relate = (TextView) findViewById(R.id.tv_ap_relate);
        tv_network_safety = (TextView) findViewById(R.id.tv_network_safety);
        tv_vmos = (TextView) findViewById(R.id.tv_vmos);

        view_ping = findViewById(R.id.view_ping);
        view_signal_strength = findViewById(R.id.view_signal_strength);
        view_same_time = findViewById(R.id.view_same_time);
        view_neighborhood_drought = findViewById(R.id.view_neighborhood_drought);
        view_compatibility_performance = findViewById(R.id.view_compatibility_performance);
        view_web_continuity = findViewById(R.id.view_web_continuity);
        view_ap_relate = findViewById(R.id.view_ap_relate);
        view_network_safety = findViewById(R.id.view_network_safety);
        view_vmos = findViewById(R.id.view_vmos);

        // The radio labels get size 17 when the device language is Chinese and 12 for any other
        // language.
        if (LanguageUtil.getInstance().isChinese(this)) {
            rbQuick.setTextSize(17);
            rbWhole.setTextSize(17);
        } else {
            rbQuick.setTextSize(12);
            rbWhole.setTextSize(12);
        }
    }

    /**
     * Makes all nine markers invisible; because INVISIBLE is used rather than GONE, they keep
     * their layout space and the rows do not shift when a marker appears.
     */
    private void hideView() {
        view_ping.setVisibility(View.INVISIBLE);
        view_signal_strength.setVisibility(View.INVISIBLE);
        view_same_time.setVisibility(View.INVISIBLE);
        view_neighborhood_drought.setVisibility(View.INVISIBLE);
        view_compatibility_performance.setVisibility(View.INVISIBLE);
        view_web_continuity.setVisibility(View.INVISIBLE);
        view_ap_relate.setVisibility(View.INVISIBLE);
        view_network_safety.setVisibility(View.INVISIBLE);
        view_vmos.setVisibility(View.INVISIBLE);
    }

    /**
     * 选择快速验测
     */
    private void selectQuick() {
        // Moves the highlight to the quick button and hides the time row, since the schedule check
        // in onClick applies only to mode 2; it then reloads everything for mode 1 through
        // initData.
        rbQuick.setTextColor(getResources().getColor(R.color.title_text_color));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.white));
        rbWhole.setTextColor(getResources().getColor(R.color.white));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.transparent));
        ll_time.setVisibility(View.GONE);
        startType = 1;
        initData();
    }

    /**
     * 选择整网验测
     */
    private void selectWhole() {
        // Mirror of selectQuick for mode 2: it shows the time row so a schedule can be chosen,
        // then reloads the mode-2 SettingItem through initData.
        rbQuick.setTextColor(getResources().getColor(R.color.white));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.transparent));
        rbWhole.setTextColor(getResources().getColor(R.color.title_text_color));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.white));
        ll_time.setVisibility(View.VISIBLE);
        startType = 2;
        initData();
    }

    /**
     * Dispatches by view id. The mode buttons save the current item flags before switching,
     * because initData replaces settingItem with the other mode's row and unsaved checkbox edits
     * would otherwise be lost.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_history) {
            Intent intent = new Intent(mContext, TestHistoryListActivity.class);
            startActivity(intent);
        } else if (id == R.id.rb_quick_acceptance) {
            settingItemDao.update(settingItem);
            selectQuick();
        } else if (id == R.id.rb_wholenet_acceptance) {
            settingItemDao.update(settingItem);
            selectWhole();
        } else if (id == R.id.tv_start) {
            // TextUtils.isEmpty covers both null and "", so the start is refused until refreshUI
            // has reported a connected SSID.
            if (TextUtils.isEmpty(ssid)) {
                Toast.makeText(mContext, GetRes.getString(R.string.please_connet_wifi), Toast.LENGTH_SHORT).show();
            } else {
                // Only mode 2 needs a schedule; mode 1 starts even with no enabled time entries.
                if (tv_time.getText().toString().isEmpty() && startType ==2) {
                    Toast.makeText(mContext, GetRes.getString(R.string.time_can_be_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The flags are saved before the item check, so the row is stored even when no
                    // item is selected.
                    settingItemDao.update(settingItem);
                    // The result screen opens only if at least one of the nine items is 1; with
                    // every item off, the tap does nothing and shows no message.
                    if (settingItem.getSignalStrength() == 1 || settingItem.getSameTime() == 1
                            || settingItem.getNeighborhoodDrought() == 1 || settingItem.getCompatibilityPerformance() == 1
                            || settingItem.getPing() == 1 || settingItem.getWebContinuity() == 1
                            || settingItem.getApRelate() == 1 || settingItem.getNetworkSafety() == 1 || settingItem.getVmos() == 1) {
                        Intent intent1 = new Intent(mContext, TimingTestResultActivity.class);
                        // The result screen receives the mode, the repeat count (-1 for
                        // unlimited), the interval in seconds and the SSID under these keys.
                        intent1.putExtra("startType", startType);
                        intent1.putExtra("frequency", frequency);
                        intent1.putExtra("interval_time", interval_time);
                        intent1.putExtra("ssid", ssid);
                        startActivity(intent1);
                    }
                }
            }
        } else if (id == R.id.ll_frequency) {
            // Opens a number-entry dialog; startType is passed to it as the last argument.
            new NumberEditDialog(mContext
                    , GetRes.getString(R.string.plesae_enter_tests), new NumberEditDialog.Onclick() {

                @Override
                public void sure(String result) {
                    // The string "-1" is the unlimited marker: frequency becomes -1 and the label
                    // shows the infinite-test text instead of a number.
                    if (result.equals("-1")) {
                        frequency = -1;
                        tv_frequency.setText(GetRes.getString(R.string.infinite_test));
                    } else {
                        // Any other input is parsed. Non-numeric text falls back to 1 without a
                        // toast, and a parsed value below 1 is raised to 1 with the less_than_1
                        // toast: "3" gives 3, "abc" gives 1 silently, and "0" or "-5" gives 1 plus
                        // the toast.
                        try {
                            frequency = Integer.parseInt(result);
                        } catch (NumberFormatException e) {
                            frequency = 1;
                        }
                        if (frequency < 1) {
                            frequency = 1;
                            Toast.makeText(mContext, GetRes.getString(R.string.less_than_1), Toast.LENGTH_SHORT).show();
                        }
                        tv_frequency.setText("" + frequency);
                    }
                }

                @Override
                public void cancel() {

                }
            }, startType).show();
        } else if (id == R.id.ll_time) {
            // The time row hands schedule editing to TimingTestActivity; the resulting label is
            // rebuilt in onResume on return.
            Intent timeIntent = new Intent(mContext, TimingTestActivity.class);
            startActivity(timeIntent);
        } else if (id == R.id.ll_ssid) {
            CommonUtil.setNetworkMethod(mContext);
        } else if (id == R.id.ll_interval_time) {
            // Stores the interval in seconds and builds the label from the separate minute and
            // second values the dialog returns.
            new TimeChooseDialog(mContext, GetRes.getString(R.string.plesae_enter_time_interval),
                    new TimeChooseDialog.Onclick() {
                @Override
                public void sure(int result_min, int result_s) {
                    // Minutes and seconds are folded into seconds: 2 min 5 s gives 125, and 0 min
                    // 30 s gives 30.
                    interval_time = result_min * 60 + result_s;
                    // Label rules: 0 min 0 s shows not set (interval 0), 0 min 30 s shows "30s ",
                    // 2 min 0 s shows "2min", and 2 min 5 s shows "2min 5s ".
                    if (result_min == 0) {
                        if (result_s == 0) {
                            tv_interval_time.setText(GetRes.getString(R.string.not_set));
                        } else {
                            tv_interval_time.setText(result_s + "s ");
                        }
                    } else {
                        if (result_s == 0) {
                            tv_interval_time.setText(result_min + "min");
                        } else {
                            tv_interval_time.setText(result_min + "min " + result_s + "s ");
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            }).show();
        }
    }

    /**
     * Unregisters only while a receiver is held and then clears the field, so a second call does
     * nothing.
     */
    private void unRegister() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Listens for RSSI, connectivity and Wi-Fi state broadcasts. The permission argument of
     * registerReceiver means only senders holding that permission are delivered. Every delivered
     * change posts refreshUI to mHandler, so the update runs on the handler's thread whatever
     * thread the callback arrives on.
     */
    private void wifiRegister() {
        IntentFilter filter = new IntentFilter();
        mReceiver = new WifiChangeBroadcastReceiver();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);//接受信号强度变化的广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//接受wifi状态的改变
        registerReceiver(mReceiver, filter, "com.huawei.opertion.permission", null);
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
     * 刷新UI
     */
    private void refreshUI() {
        // Removing before sending keeps at most one refresh pending. A broadcast-triggered refresh
        // pushes the next poll back to 5000 ms from now instead of starting a second chain;
        // without the removal, each broadcast would add another 5-second cycle.
        mHandler.removeMessages(REFRESH_WIFI_INFO);
        mHandler.sendEmptyMessageDelayed(REFRESH_WIFI_INFO, 5000);
        // The Wi-Fi details come back through a callback, and its result is posted to mHandler so
        // the views and ssid are changed on the handler's thread.
        GetWifiInfoManager wifiInfo = new GetWifiInfoManager();
        wifiInfo.getWifiInfo(mContext, new GetWifiInfoManager.WifiInfoCallBack() {
            @Override
            public void sendWifiInfoCallBack(final WifiInfoBean bean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WifiAutoConnect wifiConnect = new WifiAutoConnect(mContext);
                        if (wifiConnect != null) {
                            // A null bean means no Wi-Fi info: ssid is cleared to "" so the start
                            // button refuses to run, and the default SSID text is shown.
                            if (bean == null) {
                                tv_ssid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                                ssid = "";
                            } else {
                                tv_ssid.setText(bean.getSsid());
                                ssid = bean.getSsid();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Receives the periodic message queued by refreshUI; each refresh queues the next, so the poll
     * repeats every 5 seconds until onDestroy. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == REFRESH_WIFI_INFO) {
            refreshUI();
        }
        return false;
    }

    /**
     * Unregistering the receiver and removing every callback and message (a null token matches all
     * of them) stops the refresh cycle and any posted runnables, so nothing touches the views
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Updates the in-memory settingItem and the row look for the checkbox that changed; nothing is
     * written to the database here, only later in onClick. The same method also runs when
     * initCheck calls setChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
        int id = btn.getId();
        if (id == R.id.cb_wifi_body) {
            return;
        }
        if (id == R.id.cb_ping) {
            // Checking an item clears every marker first and then shows this one, so only the last
            // item checked carries a marker. Unchecking hides only this item's own marker and
            // leaves any other item's marker as it was.
            if (isCheck) {
                hideView();
                settingItem.setPing(1);
                tv_ping.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_ping.setBackgroundColor(GetRes.getColor(R.color.white));
                view_ping.setVisibility(View.VISIBLE);
            } else {
                // Unchecking sets the flag to 0 and greys the row background; the text colour
                // stays unchanged.
                settingItem.setPing(0);
                tv_ping.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_ping.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_ping.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_signal_strength) {

            if (isCheck) {
                hideView();
                settingItem.setSignalStrength(1);
                tv_signal_strength.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_signal_strength.setBackgroundColor(GetRes.getColor(R.color.white));
                view_signal_strength.setVisibility(View.VISIBLE);
            } else {
                settingItem.setSignalStrength(0);
                tv_signal_strength.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_signal_strength.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_signal_strength.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_same_time) {
            if (isCheck) {
                hideView();
                settingItem.setSameTime(1);
                tv_same_time.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_same_time.setBackgroundColor(GetRes.getColor(R.color.white));
                view_same_time.setVisibility(View.VISIBLE);
            } else {
                settingItem.setSameTime(0);
                tv_same_time.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_same_time.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_same_time.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_neighborhood_drought) {
            if (isCheck) {
                hideView();
                settingItem.setNeighborhoodDrought(1);
                tv_neighborhood_drought.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_neighborhood_drought.setBackgroundColor(GetRes.getColor(R.color.white));
                view_neighborhood_drought.setVisibility(View.VISIBLE);
            } else {
                settingItem.setNeighborhoodDrought(0);
                tv_neighborhood_drought.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_neighborhood_drought.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_neighborhood_drought.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_compatibility_performance) {
            if (isCheck) {
                hideView();
                settingItem.setCompatibilityPerformance(1);
                tv_compatibility_performance.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_compatibility_performance.setBackgroundColor(GetRes.getColor(R.color.white));
                view_compatibility_performance.setVisibility(View.VISIBLE);
            } else {
                settingItem.setCompatibilityPerformance(0);
                tv_compatibility_performance.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_compatibility_performance.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_compatibility_performance.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_web_continuity) {
            if (isCheck) {
                hideView();
                settingItem.setWebContinuity(1);
                tv_web_continuity.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_web_continuity.setBackgroundColor(GetRes.getColor(R.color.white));
                view_web_continuity.setVisibility(View.VISIBLE);
            } else {
                settingItem.setWebContinuity(0);
                tv_web_continuity.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_web_continuity.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_web_continuity.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_ap_relate) {
            if (isCheck) {
                hideView();
                settingItem.setApRelate(1);
                tv_ap_relate.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_ap_relate.setBackgroundColor(GetRes.getColor(R.color.white));
                view_ap_relate.setVisibility(View.VISIBLE);
            } else {
                settingItem.setApRelate(0);
                tv_ap_relate.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_ap_relate.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_ap_relate.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_network_safety) {
            if (isCheck) {
                hideView();
                settingItem.setNetworkSafety(1);
                tv_network_safety.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_network_safety.setBackgroundColor(GetRes.getColor(R.color.white));
                view_network_safety.setVisibility(View.VISIBLE);
            } else {
                settingItem.setNetworkSafety(0);
                tv_network_safety.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_network_safety.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_network_safety.setVisibility(View.INVISIBLE);

            }
        } else if (id == R.id.cb_vmos) {
            if (isCheck) {
                hideView();
                settingItem.setVmos(1);
                tv_vmos.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_vmos.setBackgroundColor(GetRes.getColor(R.color.white));
                view_vmos.setVisibility(View.VISIBLE);
            } else {
                settingItem.setVmos(0);
                tv_vmos.setTextColor(GetRes.getColor(R.color.txt_color_dialog));
                ll_vmos.setBackgroundColor(GetRes.getColor(R.color.use_nohistory_back));
                view_vmos.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Rebuilds the time label from the table each time the activity returns to the foreground, so
     * entries stored while another screen was in front show up on return. On first start it
     * repeats the value initData has just set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_time.setText(getTimeStr());

    }

    /**
     * Joins the time of every entry whose open flag is 1 with commas, in the order queryForAll
     * returns them, then drops the trailing comma. With entries T1 open, T2 closed and T3 open,
     * the loop builds "T1,T3," and the result is "T1,T3". With none open it returns "", which
     * onClick treats as no schedule in mode 2.
     */
    private String getTimeStr() {
        String timeStr = "";
        List<TimingTestBean> list = new ArrayList<>();
        list.addAll(timingTestDao.queryForAll());

        for (TimingTestBean timingTestBean : list) {
            if (timingTestBean.getOpen() == 1) {
                timeStr += timingTestBean.getTime() + ",";
            }
        }
        // The guard keeps substring from running on "", where length minus 1 would be -1 and
        // throw.
        if (!timeStr.isEmpty()) {
            timeStr = timeStr.substring(0, timeStr.length() - 1);

        }

        return timeStr;
    }


}
