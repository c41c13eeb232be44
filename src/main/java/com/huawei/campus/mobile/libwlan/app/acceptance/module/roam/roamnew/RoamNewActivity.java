/*
 * Runs a Wi-Fi roaming test on the main thread. startTest checks the ping address and Wi-Fi link,
 * creates a history title row and an .xls file, starts pinging, and schedules sampleTask, which
 * calls sample every second while testing is true. Each sample compares the BSSID with the
 * previous one; a change writes a roam record to the database, list and sheet. Every sample also
 * feeds the chart, the chart history table and the sheet. stopTest saves the loss figures, closes
 * the workbook and opens the result screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ApInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart.CombinedView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart.RoamPingManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.RoamRecordInfo1;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.dialog.RoamAddressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.excel.CreateRoamXLS;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamHistoryNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamTitleNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamResultAdapter;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 漫游测试：每秒记录所连AP(SSID、BSSID、信道、信号)与ping时延，BSSID变化时记一次漫游，
 * 停止后保存记录并打开结果页；ping地址在设置中修改，历史记录从标题栏进入
 */
public class RoamNewActivity extends BaseActivity implements View.OnClickListener, RoamAddressCallBack,
    RoamPointIndexCalBack {
    /**
     * ping地址的设置项
     */
    public static final String KEY_PING_ADDRESS = "roam_new_ping_address";

    /**
     * Period between samples and also the first delay, so the first point comes one second after
     * start.
     */
    private static final long SAMPLE_INTERVAL = 1000L;

    /**
     * 超过该时延(ms)或ping不通(-1)计为丢包
     */
    private static final double LOST_PING = 1000D;

    /**
     * Main-looper handler, so sample and its UI updates run on the UI thread and never overlap
     * with clicks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Roams of the current test, shared by reference with recordAdapter; it is cleared in place at
     * each start, and its size plus one numbers the next roam.
     */
    private final List<HistoryRecordInfo> recordList = new ArrayList<>(16);

    private TextView tvPingAddress;

    private TextView tvSsid;

    private TextView tvLoss;

    private Button btnStart;

    private CombinedView combinedView;

    private RoamResultAdapter recordAdapter;

    private SharedPreferencesUtil spUtil;

    private RoamPingManager pingManager;

    private HistoryRecordInfoTitle recordTitle;

    private boolean testing = false;

    /**
     * State of the previous sample, needed to describe the AP before a roam; a null BSSID means no
     * baseline yet.
     */
    private String lastBssid;

    private String lastChannel;

    private String lastRssi;

    private String lastBand;

    /**
     * Time of the previous sample; the gap to the roam sample becomes the switch time, so samples
     * at 5000 and 6020 ms give 1020.
     */
    private long lastSampleTime;

    /**
     * Lost samples since the last roam, or since start; it is reset at each roam and saved as the
     * title's loss count at stop.
     */
    private long lossSinceRoam;

    /**
     * Totals behind the loss rate: every sample that had a BSSID, and how many of those were lost.
     */
    private int sampleCount;

    private int lossCount;

    /**
     * 本次测试的Excel记录所在目录与文件名
     */
    private String excelDir;

    private String excelName;

    /**
     * Self-rescheduling tick that checks testing first, so a tick still queued after stop does
     * nothing.
     */
    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            if (testing) {
                sample();
                handler.postDelayed(this, SAMPLE_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_new);
        spUtil = SharedPreferencesUtil.getInstance(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_roam_test), this);
        titleBar.setSecondClickListener(R.mipmap.history_newucd, this);
        tvPingAddress = (TextView) findViewById(R.id.tv_roam_ping_address);
        tvSsid = (TextView) findViewById(R.id.tv_roam_ssid);
        tvLoss = (TextView) findViewById(R.id.tv_roam_loss);
        btnStart = (Button) findViewById(R.id.btn_roam_start);
        // Last saved ping address, or empty, which startTest rejects.
        tvPingAddress.setText(spUtil.getString(KEY_PING_ADDRESS, ""));
        tvPingAddress.setOnClickListener(this);
        btnStart.setText(R.string.acceptance_start_test);
        btnStart.setOnClickListener(this);
        // The chart view gets this activity as its point-index callback, which getPointIndex
        // ignores.
        combinedView = new CombinedView(this, this);
        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.ll_roam_chart);
        chartLayout.addView(combinedView.getView());
        recordAdapter = new RoamResultAdapter(this, recordList);
        ((ListView) findViewById(R.id.lv_roam_record)).setAdapter(recordAdapter);
        showSsid();
        // Excel记录里的测试地点
        LocalAddressManager.getInstance().startLocal(this);
    }

    private void showSsid() {
        WifiInfo info = getWifiInfo();
        tvSsid.setText(info == null ? "" : WifiUtil.initWifiName(info.getSSID()));
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_second) {
            startActivity(new Intent(this, RoamTitleNewActivity.class));
        } else if (id == R.id.tv_roam_ping_address) {
            // The address cannot change mid-test because the running pinger was created with the
            // old one.
            if (!testing) {
                new RoamAddressDialog(this, this).show();
            }
        } else if (id == R.id.btn_roam_start) {
            if (testing) {
                stopTest();
            } else {
                startTest();
            }
        }
    }

    @Override
    public void confirm(String address) {
        // The address is stored trimmed so that the saved value, the shown value and what
        // startTest reads all match.
        spUtil.putString(KEY_PING_ADDRESS, address.trim());
        tvPingAddress.setText(address.trim());
    }

    @Override
    public void cancel() {
        // 取消时保留原地址
    }

    @Override
    public void getPointIndex(int index) {
        // 测试中只显示标记，不跳转
    }

    /**
     * 开始测试：需要已连接WiFi和ping地址
     */
    void startTest() {
        String address = tvPingAddress.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_ping_address_empty);
            return;
        }
        // isWifiConnect shows the no-Wi-Fi toast itself
        if (!WifiUtil.isWifiConnect(this)) {
            return;
        }
        WifiInfo info = getWifiInfo();
        // Clear the previous test's roams, chart and counters before anything is recorded under
        // the new title.
        recordList.clear();
        recordAdapter.notifyDataSetChanged();
        combinedView.restart();
        recordTitle = new HistoryRecordInfoTitle();
        recordTitle.setTime(now());
        recordTitle.setTitle(WifiUtil.initWifiName(info.getSSID()) + " " + recordTitle.getTime());
        // Inserted before sampling because every roam and chart row created later references this
        // title.
        new HistoryRecordInfoTitleDao(this).insertInfo(recordTitle);
        // A null value makes the first sample of the new test a baseline rather than a roam.
        lastBssid = null;
        lossSinceRoam = 0;
        sampleCount = 0;
        lossCount = 0;
        excelDir = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance"
            + File.separator + "Roam" + File.separator;
        // The name is the test name, the start time as HH-mm-ss(yyyyMMdd), "@" and the app name;
        // stopTest stores this directory and name for sharing.
        excelName = getString(R.string.acceptance_roam_test) + TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)")
            + "@" + getString(R.string.acceptance_app_name) + ".xls";
        try {
            CreateRoamXLS.createXLS(this, excelDir, excelName, address);
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", "RoamNewActivity", "IOException");
        }
        ApInfoManager.getInstance().init(getApplicationContext(), false);
        pingManager = RoamPingManager.getInstance(address);
        pingManager.startPing();
        // The flag is set before the first post, so the first tick samples instead of stopping.
        testing = true;
        btnStart.setText(R.string.acceptance_stop_test);
        handler.postDelayed(sampleTask, SAMPLE_INTERVAL);
    }

    /**
     * 记录一个点；BSSID变化时记一次漫游(漫游前丢包、漫游中丢包与切换用时)
     */
    void sample() {
        WifiInfo info = getWifiInfo();
        // With no connection or no BSSID, the tick is skipped entirely: no point is added, no
        // count changes, and the old BSSID stays as the baseline.
        if (info == null || info.getBSSID() == null) {
            return;
        }
        double ping = pingManager.getPing();
        // Any negative value counts as lost, and so does 1200; exactly 1000 counts as received.
        boolean lost = ping < 0 || ping > LOST_PING;
        sampleCount++;
        if (lost) {
            lossCount++;
            // 图表与历史同Excel记录一样记为LOST_PING，而不是ping不通时的负值
            ping = LOST_PING;
        }
        String ssid = WifiUtil.initWifiName(info.getSSID());
        String bssid = info.getBSSID();
        String channel = String.valueOf(WifiUtil.getChannelFromFrequency(info.getFrequency()));
        String rssi = String.valueOf(info.getRssi());
        // Frequencies above 4900 MHz are labelled 5G, so 5180 gives 5G and 2437 gives 2.4G.
        String band = info.getFrequency() > 4900 ? "5G" : "2.4G";
        String date = now();
        long time = System.currentTimeMillis();
        boolean roamed = lastBssid != null && !lastBssid.equals(bssid);
        if (roamed) {
            HistoryRecordInfo record = new HistoryRecordInfo();
            record.setTitle(recordTitle);
            record.setSsid(ssid);
            record.setBssid(lastBssid);
            record.setBssidAfter(bssid);
            record.setRssiBefor(lastRssi);
            record.setRssiAfter(rssi);
            record.setRouteBefor(lastChannel);
            record.setRouteAfter(channel);
            record.setNetGenerationBefor(lastBand);
            // Loss before is the lost count since the previous roam or start; loss during is 1
            // only when this very sample was lost.
            record.setLossBefor(lossSinceRoam);
            record.setLossDuring(lost ? 1 : 0);
            record.setWhetherlost(lost);
            // Measured from sample to sample, so it is about one interval plus scheduling delay.
            record.setRouteTime(time - lastSampleTime);
            // Roam number is 1-based: the list size before this record is added, plus one.
            record.setRoamcishu(String.valueOf(recordList.size() + 1));
            record.setRoamDate(date);
            record.setRoamTime(date.split(" ")[1]);
            new HistoryRecordInfoDao(this).insertInfo(record);
            recordList.add(record);
            RoamRecordInfo1 roam = new RoamRecordInfo1();
            roam.setId(recordList.size());
            roam.setRoamDate(date);
            roam.setRoamPointTime(date);
            roam.setAddress(LocalAddressManager.getInstance().getLocal());
            roam.setBssidBefor(lastBssid);
            roam.setBssidAfter(bssid);
            roam.setRouteBefor(lastChannel);
            roam.setRouteAfter(channel);
            // lastRssi always holds a number here because the previous sample wrote it from
            // getRssi.
            roam.setRadioBefor(Integer.parseInt(lastRssi));
            roam.setRadioAfter(info.getRssi());
            roam.setSwitchTime(time - lastSampleTime);
            roam.setLossBagDuring(lost ? 1 : 0);
            EndInfoBean endInfo = new EndInfoBean();
            endInfo.setType(PhoneUtil.getSystemModel());
            endInfo.setMac(MacUtils.getMacAddr());
            roam.setEndInfo(endInfo);
            CreateRoamXLS.addSheetOneCell(roam);
            recordAdapter.notifyDataSetChanged();
            // Reset so that the next roam's loss-before count covers only later samples; a lost
            // roam sample is counted as loss during, not added here.
            lossSinceRoam = 0;
        } else if (lost) {
            lossSinceRoam++;
        }
        // Every sample, whether a roam or not, becomes the baseline for the next one.
        lastBssid = bssid;
        lastChannel = channel;
        lastRssi = rssi;
        lastBand = band;
        lastSampleTime = time;

        // The chart gets the clamped ping, so lost samples plot at 1000.
        NewResultBean bean = new NewResultBean();
        bean.setDate(date);
        bean.setSsid(ssid);
        bean.setBssid(bssid);
        bean.setChannel(channel);
        bean.setRssi(info.getRssi());
        bean.setPing(ping);
        bean.setSpeed(String.valueOf(info.getLinkSpeed()));
        combinedView.addEntry(bean);

        HistoryRecordChartInfo chartInfo = new HistoryRecordChartInfo();
        chartInfo.setTitle(recordTitle);
        chartInfo.setDate(date);
        chartInfo.setSsid(ssid);
        chartInfo.setBssid(bssid);
        chartInfo.setChannel(channel);
        chartInfo.setRssi(info.getRssi());
        chartInfo.setPing(ping);
        chartInfo.setSpeed(bean.getSpeed());
        new HistoryRecordChartInfoDao(this).insertInfo(chartInfo);

        // 记录行从1编号；ping不通记为超时，漫游后换一种颜色
        ApInfoManager.getInstance().startApInfo();
        ExcelDataBean excelData = new ExcelDataBean();
        excelData.setNumber(sampleCount);
        excelData.setTime(date);
        excelData.setPingValue(lost ? LOST_PING : ping);
        excelData.setApInfo(ApInfoManager.getInstance().getApInfo());
        excelData.setConnInfo(ApInfoManager.getInstance().getConnInfo());
        CreateRoamXLS.addCell(excelData, roamed);
        tvSsid.setText(ssid);
        // The loss rate covers the whole test, not only the time since the last roam.
        tvLoss.setText(getLossRate());
    }

    private String getLossRate() {
        // Percentage to one decimal with a dot, so 3 lost out of 40 gives 7.5%; before the first
        // sample it returns 0% to avoid dividing by zero.
        return sampleCount == 0 ? "0%" : String.format(Locale.ENGLISH, "%.1f%%", lossCount * 100.0 / sampleCount);
    }

    /**
     * 停止测试，保存丢包统计并打开本次结果
     */
    void stopTest() {
        testing = false;
        // The queued tick is removed as well as the flag cleared, so no sample runs after the
        // workbook is closed.
        handler.removeCallbacks(sampleTask);
        if (pingManager != null) {
            pingManager.stopTest();
        }
        btnStart.setText(R.string.acceptance_start_test);
        // the history adds the roams' losses to this count: it keeps only those since the last roam
        recordTitle.setPacketLossCount((int) lossSinceRoam);
        recordTitle.setPacketLossRate(getLossRate());
        new HistoryRecordInfoTitleDao(this).update(recordTitle);
        // The workbook is closed before the share record is saved, so the stored path names a
        // finished file.
        CreateRoamXLS.closeBook();
        ShareExcelInfo excel = new ShareExcelInfo();
        excel.setFilename(excelName);
        excel.setFilepath(excelDir + excelName);
        excel.setTime(recordTitle.getTime());
        excel.setTitle(recordTitle);
        new ShareExcelInfoDao(this).insertInfo(excel);
        Intent intent = new Intent(this, RoamHistoryNewActivity.class);
        intent.putExtra("TitleId", recordTitle.getId());
        intent.putExtra("hasHistory", "no");
        startActivity(intent);
    }

    private static String now() {
        // A new formatter is made on each call; the English locale keeps digits ASCII for the
        // split on the space in sample.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-test stops sampling and pinging and closes the workbook, but it saves no
        // loss figures and opens no result screen.
        if (testing) {
            testing = false;
            handler.removeCallbacks(sampleTask);
            pingManager.stopTest();
            CreateRoamXLS.closeBook();
        }
        // Stops the location source that onCreate started, whether or not a test ran.
        LocalAddressManager.getInstance().stopLogcat();
        super.onDestroy();
    }
}
