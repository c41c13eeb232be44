/*
 * Runs Wi-Fi acceptance measurements (ping, repeated RSSI sampling, same-channel and
 * adjacent-channel scans, an iperf throughput run, repeated AP reconnects and timed web page
 * loads) and reports each outcome to the handler given at construction. Each report is a Message
 * whose what code marks the test (40, 50, 70, 80, 120, 100 or 60) and whose obj holds the result
 * model. Most tests loop by reposting a Runnable to that handler and keep their counters in
 * instance fields, which each test resets when it starts. The AP test loops through a local
 * broadcast receiver that records each round and starts the next reconnect. The web test
 * alternates between WebTestRunnable and webFinish until enough loads are timed.
 */
package com.huawei.acceptance.util.commonutil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.FrequencyTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.SignalTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.module.host.service.WifiAutoConnectManager;
import com.huawei.acceptance.module.searchterminal.service.SearchTerminalActivity;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import com.huawei.acceptance.util.speedutil.IperfService;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

public final class AcceptanceUtils
{
    /**
     * Used to build WifiAutoConnect helpers, to fetch the Wi-Fi system service and to get the
     * LocalBroadcastManager.
     */
    private Context mContext;
    
    /**
     * Receives every result message, and is also the queue that the looping test runnables are
     * posted to, so those runnables run on this handler's thread.
     */
    private Handler mHandler;
    
    /**
     * Created once by getInstance under LOCK; the public constructor can still make separate
     * instances.
     */
    private static AcceptanceUtils mInstance;
    
    /**
     * Replaced with a fresh helper at the start of every AP reconnect round.
     */
    private WifiAutoConnect mWifiConnect;
    
    /**
     * Standard ping options: -s sets the packet size, -c the packet count and -i the interval
     * between packets.
     */
    private static final String BYTES = "-s";
    
    private static final String MPING = "ping";
    
    private static final String FREQUENCY = "-c";
    
    private static final String TIME = "-i";
    
    private boolean mSignalSuccess;
    
    /**
     * One RSSI reading per sample, in sampling order; handed to the result as is.
     */
    private List<Integer> mSignalList;
    
    /**
     * SSID captured once per AP test and reconnected to on every round.
     */
    private String mSsid;
    
    /**
     * Scan list kept by the frequency tests; it is replaced only while null or empty, so the first
     * non-empty scan of a run is the one that gets filtered.
     */
    private List<ScanResult> mWifiList = new ArrayList<ScanResult>(16);
    
    /**
     * Filled by sameFrequencyTest only; it is recreated at the start of each run.
     */
    private List<Signal> mSameFrequencyList;
    
    /**
     * Millisecond-precision format shared by the start and end stamps, so their difference in
     * webFinish is the load time in ms.
     */
    private final static String TIMEFORMAT_HAOMIAO = "yyyy.MM.dd HH:mm:ss:SSS";
    
    /**
     * The single reachability ping run before the first web load; both the watcher thread and the
     * finally block may destroy it and set it to null.
     */
    private Process mProcess = null;
    
    /**
     * Web test flag: set true at each load and cleared by a failed ping or a page error. webFinish
     * takes its failure branch when it is false, and the watcher thread keeps polling only while
     * it is true.
     */
    private boolean mConnectNetSuccess;
    
    private long totalConnectTime;
    
    /**
     * Number of reconnect rounds; stopAccept sets it to 0 so the receiver's round check cannot
     * continue the loop.
     */
    private int connectTestNumber;
    
    /**
     * One-based index of the current reconnect round, also used as the key in connectUseTimeMap.
     */
    private int connectTimeFlag;
    
    /**
     * elapsedRealtime taken just before each connect request; the receiver subtracts it from the
     * arrival time.
     */
    private long mConnectedStartTime;
    
    private long maxConnectTime;
    
    /**
     * Stays true only while every round's broadcast carries a result of 10.
     */
    private boolean connectTestSuccess;
    
    /**
     * Round number to milliseconds taken by that reconnect.
     */
    private Map<Integer, Long> connectUseTimeMap;
    
    /**
     * Set before each load so that only the first 100% progress event of that load calls
     * webFinish.
     */
    private boolean isFirst;
    
    private String mWebTestStartTime;
    
    private int webTestNum;
    
    /**
     * Number of loads started so far, also the key for webUseTimeMap; on failure it is pushed past
     * webTestNum.
     */
    private int webTestTime;
    
    private long totalWebConnectTime;
    
    /**
     * Samples taken so far in the running signal test; compared with the requested count to stop.
     */
    private int signalTimes;
    
    private int totalSignal;
    
    private long maxWebConnectTime;
    
    /**
     * Starts at Long.MAX_VALUE so the first timed load always replaces it.
     */
    private long minWebConnectTime = Long.MAX_VALUE;
    
