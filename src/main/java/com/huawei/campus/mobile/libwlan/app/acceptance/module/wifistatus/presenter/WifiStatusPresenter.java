/*
 * Drives a Wi-Fi status screen. The constructor starts a Handler loop that runs once per second:
 * each tick reads the current connection and scan results from WifiManager, pushes connection
 * details, signal strength and link speed to WifiStatusView, and adds a point to the chart. A
 * broadcast receiver for Wi-Fi, supplicant, RSSI and scan actions passes its text to the view and
 * appends it to a log file named per session. shareEmail renders the chart to a PNG on the UI
 * thread, waits for it, and emails it together with the log. onDestory must be called to
 * unregister the receiver and stop the loop.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.chart.WifiStatusChartView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.view.WifiStatusView;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WiFiStatusBroadcastReiver;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WifiStatusPresenter {
    private Context mContext;

    private WifiStatusView wifiStatusView;

    private WiFiStatusBroadcastReiver wiFiStatusBroadcastReiver;

    private WifiInfo connectionInfo;

    /**
     * BSSID of the current connection, recorded by getWifiInfo; getSignal compares against it.
     * Stays empty until a connection with a non-empty BSSID is seen.
     */
    private String bssid = "";

    private WifiAutoConnect wifiAutoConnect;

    /**
     * Rebuilt on every tick by getSignal and read by the handler straight after. Set to null when
     * the device has no network.
     */
    private TrendData newStrength;

    private TrendData newSpeed;

    private RefreshHandler refreshHandler;

    /**
     * Read only as the index stamped on each TrendData.
     */
    private int index = 0;

    private Activity activity;

    /**
     * Chart height used for captures; -1 means it has not been read yet.
     */
    private int height = -1;

    /**
     * True while a chart capture is pending on the UI thread. It is volatile so the thread polling
     * in saveTempPicture sees the runnable clear it.
     */
    private volatile boolean tempFlag;

    /**
     * Path of the last successful capture; empty if saving failed.
     */
    private String tempPath = "";

    private String filePath = "";

    /**
     * 构造方法
     *
     * @param mContext context
     * @param wifiStatusView wifiStatusView
     */
    public WifiStatusPresenter(Context mContext, WifiStatusView wifiStatusView) {
        this.mContext = mContext;
        this.wifiStatusView = wifiStatusView;
        this.activity = (Activity)mContext;
        refreshHandler = new RefreshHandler();
        // Starts the one-second refresh loop right away. Each message reschedules itself until
        // onDestory removes the pending messages.
        refreshHandler.sendEmptyMessage(1002);

        initBroadCastReceiver();
    }

    private void initBroadCastReceiver() {
        String timeFile = getFormateTime();
        // Built once per presenter, with the time in HH-mm-ss(yyyyMMdd) form, so every receiver
        // message of one session goes to the same file.
        filePath = FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance/WiFiStatus/Logcat/"
                + timeFile + "_wifi_status@" + mContext.getResources().getString(R.string.acceptance_app_name) + ".txt";
        // Drops any earlier receiver first, so calling this again does not leave two
        // registrations.
        unregistBroadCastReceiver();
        wiFiStatusBroadcastReiver = new WiFiStatusBroadcastReiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(wiFiStatusBroadcastReiver, filter);
        // Each message is shown in the view and appended to the log. The file is created lazily on
        // the first message.
        wiFiStatusBroadcastReiver.setRefreshList(new WiFiStatusBroadcastReiver.refreshListCallback() {

            @Override
            public void sendList(String content) {
                wifiStatusView.updatePrintMsg(content);

                File file = new File(filePath);
                if (!file.exists()) {
                    FileUtils.newFile(filePath);
                }
                FileUtils.saveLogcat(content, filePath);
            }

        });
    }

    private void unregistBroadCastReceiver() {
        if (wiFiStatusBroadcastReiver != null) {
            mContext.unregisterReceiver(wiFiStatusBroadcastReiver);
        }
        // Nulling the field makes a second call a no-op. Android throws IllegalArgumentException
        // when a receiver is unregistered twice.
        wiFiStatusBroadcastReiver = null;
    }

    public void onDestory() {
        unregistBroadCastReceiver();
        // Removes the pending 1002 message, which ends the self-rescheduling refresh loop.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("SimpleDateFormat")
    private String getFormateTime() {
        String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
        return timeFile;
    }

    /**
     * Nothing is pushed to the view unless the current connection has a non-empty BSSID.
     */
    public void getWifiInfo() {
        WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        List<ScanResult> wifiListTmp = wifiManager.getScanResults();
        int size = wifiListTmp.size();

        if (connectionInfo != null && !StringUtils.isEmpty(connectionInfo.getBSSID())) {
            bssid = connectionInfo.getBSSID();
            WifiScanResult wScanResult = new WifiScanResult();
            wScanResult.setSsid(connectionInfo.getSSID().replace("\"", ""));
            wScanResult.setBssid(connectionInfo.getBSSID());
            wScanResult.setLevel(connectionInfo.getRssi());
            // Defaults to 20 MHz width; this is replaced only if a scan result with the same BSSID
            // is found below.
            wScanResult.setFreBand(20);

            int spectrum = WifiUtil.getSpectrumFromFrequency(connectionInfo.getFrequency());
            // A spectrum of 1 maps to 2.4G and 2 maps to 5G; any other value leaves the band
            // unset.
            if (spectrum == 1) {
                wScanResult.setFrequency("2.4G");
            } else if (spectrum == 2) {
                wScanResult.setFrequency("5G");
            }
            wScanResult.setChannel(WifiUtil.getChannelFromFrequency(connectionInfo.getFrequency()));
            wScanResult.setConnect(true);

            // Matches scan entries by BSSID to fill capabilities and channel width. If several
            // match, the last one wins; if none match, capabilities stay unset and width stays 20.
            for (int i = 0; i < size; i++) {
                if (connectionInfo != null && !StringUtils.isEmpty(connectionInfo.getBSSID())) { // 判空需注意
                    if (StringUtils.isEquals(connectionInfo.getBSSID().replace("\"",""), wifiListTmp.get(i).BSSID)) {
                        wScanResult.setCapabilities(wifiListTmp.get(i).capabilities);
                        wScanResult.setFreBand(WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());
                    }
                }
            }
            setFactoryInfo(wScanResult);
            wifiStatusView.setCommonConnectInfo(wScanResult);
        }
    }

    /**
     * 设置厂商信息
     *
     * @param wifiScanResult wifiScanResult
     */
    private void setFactoryInfo(WifiScanResult wifiScanResult) {
        String address = (wifiScanResult == null) ? "" : wifiScanResult.getBssid();
        // Vendor details are looked up from the connection's BSSID.
        FactoryInfo factoryInfo = Utility.getFactoryInfo(mContext, address);
        wifiScanResult.setFactoryInfo(factoryInfo);
    }

    private void getSignal() {
        WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiAutoConnect = new WifiAutoConnect(mContext);
        newStrength = new TrendData();
        newSpeed = new TrendData();
        newStrength.setIndex(index);
        newSpeed.setIndex(index);
        newStrength.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        newSpeed.setTime(TimeUtil.getStringDate("HH:mm:ss"));

        // A networkId of -1 means the device is not associated. The view then shows Fail, the raw
        // RSSI point goes straight to the chart, and both fields are nulled so the handler skips
        // its text updates.
        if (wifiInfo.getNetworkId() == -1) {
            newStrength.setValue(wifiInfo.getRssi());

            String failed = "Fail";
            wifiStatusView.updateLinkSpeed(failed);
            wifiStatusView.updateChannel(failed);

            wifiStatusView.updateSignalNum("" + newStrength.getValue());
            wifiStatusView.updateInfoWhenException();
            wifiStatusView.updateChart(newStrength);
            newStrength = null;
            newSpeed = null;
        } else {
            if (wifiAutoConnect != null) {
                // getWifiInfo runs just before this in the same tick, so the BSSIDs normally
                // match. If they differ, speed is marked -1 and strength is taken from the scan
                // entry of the recorded BSSID.
                if (bssid.equals(wifiInfo.getBSSID())) { // 字符串比较
                    newStrength.setValue(wifiInfo.getRssi());
                    newSpeed.setValue(wifiInfo.getLinkSpeed());
                } else {
                    newSpeed.setValue(-1);
                    List<ScanResult> scanList = wifiAutoConnect.getWifiList();
                    int size = scanList.size();

                    for (int i = 0; i < size; i++) {
                        ScanResult result = scanList.get(i);
                        if (bssid.equals(result.BSSID)) { // 字符串比较
                            newStrength.setValue(result.level);
                        }
                    }
                }
                // RSSI in dBm is negative, so a non-negative value is not a real level. It is
                // replaced with -90, which the handler then still shows as a number.
                if (newStrength.getValue() >= 0) {
                    newStrength.setValue(-90);
                }
            }

        }
    }

    /**
     * share to email
     */
    public void shareEmail(WifiStatusChartView wifiStatusChartView) {
        // The log file comes first in the attachment list and the chart image second.
        ArrayList<String> shareList = new ArrayList<>();
        shareList.add(filePath);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = formatter.format(curDate);
        String tempPath = FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance/WiFiStatus/"
                + time + "_WiFiStatus@" + GetRes.getString(R.string.acceptance_app_name) + ".png";
        Log.e("lq", "tempPath--- " + tempPath);
        String path = saveTempPicture(wifiStatusChartView, tempPath);
        Log.e("lq", "222   path --- " + path);
        shareList.add(path);

        ShareManager.getInstance().sendEmailShareMultipleAll(
                mContext,
                shareList,
                GetRes.getString(R.string.wifi_status_share_email_title),
                GetRes.getString(R.string.wifi_status_share_email_text));
    }

    /**
     * Blocks the calling thread until the UI-thread runnable has rendered and saved the chart,
     * then returns the saved path or an empty string. If called on the UI thread, runOnUiThread
     * runs the runnable at once, so the flag is already false before the wait loop starts.
     */
    private String saveTempPicture(WifiStatusChartView wifiStatusChartView, final String path) {
        tempFlag = true;
        tempPath = "";
        final View view = wifiStatusChartView.getTrendChart();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
        final int width = dm.widthPixels;

        // The height is read from the chart's measured height on the first capture and reused for
        // every later one.
        if (height < 0) {
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
            height = view.getMeasuredHeight();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Lays the chart out at screen width and the cached height, then draws it to a
                // bitmap and saves it. The path is kept only when saving succeeds.
                GeneratePictureUtils.layoutView(view, width, height);
                Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(view, width, height);
                boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                if(flag) {
                    tempPath = path;
                }
                tempFlag = false;
            }
        });

        Object lockObject = new Object();
        try {
            // wait(10) works as a 10 ms sleep between checks of the volatile flag. If the thread
            // is interrupted, the wait ends early and tempPath may still be empty.
            while (tempFlag) { // 线程睡眠，等待截取结束
                synchronized (lockObject) {
                    lockObject.wait(10);
                }
            }
        } catch (InterruptedException e) {
            (AppLogger.getInstence()).log("debug", "WiFiStatusActivity", "InterruptedException");
        }

        return tempPath;
    }

    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The next tick is queued before this tick's work, so refreshes keep going until
            // onDestory removes the message.
            refreshHandler.sendEmptyMessageDelayed(1002, 1000); // 每隔1000毫秒刷新一次ui界面

            // The order matters: getWifiInfo sets bssid, which getSignal compares against.
            getWifiInfo();
            getSignal();
            if(newStrength != null) {
                int strength = newStrength.getValue();
                // Readings below -90 show the failure text; for example -95 shows it, while -90
                // (including the clamped value) shows as "-90".
                if (newStrength.getValue() < -90) {
                    wifiStatusView.updateSignalNum(mContext.getResources()
                            .getString(R.string.wifi_status_get_fail));
                } else {
                    wifiStatusView.updateSignalNum(String.valueOf(strength));
                }
            }

            if(newSpeed != null) {
                int speed = newSpeed.getValue();
                // A speed of -1, set when the BSSIDs did not match, shows the failure text instead
                // of a number.
                if (speed < 0) {
                    wifiStatusView.updateLinkSpeed(mContext.getResources()
                            .getString(R.string.wifi_status_get_fail));
                } else {
                    wifiStatusView.updateLinkSpeed(String.valueOf(speed));
                }
            }

            // The chart is updated on every tick, including with null when getSignal found no
            // network.
            wifiStatusView.updateChart(newStrength);
        }
    }

}
