/*
 * Finds devices on the phone's local IPv4 subnet and lists them with their MAC and vendor.
 * onCreate reads the wifi address and MAC, scan derives the subnet prefix, and initIpList, on a
 * background thread, expands the address and netmask into host addresses and sends one UDP
 * datagram to each, in one to three rounds. Two seconds later ReadFileLine starts a progress
 * ticker and reads the kernel ARP table, keeping rows inside the prefix. Then sendFlag is cleared,
 * and handleMessage builds the list once the ticker has passed nine ticks. The vendor comes from
 * the first three MAC octets looked up in FactoryInfoDB.
 */
package com.huawei.acceptance.module.searchterminal.service;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.MacUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.input.BoundedInputStream;
import org.apache.http.conn.util.InetAddressUtils;

public class SearchTerminalActivity extends BaseActivity implements Handler.Callback {

    /**
     * Addresses accepted from the ARP table in file order; each one is a key into
     * mAllTerminalInfo, which maps IP to MAC. Both are rebuilt on each readFileLines call.
     */
    private List<String> mIpList = new ArrayList<String>(16);
    private Map<String, String> mAllTerminalInfo = null;
    private ListView list;
    private String mDevAddress;
    private String mLocAddress;
    private ProgressBar progress;
    private TextView mBack;
    private Handler handler;

    private TextView msacnInfo;
    /**
     * True until the ARP read ends or the activity is destroyed; controlPG keeps ticking while it
     * holds, and handleMessage builds the list only after it drops.
     */
    private boolean sendFlag = true;
    /**
     * Count of 300 ms ticks; values 0..9 are shown as 0..90 percent, and onDestroy sets 20 to end
     * the ticker loop.
     */
    private int pgTime;
    private String macAddress;

