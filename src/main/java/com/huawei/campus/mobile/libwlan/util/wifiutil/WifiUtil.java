/*
 * Turns Android Wi-Fi scan results into Signal objects and answers connectivity questions for the
 * app. Scan data goes from getWifiInfos or getSignalByBssid into per-result copies: the channel
 * comes from getChannelFromFrequency, the band from getSpectrumFromFrequency, and the width is
 * read by reflection in getWiFiWidth. The channel helpers for type, index and adjacency share the
 * static 2.4 GHz and 5 GHz channel tables. Connectivity checks query ConnectivityManager and
 * WifiManager, either through the UriContext application context or a passed Context, and some
 * show a toast when no network is found. Every member is static and the private constructor
 * prevents instances.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WifiUtil {

    /**
     * The 13 channels of the 2.4 GHz band, paired index-for-index with the frequency table in
     * getChannelFromFrequency; callers clone it so the shared array is never modified.
     */
    private static final int[] CHANNEL24G = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };

    /**
     * The 24 channels of the 5 GHz band, in ascending order; getAdjacentChannel scans it for
     * neighbours exactly 4 channels apart.
     */
    private static final int[] CHANNEL5G = { 36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128,
        132, 136, 140, 149, 153, 157, 161, 165 };

    private WifiUtil() {
    }

    /**
     * The constant's name() gives the exact field name looked up by reflection, so renaming it
     * changes which ScanResult field is read.
     */
    private enum Fields {
        channelWidth
    }

    /**
     * 判断wifi带宽
     *
     * @param scanResult Wifi信息类
     * @return WiFi频宽类型
     */
    public static WiFiWidth getWiFiWidth(ScanResult scanResult) {
        WiFiWidth wiFiType;
        try {
            // getDeclaredField searches only the runtime class of the scan result; if the field is
            // absent or cannot be read, the catch below falls back to 20 MHz.
            Field filed = scanResult.getClass().getDeclaredField(Fields.channelWidth.name());
            // The raw int value of the field is passed to WiFiWidth.find to obtain the width type.
            wiFiType = WiFiWidth.find((Integer)filed.get(scanResult));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            wiFiType = WiFiWidth.MHZ_20;
        }
        return wiFiType;
    }

    /**
     * 获取Wi-Fi信息列表
     *
     * @param scanResults 系统返回的Wifi类列表
     * @param context 上下文
     * @return 包含了Wifi信息的列表
     */
    public static List<Signal> getWifiInfos(List<ScanResult> scanResults, Context context) {
        List<Signal> siganlList = new ArrayList<>(16);

        //如果扫描结果为空，则直接返回空列表
        if ((scanResults == null) || scanResults.isEmpty()) {
            return siganlList;
        }
        int size = scanResults.size();
        for (int i = 0; i < size; i++) {//遍历所有搜到AP
            ScanResult scanResult = scanResults.get(i);
            // Each entry is converted in list order, so the output indexes match the input indexes
            // one to one.
            Signal wifi = getWifiInfo(scanResult, context);
            wifi.setFreBand(getWiFiWidth(scanResult).getFrequencyWidth());
            siganlList.add(wifi);
        }
        return siganlList;
    }

    /**
     * 获取单个Wi-Fi的信息
     *
     * @param scanResult 系统返回的Wifi扫描结果
     * @param context 上下文
     * @return 包含了Wifi信息的对象
     */
    public static Signal getWifiInfo(ScanResult scanResult, Context context) {
        // A null scan result still yields a new Signal with no fields set, so callers never
        // receive null.
        Signal signal = new Signal();
        //如果扫描结果为空，则直接返回空对象
        if (scanResult != null) {

            signal.setSsid(scanResult.SSID);//设置SSID

            signal.setBssid(scanResult.BSSID);//设置MAC地址

            signal.setRssi(scanResult.level);//设置信号强度

            //设置信道号
            signal.setChannel(getChannelFromFrequency(scanResult.frequency));

            signal.setFreBand(getWiFiWidth(scanResult).getFrequencyWidth());//设置频宽

            // Band codes: 2437 gives 1, 5180 gives 2, and any frequency outside both ranges gives
            // 0.
            signal.setSpectrum(getSpectrumFromFrequency(scanResult.frequency));//设置频段2.4G或5G代表1或2
            signal.setSelected(false);
        }
        return signal;
    }

    public static Signal getSignalByBssid(String bssid, List<ScanResult> scanResults, Context context) {
        // Searches the list for the first entry whose BSSID equals the given one; the match is
        // exact and case-sensitive.
        Signal signal = new Signal();
        //如果扫描结果为空，则直接返回
        if (StringUtils.isEmpty(bssid) || scanResults == null || scanResults.isEmpty()) {
            return signal;
        }
        int size = scanResults.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = scanResults.get(i);
            if (bssid.equals(scanResult.BSSID)) {
                signal.setSsid(scanResult.SSID);//设置SSID
                signal.setBssid(scanResult.BSSID);//设置MAC地址
                signal.setRssi(scanResult.level);//设置信号强度
                signal.setChannel(getChannelFromFrequency(scanResult.frequency));//设置信道号
                signal.setSpectrum(getSpectrumFromFrequency(scanResult.frequency));//设置频段2.4|5.8
                signal.setSelected(false);
                // Returns on the first match, so later entries with the same BSSID are ignored.
                return signal;
            }
        }
        return signal;
    }

    /**
     * 根据频谱获取频段
     *
     * @param fre 频谱
     * @return 1代表2.4G频段，2代表5G频段，其他返回0
     */
    public static int getSpectrumFromFrequency(int fre) {
        int spectrum = 0;
        // Zero or negative frequencies return 0 before any range test.
        if (fre <= 0) {
            return spectrum;
        }
        // The range covers channel 1 (2412) to channel 13 (2472). Channel 14 at 2484 falls outside
        // it and gives 0.
        if (fre >= 2412 && fre <= 2472) {
            spectrum = 1;
        } else if (fre >= 5180 && fre <= 5825) {
            spectrum = 2;
        }
        return spectrum;
    }

    /**
     * 根据信道获取类型
     *
     * @param channel 信道
     * @return 0代表2.4G频段，1、2、3分别代表5G频段的36-64、100-140、149-165信道
     */
    public static int getChannelType(int channel) {
        // Any channel outside the listed ranges also gives 0, the same value as a 2.4 GHz channel.
        int type = 0;
        if (channel >= 1 && channel <= 13) {
            type = 0;
        } else if (channel >= 36 && channel <= 64) {
            type = 1;
        } else if (channel >= 100 && channel <= 140) {
            type = 2;
        } else if (channel >= 149 && channel <= 165) {
            type = 3;
        }

        return type;
    }

    /**
     * 根据信道和类型获取信道列表中的位置
     *
     * @param channel 信道
     * @param type 信道类型
     * @return 信道在列表中的位置
     */
    public static int getChannelIndex(int channel, int type) {
        // Channel 0 and an unknown type both return -1.
        int index = -1;

        if (channel == 0) {
            return index;
        }
        if (type == 0) {
            // The index is the position within the sub-band, not within CHANNEL5G: channel 6 with
            // type 0 gives 5, and channel 165 with type 3 gives (165 - 149) / 4 = 4.
            index = channel - 1;
        } else if (type == 1) {
            index = (channel - 36) / 4;
        } else if (type == 2) {
            index = (channel - 100) / 4;
        } else if (type == 3) {
            index = (channel - 149) / 4;
        }
        return index;
    }

    /**
     * 根据频谱获取信道
     *
     * @param fre 频谱
     * @return 参数错误返回0，其他返回信道
     */
    @SuppressLint("UseSparseArrays")
    public static int getChannelFromFrequency(int fre) {
        int channel = 0;
        // getSpectrumFromFrequency may be called twice here; in both cases it only confirms the
        // range before the channel is derived.
        if (getSpectrumFromFrequency(fre) == 1) {
            int[] tempChannel = CHANNEL24G.clone();
            // 2.4频段和信道的映射关系
            int[] temp24g = {2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472};
            // The map is rebuilt on every call, pairing each 2.4 GHz frequency with its channel;
            // for example, 2412 maps to 1 and 2472 maps to 13.
            Map<Integer, Integer> channelFre24g = new HashMap<Integer, Integer>(16);
            for (int i = 0; i < tempChannel.length; i++) {
                channelFre24g.put(temp24g[i], tempChannel[i]);
            }
            // The lookup needs an exact key, so only the 13 frequencies listed, 5 MHz apart, have
            // an entry.
            return channelFre24g.get(fre);
        } else if (getSpectrumFromFrequency(fre) == 2) {
            // For example, 5180 gives (5180 - 5000) / 5 = 36.
            channel = (fre - 5000) / 5; // 根据channel = (freq-5000)/5 公式计算
        }

        return channel;
    }

    /**
     * 根据信道获取相邻的信道
     *
     * @param channel 信道
     * @return 所有相邻的信道
     */
    public static List<Integer> getAdjacentChannel(int channel) {
        List<Integer> adjacentChannelList = new ArrayList<>(16);
        if (channel == 0) {
            return adjacentChannelList;
        }
        // 信道在2.4G频段
        if (channel > 0 && channel < 14) {
            int[] channel24g = CHANNEL24G.clone();
            for (int i = 0; i < channel24g.length; i++) {
                if (Math.abs(channel24g[i] - channel) > 0 && Math.abs(channel24g[i] - channel) <= 5) {
                    adjacentChannelList.add(channel24g[i]);
                }
            }
        } else { // 信道在5G频段
            adjacentChannelList = new ArrayList<>(16);
            int[] channel5g = CHANNEL5G.clone();
            for (int i = 0; i < channel5g.length; i++) {
                // Only channels exactly 4 away that are also in the table count: 36 gives [40], 64
                // gives [60], and 149 gives [153] because 145 is not in the table.
                if (Math.abs(channel5g[i] - channel) == 4) {
                    adjacentChannelList.add(channel5g[i]);
                }
            }
        }
        return adjacentChannelList;
    }

    /**
     * 判断是否接入到网络（不区分WIFI和移动网络）
     *
     * @return true：连接上，false：未连接上
     */
    public static boolean isNetConnected() {
        // Uses the application context held by UriContext, so this method needs no Context
        // argument. It counts any connected network type.
        ConnectivityManager connectivityManager =
        (ConnectivityManager) UriContext.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断网络是否是WIFI
     *
     * @return true：是WIFI，false：不是WIFI
     */
    public static boolean isOrNotWifi() {
        ConnectivityManager cm =
        (ConnectivityManager) UriContext.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Only the type of the active network is checked, not whether it is connected.
        // isManageWifi also checks isConnected.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * 判断网络是否是管理WIFI
     *
     * @return true：是管理WIFI，false：不是管理WIFI
     */
    public static boolean isManageWifi() {
        ConnectivityManager cm =
        (ConnectivityManager) UriContext.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Reads the SSID only when the active network is a connected Wi-Fi network.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {

            WifiManager wifimanager = (WifiManager) UriContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            String ssid = wifiinfo.getSSID();
            // contains matches the marker anywhere in the SSID, whether or not the SSID is wrapped
            // in quotes.
            if (!StringUtils.isEmpty(ssid) && ssid.contains("hw_manage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前WIFI的SSID
     *
     * @return WIFI的SSID
     */
    public static String getWifiSSID() {
        // Stays null when the active network is not Wi-Fi. Otherwise the SSID is returned as
        // WifiInfo reports it, which can include surrounding quotes.
        String ssid = null;

        if (isOrNotWifi()) {
            WifiManager manager = (WifiManager) UriContext.getInstance().getApplicationContext().getSystemService(
            Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        }

        return ssid;
    }

    /**
     * 获取当前WIFI去掉引号后的SSID
     *
     * @return WIFI的SSID
     */
    public static String getInitSSID() {
        String ssid = null;

        if (isOrNotWifi()) {
            WifiManager manager = (WifiManager) UriContext.getInstance().getApplicationContext().getSystemService(
            Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            // Same lookup as getWifiSSID, but the quotes are stripped by initWifiName.
            ssid = initWifiName(wifiInfo.getSSID());
        }

        return ssid;
    }

    /**
     * 读取当前WIFI的SSID并处理名称，结果不做保存
     */
    public static void saveWifiInfo() {
        if (isOrNotWifi()) {
            WifiManager manager = (WifiManager) UriContext.getInstance().getApplicationContext().getSystemService(
            Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            initWifiName(wifiInfo.getSSID());
        }
    }

    /**
     * 去掉SSID两端的引号
     *
     * @param ssid 原始SSID
     * @return 处理后的SSID，为空时返回空字符串
     */
    public static String initWifiName(String ssid) {
        String name;
        // A null or empty input gives an empty string, not null.
        if (StringUtils.isEmpty(ssid)) {
            name = "";
        } else if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            name = ssid.substring(1, ssid.length() - 1);
        } else {
            name = ssid;
        }
        return name;
    }

    public static boolean isWifiConnect(Context mContext) {
        // Wi-Fi counts as connected only when the TYPE_WIFI network info is connected or
        // connecting and WifiAutoConnect returns a non-null WifiInfo; otherwise a toast is shown
        // and false is returned.
        boolean connect = true;
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        WifiInfo wifiInfo = wifiAutoConnect.getWifiInfo();
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI连接状态
        boolean wFlag = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!wFlag || wifiInfo == null) {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_nowifi);
            connect = false;
        }
        return connect;
    }
    
    public static boolean isWiFiConnect(Context mContext) {
        // Applies the same test as isWifiConnect, but shows no toast.
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        WifiInfo wifiInfo = wifiAutoConnect.getWifiInfo();
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI连接状态
        boolean wFlag = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!wFlag || wifiInfo == null) {
            return false;
        }
        return true;
    }

    public static boolean isWifiOrMobileConnect(Context mContext) {
        // Checks Wi-Fi first and falls back to the mobile network. It returns false and shows a
        // toast only when neither is connected or connecting.
        boolean connect = true;
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        WifiInfo wifiInfo = wifiAutoConnect.getWifiInfo();
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI连接状态
        boolean wFlag = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!wFlag || wifiInfo == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            //处理没有网络状态情况
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The mobile network info can be null, so a null value is treated as no mobile
            // connection.
            if (mobNetInfo == null || !mobNetInfo.isConnectedOrConnecting()) {
                EasyToast.getInstence().showShort(mContext, R.string.acceptance_nowifi_or_mobile);
                connect = false;
            }

        }
        return connect;
    }
    
    public static boolean isConnect(Context mContext) {
        // Applies the same Wi-Fi-then-mobile test as isWifiOrMobileConnect, but shows no toast.
        boolean connect = true;
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        WifiInfo wifiInfo = wifiAutoConnect.getWifiInfo();
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI连接状态
        boolean wFlag = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!wFlag || wifiInfo == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            //处理没有网络状态情况
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo == null || !mobNetInfo.isConnectedOrConnecting()) {
                connect = false;
            }
        }
        return connect;
    }

    public static void showWifiInfo(final Activity mContext, final TextView ssIdTxt) {
        final WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);

        WifiInfo wifiInfo = null;
        if (wifiAutoConnect != null) {
            wifiInfo = wifiAutoConnect.getWifiInfo();
        }

        ConnectivityManager cManager =
        (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI连接状态
        boolean wFlag = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        // The SSID is shown only when Wi-Fi is connected or connecting and WifiAutoConnect returns
        // a non-null WifiInfo.
        if (wFlag && wifiInfo != null) {
            MacUtils.getMacAddr();

            // The label is updated only when the BSSID has at least 9 characters.
            if (wifiAutoConnect != null && !StringUtils.isEmpty(wifiAutoConnect.getBssid()) && wifiAutoConnect.getBssid().length() >= 9) {
                // The TextView is updated through runOnUiThread, because views may only be changed
                // on the UI thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ssIdTxt.setText(wifiAutoConnect.getSsid());
                    }
                });

            }
        }
    }

    /**
     * Treats two MAC strings as the same access point when they match after colons and the last
     * character are removed. For example, "aa:bb:cc:dd:ee:f0" and "aa:bb:cc:dd:ee:f1" both become
     * "aabbccddeef" and give true.
     */
    public static boolean isSameAp(String mac1, String mac2) {
        if (TextUtils.isEmpty(mac1) || TextUtils.isEmpty(mac2)) {
            return false;
        }

        mac1 = mac1.replace(":","");
        mac2 = mac2.replace(":","");
        // A string of colons alone becomes empty after removal, so it is rejected here before
        // substring is called.
        if (TextUtils.isEmpty(mac1) || TextUtils.isEmpty(mac2)) {
            return false;
        }

        if (mac1.length()< 1 || mac2.length() < 1) {
            return false;
        }

        // 忽略MAC地址最后一位后比较
        mac1 = mac1.substring(0, mac1.length() - 1);
        mac2 = mac2.substring(0, mac2.length() - 1);

        // The comparison is case-sensitive, so the same address written in upper and lower case
        // gives false.
        return mac1.equals(mac2);
    }

    /**
     * 判断手机是否连接公网
     *
     * @return true：ping成功，false：ping失败或出错
     */
    public static final boolean isConnect() {
        String result = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // Runs the system ping three times with a 100-second deadline. This blocks the calling
            // thread until the process exits.
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容，可不加。
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is read fully before waitFor is called, so the ping process is not left
            // waiting on a full output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // Exit status 0 means at least one reply came back; any other status, and any IO or
            // interrupt error, ends with false.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // The result text is only logged here and does not affect the return value.
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

}
