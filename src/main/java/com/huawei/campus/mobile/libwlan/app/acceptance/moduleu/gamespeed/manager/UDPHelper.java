/*
 * Measures UDP round-trip delay and loss against a game server. A Timer sends numbered text
 * packets at a fixed spacing, while a background listener on local port 9991 parses the server's
 * replies. Each sent packet is cached by sequence number with its send time in cacheMap. Replies
 * are matched to those entries, and their delays, losses and high-delay flags go into
 * receiveUpMap; every sixth measured delay, a one-way estimate is posted to the Handler. setServer
 * must come before startListener and send, since both resolve serverAddress. After a run,
 * calculateDelayTime should precede calculateRate because it records the trailing losses the rate
 * check relies on; clear prepares another run and releaseAll stops the listener and timer.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UDPHelper for game speed.
 *
 */

public class UDPHelper {
    /**
     * Together with DATA_SIZE this sets the payload loop in createPacket to 200 - 25 = 175
     * iterations.
     */
    private static final int DATA_TAG_SIZE = 25;
    private static final int DATA_SIZE = 200;
    /**
     *  UDP packet count per minute.
     */
    private static final int DEFAULT_TOTAL_PACKET_COUNT = 1800;
    /**
     * Local port the socket binds to, so replies must be addressed to it.
     */
    private static final int UDP_RECEIVE_PORT = 9991;
    /**
     * Default server port until setServer replaces it.
     */
    private static final int UDP_PORT_1 = 9992;
    /**
     * Round-trip delay in milliseconds above which a reply is flagged as high-KPI.
     */
    private static final int UDP_KPI = 160;
    /**
     * Cap for a measured delay, and the delay recorded for every packet counted as lost.
     */
    private static final int UDP_LOSS_PACKET_TIME_DELAY = 1000;

    /**
     * Send spacing in milliseconds; one packet per 33 ms gives roughly 1800 packets a minute.
     */
    public static final int DATA_DEFAULT_TIME_SPACE = 33;
    /**
     * Expected server datagrams per minute, 1800 / 2 = 900, used by the downstream figures.
     */
    public static final int DEFAULT_TOTAL_DOWN_PACKET_COUNT = DEFAULT_TOTAL_PACKET_COUNT/2;
    /**
     * Game server probed by the test, set from the game speed settings through setServer.
     */
    private String serverAddress;

    private int serverPort = UDP_PORT_1;

    /**
     * Set by setSendCancled or releaseAll; send then neither caches nor transmits, and createTimer
     * does not schedule.
     */
    private boolean isCanceled = false;
    /**
     * Ends the listener loop once releaseAll sets it.
     */
    private boolean isSendOk = false;

    /**
     * Sequence of the last reply consumed; the next in-order reply is expected at totalCount + 1.
     */
    private int totalCount = 0;
    /**
     * Counts server datagrams parsed, not the records inside them.
     */
    private int downStreamCount = 0;
    /**
     * Counts accepted reply records; calculateRateByReceive derives loss from it.
     */
    private int receiveCount = 0;
    /**
     * Sequence key to sent text and send time in millis; concurrent because the Timer thread
     * writes it while the listener thread reads it.
     */
    private Map<String, UDPInfo> cacheMap;
    /**
     * Sequence key to outcome: measured delay, or 1000 ms plus the high-KPI flag for a lost
     * packet.
     */
    private Map<String, UDPInfo> receiveUpMap;
    /**
     * Lost sequence keys in the order they were detected.
     */
    private List<String> failPacketKey = new ArrayList<>();
    private List<Integer> delayTimeList = new ArrayList<>();
    private DatagramSocket mClientSocket;
    private WifiManager.MulticastLock lock;
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mCurCount;
    /**
     * Payload built once in the constructor and reused for every packet.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Counts delays added into clientDelayTime; every sixth one triggers a report.
     */
    private int clientDelayFlag = 0;
    private int clientDelayTime = 0;

    /**
     * construct.
     *
     * @param mWifiManager wifi manager
     * @param mUDPHandler handler
     */
    public UDPHelper(WifiManager mWifiManager, Handler mUDPHandler) {

        lock = mWifiManager.createMulticastLock("UDPWifi");

        mHandler = mUDPHandler;
        try {
            if (null == mClientSocket) {
                Log.e("ly", "create socket");
                // Created unbound so SO_REUSEADDR can be enabled before binding, which the option
                // requires to take effect.
                mClientSocket = new DatagramSocket(null);
                mClientSocket.setReuseAddress(true);
                mClientSocket.bind(new InetSocketAddress(UDP_RECEIVE_PORT));
            }
        } catch (Exception e) {
            Log.e("ly", "create socket exception : " + e.getMessage());
        }
        cacheMap = new ConcurrentHashMap<>();
        receiveUpMap = new HashMap<>();
        sb.append(createPacket());
    }