    private Map<Integer, Long> webUseTimeMap;
    
    /**
     * Kept so webFinish can repost the same runnable for the next load, or remove it when the test
     * ends.
     */
    private WebTestRunnable webTestRunnable;
    
    /**
     * Starts at Integer.MIN_VALUE, and signalTest resets it so the first sample becomes the
     * maximum.
     */
    private int maxSignal = Integer.MIN_VALUE;
    
    private int minSignal;
    
    /**
     * Security type from getWifiStatus over the AP capabilities, or 0 when no capabilities are
     * reported; passed to every reconnect.
     */
    private int wifiType;
    
    private LocalBroadcastManager mLocalBroadcastManager;
    
    /**
     * Issues each reconnect request; unregister releases it.
     */
    private WifiAutoConnectManager mWifiAutoConnectManager;
    
    /**
     * Set on every iperf start; IperfHandler forwards a finished result only while it is true.
     */
    private boolean canHandler;
    
    /**
     * The iperf result model shared by the starting call, the error path and IperfHandler.
     */
    private InternetPerformanceTest innerTest;
    
    private static final Object LOCK = new Object();
    
    /**
     * Built with the no-argument Handler constructor, so this object has to be created on a thread
     * that has a Looper.
     */
    private IperfHandler iperfHandler = new IperfHandler();
    
    /**
     * Scans done so far in the running frequency test; the tenth scan triggers the report.
     */
    private int scanSsidNum;
    
    /**
     * Starts at Long.MAX_VALUE so the first round always sets it.
     */
    private long minConnectTime = Long.MAX_VALUE;
    
    /**
     * The only broadcast action the AP receiver acts on.
     */
    private static final String AP_CONNECT_ACTION = "com.huawei.acceptance.apconnect";
    
    /**
     * Only stores the context and handler; nothing is registered until a test starts.
     */
    public AcceptanceUtils(Context mContext, Handler mHandler)
    {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }
    
    /**
     * The context and handler of the first call are kept; arguments of later calls are ignored
     * once the instance exists.
     */
    public static AcceptanceUtils getInstance(Context mContext, Handler mHandler)
    {
        synchronized (LOCK)
        {
            if (mInstance == null)
            {
                mInstance = new AcceptanceUtils(mContext, mHandler);
            }
            return mInstance;
        }
    }
    
    private Process pingProcess = null;
    
    /**
     * Reset to -1 by each pingTest; the watcher thread keeps waiting only while it is negative.
     */
    private int status = -1;
    
    private int diffTime = 0;
    
