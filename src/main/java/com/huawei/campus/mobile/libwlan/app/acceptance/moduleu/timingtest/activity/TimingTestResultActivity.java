/*
 * Runs the Wi-Fi monitor test repeatedly and records every run under one history record. onCreate
 * reads the mode, run count and interval from the intent, builds the check set from the stored
 * settings and the thresholds from the scenes, and saves a new history row. It then either starts
 * a run at once or registers for the start broadcast. runOnce starts a TestRunner whose finish
 * callback goes to onRunFinished, which stores the result, raises the finished count and, in quick
 * mode, posts the next run. The running and stopped flags keep runs from overlapping or starting
 * after onDestroy.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SettingItemDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 定时测试的执行页：快速模式（startType 1）按次数与间隔（秒）连续测试，frequency 为 -1 时不限次数；
 * 全网模式（startType 2）在定时到点的广播到来时测试。每次结果记入本次定时测试的历史
 */
public class TimingTestResultActivity extends BaseActivity {
    /**
     * 定时到点时 TimingTestReceiver 发出的广播
     */
    public static final String ACTION_TIMING_START = "com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.start";

    /**
     * Value of the startType extra for quick mode, and also the default when the extra is missing;
     * every other value takes the broadcast-driven path.
     */
    private static final int QUICK_TYPE = 1;

    /**
     * Main-looper handler that holds the delayed next run in quick mode; onDestroy clears it so no
     * run fires after the page closes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Backs the list adapter directly, so adding here and then calling notifyDataSetChanged is
     * what shows a result; the newest entry sits at index 0.
     */
    private final List<String> results = new ArrayList<>(16);

    private ArrayAdapter<String> adapter;

    private TextView tvStatus;

    private int startType;

    /**
     * Planned number of runs: -1 means no limit, and the default of 1 gives a single run.
     */
    private int frequency;

    /**
     * Pause in seconds between a finished run and the next one in quick mode; it defaults to 0.
     */
    private int intervalTime;

    /**
     * Which checks each run performs; it is built once in onCreate from the stored settings and
     * reused by every runner.
     */
    private WifiMonitorChecked checked;

    private WifiMonitorTimes times;

    /**
     * History record of this session: its complyTime counts finished runs, and its id links each
     * stored result and the history page to it.
     */
    private TestHistoryBean historyBean;

    /**
     * Runner of the current or last run, kept so that onDestroy can stop it.
     */
    private WifiMonitorTestActivity.TestRunner runner;

    /**
     * True from the start of a run until its finish callback; while it is true, further start
     * requests are dropped rather than queued.
     */
    private boolean isRunning = false;

    /**
     * Set in onDestroy so that a late broadcast or callback cannot begin a new run.
     */
    private boolean isStopped = false;

