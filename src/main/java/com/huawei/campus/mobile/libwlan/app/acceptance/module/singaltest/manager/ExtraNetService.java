/*
 * Measures external network delay, download speed and upload speed over HTTP against a test
 * server. pingDelay times five fresh connections to a latency file. fileDownload and fileUpload
 * read the device-wide TrafficStats byte counters before and after a transfer and divide the
 * difference by elapsed time. Each transfer starts a ten-second watchdog Timer through
 * listenerTask, which sets stopFlag and tears down open connections; the transfer cancels it in
 * finally through stopListenerTask. The connection and stream fields are shared, so the watchdog
 * and stopAll can break off a transfer from another thread.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.singaltest.manager;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

/**
 * 外网测试实现类
 */
public class ExtraNetService {
    /**
     * Set by the watchdog and checked between chunks by fileDownload's read loop; each transfer
     * resets it to false.
     */
    private boolean stopFlag;

    /**
     * Upload connection, read by readInputStreamToString and disconnected by the watchdog or
     * stopAll.
     */
    private HttpURLConnection upConnection = null;

    /**
     * Upload response streams kept as fields so stopAll can close them while a read is in
     * progress.
     */
    private InputStream is = null;

    private BufferedReader br;

    private Timer mlistenerStopTimer;

    private TimerTask mStopTimerTask;

    /**
     * Download connection and reader, shared with the watchdog and stopAll so a stalled download
     * can be broken off.
     */
    private HttpURLConnection downloadConn;

    private BufferedReader downloadIn;

    /**
     * Both suffixes replace the last path segment of the given address, and random digits fill the
     * x query value.
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private static final String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";

    /**
     * 测试外网的延时
     *
     * @param address 外网地址
     * @return long型外网延时
     */
    public long pingDelay(String address) {
        // Stays -1 on any IOException; otherwise becomes the average of five connect times in
        // milliseconds, at least 2.
        long delayTime = -1;
        long diffTime = 0;
        long allDelayTime = 0;

        try {
            for (int i = 0; i < 5; i++) {
                // Everything up to the last '/' of address is kept, so address must contain a '/'
                // or substring throws; two random numbers are concatenated into x so URLs vary
                // between requests.
                String latencyFile =
                    address.substring(0, address.lastIndexOf('/')) + URL_LATENCY_TXT + random();
                latencyFile = latencyFile + random();
                URL url = new URL(latencyFile);
                // Only connect() is timed, with input disabled and a two-second connect timeout,
                // so each sample is connection setup time rather than a transfer.
                long startTime = System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setConnectTimeout(2000);
                connection.setDoInput(false);
                connection.connect();
                long stopTime = System.currentTimeMillis();
                diffTime = stopTime - startTime;
                connection.disconnect();
                allDelayTime = allDelayTime + diffTime;
            }
            // Integer average: samples of 10, 12, 8, 9 and 11 ms sum to 50 and give 10; a sum of 7
            // gives 1, which is raised to 2.
            delayTime = allDelayTime / 5;
            if (delayTime <= 2) {
                delayTime = 2;
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "ExtraNetService",
                "e");
            delayTime = -1;
        }

        return delayTime;
    }

    /**
     * 获取当前网络接收数据量 getTotalRxBytes
     *
     * @return long,接收数据量
     */
    public static long getNetworkRxBytes() {
        // Device-wide counter; only the difference between two readings is used.
        return android.net.TrafficStats.getTotalRxBytes();
    }

    /**
     * 获取当前网络接发送数据量 getTotalTxBytes
     *
     * @return long,发送数据量
     */
    public static long getNetworkTxBytes() {
        return android.net.TrafficStats.getTotalTxBytes();
    }

    /**
     * nextInt yields 0 to 99999998, so the result runs from 111111111 to 211111109 and always has
     * nine digits.
     */
    private int random() {
        return new SecureRandom().nextInt(99999999) + 111111111;
    }

    /**
     * Drains the upload response, joining lines with no separator. fileUpload ignores the text and
     * calls this so its timing ends after the response is read. On IOException it returns size=0,
     * and both streams are closed either way.
     */
    private String readInputStreamToString() {
        StringBuffer sb = new StringBuffer();
        LineIterator lines = null;
        try {
            is = new BufferedInputStream(upConnection.getInputStream());
            br = new BufferedReader(new InputStreamReader(is));
            lines = new LineIterator(br);
            while (lines.hasNext()) {
                String s = lines.next();
                sb.append(s);
            }
            return sb.toString();
        } catch (IOException e) {
            return "size=0";
        } finally {
            FileUtils.closeStream(is);
            FileUtils.closeStream(br);
        }
    }

