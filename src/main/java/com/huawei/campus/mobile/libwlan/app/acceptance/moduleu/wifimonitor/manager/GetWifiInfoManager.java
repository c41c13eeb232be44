/*
 * Collects details of the current Wi-Fi connection into a WifiInfoBean and returns it through
 * callbacks on background threads. getWifiInfo first runs GetSSID on a new single-thread executor,
 * which polls for up to about two seconds until a non-empty SSID is read. Its callback then starts
 * another executor that builds the bean with getWifiInfoBean and passes it, or null, to
 * WifiInfoCallBack. getWifiInfoBean reads RSSI, link speed, IP, gateway, DNS, channel and BSSID,
 * looks up the vendor from the BSSID, and takes the channel width from the scan result whose BSSID
 * matches. The last matched BSSID and width are stored in SharedPreferences so a later call can
 * reuse the width when the scan list lacks the current access point.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetWifiInfoManager {

    /**
     * Preference keys for the last BSSID whose width was found in a scan, and for that width.
     */
    private static final String WIFI_BSSID = "wifi_bssid";

    private static final String WIFI_BAND_WIDTH = "wifi_band_width";

    public interface SsidCallBack {
        void sendSsidCallBack(String pSsid);
    }

    /**
     * Keeps polling while the SSID is empty, so a connection that is still coming up can report
     * its name within the time limit.
     */
    private final class GetSSID implements Runnable {

        private Context context;
        private SsidCallBack ssidCallBack;

        private GetSSID(Context context, SsidCallBack ssidCallBack) {
            this.context = context;
            this.ssidCallBack = ssidCallBack;
        }

        @Override
        public void run() {

            // 获取SSID;
            String ssid = "";
            boolean flag = true;
            WifiManager mWifiManager = null;
            WifiInfo infos = null;
            long startTime, currentTime;
            // 用于获取当前网络
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 记录开始时间
            startTime = SystemClock.uptimeMillis();
            currentTime = SystemClock.uptimeMillis();

            // Loops with no sleep for at most 2000 ms of uptime and stops early once an SSID is
            // read; if Wi-Fi never connects, the callback still fires with an empty string.
            while (flag && ((currentTime - startTime) < 2000)) {
                currentTime = SystemClock.uptimeMillis();
                infos = mWifiManager.getConnectionInfo();

                // WIFI网络连接标志
                ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean isWiFi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

                // Reads the SSID only while the Wi-Fi network is connected or connecting, so
                // otherwise ssid stays empty.
                if (isWiFi && infos != null) {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                }

                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                }
            }

            // Runs on the executor thread, not the UI thread.
            ssidCallBack.sendSsidCallBack(ssid);
        }
    }

    public interface WifiInfoCallBack {
        void sendWifiInfoCallBack(WifiInfoBean pBean);
    }

    /**
     * Returns at once; the bean arrives later on a second executor thread and is null whenever
     * getWifiInfoBean finds no usable connection.
     */
    public void getWifiInfo(final Context context, final WifiInfoCallBack callBack) {

        ExecutorService testPoolDemo = Executors.newSingleThreadExecutor();
        GetSSID getSSID = new GetSSID(context, new SsidCallBack() {

            @Override
            public void sendSsidCallBack(final String pSsid) {

                ExecutorService testPoolDemo = Executors.newSingleThreadExecutor();
                testPoolDemo.submit(new Runnable() {

                    @Override
                    public void run() {

                        WifiInfoBean pBean = getWifiInfoBean(context, pSsid);

                        callBack.sendWifiInfoCallBack(pBean);
                    }
                });

            }
        });
        testPoolDemo.submit(getSSID);

    }

    /**
     * Runs only the SSID poll and delivers the name to pCallBack on a worker thread.
     */
    public void startGetSSID(Context context, SsidCallBack pCallBack) {

        ExecutorService testPoolDemo = Executors.newSingleThreadExecutor();

        testPoolDemo.submit(new GetSSID(context, pCallBack));

    }

    /**
     * Returns null early when Wi-Fi is neither connected nor connecting, when the BSSID is empty
     * or shorter than 9 characters, or when the scan list is null; otherwise every field of the
     * bean is set.
     */
    private WifiInfoBean getWifiInfoBean(Context pContext, String pSsid) {

        WifiInfoBean pBean = null;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(pContext);

        WifiAutoConnect wifiConnect = new WifiAutoConnect(pContext);

        WifiInfo wifiInfo = wifiConnect.getWifiInfo();

        ConnectivityManager connect = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络状态管理器
        if (!connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() || wifiInfo == null) {
            return null;
        }

        String mac = MacUtils.getMacAddr();
        String bssid = wifiConnect.getBssid();
        if (StringUtils.isEmpty(bssid) || bssid.length() < 9) {
            return null;
        }

        String factory = getFratory(pContext, bssid);
        // A vendor name containing this text is replaced with a fixed vendor string.
        if (factory.contains("Cambridge")) {
            factory = "Huawei Technologies Co.,Ltd";
        }

        int signal = wifiInfo.getRssi();

        int negotiationSpeed = wifiInfo.getLinkSpeed();

        int iipAddress = wifiConnect.getIPAddress();
        String ip = "N/A";
        // A zero address is shown as N/A instead of being converted.
        if (iipAddress != 0) {
            ip = StringUtils.intToIp(iipAddress);
        }


        WifiManager mWifiManager = (WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        List<ScanResult> wifiListTmp = mWifiManager.getScanResults();
        if (wifiListTmp == null) {
            Log.e("lyy", "scan list null");
            return null;
        }
        int cur = wifiListTmp.size();
        int iBandWidth = 0;

        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        String gateway = StringUtils.intToIp(dhcpInfo.gateway);
        String dns = StringUtils.intToIp(dhcpInfo.dns1);
        int channel = WifiUtil.getChannelFromFrequency(wifiInfo.getFrequency());
        // Finds the scan entry for the connected BSSID; the first match supplies the width, which
        // is saved for the fallback below.
        for (int i = 0; i < cur; i++) {
            if (bssid.equals(wifiListTmp.get(i).BSSID)) {
                iBandWidth = WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth();
                //保存信息
                spUtil.putString(WIFI_BSSID, bssid);
                spUtil.putInt(WIFI_BAND_WIDTH, iBandWidth);
                break;
            }
        }

        // Width 0 means no scan entry matched or the matched width was 0; the saved width is
        // reused only if it was stored for this same BSSID, otherwise it stays 0.
        if (iBandWidth == 0) {
            Log.e("lyy", "scan same wifi fail");
            String tempBssid = spUtil.getString(WIFI_BSSID, "");
            if (bssid.equals(tempBssid)) {
                iBandWidth = spUtil.getInt(WIFI_BAND_WIDTH, 0);
            }
        }

        String model = android.os.Build.BRAND + " " + android.os.Build.MODEL;

        pBean = new WifiInfoBean();

        pBean.setSsid(pSsid);
        pBean.setFactory(factory.trim());
        pBean.setSignal(signal);
        pBean.setChannel(channel);
        pBean.setIp(ip);
        pBean.setGateway(gateway);
        pBean.setBssid(bssid);
        pBean.setNegotiationSpeed(negotiationSpeed);
        pBean.setBandWidth(iBandWidth);
        pBean.setMac(mac);
        pBean.setDns(dns);
        pBean.setModel(model.trim());
        return pBean;
    }

    /**
     * Falls back to the localized unknown-vendor text when Utility finds no FactoryInfo for the
     * BSSID.
     */
    private String getFratory(Context pContext, String bssid) {

        String factory = GetRes.getString(R.string.acceptance_unknown_factory);

        FactoryInfo fry = Utility.getFactoryInfo(pContext, bssid);
        if (fry != null) {
            factory = fry.getFactoryInfo().trim();
        }

        return factory;
    }

}
