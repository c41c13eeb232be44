/*
 * Shows details of the current Wi-Fi connection and opens the related tools (find AP, interference
 * view, terminal search, testing). onActivityCreated builds the handler and views, fills the panel
 * once through showWifiInfo and registers a receiver for Wi-Fi and connectivity broadcasts.
 * showWifiInfo reschedules itself every 5 seconds through RefreshStatus on the main-thread
 * handler. Broadcasts either refresh at once (Wi-Fi disabled) or start a background GetSSID poll
 * that refreshes once an SSID appears. The receiver, the background poll and the handler runnables
 * share the interruptFlag, ip and showGroupList fields.
 */
package com.huawei.acceptance.module.testing.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.TestingActivity;
import com.huawei.acceptance.common.BaseFragment;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.module.center.acitivity.UserCenterActivity;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.module.searchap.ui.activity.SearchApNewActivity;
import com.huawei.acceptance.module.searchap.ui.activity.WiFiWidth;
import com.huawei.acceptance.module.searchterminal.service.SearchTerminalActivity;
import com.huawei.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.MacUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SurroundingsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;

    private TextView rssi = null;

    /**
     * Keeps the last non-zero address that GetIpAddress read, so later runs of that runnable show
     * it without polling again.
     */
    private int ip = 0;

    private TextView type = null;

    private TextView chanel = null;

    private TextView linkSpeed = null;

    private TextView ipAddress = null;

    private TextView macAdrress = null;

    private TextView wifiName = null;

    private TextView bssid = null;

    private TextView bandWidth = null;

    private String gateway;

    private String dns;

    private TextView tvGateway = null;

    private TextView tvDns = null;

    /**
     * Replaced with the "<band>MHz" text on every connected refresh.
     */
    private String bandwidth = "HT20";

    /**
     * Channel width taken from the scan entry whose BSSID matches the connection; it stays 0
     * ("0MHz") until one matches.
     */
    private int band = 0;

    /**
     * Rebuilt from scratch by getScanList on each connected refresh; 16 is only the starting
     * capacity.
     */
    @SuppressLint("UseSparseArrays")
    private List<WifiScanResult> showGroupList = new ArrayList<>(16);

    private LinearLayout llFindap = null;

    private LinearLayout llSearchTerminal;

    private LinearLayout seeInterferenceLayout = null;

    private LinearLayout msgText = null;

    private DhcpInfo dhcpInfo;

    private Button noWifi = null;

    private WifiChangeBroadcastReceiver receiver = null;

    /**
     * Read by the GetSSID loop on a worker thread; the receiver sets it false on Wi-Fi disabled to
     * end that loop and true before starting a new one.
     */
    private boolean interruptFlag = true;

    private WifiManager mWifiManager = null;

    private Handler mHandler = null;

    /**
     * One shared instance, so removeCallbacks in showWifiInfo can drop the pending refresh before
     * posting the next.
     */
    private RefreshStatus refreshStatus;

    private LinearLayout llTest;

    private GetIpAddress getIpAddress = null;

    private FactoryInfoDB factoryinfodb = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_surroundings, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
        getIpAddress = new GetIpAddress();
        factoryinfodb = new FactoryInfoDB(getActivity());
        initView();
        refreshStatus = new RefreshStatus();
        showWifiInfo();
        register();

    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        msgText = (LinearLayout) rootView.findViewById(R.id.acceptance_wifi_info);
        seeInterferenceLayout = (LinearLayout) rootView.findViewById(R.id.ll_seeInterference);
        llFindap = (LinearLayout) rootView.findViewById(R.id.ll_findap);
        rssi = (TextView) rootView.findViewById(R.id.acceptance_wifi_strength);
        linkSpeed = (TextView) rootView.findViewById(R.id.acceptance_negotiation_speed);
        ipAddress = (TextView) rootView.findViewById(R.id.acceptance_ip);
        macAdrress = (TextView) rootView.findViewById(R.id.acceptance_mac);
        chanel = (TextView) rootView.findViewById(R.id.acceptance_channel);
        wifiName = (TextView) rootView.findViewById(R.id.acceptance_wifi_name);
        // The manager is kept for scan results, DHCP data, the enabled check and the GetSSID poll.
        mWifiManager = (WifiManager) getActivity().
                getSystemService(Context.WIFI_SERVICE);
        noWifi = (Button) rootView.findViewById(R.id.acceptance_no_wifi_button);
        type = (TextView) rootView.findViewById(R.id.acceptance_brand);
        bssid = (TextView) rootView.findViewById(R.id.acceptance_wifi_bssid);
        bandWidth = (TextView) rootView.findViewById(R.id.acceptance_wifi_bandwidth);
        tvGateway = (TextView) rootView.findViewById(R.id.acceptance_gateway);
        tvDns = (TextView) rootView.findViewById(R.id.acceptance_dns);
        llFindap.setOnClickListener(this);
        seeInterferenceLayout.setOnClickListener(this);
        llTest = (LinearLayout) rootView.findViewById(R.id.ll_test);
        llTest.setOnClickListener(this);
        llSearchTerminal = (LinearLayout) rootView.findViewById(R.id.ll_search_terminal);
        llSearchTerminal.setOnClickListener(this);

    }

    /**
     * Listens for RSSI, Wi-Fi state and connectivity changes; the permission argument limits
     * delivery to senders holding that permission, and onDestroy unregisters the same receiver.
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, filter,
                "com.huawei.opertion.permission", null);


    }

    /**
     * Posts a full refresh and then the IP poll to the main-thread handler, so it can be called
     * from the GetSSID worker thread without touching views off the main thread.
     */
    private void wifiChange() {
        mHandler.post(new Runnable() {
            public void run() {
                showWifiInfo();
            }

        });

        mHandler.post(getIpAddress);
    }

    /**
     * Does nothing once the fragment is detached. When connected it fills every field and then
     * arms the next refresh 5 seconds later; when not connected it shows the no-Wi-Fi button
     * instead, and still arms the refresh.
     */
    private void showWifiInfo() {
        if (getActivity() != null) {
            WifiAutoConnect wifiConnect = new WifiAutoConnect(getActivity());
            WifiInfo wifiInfo = null;
            if (wifiConnect != null) {
                wifiInfo = wifiConnect.getWifiInfo();
            }
            ConnectivityManager connect = (ConnectivityManager) getActivity().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && wifiInfo != null) {
                noWifi.setVisibility(View.GONE);
                msgText.setVisibility(View.VISIBLE);
                String newMac = MacUtils.getMacAddr();
                if (wifiConnect == null) {
                    return;
                }
                // A BSSID shorter than 9 characters cannot give the 8-character vendor prefix;
                // returning here also skips the 5-second rescheduling at the end, so refreshing
                // resumes only through a later broadcast.
                if (StringUtils.isEmpty(wifiConnect.getBssid()) || wifiConnect.getBssid().length() < 9) {
                    return;
                }
                // Takes the vendor prefix and turns colons into dashes, e.g. "aa:bb:cc:11:22:33"
                // becomes "aa-bb-cc", the key form used for the vendor lookup.
                String mac = wifiConnect.getBssid().substring(0, 8).replace(":", "-");
                FactoryInfo f = factoryinfodb.queryByMac(mac);

                if (f == null) {
                    // Falls back to a second table keyed on the prefix without its first two
                    // characters ("-bb-cc" in the example above).
                    FactoryInfoAppleDB factoryInfoDB = new FactoryInfoAppleDB(SingleApplication.getInstance()
                            .getApplicationContext());
                    List<FactoryInfoApple> tempAppleList = factoryInfoDB.queryByLastMac(mac.substring(2));
                    if (tempAppleList != null && !tempAppleList.isEmpty()) {
                        FactoryInfoIntersectionDB factoryInfoIntersectionDB =
                                new FactoryInfoIntersectionDB(SingleApplication.getInstance().getApplicationContext());
                        List<FactoryInfoIntersection> tempIntersectionList =
                                factoryInfoIntersectionDB.queryByLastMac(mac.substring(2));
                        // The fallback is used only when the intersection table has no row for the
                        // same key; otherwise the vendor stays unknown.
                        if (tempIntersectionList == null || tempIntersectionList.size() <= 0) {
                            f = tempAppleList.get(0);
                        }
                    }
                }

                if (f != null) {
                    type.setText(f.getFactoryInfo());
                } else {
                    type.setText(GetRes.getString(R.string.acceptance_unknown_factory));
                }

                rssi.setText(String.valueOf(wifiInfo.getRssi()));
                linkSpeed.setText(String.valueOf(wifiInfo.getLinkSpeed()));
                // An address of 0 leaves the previous text in place; GetIpAddress fills it in once
                // the address is assigned.
                if (wifiConnect.getIPAddress() != 0) {
                    ipAddress.setText(StringUtils.intToIp(wifiConnect.getIPAddress()));
                }
                macAdrress.setText(newMac);
                wifiName.setText(wifiConnect.getSsid());
                chanel.setText("CH " + wifiConnect.getChannel(wifiConnect));
                bssid.setText(wifiConnect.getBssid());

                // If several scan entries share the connected BSSID, the last one wins; with no
                // match, band, gateway and dns keep their values from the previous refresh.
                getScanList();
                int size = showGroupList.size();
                for (int i = 0; i < size; i++) {
                    if (wifiConnect.getBssid() != null && wifiConnect.getBssid().equals(showGroupList.get(i).getBssid())) {
                            band = showGroupList.get(i).getFreBand();
                        gateway = showGroupList.get(i).getGateway();
                        dns = showGroupList.get(i).getDns();
                    }
                }

                bandwidth = band + "MHz";
                bandWidth.setText(bandwidth);
                tvGateway.setText(gateway);
                tvDns.setText(dns);
            } else {
                noWifi.setVisibility(View.VISIBLE);
                msgText.setVisibility(View.GONE);
                noWifi.setOnClickListener(this);
            }
            // Dropping the pending refresh first keeps a single 5-second cycle even when
            // broadcasts call this method in between.
            mHandler.removeCallbacks(refreshStatus);
            mHandler.postDelayed(refreshStatus, 5000);
        }
    }

    /**
     * Every entry gets the same gateway and DNS, taken from the one current DHCP lease, so these
     * depend only on a BSSID match, not on the entry.
     */
    private void getScanList() {
        showGroupList.clear();
        List<ScanResult> wifiListTmp = mWifiManager.getScanResults();
        dhcpInfo = mWifiManager.getDhcpInfo();
        int size = wifiListTmp.size();
            for (int i = 0; i < size; i++) {
                WifiScanResult wScanResult = new WifiScanResult();
                wScanResult.setBssid(wifiListTmp.get(i).BSSID);
                wScanResult.setFreBand(getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());
                if (dhcpInfo != null) {
                    wScanResult.setGateway(StringUtils.intToIp(dhcpInfo.gateway));
                    wScanResult.setDns(StringUtils.intToIp(dhcpInfo.dns1));
                }
                showGroupList.add(wScanResult);
            }

    }

    /**
     * Reads the channelWidth field of ScanResult by reflection and maps it through WiFiWidth.find;
     * if the field is absent or cannot be read, it reports 20 MHz.
     */
    public static WiFiWidth getWiFiWidth(ScanResult scanResult) {
        try {
            Field field = scanResult.getClass().getDeclaredField(Fields.channelWidth.name());
            final Integer wiFiCarrierSpectrum = (Integer) field.get(scanResult);

            return WiFiWidth.find(wiFiCarrierSpectrum);
        } catch (IllegalAccessException e) {
            return WiFiWidth.MHZ_20;
        } catch (NoSuchFieldException e) {
            return WiFiWidth.MHZ_20;
        }
    }

    /**
     * Undoes register and stops any pending IP poll.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
                getActivity().unregisterReceiver(receiver);
            if (getIpAddress != null) {
                mHandler.removeCallbacks(getIpAddress);
            }
        }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.acceptance_no_wifi_button) {
            if (!CommonUtil.isConn(getActivity())) {
                CommonUtil.setNetworkMethod(getActivity());
            }
        } else if (viewId == R.id.acceptance_wifi_name) {
            if (!CommonUtil.isConn(getActivity())) {
                CommonUtil.setNetworkMethod(getActivity());
            }
        } else if (viewId == R.id.ll_seeInterference) {
            if (!mWifiManager.isWifiEnabled()) {
                EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_nowifi);
            } else {
                Intent seeInterferenceIntent =
                        new Intent(getActivity(), SeeInterferenceActivity.class);
                startActivity(seeInterferenceIntent);
            }
        } else if (viewId == R.id.ll_findap) {
            if (!mWifiManager.isWifiEnabled()) {
                EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_nowifi);
            } else {
                Intent searchapIntent =
                        new Intent(getActivity(), SearchApNewActivity.class);
                startActivity(searchapIntent);
            }
        } else if (viewId == R.id.ll_search_terminal) {
            // The timestamp is a 14-digit yyyyMMddHHmmss number, so subtracting two stamps gives
            // seconds only within one minute.
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = format.format(date);
            String lastTime = DataManager.getInstance().getLastTime();
            if (lastTime == null) {
                DataManager.getInstance().setLastTime(time);
            } else {
                BigDecimal timeValue = new BigDecimal(time);
                BigDecimal lastTimeValue = new BigDecimal(lastTime);
                int diff = timeValue.subtract(lastTimeValue).intValue();
                // diff below 4 blocks a repeat within about 3 seconds in the same minute; 42 and
                // 43 cover a minute rollover, e.g. a stamp ending in 120059 followed by one ending
                // in 120101 gives 42, which is 2 real seconds. The stored time is updated only
                // when the tap is accepted.
                if (diff < 4 || diff < 44 && diff > 41) {
                    EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_frequent_operation);
                    return;
                } else {
                    DataManager.getInstance().setLastTime(time);
                }
            }
            WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(getActivity());
            WifiInfo wifiInfo = wifiAutoConnect.getWifiInfo();
            ConnectivityManager connect = (ConnectivityManager) getActivity().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            // The search runs over Wi-Fi, so a connected or connecting Wi-Fi link is required.
            if (wifi && wifiInfo != null) {
                Intent searchterminalIntent = new Intent(getActivity(), SearchTerminalActivity.class);
                startActivity(searchterminalIntent);
            } else {
                EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_nowifi);
            }

        } else if (viewId == R.id.ll_test) {
            if (getActivity() != null) {
                ConnectivityManager con = (ConnectivityManager) getActivity().
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // Either Wi-Fi or mobile data is enough for the test; the mobile entry is
                // null-checked because a device without mobile support has none.
                boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                boolean mobile = false;
                if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                    mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();

                }
                if (!wifi && !mobile) {
                    EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_nowifi);
                } else {
                    Intent testingIntent = new Intent(getActivity(), TestingActivity.class);
                    startActivity(testingIntent);
                }
            }
        } else if (viewId == R.id.iv_user_center) {
            if (getActivity() != null) {
                Intent usertIntent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(usertIntent);
            }
        } else if (viewId == R.id.tv_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 监控wifi变化的广播接收器
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED carries the state extra; RSSI and connectivity broadcasts
            // get -1 and so take the enabled branch.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // Clearing the flag ends any running GetSSID loop before the panel switches to the
                // no-Wi-Fi view.
                interruptFlag = false;
                wifiChange();
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {

                interruptFlag = true;
                // A new single-thread executor is used per broadcast; shutdown lets the submitted
                // poll finish and then frees the thread.
                ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
                ssidExecutor.submit(new GetSSID());
                ssidExecutor.shutdown();
            }
        }

    }

    /**
     * Re-posts itself every 500 ms until an address is known, then shows it and stops; once ip is
     * non-zero from an earlier run, it stops on the first pass.
     */
    private final class GetIpAddress implements Runnable {
        @Override
        public void run() {

            WifiAutoConnect wifiConnect = new WifiAutoConnect(getActivity());
            WifiInfo connectedWifiInfo = wifiConnect.getWifiInfo();
            boolean wifi =
                    ((ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                            .isConnectedOrConnecting();
            if (wifi && connectedWifiInfo != null) {
                ip = connectedWifiInfo.getIpAddress();
            }
            if (ip != 0) {
                ipAddress.setText(StringUtils.intToIp(ip));
                mHandler.removeCallbacks(getIpAddress);
            } else {
                mHandler.postDelayed(getIpAddress, 500);
            }
        }
    }

    /**
     * Busy-polls the connection on a worker thread until a non-empty SSID is read, the fragment
     * detaches or interruptFlag is cleared, then triggers one refresh.
     */
    private final class GetSSID implements Runnable {
        public void run() {
            boolean flag = true;
            WifiInfo infos = null;

            String ssid = "";
            while (flag && interruptFlag && mWifiManager != null) {
                infos = mWifiManager.getConnectionInfo();
                if (getActivity() == null) {
                    break;
                }
                if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
                    if (infos != null) {
                        ssid = WifiUtil.initWifiName(infos.getSSID());
                    }
                }
                // ssid is not reset between passes, so the first non-empty name ends the loop.
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                    wifiChange();
                }
            }
        }
    }

    /**
     * Each run calls showWifiInfo, which posts this runnable again, giving the 5-second refresh
     * loop.
     */
    private class RefreshStatus implements Runnable {
        @Override
        public void run() {
            showWifiInfo();
        }
    }

    /**
     * name() gives the exact field name that getWiFiWidth looks up by reflection.
     */
    private enum Fields {
        channelWidth
    }

}