    private final BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose start extra equals 101 begins a run; a missing extra reads as
            // 0 and is ignored.
            if (intent.getIntExtra("start", 0) == 101) {
                runOnce();
            }
        }
    };

    private final Runnable nextRun = new Runnable() {
        @Override
        public void run() {
            runOnce();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test_result);
        Intent intent = getIntent();
        startType = intent.getIntExtra("startType", QUICK_TYPE);
        frequency = intent.getIntExtra("frequency", 1);
        intervalTime = intent.getIntExtra("interval_time", 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(intent.getStringExtra("ssid"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = (TextView) findViewById(R.id.tv_timing_status);
        ListView listView = (ListView) findViewById(R.id.lv_timing_results);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_timing_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_timing_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent history = new Intent(TimingTestResultActivity.this, TimingTestHistoryListActivity.class);
                history.putExtra("TestHistoryBeanId", historyBean.getId());
                startActivity(history);
            }
        });

        // Settings are looked up by the start type, so quick mode and the broadcast mode each use
        // their own stored row.
        checked = toChecked(new SettingItemDao(this).queryForId(startType));
        ScenesBean scenesBean = WifiMonitorTestActivity.TestRunner.getScenes(this, true);
        // Falls back to a new WifiMonitorTimes when no scenes are found, so the runner always
        // receives a non-null thresholds object.
        times = scenesBean == null ? new WifiMonitorTimes() : scenesBean.getWifiMonitorTimes();

        historyBean = new TestHistoryBean();
        // Locale.ENGLISH keeps the stored start time in ASCII digits whatever the device language
        // is.
        historyBean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        historyBean.setSettingTime(frequency);
        historyBean.setComplyTime(0);
        // Stored before any run, so that each result can be linked to this record's id.
        new TestHistoryDao(this).add(historyBean);

        // Quick mode starts at once; otherwise the page waits for the start broadcast, and the
        // receiver stays registered until onDestroy.
        if (startType == QUICK_TYPE) {
            runOnce();
        } else {
            registerReceiver(startReceiver, new IntentFilter(ACTION_TIMING_START));
            tvStatus.setText(R.string.acceptance_timing_wait);
        }
    }

    /**
     * Maps each stored setting flag to a check: 1 turns the check on and any other value turns it
     * off. A null row returns an untouched new WifiMonitorChecked.
     */
    private static WifiMonitorChecked toChecked(SettingItem item) {
        WifiMonitorChecked checked = new WifiMonitorChecked();
        if (item == null) {
            return checked;
        }
        checked.setSignal(item.getSignalStrength() == 1);
        checked.setSameFre(item.getSameTime() == 1);
        checked.setAdjustFre(item.getNeighborhoodDrought() == 1);
        checked.setInternet(item.getCompatibilityPerformance() == 1);
        checked.setPing(item.getPing() == 1);
        checked.setWebConnect(item.getWebContinuity() == 1);
        checked.setApRelate(item.getApRelate() == 1);
        checked.setSafety(item.getNetworkSafety() == 1);
        checked.setVmos(item.getVmos() == 1);
        return checked;
    }

    private void runOnce() {
        // Skips the request if a run is already active or the page is being destroyed.
        if (isRunning || isStopped) {
            return;
        }
        isRunning = true;
        tvStatus.setText(R.string.acceptance_timing_testing);
        // Creates a new runner for every run; the runner field keeps only the latest one.
        runner = new WifiMonitorTestActivity.TestRunner(this, checked, times, false);
        runner.start(new WifiMonitorTestActivity.TestRunner.Listener() {
            @Override
            public void onStep(int stepName) {
                // stepName is a string resource id, so the status shows the text of the current
                // step.
                tvStatus.setText(stepName);
            }

            @Override
            public void onFinish(WifiMonitorResult result) {
                onRunFinished(result);
            }
        });
    }

    /**
     * Each run adds one TestInfoBean linked to the history id, and then the history row is updated
     * with the new count.
     */
    private void onRunFinished(WifiMonitorResult result) {
        isRunning = false;
        TestInfoBean infoBean = new TestInfoBean();
        infoBean.setTestHistoryBeanId(historyBean.getId());
        infoBean.setWifiMonitorTitle(result.getTitle());
        new TestInfoHistoryDao(this).add(infoBean);
        historyBean.setComplyTime(historyBean.getComplyTime() + 1);
        new TestHistoryDao(this).update(historyBean);
        results.add(0, result.getTitle().getTime() + "  " + result.getTitle().getScore());
        adapter.notifyDataSetChanged();
        // Broadcast mode just waits for the next start broadcast. In quick mode with frequency 3
        // and interval 10, complyTime is 1 after the first run and 2 after the second; both are
        // below 3, so each time the next run is posted 10 s later. After the third run, 3 is not
        // below 3, so the status shows finished.
        if (startType != QUICK_TYPE) {
            tvStatus.setText(R.string.acceptance_timing_wait);
        } else if (frequency == -1 || historyBean.getComplyTime() < frequency) {
            tvStatus.setText(R.string.acceptance_timing_wait);
            // The 1000L factor makes the product a long, so a large number of seconds does not
            // overflow int.
            handler.postDelayed(nextRun, intervalTime * 1000L);
        } else {
            tvStatus.setText(R.string.acceptance_timing_finish);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so that any callback arriving during teardown sees the page as stopped.
        isStopped = true;
        handler.removeCallbacksAndMessages(null);
        if (runner != null) {
            runner.stop();
        }
        // Unregisters only in the mode that registered, because unregistering a receiver that was
        // never registered throws.
        if (startType != QUICK_TYPE) {
            unregisterReceiver(startReceiver);
        }
        super.onDestroy();
    }
}
