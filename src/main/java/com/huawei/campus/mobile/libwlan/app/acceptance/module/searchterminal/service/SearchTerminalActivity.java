/*
 * Finds devices on the phone's Wi-Fi subnet and lists each with its IP, MAC address, vendor name
 * and vendor logo. On creation it works out the local IPv4 address and its prefix. A background
 * thread then expands the address and netmask into a host list and sends a UDP datagram to every
 * host, one thread per datagram. Two seconds later the main-thread Handler reads the kernel ARP
 * table while a progress thread posts REFRESH ticks. Once the ticks pass 9, the list is built and
 * CONTINUE_REFRESH re-reads the table every five seconds until the entry count stops changing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  The SearchTerminalActivity  class function description:Browse terminal and
 *  Display the terminal information
 */
public class SearchTerminalActivity extends BaseActivity implements Handler.Callback
{
    /**
     * Message code for the progress ticks posted by the thread that controlPG starts.
     */
    private static final int REFRESH = 1;

    /**
     * Message code for the delayed cycle that re-reads the ARP table and rebuilds the list.
     */
    private static final int CONTINUE_REFRESH = 2;

    private ListView list;

    private ProgressBar progress;

    private TextView msacnInfo;

    private String mLocAddress;

    private String mDevAddress;

    private String macAddress;

    /**
     * Progress counter, raised by the controlPG thread and read in handleMessage; onDestroy sets
     * it to 20 so the progress loop can end.
     */
    private int pgTime;

    /**
     * Entry count that mIpList had before the latest ARP re-read; the refresh cycle stops once a
     * re-read finds the same count.
     */
    private int saveLen = 0;

    private Handler handler;

    /**
     * IPs accepted from the ARP table, in file order; each is a key of mAllTerminalInfo.
     */
    private List<String> mIpList = new ArrayList<>(16);

    /**
     * IP to MAC map filled from the ARP table.
     */
    private Map<String, String> mAllTerminalInfo = new HashMap<>(16);

    private List<Map<String, String>> mylist = new ArrayList<>(16);

    /**
     * Stays true until the first ARP read finishes or the activity is destroyed; while it is true
     * the progress loop keeps ticking and the list is not built.
     */
    private boolean sendFlag = true;

    /**
     * Every host address of the subnet, probed by sendRequest.
     */
    private List<String> ipList = new ArrayList<>(16);