    /**
     * Pings the address and reports delay and packet loss to the handler.
     */
    public void pingTest(final int c, final int s, final int i, final String address)
    {
        // An empty address ends the call without sending any message.
        if (StringUtils.isEmpty(address))
        {
            return;
        }
        String pingAvg = "";
        String pingMax = "";
        String pingMin = "";
        String pingLost = "";
        // Sized for one entry per requested packet; timed-out replies also take an entry.
        List<String> pingTimeList = new ArrayList<String>(c);
        status = -1;
        
        InputStream inStream = null;
        BufferedReader buffReader = null;
        boolean mPingSuccess = false;
        try
        {
            // For c=4, s=32, i=1 the command is "ping -c 4 -s 32 -i 1 host".
            String path = MPING + " " + FREQUENCY + " " + c + " " + BYTES + " " + s + " " + TIME + " " + i + " " + address;
            // A command rejected by the path check ends the call without sending a message.
            if (FileUtils.isNotSafePath(path))
            {
                return;
            }
            pingProcess = PingUtil.runPing(path);
            // Time after which the ping process is killed
            if (c < 4)
            {
                // Fewer than 4 packets still get 12000 ms.
                diffTime = 12000;
            }
            else
            {
                // Three seconds per packet: c=10 gives 30000 ms, and c=4 gives the same 12000 ms
                // as the floor.
                diffTime = c * 3000;
            }
            // Copied into final locals so the watcher tracks this call's process and deadline even
            // if a later pingTest replaces the fields.
            final long startThread = SystemClock.uptimeMillis();
            final Process watchedProcess = pingProcess;
            final int watchTime = diffTime;
            new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Object lockObject2 = new Object();
                        // Polls every 500 ms until the deadline passes or status becomes
                        // non-negative.
                        while (SystemClock.uptimeMillis() - startThread <= watchTime && status < 0)
                        {
                            synchronized (lockObject2)
                            {
                                lockObject2.wait(500);
                            }
                        }
                        // Kill the ping process if it did not succeed
                        if (status != 0 && watchedProcess != null)
                        {
                            watchedProcess.destroy();
                        }
                    }
                    catch (InterruptedException e1)
                    {
                        AcceptanceLogger.getInstence().log("error", "AcceptanceUtils",
                            "InterruptedException");
                    }
                }
            }).start();
            // Output is parsed only when the wait returns 0; otherwise all strings stay empty and
            // the result reports failure.
            if (PingUtil.getProcessWait(pingProcess) == 0)
            {
                mPingSuccess = true;
                inStream = pingProcess.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                // Reads the output lazily line by line; one line may match several of the checks
                // below.
                LineIterator it = new LineIterator(buffReader);
                while (it.hasNext())
                {
                    String line = it.next();
                    if (line.contains("packet loss"))
                    {
                        // Packet loss, e.g. 100% packet loss
                        int x = line.indexOf("received");
                        int y = line.indexOf("%");
                        // For "4 packets transmitted, 4 received, 0% packet loss" the start skips
                        // "received, " (8 + 2 characters) and stops at "%", giving "0".
                        pingLost = line.substring(x + "received".length() + 2, y);
                    }
                    if (line.contains("min/avg/max"))
                    {
                        // Delay summary, e.g. rtt min/avg/max/mdev = 5.395/8.300/11.206/2.905 ms
                        String time = line.substring(line.indexOf("=") + 2);
                        // The fields after "= " split on "/" into min, avg, max and mdev at
                        // indexes 0 to 3; mdev is not kept.
                        pingMin = time.split("/")[0];
                        pingAvg = time.split("/")[1];
                        pingMax = time.split("/")[2];
                    }
                    if (line.contains("time="))
                    {
                        // Single reply delay, e.g. time=25ms
                        int x = line.indexOf("time=");
                        int y = line.indexOf(" ", x);
                        // For "icmp_seq=1 ttl=64 time=25.3 ms" the text between "time=" and the
                        // next space is "25.3".
                        String time = line.substring(x + "time=".length(), y);
                        pingTimeList.add(time);
                    }
                    else if (line.contains("time out"))
                    {
                        // Timed out reply
                        pingTimeList.add("-1");
                    }
                }
            }
        }
        catch (IOException e)
        {
            // Exceptions only mark failure; whatever was parsed before them is still reported
            // below.
            mPingSuccess = false;
        }
        catch (InterruptedException e)
        {
            mPingSuccess = false;
        }
        finally
        {
            // Both streams are closed whether or not parsing succeeded.
            FileUtils.closeStream(inStream);
            FileUtils.closeStream(buffReader);
        }
        PingTestResult result = new PingTestResult();
        if (StringUtils.isEmpty(pingAvg))
        {
            // An empty average becomes "0.0", while an empty min or max stays empty after
            // truncation.
            result.setPingAvg("0.0");
        }
        else
        {
            // Truncated, not rounded: "8.300" becomes "8".
            result.setPingAvg(getNoPointMAt(pingAvg));
        }
        result.setPingLost(pingLost);
        result.setPingMax(getNoPointMAt(pingMax));
        result.setPingMin(getNoPointMAt(pingMin));
        result.setPingTimeList(pingTimeList);
        result.setSuccess(mPingSuccess);
        Message msg = new Message();
        // Code 40 carries the ping result.
        msg.what = 40;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Cuts at the first dot: "11.206" gives "11", "25" is returned unchanged, and "" stays "".
     */
    private String getNoPointMAt(String mathScore)
    {
        if (mathScore.contains("."))
        {
            return mathScore.substring(0, mathScore.indexOf("."));
        }
        return mathScore;
    }
    
    public void signalTest(final int signlaTestNum, final int mSignalStandard)
    {
        // Takes signlaTestNum RSSI samples 3 seconds apart on the handler thread; the first is
        // taken as soon as the handler runs its queue front. For samples -60, -70 and -65 the
        // maximum is -60, the minimum -70 and the total -195, and the average comes from
        // divideInterger(-195, 3).
        mSignalList = new ArrayList<Integer>(signlaTestNum);
        
        mSignalSuccess = true;
        // Sentinels chosen so the first sample sets both the maximum and the minimum.
        maxSignal = Integer.MIN_VALUE;
        minSignal = Integer.MAX_VALUE;
        signalTimes = 0;
        totalSignal = 0;
        mHandler.postAtFrontOfQueue(new Runnable()
        {
            @Override
            public void run()
            {
                signalTimes++;
                // A fresh helper per sample reads the RSSI current at that moment.
                WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
                int rssi = mWifiConnect.getRssi();
                totalSignal = totalSignal + rssi;
                if (rssi > maxSignal)
                {
                    maxSignal = rssi;
                }
                if (rssi < minSignal)
                {
                    minSignal = rssi;
                }
                mSignalList.add(rssi);
                // With a count of 0 or less, the first sample already meets the limit, so one
                // sample is reported.
                if (signalTimes >= signlaTestNum)
                {
                    SignalTestResult result = new SignalTestResult();
                    result.setmSignalSuccess(mSignalSuccess);
                    result.setmSignalList(mSignalList);
                    result.setMaxSignal(maxSignal);
                    result.setMinSignal(minSignal);
                    if (!mSignalList.isEmpty())
                    {
                        result.setAvgSignal(MathUtils.divideInterger(totalSignal,
                            mSignalList.size()));
                    }
                    Message msg = new Message();
                    // Code 50 carries the signal result; no further sample is posted.
                    msg.what = 50;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
                else
                {
                    mHandler.postDelayed(this, 3000L);
                }
            }
        });
        
    }
    
    /**
     * Collects networks on the same channel as the connected AP.
     */
    public void sameFrequencyTest(final int mSignalStandard, final Context context)
    {
        // Performs ten scans 100 ms apart, then keeps up to five networks on the connected AP's
        // channel, strongest first.
        mSameFrequencyList = new ArrayList<Signal>(16);
        scanSsidNum = 0;
        mWifiList = new ArrayList<ScanResult>(16);
        final WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
        final int mChannel = mWifiConnect.getChannel(mWifiConnect);
        // With no connected BSSID, an empty result is sent under code 70 and no scan is made.
        if (StringUtils.isEmpty(mWifiConnect.getBssid()))
        {
            FrequencyTestResult mFrequencyTestResult = new FrequencyTestResult();
            Message msg = new Message();
            msg.what = 70;
            msg.obj = mFrequencyTestResult;
            mHandler.sendMessage(msg);
        }
        else
        {
            final String mBssid = mWifiConnect.getBssid();
            mHandler.postAtFrontOfQueue(new Runnable()
            {
                @Override
                public void run()
                {
                    scanSsidNum++;
                    List<ScanResult> list = mWifiConnect.getBusinessSSID(mBssid, true);
                    int tempSize = 0;
                    
                    // The first non-empty scan is kept and later scans do not replace it.
                    if (mWifiList == null || mWifiList.isEmpty())
                    {
                        mWifiList = list;
                    }
                    else
                    {
                        if (tempSize > mWifiList.size())
                        {
                            mWifiList = list;
                        }
                    }
                    // The first scan runs at the queue front and nine more follow at 100 ms
                    // intervals before the tenth triggers the report.
                    if (scanSsidNum >= 10)
                    {
                        // WifiSort orders by absolute level, so -45 comes before -70 and the cap
                        // of five keeps the strongest networks.
                        Collections.sort(mWifiList, new WifiSort());
                        final int size = mWifiList.size();
                        int totalRssi = 0;
                        int levalSize = 0;
                        List<Integer> rssiList = new ArrayList<Integer>(size);
                        for (int i = 0; i < size; i++)
                        {
                            ScanResult result = mWifiList.get(i);
                            if (WifiUtil.getChannelFromFrequency(result.frequency) == mChannel)
                            {
                                // Only levels above -85 count (-84 is kept, -85 is not), and at
                                // most five entries are taken.
                                if (result.level > -85 && levalSize < 5)
                                {
                                    levalSize++;
                                    mSameFrequencyList.add(WifiUtil.getWifiInfo(result, context));
                                    totalRssi = totalRssi + result.level;
                                    rssiList.add(result.level);
                                }
                            }
                        }
                        FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
                        frequencyTestResult.setTestSuccess(true);
                        frequencyTestResult.setmFrequencyList(mSameFrequencyList);
                        frequencyTestResult.setMaxRssi(MathUtils.max(rssiList));
                        frequencyTestResult.setMinRssi(MathUtils.min(rssiList));
                        if (!mSameFrequencyList.isEmpty())
                        {
                            frequencyTestResult.setAvgRssi(MathUtils.divideInterger(totalRssi,
                                mSameFrequencyList.size()));
                        }
                        else
                        {
                            // -90 is reported as the average when no network qualifies.
                            frequencyTestResult.setAvgRssi(-90);
                        }
                        Message msg = new Message();
                        // Code 70 carries the same-channel result.
                        msg.what = 70;
                        msg.obj = frequencyTestResult;
                        mHandler.sendMessage(msg);
                    }
                    else
                    {
                        mHandler.postDelayed(this, 100L);
                    }
                }
            });
        }
    }
    
    /**
     * Collects networks on channels adjacent to the connected AP.
     */
    public void adjacentFrequencyTest(final int mSignalStandard, final Context context)
    {
        // Works like sameFrequencyTest, but matches the channels returned by getAdjacentChannel,
        // applies no level floor and collects into a local list.
        List<Signal> mAdjacentFrequencyList = new ArrayList<Signal>(16);
        final WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
        final int mChannel = mWifiConnect.getChannel(mWifiConnect);
        if (StringUtils.isEmpty(mWifiConnect.getBssid()))
        {
            FrequencyTestResult mFrequencyTestResult = new FrequencyTestResult();
            Message msg = new Message();
            // Code 80 is used both for this early empty result and for the final report.
            msg.what = 80;
            msg.obj = mFrequencyTestResult;
            mHandler.sendMessage(msg);
        }
        else
        {
            final String mBssid = mWifiConnect.getBssid();
            // scanSsidNum and mWifiList are shared with sameFrequencyTest, so running both at once
            // would make them share one scan count and one list.
            scanSsidNum = 0;
            mWifiList = new ArrayList<ScanResult>(16);
            List<Integer> adjacentChannelList = WifiUtil.getAdjacentChannel(mChannel);
            mHandler.postAtFrontOfQueue(new Runnable()
            {
                @Override
                public void run()
                {
                    scanSsidNum++;
                    List<ScanResult> list = mWifiConnect.getBusinessSSID(mBssid, true);
                    int tempSize = 0;
                    if (mWifiList == null || mWifiList.isEmpty())
                    {
                        mWifiList = list;
                    }
                    else
                    {
                        if (tempSize > mWifiList.size())
                        {
                            mWifiList = list;
                        }
                    }
                    if (scanSsidNum >= 10)
                    {
                        Collections.sort(mWifiList, new WifiSort());
                        final int size = mWifiList.size();
                        int totalRssi = 0;
                        int levalSize = 0;
                        List<Integer> rssiList = new ArrayList<Integer>(size);
                        ScanResult result;
                        for (int i = 0; i < size; i++)
                        {
                            result = mWifiList.get(i);
                            // Only the five strongest adjacent-channel networks are kept, whatever
                            // their level.
                            if (adjacentChannelList.contains(WifiUtil.getChannelFromFrequency(result.frequency))
                                && levalSize < 5)
                            {
                                levalSize++;
                                mAdjacentFrequencyList.add(WifiUtil.getWifiInfo(result, context));
                                rssiList.add(result.level);
                                totalRssi = totalRssi + result.level;
                            }
                        }
                        FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
                        frequencyTestResult.setTestSuccess(true);
                        frequencyTestResult.setmFrequencyList(mAdjacentFrequencyList);
                        frequencyTestResult.setMaxRssi(MathUtils.max(rssiList));
                        frequencyTestResult.setMinRssi(MathUtils.min(rssiList));
                        if (!mAdjacentFrequencyList.isEmpty())
                        {
                            frequencyTestResult.setAvgRssi(MathUtils.divideInterger(totalRssi,
                                mAdjacentFrequencyList.size()));
                        }
                        else
                        {
                            // As in the same-channel test, -90 stands in as the average when
                            // nothing matched.
                            frequencyTestResult.setAvgRssi(-90);
                        }
                        Message msg = new Message();
                        msg.what = 80;
                        msg.obj = frequencyTestResult;
                        mHandler.sendMessage(msg);
                    }
                    else
                    {
                        mHandler.postDelayed(this, 100L);
                    }
                }
            });
        }
    }
    
    /**
     * Runs the iperf throughput test against the configured server.
     */
    public void innernetPerformanceTest(final InternetPerformanceTest test, Handler handler)
    {
        // Enables forwarding of the finished result and stores the model that IperfHandler and the
        // error path update.
        canHandler = true;
        innerTest = test;
        final IperfService iperfService = new IperfService(iperfHandler);
        // Any return other than 82 from initIperf sends the failure result at once and starts no
        // thread.
        if (iperfService.initIperf(mContext) != 82)
        {
            sendIperfErrorMessage(innerTest);
        }
        else
        {
            // The iperf run happens on a worker thread, so startIperf's blocking does not hold up
            // the caller.
            ExecutorService exec = Executors.newSingleThreadExecutor();
            exec.submit(new Runnable()
            {
                
                @Override
                public void run()
                {
                    int testNum = innerTest.getTestNum();
                    String url = innerTest.getServerUrl();
                    // For testNum 10 the command is "iperf -c host -r -u -i 1 -t 12 -b 1000m": a
                    // UDP client reporting every second, with a duration of testNum + 2 seconds, a
                    // target rate of 1000m and -r for the two-direction test.
                    String cmd = "iperf -c " + url + " -r -u -i 1 -t " + (testNum + 2)
                        + " -b 1000m";
                    if (FileUtils.isNotSafePath(cmd))
                    {
                        sendIperfErrorMessage(innerTest);
                        return;
                    }
                    iperfService.startIperf(cmd, testNum, innerTest);
                }
            });
        }
        
    }
    
    private void sendIperfErrorMessage(final InternetPerformanceTest test)
    {
        // Empty lists rather than null, so consumers of code 120 can read all three lists of a
        // failed test.
        List<Long> delayTimeList = new ArrayList<Long>(16);
        List<Double> uploadSpeedList = new ArrayList<Double>(16);
        List<Double> downloadSpeedList = new ArrayList<Double>(16);
        test.setSuccess(false);
        test.setDelayTimeList(delayTimeList);
        test.setDownloadSpeedList(downloadSpeedList);
        test.setUploadSpeedList(uploadSpeedList);
        Message msg = new Message();
        msg.what = 120;
        msg.obj = test;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Measures the AP association time over repeated reconnects.
     */
    @SuppressLint("UseSparseArrays")
    public void apConnectTest(final int testNumber, final int connectStandard)
    {
        // Reconnects to the current AP testNumber times and times each round from the connect
        // request to the matching broadcast.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = wifiManager.getConnectionInfo();
        // Without a connected SSID a failure result is sent under code 100 and the receiver is not
        // registered.
        if (infos == null || StringUtils.isEmpty(infos.getSSID()))
        {
            APConnectTestResult test = new APConnectTestResult();
            test.setSuccess(false);
            Message message = new Message();
            message.what = 100;
            message.obj = test;
            mHandler.sendMessage(message);
        }
        else
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AP_CONNECT_ACTION);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            // Registered before the first reconnect so the broadcast for round 1 cannot arrive
            // unheard.
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
            // All round counters and extremes are reset, so results from an earlier run do not
            // leak in.
            connectTimeFlag = 1;
            connectTestNumber = testNumber;
            connectTestSuccess = true;
            connectUseTimeMap = new HashMap<Integer, Long>(testNumber);
            maxConnectTime = 0L;
            minConnectTime = Long.MAX_VALUE;
            totalConnectTime = 0L;
            mWifiConnect = new WifiAutoConnect(mContext);
            // Drops the current network before the loop; each round in getConnectTimeTest
            // disconnects again.
            mWifiConnect.disconnectWifi(mWifiConnect.getNetworkId());
            String capabilities = mWifiConnect.getCapabilities();
            wifiType = 0;
            if (!StringUtils.isEmpty(capabilities))
            {
                wifiType = mWifiConnect.getWifiStatus(capabilities);
            }
            // The SSID is read once and reused for every round.
            mSsid = mWifiConnect.getSsid();
            WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            mWifiAutoConnectManager = new WifiAutoConnectManager(mWifiManager, mContext);
            getConnectTimeTest();
        }
    }
    
    private void getConnectTimeTest()
    {
        // Each round disconnects, stamps the start time and only then requests the connect, so the
        // measured span covers just the reconnect.
        mWifiConnect = new WifiAutoConnect(mContext);
        mWifiConnect.disconnectWifi(mWifiConnect.getNetworkId());
        // The start mark uses SystemClock.elapsedRealtime, the same clock the receiver
        // reads for the end mark. The two values are subtracted.
        mConnectedStartTime = SystemClock.elapsedRealtime();
        mWifiAutoConnectManager.connect(mSsid, "", wifiType, false);
    }
    
    /**
     * Releases the registered receivers.
     */
    public void unregister()
    {
        // Each guard skips what was never created, so this can run before any AP test; it is
        // called at the end of the AP loop and by stopAccept.
        if (null != mWifiAutoConnectManager)
        {
            mWifiAutoConnectManager.unRegister();
        }
        if (mLocalBroadcastManager != null && mBroadcastReceiver != null)
        {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
    
    /**
     * Drives the AP loop: each matching broadcast closes one round and either starts the next or
     * sends the summary.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (AP_CONNECT_ACTION.equals(intent.getAction()))
            {
                long mWifiConnectedTime;
                // A "result" extra of 10 counts as connected. Any other value, including a missing
                // extra that defaults to 20, clears connectTestSuccess. Either way the elapsed
                // time is still recorded.
                if (intent.getIntExtra("result", 20) == 10)
                {
                    mWifiConnectedTime = SystemClock.elapsedRealtime();
                }
                else
                {
                    mWifiConnectedTime = SystemClock.elapsedRealtime();
                    connectTestSuccess = false;
                }
                // For a start stamp of 1000 and a broadcast at 3500 the round takes 2500 ms.
                long useTime = mWifiConnectedTime - mConnectedStartTime;
                totalConnectTime += useTime;
                if (useTime > maxConnectTime)
                {
                    maxConnectTime = useTime;
                }
                if (useTime < minConnectTime)
                {
                    minConnectTime = useTime;
                }
                connectUseTimeMap.put(connectTimeFlag, useTime);
                connectTimeFlag++;
                // With 3 rounds the flag becomes 2 and then 3, so the loop continues; after round
                // 3 it is 4, and the summary is sent.
                if (connectTimeFlag <= connectTestNumber)
                {
                    // Continue with the next connection
                    getConnectTimeTest();
                }
                else
                {
                    // Unregistering first keeps late broadcasts from adding rounds after the
                    // summary.
                    unregister();
                    APConnectTestResult test = new APConnectTestResult();
                    test.setConnectUseTimeMap(connectUseTimeMap);
                    test.setSuccess(connectTestSuccess);
                    test.setMaxTime(maxConnectTime);
                    test.setMinTime(minConnectTime);
                    if (!connectUseTimeMap.isEmpty())
                    {
                        // The average is the total over the number of recorded rounds.
                        test.setAvgTime(MathUtils.divide(totalConnectTime,
                            connectUseTimeMap.size(),
                            2));
                    }
                    Message message = new Message();
                    // Code 100 carries the AP connect result.
                    message.what = 100;
                    message.obj = test;
                    mHandler.sendMessage(message);
                }
            }
        }
    };
    
    /**
     * Web connection experience test.
     */
    @SuppressLint("UseSparseArrays")
    public void webConnectTest(final int webTestNum, WebView mWebView, String url,
        int avgConnectTime)
    {
        // Resets the load counter, the extremes and the time map, then builds one runnable that is
        // reused for every load.
        this.webTestNum = webTestNum;
        webTestTime = 0;
        mConnectNetSuccess = false;
        webUseTimeMap = new HashMap<Integer, Long>(webTestNum);
        maxWebConnectTime = 0L;
        minWebConnectTime = Long.MAX_VALUE;
        totalWebConnectTime = 0L;
        webTestRunnable = new WebTestRunnable(mWebView, url, avgConnectTime);
        
        // The first load is queued at the front; webFinish queues the later ones.
        mHandler.postAtFrontOfQueue(webTestRunnable);
    }
    
    /**
     * Each run times one page load; the first run also requires a single reachability ping to
     * succeed before loading.
     */
    private final class WebTestRunnable implements Runnable
    {
        private WebView mWebView;
        
        private String url;
        
        private int avgConnectTime;
        
        private WebTestRunnable(WebView mWebView, String url, final int avgConnectTime)
        {
            this.mWebView = mWebView;
            this.url = url;
            this.avgConnectTime = avgConnectTime;
        }
        
        /**
         * Exit status of the reachability ping; the watcher destroys the process only while this
         * is not 0.
         */
        private int result = -1;
        
        @Override
        public void run()
        {
            isFirst = true;
            // Set true on each load so a page error from an earlier load does not mark this one
            // failed.
            mConnectNetSuccess = true;
            // The ping happens only before the first load.
            if (webTestTime == 0)
            {
                try
                {
                    final long startThread = SystemClock.uptimeMillis();
                    // The command has the form "ping -c 1 -w 3 <host>". A url with a scheme is
                    // reduced to its host; any other value is used as the host name as is.
                    String host = url.contains("://") ? Uri.parse(url).getHost() : url;
                    String path = MPING + " " + FREQUENCY + " " + 1 + " -w 3 " + host;
                    if (FileUtils.isNotSafePath(path))
                    {
                        mConnectNetSuccess = false;
                        webFinish(webTestNum);
                        return;
                    }
                    mProcess = PingUtil.runPing(path);
                    // The watcher destroys the ping after 3000 ms unless it succeeded, and it
                    // stops polling once mConnectNetSuccess is false.
                    new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                Object lockObject = new Object();
                                while (mConnectNetSuccess)
                                {
                                    if (SystemClock.uptimeMillis() - startThread > 3000L)
                                    {
                                        if (result != 0 && mProcess != null)
                                        {
                                            mProcess.destroy();
                                            mProcess = null;
                                        }
                                        break;
                                    }
                                    else
                                    {
                                        synchronized (lockObject)
                                        {
                                            lockObject.wait(500L);
                                        }
                                    }
                                }
                            }
                            catch (InterruptedException e1)
                            {
                                AcceptanceLogger.getInstence().log("error", "AcceptanceUtils",
                                    "InterruptedException");
                            }
                        }
                    }).start();
                    // Blocks until the ping ends, either on its own or when the watcher destroys
                    // it.
                    result = PingUtil.getProcessWait(mProcess);
                    if (result != 0)
                    {
                        // A failed ping ends the whole test through webFinish's failure branch
                        // without loading any page.
                        mConnectNetSuccess = false;
                        webFinish(webTestNum);
                        return;
                    }
                }
                catch (IOException e)
                {
                    // Exceptions are only logged, and the test goes on to load the page.
                    AcceptanceLogger.getInstence().log("error", SearchTerminalActivity.class.getName(), "IOException");
                }
                catch (InterruptedException e)
                {
                    AcceptanceLogger.getInstence().log("error", SearchTerminalActivity.class.getName(), "InterruptedException");
                }
                finally
                {
                    // The process is destroyed and cleared on every path, including the early
                    // returns.
                    if (mProcess != null)
                    {
                        mProcess.destroy();
                        mProcess = null;
                    }
                }
            }
            // Counts this load, so the first load is number 1.
            webTestTime++;
            
            // Old clients are detached and the cache is cleared, so each load is fetched again
            // rather than served from the cache.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            // The start stamp is taken just before loadUrl, so the time measured runs from here to
            // the first 100% progress.
            mWebTestStartTime = TimeUtil.getStringDate(TIMEFORMAT_HAOMIAO);
            if (!url.startsWith("http://") && !url.startsWith("https://"))
            {
                mWebView.loadUrl("http://" + url);
            }
            else
            {
                mWebView.loadUrl(url);
            }
            mWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Redirects and link loads stay in this view, so their time counts toward the
                    // same measurement.
                    view.loadUrl(url);
                    return true;
                }
                
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                }
                
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                }
                
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Marks failure; the next 100% progress then sends webFinish down its failure
                    // branch.
                    mConnectNetSuccess = false;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    super.onProgressChanged(view, newProgress);
                    // Progress can reach 100 more than once per load; isFirst lets only the first
                    // one finish it.
                    if (newProgress == 100 && isFirst)
                    {
                        isFirst = false;
                        webFinish(webTestNum);
                    }
                }
            });
        }
    }
    
    /**
     * Synchronized because it is reached from the ping path and from WebChromeClient callbacks.
     */
    private synchronized void webFinish(int webTestNum)
    {
        if (!mConnectNetSuccess)
        {
            // Pushing the counter past webTestNum, together with removing the runnable, ends the
            // test after one failure report under code 60.
            webTestTime = webTestNum + 1;
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            Message msg = new Message();
            msg.what = 60;
            msg.obj = result;
            mHandler.sendMessage(msg);
            mHandler.removeCallbacks(webTestRunnable);
        }
        else
        {
            // Milliseconds between the start stamp and now, both in the same millisecond format.
            long time = TimeUtil.getDiffOfMillis(mWebTestStartTime,
                TimeUtil.getStringDate(TIMEFORMAT_HAOMIAO),
                TIMEFORMAT_HAOMIAO);
            if (time > maxWebConnectTime)
            {
                maxWebConnectTime = time;
            }
            if (time < minWebConnectTime)
            {
                minWebConnectTime = time;
            }
            totalWebConnectTime = totalWebConnectTime + time;
            webUseTimeMap.put(webTestTime, time);
            // With webTestNum 3, loads 1 and 2 repost the runnable and load 3 sends the summary.
            if (webTestTime >= webTestNum)
            {
                WebTestResult result = new WebTestResult();
                result.setMaxWebConnectTime(maxWebConnectTime);
                result.setMinWebConnectTime(minWebConnectTime);
                result.setWebUseTimeMap(webUseTimeMap);
                if (!webUseTimeMap.isEmpty())
                {
                    // Integer division: a total of 2500 ms over 3 loads gives 833.
                    int avg = MathUtils.long2Int(totalWebConnectTime / webUseTimeMap.size());
                    result.setSuccess(true);
                    result.setAvgWebConnectTime(avg);
                }
                else
                {
                    result.setSuccess(false);
                }
                Message msg = new Message();
                msg.what = 60;
                msg.obj = result;
                mHandler.sendMessage(msg);
                mHandler.removeCallbacks(webTestRunnable);
            }
            else
            {
                // Posted to the back of the queue, so the next load runs after messages already
                // waiting.
                mHandler.post(webTestRunnable);
            }
        }
    }
    
    /**
     * Compares absolute levels, so -45 sorts before -70 (45 < 70) and the strongest signals come
     * first.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable
    {
        private static final long serialVersionUID = 1L;
        
        @Override
        public int compare(ScanResult s1, ScanResult s2)
        {
            int lv1 = Math.abs(s1.level);
            int lv2 = Math.abs(s2.level);
            return (lv1 < lv2) ? -1 : (lv1 == lv2) ? 0 : 1;
        }
    }
    
    public String getCapabilities()
    {
        // A fresh helper reads the capabilities of the current connection at each call.
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        return wifiAutoConnect.getCapabilities();
    }
    
    public void stopAccept()
    {
        // Stops the AP loop by unregistering its receivers and zeroing the round count.
        unregister();
        connectTestNumber = 0;
    }
    
    /**
     * Turns the iperf service's codes into this class's result: 91 sends the failure result, 94
     * sends the finished model under 120, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private class IperfHandler extends Handler
    {
        
        @Override
        public void handleMessage(Message msgResult)
        {
            super.handleMessage(msgResult);
            if (msgResult.what == 91)
            {
                // error
                sendIperfErrorMessage(innerTest);
            }
            else if (msgResult.what == 94)
            {
                // finish
                innerTest.setSuccess(true);
                Message msg = new Message();
                msg.what = 120;
                msg.obj = innerTest;
                // Forwarding needs both the canHandler flag and a non-null result handler;
                // otherwise the finished model is only marked successful.
                if (canHandler && mHandler != null)
                {
                    mHandler.sendMessage(msg);
                }
            }
        }
    }
}