    /**
     * Sets the game server that packets go to and answers are accepted from.
     *
     * @param address host name or IP of the game server
     * @param port    UDP port of the game server
     */
    public void setServer(String address, int port) {
        this.serverAddress = address;
        this.serverPort = port;
    }

    /**
     *  receive server packets for game speed until released.
     */
    public void startListener() {
        // A new single-thread executor per call; its thread stays in the receive loop until the
        // loop ends.
        ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.e("ly", "startListener");
                    // Resolved once, so a later setServer does not change which address replies
                    // are accepted from.
                    InetAddress server = InetAddress.getByName(serverAddress);
                    byte[] inBuf = new byte[1024];
                    // The same packet and 1024-byte buffer are reused for every receive.
                    DatagramPacket dp = new DatagramPacket(inBuf, inBuf.length);
                    String info ;
                    // receive blocks, so the loop exits once releaseAll closes the socket and
                    // receive throws SocketException, or on the next datagram after isSendOk is
                    // set.
                    while (!isSendOk) {
                        lock.acquire();
                        mClientSocket.receive(dp);
                        // Taken right after receive returns so parsing time is excluded from the
                        // delay.
                        long receiveTime = System.currentTimeMillis();
                        // Datagrams from any address other than the game server are ignored.
                        if (server.equals(dp.getAddress())) {
                            // getData returns the whole 1024-byte buffer, not only the received
                            // length; trim removes the zero bytes left at its end.
                            info = getCurrentPacket(dp.getData()).trim();
                            parseServerPacket(info, receiveTime);
                            lock.release();
                        }
                    }

                } catch (SocketException e) {
                    Log.e("ly", "startListener SocketException : " + e.getMessage());
                } catch (Exception e) {
                    Log.e("ly", "startListener Exception : " + e.getMessage());
                }
            }
        });
    }

    /**
     *  send 1800 packets per minute for game speed.
     *
     * @param minuteTime minute time
     * @param defaultSendSpace send space by millisecond
     */
    public void send(final int minuteTime, final int defaultSendSpace) {
        // The executor thread only creates the Timer; packets are sent on the Timer's own thread.
        ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
        mThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                createTimer(minuteTime, defaultSendSpace);
            }
        });
    }

    /**
     * create send timer.
     *
     * @param minuteTime minute time
     * @param defaultSendSpace time space
     */
    private void createTimer(final int minuteTime, int defaultSendSpace) {
        // Sequence numbers start at 1 because the count is incremented before each send.
        mCurCount = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Sends stop after minuteTime * 1800 packets, e.g. 3600 for 2 minutes, while the
                // timer keeps firing until cancelled.
                if (mCurCount < minuteTime * DEFAULT_TOTAL_PACKET_COUNT) {
                    mCurCount++;
                    send(mCurCount, createData(), mClientSocket, serverPort);
                }
            }
        };
        if (mTimer != null && mTimerTask != null && !isCanceled) {
            // Fixed-delay schedule: the first packet goes at once, then one every defaultSendSpace
            // ms after the previous run.
            mTimer.schedule(mTimerTask, 0, defaultSendSpace);
        }

    }

    /**
     * send message.
     *
     * @param count message send count
     * @param msg message
     * @param socket socket
     * @param port  port
     */
    private void send(int count, String msg, DatagramSocket socket, int port) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        StringBuilder strB = new StringBuilder();
        long time1 = System.currentTimeMillis();

        // Packet text is "sequence,yyyy-MM-dd HH:mm:ss;payload", so the sequence is everything
        // before the first comma.
        strB.append(createTag(count))
                .append(',')
                .append(getTime(time1) + ";")
                .append(msg);

        DatagramPacket dp;
        try {
            InetAddress server = InetAddress.getByName(serverAddress);
            // Length is the character count; every character built here is ASCII, so it equals the
            // byte count.
            dp = new DatagramPacket(strB.toString().getBytes(), strB.toString().length(), server,
                    port);
            Log.e("ly", "send " + count);
            if (!isCanceled) {
                // Cached before sending so that a fast reply always finds its send time.
                cacheMap.put(Integer.toString(count), new UDPInfo(strB.toString(), time1));
                socket.send(dp);
            }

        } catch (IOException e) {
            Log.e("ly", "IOException" + e.getMessage());
        }
    }

    /**
     * create data.
     *
     * @return data
     */
    public String createData() {
        return sb.toString();
    }

    /**
     *  create tag.
     *
     * @param tag tag
     * @return tag info
     */
    private String createTag(int tag) {
        return Integer.toString(tag);
    }

    /**
     * create packet.
     *
     * @return info
     */
    private String createPacket() {
        StringBuilder s = new StringBuilder();
        // The 175 iterations cycle through 4, '-', 2, '-', 32, 32, giving "4-2-3232" per six
        // steps; 29 full cycles plus a final "4" make 233 characters.
        for (int i = 0; i < DATA_SIZE - DATA_TAG_SIZE; i++) {
            if (i % 6 == 0) {
                s.append(4);
            } else if (i % 6 == 1) {
                s.append('-');
            } else if (i % 6 == 2) {
                s.append(2);
            } else if (i % 6 == 3) {
                s.append('-');
            } else {
                s.append(32);
            }
        }

        return s.toString();
    }

    /**
     * get time.
     *
     * @param time time
     * @return time string
     */
    public String getTime(long time) {
        // A fresh formatter per call; format accepts the long as epoch milliseconds.
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sp.format(time);
    }

    private String getCurrentPacket(byte[] b) {
        return new String(b);
    }

    /**
     *  parser.
     *
     * @param str str
     * @param receiveTime receive time
     */
    private void parseServerPacket(String str, long receiveTime) {
        if (str != null) {
            // Only the first character is checked, so a reply is parsed only if it starts with a
            // digit.
            String clientPacketCount = str.substring(0, 1);

            if (isIntString(clientPacketCount)) {
                try {
                    parseAllData(str, receiveTime);
                } catch (Exception e) {
                    // A failure steps each counter back by one, undoing a single record's
                    // increments; results already stored by parseAllData remain.
                    totalCount--;
                    receiveCount--;
                    downStreamCount--;
                    clientDelayFlag--;
                    Log.e("ly", "parseServerPacket Exception : " + e.getMessage() + " : " + str);
                }
            }
        }
    }

    /**
     * parser info.
     *
     * @param str message
     * @param receiveTime time
     */
    private void parseAllData(String str, long receiveTime) {

        String lostKey;
        // A server datagram holds records separated by ';'; only records that split into exactly
        // two comma parts with a digit-only first part are used.
        String[] packetData = str.split(";");
        // Counted per datagram before any record is checked, even if none turns out valid.
        downStreamCount++;
        for (String s : packetData) {
            String[] clientPacket = s.split(",");
            if (clientPacket.length == 2) {
                String key = clientPacket[0];

                if (!TextUtils.isEmpty(key)) {
                    if (isIntString(key)) {
                        receiveCount++;
                        UDPInfo udpInfo = new UDPInfo();
                        UDPInfo tempInfo;
                        UDPInfo infoTemp;
                        long startTime;
                        long delayTime;
                        int realSequence;
                        tempInfo = cacheMap.get(key);
                        // totalCount advances tentatively and is rolled back below if the record
                        // is rejected.
                        int curSequence = totalCount + 1;
                        totalCount = curSequence;
                        realSequence = Integer.parseInt(key);
                        // In-order reply: with totalCount 4 and key "5", the delay is receive time
                        // minus the cached send time of packet 5.
                        if (curSequence == realSequence) {
                            startTime = tempInfo.getPacketTime();
                            delayTime = receiveTime - startTime;
                            udpInfo.setPacketTime(delayTime);
                            // The flag uses the unclamped delay, so a 1500 ms reply is high-KPI
                            // but stored as 1000 ms.
                            if (delayTime > UDP_KPI) {
                                udpInfo.setHighKPI(true);
                            }
                            if (delayTime > UDP_LOSS_PACKET_TIME_DELAY) {
                                delayTime = UDP_LOSS_PACKET_TIME_DELAY;
                                udpInfo.setPacketTime(delayTime);
                            }
                            udpInfo.setPacket(tempInfo.getPacket());
                            receiveUpMap.put(key, udpInfo);
                            clientDelayTime += delayTime;
                            clientDelayFlag++;
                            if (clientDelayFlag % 6 == 0) {
                                // Six delays are summed and divided by 12, i.e. half their mean
                                // round trip: six 60 ms delays sum to 360, and 360 / 12 = 30 is
                                // posted.
                                int delay = clientDelayTime / 12;
                                sendMsg(delay);
                                delayTimeList.add(delay);
                                // Only the sum resets; clientDelayFlag keeps counting toward the
                                // next multiple of six.
                                clientDelayTime = 0;
                            }
                        } else if (curSequence < realSequence && cacheMap.size() >= realSequence) {
                            // packets skipped in the sequence are counted as lost
                            for (int i = curSequence; i < realSequence; i++) {
                                lostKey = Integer.toString(i);
                                UDPInfo info = new UDPInfo();
                                infoTemp = cacheMap.get(lostKey);
                                failPacketKey.add(lostKey);
                                info.setHighKPI(true);
                                info.setPacketTime(UDP_LOSS_PACKET_TIME_DELAY);
                                info.setPacket(infoTemp.getPacket());
                                receiveUpMap.put(lostKey, info);
                            }
                            startTime = cacheMap.get(key).getPacketTime();
                            delayTime = receiveTime - startTime;
                            udpInfo.setPacketTime(delayTime);
                            if (delayTime > UDP_KPI) {
                                udpInfo.setHighKPI(true);
                            }
                            udpInfo.setPacket(tempInfo.getPacket());
                            receiveUpMap.put(key, udpInfo);

                            clientDelayTime += delayTime;
                            clientDelayFlag++;
                            if (clientDelayFlag % 6 == 0) {
                                int delay = clientDelayTime / 12;
                                sendMsg(delay);
                                delayTimeList.add(delay);
                                clientDelayTime = 0;
                            }
                            totalCount = realSequence;
                        } else {
                            // Duplicate, older or not-yet-cached sequence: the record is dropped
                            // and both counters undone.
                            totalCount--;
                            receiveCount--;
                        }
                    }
                }
            }

        }
    }

    private void sendMsg(long delayTime) {
        Message msg = new Message();
        // Message 1005 carries the delay estimate in milliseconds in arg1.
        msg.what = 1005;
        msg.arg1 = (int) delayTime;
        mHandler.sendMessage(msg);
    }

    private void makeUpReceiveData() {
        // Parsing fills receiveUpMap with keys 1 through totalCount, so each sent key above rc had
        // no reply: 1800 sent with 1790 entries marks 1791 to 1800 as lost.
        int tc = cacheMap.size();
        int rc = receiveUpMap.size();
        String lostKey;
        UDPInfo info;
        UDPInfo tempInfo;
        Log.e("ly", "makeUpReceiveData send :" + tc + ",,,,receive : " + rc +",,,curLoss : "+failPacketKey.size());
        // Marked packets raise rc, so repeated calls mark no packet twice.
        for (int i = rc + 1; i <= tc; i++) {
            lostKey = Integer.toString(i);
            info = new UDPInfo();
            tempInfo = cacheMap.get(lostKey);
            if (tempInfo == null) {
                Log.e("ly", "empty send : " + i);
            } else {
                failPacketKey.add(lostKey);
                info.setHighKPI(true);
                info.setPacketTime(UDP_LOSS_PACKET_TIME_DELAY);
                info.setPacket(tempInfo.getPacket());
                receiveUpMap.put(lostKey, info);
            }
        }
    }

    /**
     *  calculate rate.
     *
     * @return rate
     */
    public String calculateRate() {
        int total = cacheMap.size();
        int receiveUp = receiveUpMap.size();
        String rate;
        Log.e("ly", "total : " + total);
        Log.e("ly", "receiveUp : " + receiveUp);
        if (total != 0) {
            // Equal sizes mean every sent packet has an outcome, as after calculateDelayTime; the
            // rate is then lost / sent, e.g. 18 of 1800 gives 1%.
            if (total == receiveUp) {
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumIntegerDigits(3);
                nf.setMaximumFractionDigits(2);
                rate = nf.format((double) failPacketKey.size() / total * 100) + "%";
            } else {
                rate = calculateRateByReceive();
            }
        } else {
            rate = "Error";
        }
        return rate;
    }

    /**
     *  calculate rate.
     *
     * @return String
     */
    public String calculateRateByReceive() {
        String rate;
        int total = cacheMap.size();
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumIntegerDigits(3);
        nf.setMaximumFractionDigits(2);
        // Loss from accepted records: 1800 sent and 1782 accepted gives (1800 - 1782) / 1800 * 100
        // = 1%.
        rate = nf.format((double) (total - receiveCount) / total * 100) + "%";
        return rate;
    }

    public String calculateDownStreamRate(int minuteTime) {
        // Expected server datagrams, 900 per minute; 891 received in 1 minute gives 9 / 900 = 1%.
        int totalDownStream = minuteTime * DEFAULT_TOTAL_DOWN_PACKET_COUNT;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumIntegerDigits(3);
        nf.setMaximumFractionDigits(2);
        return nf.format((double) (totalDownStream - downStreamCount) / totalDownStream * 100) + "%";
    }

    /**
     *  calculate Delay time.
     *
     * @return Delay time
     */
    public String calculateDelayTime() {
        // Trailing losses are filled in first, so they count at 1000 ms in the average and
        // calculateRate can use the loss list.
        makeUpReceiveData();

        if (receiveUpMap.isEmpty()) {
            return "Error : receive null";
        }else {
            String key;
            UDPInfo info;
            long totalTime = 0;
            int validCount = 0;
            for (Iterator iter = receiveUpMap.keySet().iterator(); iter.hasNext(); ) {
                key = (String) iter.next();
                info = receiveUpMap.get(key);
                validCount++;
                totalTime += info.getPacketTime();
            }
            // Mean round trip halved by integer division: 10 entries totalling 500 ms give 500 /
            // 20 = 25ms.
            return validCount != 0 ? (totalTime / (validCount * 2)) + "ms" : "Error";
        }
    }

    /**
     * return map data length.
     *
     * @return int
     */
    public int getMapDataLength() {
        return cacheMap.size();
    }

    public int getConslutDownStreamPacket(int minuteTime) {
        return minuteTime * DEFAULT_TOTAL_DOWN_PACKET_COUNT;
    }

    public int getDownStreamLength(int minuteTime) {
        int totalDownStream = minuteTime * DEFAULT_TOTAL_DOWN_PACKET_COUNT;
        // Clamps the stored count itself, so a later calculateDownStreamRate cannot go below 0%.
        if (downStreamCount >= totalDownStream) {
            downStreamCount = totalDownStream;
        }
        return downStreamCount;
    }

    /**
     * return fail map data length.
     *
     * @return int
     */
    public int getFailMapDataLength() {
        return failPacketKey.size();
    }

    /**
     * return fail packet num.
     *
     * @return String
     */
    public String getFailPacketNum() {
        StringBuilder strBuilder = new StringBuilder();
        for (String key : failPacketKey) {
            strBuilder.append(key);
            strBuilder.append(',');
        }

        int index = strBuilder.lastIndexOf(",");

        // The trailing comma is dropped, e.g. losses 5 and 6 give "5,6"; "Null" when nothing was
        // lost.
        return index == -1 ? "Null" : strBuilder.substring(0, index);
    }

    public String getHighDelayPacketCount() {
        String key;
        UDPInfo info;
        int count = 0;
        for (Iterator iter = receiveUpMap.keySet().iterator(); iter.hasNext(); ) {
            key = (String) iter.next();
            info = receiveUpMap.get(key);
            // Lost packets carry the flag too, so they are included in the count.
            if (info.isHighKPI()) {
                count++;
            }
        }

        return "" + count;
    }

    /**
     * Digits only; "*" also matches an empty string, so callers reject empty input first. A digit
     * string too long for int still makes Integer.parseInt throw, which parseServerPacket catches.
     */
    private boolean isIntString(String str) {
        Pattern p;
        Matcher m;

        p = Pattern.compile("[0-9]*");
        m = p.matcher(str);
        return m.matches();
    }

    /**
     * clear map info.
     *
     */
    public void clear() {

        // Resets results and counters for a new run while the socket and listener stay open.
        cacheMap.clear();
        receiveUpMap.clear();
        totalCount = 0;
        clientDelayFlag = 0;
        receiveCount = 0;
        downStreamCount = 0;
        failPacketKey.clear();
        delayTimeList.clear();
        mTimer = null;
        mTimerTask = null;

        // Re-enables sending after a cancel so createTimer can schedule again.
        isCanceled = false;
    }

    /**
     * send cancel.
     *
     * @param isCanceled is canceled
     */
    public void setSendCancled(boolean isCanceled) {
        // Also keeps createTimer from scheduling until clear resets the flag.
        this.isCanceled = isCanceled;
        stopTimerTask();
    }

    private void stopTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void releaseAll() {

        isCanceled = true;
        // isSendOk ends the listener loop, and closing the socket unblocks its receive; the socket
        // is only created in the constructor, so listening again needs a new UDPHelper.
        isSendOk = true;
        if (mClientSocket != null) {
            mClientSocket.close();
        }
        stopTimerTask();
    }
}