    /**
     * Set once a re-read finds no new entries; after that, no message rebuilds the list.
     */
    private boolean finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_terminal);
        initView();
        // The handler must exist before initIpList, because its background thread posts
        // ReadFileLine to it.
        handler = new Handler(this);

        // 使用 wifiConnect 获得 IP 地址
        WifiAutoConnect wifiConnect = new WifiAutoConnect(
            SearchTerminalActivity.this);
        // A zero address means no Wi-Fi IPv4 address, so mDevAddress and macAddress stay as they
        // are; scan() below then takes mDevAddress from the interface list.
        if (0 != wifiConnect.getIPAddress())
        {
            mDevAddress = StringUtils.intToIp(wifiConnect.getIPAddress())
                .toLowerCase();
            macAddress = MacUtils.getMacAddr().toLowerCase();
        }
        // scan runs before initIpList, so mDevAddress is filled from the interfaces when Wi-Fi
        // reported no address.
        scan();
        initIpList();
    }

    private void initIpList()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // With no netmask, nothing is probed or posted, so the progress never starts and
                // the list is never built.
                String netMask = IpUtil.getNetMask();
                if (!StringUtils.isEmpty(netMask))
                {
                    // 获取所有 IP
                    ipList = IpUtil.parseIpMaskRange(mDevAddress, netMask);
                    // Smaller subnets get more probe rounds: 254 addresses get three rounds, 1500
                    // get two, and 2000 or more get one.
                    sendRequest();
                    if (ipList.size() < 2000)
                    {
                        sendRequest();
                    }
                    if (ipList.size() < 1000)
                    {
                        sendRequest();
                    }
                    
                    // ReadFileLine is posted as a Runnable, so its run executes on the main thread
                    // two seconds after the last round of threads was started; it is not started
                    // as a thread of its own.
                    handler.postDelayed(new ReadFileLine(), 2000);
                }
            }
        }).start();
    }

    private void sendRequest()
    {
        String ip;
        // Each target gets its own UDPThread. Sending to a local address makes the system resolve
        // its MAC, so hosts that respond can appear in the ARP table that is read later.
        int size = ipList.size();
        for (int i = 0; i < size; i++)
        {
            ip = ipList.get(i);
            Thread udpThread = new UDPThread(ip);
            udpThread.start();
        }
    }
    
    /**
     * Returns the DHCP gateway as dotted text, or "" when there is no DhcpInfo; readFileLines uses
     * it to leave the router out of the list.
     */
    public String getGateWay()
    {
        WifiManager wifiService = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        if (dhcpInfo == null)
        {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * 初始化界面图标
     */
    private void initView()
    {
        list = (ListView) findViewById(R.id.acceptance_terminal_list);
        progress = (ProgressBar) findViewById(R.id.progressBar1);
        msacnInfo = (TextView) findViewById(R.id.acceptance_scan_info);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_search_terminal), new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void scan()
    {
        // Uses the Wi-Fi address from onCreate when there is one; otherwise the address comes from
        // the interface scan.
        if (TextUtils.isEmpty(mDevAddress))
        {
            mDevAddress = getLocAddress();
        }
        mLocAddress = getLocAddrIndex(mDevAddress);
        if (TextUtils.isEmpty(mLocAddress))
        {
            EasyToast.getInstence()
                .showShort(getBaseContext(), R.string.acceptance_nowifi);

        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing sendFlag and pushing pgTime past 9 lets the progress thread leave its loop
        // after the activity is gone.
        sendFlag = false;
        pgTime = 20;

    }

    /**
     *  getLocAddress description: 获取本机地址
     */
    private String getLocAddress()
    {
        // When several interfaces carry a non-loopback IPv4 address, the last one found is
        // returned; the result is "" when none is found or enumeration fails.
        String ipaddress = "";
        try
        {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的接口
            while (en.hasMoreElements())
            {
                NetworkInterface networks = en.nextElement();
                // 得到每一个接口的所有IP
                Enumeration<InetAddress> address = networks.getInetAddresses();
                while (address.hasMoreElements())
                {
                    InetAddress ip = address.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address)
                    {
                        ipaddress = ip.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException e)
        {
            AcceptanceLogger.getInstence()
                .log("info", SearchTerminalActivity.class.getName(),
                    "SocketException");
        }
        return ipaddress;
    }

    private String getLocAddrIndex(String devAddress)
    {
        // Keeps everything up to and including the last dot; an empty address gives null, and scan
        // treats that as no Wi-Fi.
        return !"".equals(devAddress) ? devAddress.substring(0, devAddress
            .lastIndexOf(".") + 1) : null;
    }

    private void setListView()
    {
        // Rebuilds the rows from scratch on each call. The first row is always this device, so the
        // count shown includes it.
        mylist.clear();
        Map<String, String> map1 = new HashMap<>(16);
        map1.put("acceptance_termainl_ip", mDevAddress);
        map1.put("acceptance_termainl_mac", macAddress);
        map1.put("acceptance_owner", getResource("ap_selected_wifi"));
        map1 = getFactoryInfo(map1, macAddress);
        mylist.add(map1);
        int size = mIpList.size();
        for (int i = 0; i < size; i++)
        {
            Map<String, String> map = new HashMap<>(16);
            // Skips IPs without a MAC in the map, so a stale mIpList entry never yields a row
            // without a MAC.
            if (null == mIpList.get(i) || null == mAllTerminalInfo.get(mIpList.get(i)))
            {
                continue;
            }

            map.put("acceptance_termainl_ip", mIpList.get(i));
            map.put("acceptance_termainl_mac", mAllTerminalInfo
                .get(mIpList.get(i)));
            map = getFactoryInfo(map, mAllTerminalInfo.get(mIpList.get(i)));
            mylist.add(map);
        }

        SimpleAdapter mSchedule = new SimpleAdapter(SearchTerminalActivity.this,
            mylist, R.layout.terminal_group, new String[] {
                "acceptance_termainl_ip", "acceptance_termainl_mac",
                "acceptance_termainl_factory", "acceptance_termainl_logo",
                "acceptance_owner" }, new int[] {
                    R.id.acceptance_termainl_ip, R.id.acceptance_termainl_mac,
                    R.id.acceptance_termainl_factory,
                    R.id.acceptance_termainl_logo, R.id.acceptance_owner });
        list.setAdapter(mSchedule);
        mSchedule.notifyDataSetChanged();
        // If this device plus three ARP entries give four rows, the text reports 4 and the bar is
        // set to full.
        int number = mylist.size();
        msacnInfo.setText(String.format(getResources().getString(
            R.string.acceptance_scan_over), number));
        progress.setProgress(100);
    }

    /**
     * Read file content line by line
     */
    private void readFileLines(String fileName)
    {
        File file = null;
        BufferedReader reader = null;
        String tempString = null;
        String gateway = getGateWay();
        List<String> list;
        file = new File(fileName);
        mAllTerminalInfo.clear();
        mIpList.clear();
        try
        {
            int size;
            reader = new BufferedReader(new FileReader(file));
            for (tempString = reader.readLine(); tempString != null;)
            {
                // Each line of /proc/net/arp is space-padded, so splitting on single spaces yields
                // empty pieces, which are dropped below.
                String[] info = tempString.split(" ");
                // A line with fewer than four pieces ends the whole read, and the entries gathered
                // so far are kept.
                if (info.length < 4)
                {
                    return;
                }
                list = new ArrayList<>(16);
                size = info.length;
                for (int i = 0; i < size; i++)
                {
                    // After empty pieces are dropped, index 0 is the IP and index 3 is the
                    // hardware address in the kernel's column order.
                    if (!StringUtils.isEmpty(info[i]))
                    {
                        list.add(info[i]);
                    }
                }
                // Rejects entries with an all-zero MAC, lines whose first token contains "ip" such
                // as the header, the gateway, and addresses outside the local prefix.
                if (!list.isEmpty()
                    && !"00:00:00:00:00:00".equals(list.get(3))
                    && !(list.get(0).toLowerCase().contains("ip")) && !list
                    .get(0)
                    .equals(gateway)
                    && list.get(0).toLowerCase().startsWith(
                        mLocAddress.toLowerCase()))
                {
                    mAllTerminalInfo.put(list.get(0), list.get(3));
                    mIpList.add(list.get(0));
                }
                // The next line is read only at the end of the body, so each iteration handles
                // exactly one line.
                tempString = reader.readLine();
            }
            reader.close();
        }
        catch (IOException e)
        {
            AcceptanceLogger.getInstence()
                .log("info", SearchTerminalActivity.class.getName(),
                    "IOException");
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    AcceptanceLogger.getInstence()
                        .log("info", SearchTerminalActivity.class.getName(),
                            "IOException");
                }
            }
        }
    }

    /**
     * Looks up a mipmap by name and returns its id as decimal text; getIdentifier gives 0 for an
     * unknown name, so the result is then "0".
     */
    public String getResource(String imageName)
    {
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(imageName, "mipmap",
            ctx.getPackageName());
        return resId + "";
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        int what = msg.what;
        // REFRESH ticks with pgTime 0..9 show 0..90 % progress. The first tick after pgTime passes
        // 9, once sendFlag is false, builds the list and starts the CONTINUE_REFRESH cycle; later
        // ticks, such as the one after the progress loop, find that cycle pending and do nothing.
        if (REFRESH == what)
        {
            if (pgTime <= 9)
            {
                int pro = pgTime * 10;
                msacnInfo.setText(getResources().getString(
                    R.string.acceptance_terminal_scaning)
                    + " " + pro + "%");
                progress.setProgress(pro);
            }
            else if (pgTime > 9 && !sendFlag && !finish && !handler.hasMessages(CONTINUE_REFRESH))
            {
                setListView();
                Log.e("sym", "等待" + " " + " handler.sendEmptyMessageDelayed("
                    + "CONTINUE_REFRESH, 2000);");
                handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 2000);
            }
        }
        else if (CONTINUE_REFRESH == what)
        {
            if (!finish)
            {
                Log.e("sym", "saveLen + mIpList.size()" + saveLen + " "
                    + mIpList.size());
                // Example: the first read finds 5 entries while saveLen is 0, so the table is
                // re-read and finds 7; the next tick compares 5 with 7 and reads again, finding 7;
                // the tick after that finds 7 equal to 7 and sets finish.
                if (saveLen != mIpList.size())
                {
                    saveLen = mIpList.size();
                    readFileLines("/proc/net/arp");
                    setListView();
                    Log
                        .e("sym", "等待"
                            + " "
                            + " handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 5000);");
                    handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 5000);
                }
                else
                {
                    finish = true;
                }
            }
        }
        // Returning false also passes the message to the Handler's own handleMessage, which this
        // plain Handler leaves empty.
        return false;
    }

    /**
     *  controlPG description: set Progressbar
     */
    private void controlPG()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The loop runs while pgTime is 9 or less or sendFlag is true, with one tick
                    // about every 300 ms; from 0 that is ten ticks, about three seconds.
                    while (!(pgTime > 9) || sendFlag)
                    {
                        Thread.sleep(300);
                        SearchTerminalActivity.this.pgTime++;
                        handler.sendEmptyMessage(REFRESH);
                    }
                }
                catch (InterruptedException e)
                {
                    AcceptanceLogger.getInstence()
                        .log("info", SearchTerminalActivity.class.getName(),
                            "InterruptedException");
                }
                // One more tick after the loop ensures a REFRESH arrives with pgTime above 9,
                // whichever way the loop ended.
                SearchTerminalActivity.this.pgTime++;
                handler.sendEmptyMessage(REFRESH);
            }
        }).start();
    }

    /**
     * getFactoryInfo description:  get Factory info
     */
    public Map<String, String> getFactoryInfo(Map<String, String> map,
            String mac)
    {
        // With no vendor match for the MAC, the row gets the unknown-vendor text and the
        // "logo_other" image.
        FactoryInfo factoryInfo = Utility.getFactoryInfo(
            SearchTerminalActivity.this, mac);
        if (null != factoryInfo)
        {
            String factory = factoryInfo.getFactoryInfo().trim();
            map.put("acceptance_termainl_factory", factory);
            map.put("acceptance_termainl_logo", getResource(factoryInfo
                .getLogo()));
        }
        else
        {
            map.put("acceptance_termainl_factory", getResources().getString(
                R.string.acceptance_unknown_factory));
            map.put("acceptance_termainl_logo", getResource("logo_other"));
        }
        return map;
    }

    private class ReadFileLine extends Thread
    {
        @Override
        public void run()
        {
            // The progress thread is started first, and the table is then read on this thread;
            // clearing sendFlag afterwards lets the ticks past 9 build the list.
            controlPG();
            readFileLines("/proc/net/arp");
            sendFlag = false;
        }
    }

    private class UDPThread extends Thread
    {
        private String targetIp = "";

        /**
         * Fixed payload sent unchanged to every target.
         */
        final byte[] NBREQ = { (byte) 0x82,

            0x28, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x20, 0x43, 0x4B, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x00, 0x00, 0x21, 0x00, 0x01 };

        /**
         * Destination UDP port for every probe.
         */
        static final short NBUDPP = 137;

        UDPThread(String targetIp)
        {
            this.targetIp = targetIp;
        }

        @Override
        public synchronized void run()
        {
            if (targetIp == null)
            {
                // do nothing
            }
            else if ("".equals(targetIp))
            {
                // do nothing
            }
            else
            {
                DatagramSocket socket = null;
                DatagramPacket datagramPacket;
                try
                {
                    // Each probe opens its own socket, sends one datagram, closes the socket and
                    // waits for no reply; any failure is only logged.
                    InetAddress address = InetAddress.getByName(targetIp);
                    datagramPacket = new DatagramPacket(NBREQ, NBREQ.length,
                        address, NBUDPP);
                    socket = new DatagramSocket();
                    socket.setSoTimeout(200);
                    socket.send(datagramPacket);
                    socket.close();
                }
                catch (Exception e)
                {
                    AcceptanceLogger.getInstence()
                        .log("error", SearchTerminalActivity.class.getName(),
                            "Exception");
                }
                finally
                {
                    if (socket != null)
                    {
                        socket.close();
                        socket = null;
                    }
                }
            }
        }
    }
}
