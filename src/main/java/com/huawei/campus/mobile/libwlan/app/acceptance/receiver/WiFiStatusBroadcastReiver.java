/*
 * Turns Wi-Fi system broadcasts into numbered, time-stamped text lines of the form
 * "[n]HH:mm:ss:SSS:detail" and hands each one to refreshListCallback. It covers network state,
 * Wi-Fi on/off state, supplicant state, signal strength and scan results. The counter num and the
 * shared time string carry over between broadcasts, so the lines form one running sequence. For
 * scan results, only the count of results is compared with the previous scan to decide between
 * CHANGED and NOTCHANGED.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WiFiStatusBroadcastReiver extends BroadcastReceiver {

    private static final String SLEFT = "[";

    private static final String SRIGHT = "]";

    private refreshListCallback callback;

    /**
     * Running sequence number shared by all events, and never reset.
     */
    private int num = 0;

    /**
     * Result count of the previous scan; it starts at 0, so the first scan that finds anything
     * reports CHANGED.
     */
    private int scanLength;

    private String time = "";

    /**
     * One formatter per receiver instance, giving millisecond timestamps.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every non-scan broadcast advances the counter and stamps the time before its branch
        // runs, while the scan branch does its own stamping.
        if (!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            num++;
            Date date = new Date(System.currentTimeMillis());
            time = simpleDateFormat.format(date);
        }
        // A network-state broadcast yields two lines with the same time, such as
        // "[1]…:NetworkInfo" and then "[2]…:WifiInfo", because num is advanced again between them.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            callback.sendList(SLEFT + num + SRIGHT + time + ":" + info.toString());
            num++;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            callback.sendList(SLEFT + num + SRIGHT + time + ":" + wifiinfo.toString());
        }
        else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra defaults to 0, which equals WifiManager.WIFI_STATE_DISABLING, so it
            // is logged as disabling.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (state) {
                case WifiManager.WIFI_STATE_DISABLING:
                    callback.sendList(SLEFT + num + SRIGHT + time + ":" + "WIFI_STATE_DISABLING");
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    callback.sendList(SLEFT + num + SRIGHT + time + ":" + "WIFI_STATE_ENABLING");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    callback.sendList(SLEFT + num + SRIGHT + time + ":" + "WIFI_STATE_DISABLED");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    callback.sendList(SLEFT + num + SRIGHT + time + ":" + "WIFI_STATE_ENABLED");
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    callback.sendList(SLEFT + num + SRIGHT + time + ":" + "WIFI_STATE_UNKNOWN");
                    break;
                // Values outside the five known states produce no line, although num was already
                // advanced above.
                default:
                    break;
            }
        }
        else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            callback.sendList(SLEFT + num + SRIGHT + time + ":" + supplicantState.toString());
        }
        else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            int rssi = info.getRssi();
            // A reading of -127 is shown as "Fail" rather than as a dBm value.
            if (rssi == -127) {
                callback.sendList(SLEFT + num + SRIGHT + time + ":" + "RSSI_CHANGED" + "  VALUE: " + "Fail");
            }
            else {
                callback.sendList(SLEFT + num + SRIGHT + time + ":" + "RSSI_CHANGED" + "  VALUE:" + rssi + "dBm");
            }
        }
        else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            // scan_result是否发生变化
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            // Only the size is compared, so 12 results followed by a different 12 results report
            // NOTCHANGED.
            int scanSize = scanResults.size();
            
            if (scanSize != scanLength) {
                num++;
                Date date = new Date(System.currentTimeMillis());
                time = simpleDateFormat.format(date);
                callback.sendList(SLEFT + num + SRIGHT + time + ":" + "SCAN_RESULTS_CHANGED");
            }
            else {
                num++;
                Date date = new Date(System.currentTimeMillis());
                time = simpleDateFormat.format(date);
                callback.sendList(SLEFT + num + SRIGHT + time + ":" + "SCAN_RESULTS_NOTCHANGED");
            }
            // Stored after the line is sent so the next scan compares with this one.
            scanLength = scanSize;
        }
    }
    
    public interface refreshListCallback {
        void sendList(String result);
    }
    
    /**
     * Must be called before any broadcast arrives, since every branch of onReceive calls the
     * callback without a null check.
     */
    public synchronized void setRefreshList(refreshListCallback refreshcallback) {
        this.callback = refreshcallback;
    }
}