    /**
     * 外网下载速率测试
     *
     * @param address 外网地址
     * @return 下载速率，单位M
     */
    public double fileDownload(String address) {
        double speed = -1;
        try {
            stopFlag = false;
            String file = address.substring(0, address.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + random();
            // The RX counter covers all traffic on the device, so bytes received by other apps
            // during the test also count.
            long beginDownByte = ExtraNetService.getNetworkRxBytes();
            // The watchdog starts before connecting, so connect time also counts against the ten
            // seconds.
            listenerTask();
            URL url = new URL(file);
            downloadConn = (HttpURLConnection) url.openConnection();
            downloadConn.setRequestMethod("GET");
            downloadConn.setConnectTimeout(2000);
            downloadConn.setUseCaches(false);
            char[] buff = new char[8192];
            int len = 0;
            long diffTime = 0l;
            long beginTime = System.currentTimeMillis();
            // Characters are read only to pull data through; the amount comes from the byte
            // counter, so decoding does not change the result.
            downloadIn = new BufferedReader(new InputStreamReader(new BufferedInputStream(downloadConn.getInputStream())));
            len = downloadIn.read(buff);
            // Ends at end of stream, or once the watchdog sets stopFlag after ten seconds.
            while (len != -1 && !stopFlag) {
                len = downloadIn.read(buff);
            }
            diffTime = System.currentTimeMillis() - beginTime;
            // A floor of 1 ms keeps the later division away from zero.
            if (diffTime <= 1) {
                diffTime = 1;
            }
            // The received bytes are turned into a whole number of KB, then into MB, then into
            // Mb/s. For example, 13,107,200 bytes in 4,000 ms gives 12,800 KB, then 12.5 MB, then
            // 12.5 × 8 × 1000 = 100,000, and 100,000 / 4,000 = 25 Mb/s. Results below 0.01 are
            // raised to 0.01.
            double downByte = ExtraNetService.getNetworkRxBytes() - beginDownByte;
            double kB = MathUtils.long2Int((long) (downByte / 1024));
            double dspeed = MathUtils.intToDouble((int) kB).doubleValue();
            double speedKb = dspeed / 1024; // MB
            double Bitps = speedKb * 8 * 1000; // Mb，按毫秒耗时换算为Mb/s
            speed = MathUtils.divide(Bitps, MathUtils.intToDouble(MathUtils.long2Int(diffTime)).doubleValue(), 2);
            if (speed < 0.01) {
                speed = 0.01;
            }
            downloadIn.close();
            downloadConn.disconnect();
        } catch (IOException e) {
            speed = -1;
            return speed;
        } finally {
            stopListenerTask();
        }
        return speed;
    }

    /**
     * 外网上传速度测试
     *
     * @param uploadUrl   外网上传地址
     * @return 上传速率，单位M
     */
    public double fileUpload(String uploadUrl) {
        // Stays -1 on any IOException; otherwise becomes Mb/s from the bytes sent during the
        // measured interval.
        double speed = -1;
        String postData = null;
        OutputStream out = null;
        BufferedWriter writer = null;
        long beginUpByte = 0;
        try {

            stopFlag = false;
            postData = StringUtils.generateDataForUpload();
            beginUpByte = ExtraNetService.getNetworkTxBytes();
            listenerTask();
            URL url = new URL(uploadUrl);
            upConnection = (HttpURLConnection) url.openConnection();
            upConnection.setRequestMethod("POST");
            upConnection.setReadTimeout(10 * 1000);
            upConnection.setConnectTimeout(2000);
            upConnection.setDoInput(true);
            upConnection.setDoOutput(true);
            out = upConnection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(postData);
            writer.flush();
            writer.close();
            out.close();
            // The clock starts after the body is written and flushed, and stops once the response
            // is read; TX bytes are counted from before the write.
            long beginTime = SystemClock.uptimeMillis();
            upConnection.connect();
            readInputStreamToString();
            long diffTime = SystemClock.uptimeMillis() - beginTime;

            double sendSize = ExtraNetService.getNetworkTxBytes() - beginUpByte;
            // Bytes per ms become MB per ms, then ×1000 and ×8 give Mb/s: 5,242,880 bytes over
            // 2,000 ms is 0.0025 MB per ms, which is 2.5 MB/s or 20 Mb/s.
            double sizeMB = sendSize / diffTime / 1024 / 1024;

            speed = sizeMB * 1000 * 8;
            upConnection.disconnect();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "ExternalNetTestService", "Exception");
            speed = -1;
            return speed;
        } finally {
            FileUtils.closeStream(writer);
            FileUtils.closeStream(out);
            stopListenerTask();
        }
        return speed;
    }

    /**
     * 启动防止外网下载或上传卡住的停止任务
     */
    private void listenerTask() {
        // Each call replaces both fields with a new Timer and task; the task fires once, ten
        // seconds later.
        mlistenerStopTimer = new Timer();
        mStopTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread: raising stopFlag ends the download loop, and closing
                // the reader and disconnecting breaks off a stalled download or upload.
                stopFlag = true;
                try {
                    if (downloadIn != null) {
                        downloadIn.close();
                    }
                    if (downloadConn != null) {
                        downloadConn.disconnect();
                    }
                    if (upConnection != null) {
                        upConnection.disconnect();
                    }
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "ExternalNetTestService",
                        "Exception");
                }
                // Cancels its own Timer, so the Timer's thread ends after this run.
                stopListenerTask();
            }
        };
        if (mlistenerStopTimer != null && mStopTimerTask != null) {
            mlistenerStopTimer.schedule(mStopTimerTask, 10 * 1000);
        }
    }

    /**
     * 关闭防止外网下载或上传卡住的停止任务
     */
    private void stopListenerTask() {
        // Nulls both fields after cancelling, so later calls from finally, the watchdog or stopAll
        // find nothing left to cancel.
        if (mlistenerStopTimer != null) {
            mlistenerStopTimer.cancel();
            mlistenerStopTimer = null;
        }
        if (mStopTimerTask != null) {
            mStopTimerTask.cancel();
            mStopTimerTask = null;
        }
    }

    /**
     * 暂停外网测试
     */
    public void stopAll() {

        // Closing runs on a new single-thread executor, so the caller does not wait on
        // disconnects. It also closes the upload response streams that the watchdog leaves open.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (downloadIn != null) {
                        downloadIn.close();
                    }
                    if (downloadConn != null) {
                        downloadConn.disconnect();
                    }
                    if (upConnection != null) {
                        upConnection.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "ExternalNetTestService",
                        "Exception");
                }
                stopListenerTask();
            }
        });
    }
}