    /**
     * Candidate host addresses from IpUtil, replaced by the background thread before any datagram
     * is sent.
     */
    private List<String> ipList = new ArrayList<String>(16);
    /**
     * 厂商mac地址库
     */
    private FactoryInfoDB factoryinfodb;
    /**
     * Makes setListView run at most once, even though ticks keep arriving after pgTime passes 9.
     */
    private boolean finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_terminal);
        initView();
        factoryinfodb = new FactoryInfoDB(this);
        handler = new Handler(this);

        WifiAutoConnect wifiConnect = new WifiAutoConnect(this);
        // An IP of 0 means no wifi address, so mDevAddress stays unset and scan falls back to the
        // interface lookup.
        if (wifiConnect.getIPAddress() != 0) {
            mDevAddress = StringUtils.intToIp(wifiConnect.getIPAddress()).toLowerCase();
            macAddress = MacUtils.getMacAddr().toLowerCase();
        }
        // scan must come first because it can fill mDevAddress, which the thread in initIpList
        // reads.
        scan();
        initIpList();
    }

    private void initIpList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netMask = IpUtil.getInstance().getNetMask();
                // With no netmask the thread stops here, so no datagrams are sent, no ARP read is
                // scheduled and the list is never built.
                if (StringUtils.isEmpty(netMask)) {
                    return;
                }
                ipList = IpUtil.getInstance().parseIpMaskRange(mDevAddress, netMask);
                sendRequest();
                // Smaller ranges get more rounds: fewer than 2000 hosts get a second one and fewer
                // than 1000 a third, so 254 addresses get three.
                if (ipList.size() < 2000) {
                    sendRequest();
                }
                if (ipList.size() < 1000) {
                    sendRequest();
                }
                // ReadFileLine is posted as a Runnable, so its run executes on the handler's
                // thread 2000 ms later instead of being started as a thread.
                handler.postDelayed(new ReadFileLine(), 2000);
            }
        }).start();
    }

    /**
     * Starts one thread per address, each sending a single datagram; the threads are not joined,
     * so rounds can overlap.
     */
    private void sendRequest() {
        int size = ipList.size();
        for (int i = 0; i < size; i++) {
            Thread ut = new UDPThread(ipList.get(i));
            ut.start();
        }
    }

    /**
     * 获取网关地址
     *
     */
    public String getGateWay() {
        // Returns "" when there is no DHCP info; readFileLines uses the result to leave the
        // gateway's row out of the list.
        WifiManager wifiService = (WifiManager) getSystemService(
                Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    private void initView() {
        list = (ListView) findViewById(R.id.acceptance_terminal_list);
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        msacnInfo = (TextView) findViewById(R.id.acceptance_scan_info);
        mBack = (TextView) findViewById(R.id.tv_title_bar_back1);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SearchTerminalActivity.this.onBackPressed();
            }
        });
    }

    public void scan() {
        // The interface lookup result is used only when onCreate found no wifi address.
        if (TextUtils.isEmpty(mDevAddress)) {
            mDevAddress = getLocAddress();
        }
        mLocAddress = getLocAddrIndex(mDevAddress);
        // 判断是否存在wifi连接
        if (TextUtils.isEmpty(mLocAddress)) {
            EasyToast.getInstence().showShort(getBaseContext(), R.string.acceptance_nowifi);
        }
    }

    /**
     * Dropping sendFlag and pushing pgTime past 9 makes the controlPG loop condition fail at its
     * next check, ending that thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendFlag = false;
        pgTime = 20;
    }

    /**
     * 获取本机ip地址
     *
     */
    private String getLocAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networks = en.nextElement();
                Enumeration<InetAddress> address = networks.getInetAddresses();
                while (address.hasMoreElements()) {
                    InetAddress ip = address.nextElement();
                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {
                        ipaddress = ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            AcceptanceLogger.getInstence().log("info", SearchTerminalActivity.class.getName(), "SocketException");
        }
        return ipaddress;
    }

    /**
     * "" yields null, which makes scan show the no-wifi toast; an address without a dot yields "",
     * because lastIndexOf gives -1 and adding 1 gives 0.
     */
    private String getLocAddrIndex(String devAddress) {
        String str = "";
        if (!"".equals(devAddress)) {
            str = devAddress.substring(0, devAddress.lastIndexOf(".") + 1);
            return str;
        }
        return null;
    }

    /**
     * The first row is always this device, with the owner drawable id; the others come from
     * mIpList entries that have a MAC. The row count shown therefore includes the device itself.
     */
    private void setListView() {
        final List<Map<String, String>> mylist = new ArrayList<Map<String, String>>(16);
        if (factoryinfodb == null) {
            factoryinfodb = new FactoryInfoDB(this);
        }
        factoryinfodb.queryAll();
        Map<String, String> map1 = new HashMap<String, String>(16);
        map1.put("acceptance_termainl_ip", mDevAddress);
        map1.put("acceptance_termainl_mac", macAddress);
        map1.put("acceptance_owner",
                getResource("ap_selected_wifi"));

        // getFactoryInfo takes the first 8 characters of this MAC, so it must be at least that
        // long.
        map1 = getFactoryInfo(map1, macAddress);
        mylist.add(map1);
        int size = mIpList.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> map = new HashMap<String, String>(16);
            if (mIpList.get(i) != null
                    && mAllTerminalInfo.get(mIpList.get(i)) != null) {
                map.put("acceptance_termainl_ip", mIpList.get(i));
                map.put("acceptance_termainl_mac",
                        mAllTerminalInfo.get(mIpList.get(i)));
                map = getFactoryInfo(map,
                        mAllTerminalInfo.get(mIpList.get(i)));
                mylist.add(map);
            }
        }

        final SimpleAdapter mSchedule = new SimpleAdapter(this, mylist,
                R.layout.terminal_group, new String[]{
                "acceptance_termainl_ip", "acceptance_termainl_mac",
                "acceptance_termainl_factory", "acceptance_termainl_logo",
                "acceptance_owner"}, new int[]{R.id.acceptance_termainl_ip,
                R.id.acceptance_termainl_mac,
                R.id.acceptance_termainl_factory,
                R.id.acceptance_termainl_logo, R.id.acceptance_owner});

        handler.post(new Runnable() {

            @Override
            public void run() {
                list.setAdapter(mSchedule);
                int number = mylist.size();
                msacnInfo.setText(String.format(
                        GetRes.getString(R.string.acceptance_scan_over), number));
                progress.setProgress(100);
            }
        });
    }

    private void readFileLines(String fileName) {
        BufferedReader reader = null;
        try {
            String gateway = getGateWay();
            File file = new File(fileName);
            // Both collections are reset before the file is opened, so a failed open leaves them
            // empty and setListView lists only this device.
            mAllTerminalInfo = new HashMap<String, String>(16);
            mIpList.clear();
            InputStream in = new FileInputStream(file);
            BoundedInputStream boundedInput = new BoundedInputStream(in, 8 * 1024);
            reader = new BufferedReader(new InputStreamReader(boundedInput, "utf-8"), 2048);
            String tempString = reader.readLine();
            while (tempString != null) {
                String[] info = tempString.split(" ");
                List<String> list = new ArrayList<String>(16);
                for (int i = 0; i < info.length; i++) {
                    if (!StringUtils.isEmpty(info[i])) {
                        list.add(info[i]);
                    }
                }
                if (!list.isEmpty() && list.size() >= 4
                        && !("00:00:00:00:00:00".equals(list.get(3)))
                        && !list.get(0).toLowerCase()
                        .contains("ip") && !list.get(0).equals(gateway)
                        && list.get(0).toLowerCase()
                        .startsWith(mLocAddress.toLowerCase())) {
                    mAllTerminalInfo.put(list.get(0), list.get(3));
                    mIpList.add(list.get(0));
                }
                tempString = reader.readLine();
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("info", SearchTerminalActivity.class.getName(), "IOException");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    AcceptanceLogger.getInstence().log("info", SearchTerminalActivity.class.getName(), "IOException");
                }
            }
        }
    }

    /**
     * Returns the drawable id as a decimal string, which the adapter binds to the image view; an
     * unknown name gives "0".
     */
    public String getResource(String imageName) {
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(imageName, "drawable",
                ctx.getPackageName());
        return "" + resId;
    }

    /**
     * Only message 1 is handled. While pgTime is 0..9 it shows pgTime*10 percent, so 4 gives 40%.
     * After that it waits for sendFlag to drop and then builds the list once.
     */
    @Override
    public boolean handleMessage(Message arg0) {
        int what = arg0.what;
        if (1 == what) {
            if (pgTime <= 9) {
                int pro = pgTime * 10;
                msacnInfo.setText(GetRes.getString(R.string.acceptance_terminal_scaning) + pro + "%");
                progress.setProgress(pro);
            } else if (pgTime > 9 && !sendFlag && !finish) {
                finish = true;
                setListView();
            }
        }
        return false;
    }

    /**
     * Each tick waits 300 ms on a private lock used only as a timer, then bumps pgTime and posts
     * message 1. Ticks continue while pgTime is at most 9 or sendFlag holds, so at least ten ticks
     * (about 3 s) occur. The tick after the loop means handleMessage sees pgTime above 9 after
     * sendFlag has dropped.
     */
    private void controlPG() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Object lockObject = new Object();
                    while (pgTime <= 9 || sendFlag) {
                        synchronized (lockObject) {
                            lockObject.wait(300);
                        }
                        pgTime++;
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("info", SearchTerminalActivity.class.getName(), "InterruptedException");
                }
                pgTime++;
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * The ticker starts before the ARP read, and sendFlag drops only after the read, so the list
     * waits for both the read and the first ten ticks.
     */
    private class ReadFileLine extends Thread {
        @Override
        public void run() {
            controlPG();
            readFileLines("/proc/net/arp");
            sendFlag = false;
        }
    }

    /**
     * Sends the fixed NBREQ payload once to port 137 of targetIp and reads no reply; send failures
     * are logged and otherwise ignored.
     */
    private class UDPThread extends Thread {
        final static short NBUDPP = 137;


        private String targetIp = "";
        final byte[] NBREQ = new byte[]{-126, 40, 0, 0, 0, 1, 0, 0, 0, 0, 0,
                0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                65, 65, 0, 0, 33, 0, 1};

        UDPThread(String ip) {
            targetIp = ip;
        }

        @Override
        public synchronized void run() {
            if (StringUtils.isEmpty(targetIp)) {
                return;
            }
            DatagramSocket socket = null;
            try {
                InetAddress address;
                address = InetAddress.getByName(targetIp);
                DatagramPacket packet = new DatagramPacket(NBREQ, NBREQ.length,
                        address, NBUDPP);
                socket = new DatagramSocket();
                socket.setSoTimeout(200);
                socket.send(packet);
                socket.close();

            } catch (java.io.IOException ioe) {
                AcceptanceLogger.getInstence().log("error", "SearchTerminalActivity", "IOException");
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }

    }

    /**
     * 获取厂商信息
     *
     * @param map
     * @param mac macAddress
     * @return Map<String, String>
     */
    public Map<String, String> getFactoryInfo(Map<String, String> map,
                                              String mac) {

        // Uses the first 8 characters of the MAC with colons turned into dashes, so
        // "aa:bb:cc:dd:ee:ff" is looked up as "aa-bb-cc". An unknown prefix gets the
        // unknown-vendor string and the "logo_other" drawable. The map passed in is changed and
        // returned.
        final int index = 8;
        FactoryInfo f = factoryinfodb.queryByMac(mac.substring(0, index)
                .replace(':', '-'));
        if (f != null) {
            map.put("acceptance_termainl_factory", f.getFactoryInfo());
            map.put("acceptance_termainl_logo", getResource(f.getLogo()));
        } else {
            map.put("acceptance_termainl_factory", GetRes.getString(R.string.acceptance_unknown_factory));
            map.put("acceptance_termainl_logo", getResource("logo_other"));
        }
        return map;
    }

}
