/*
 * Measures wide-area latency and download throughput over HTTP against the directory part of a
 * server URL. pingDelay times a single connection to a latency resource. fileDownload starts a
 * worker that fetches a large image and drains it, while the calling thread keeps sampling the
 * device-wide received-byte counter until the worker signals completion through the downFlag
 * field. Random numbers are appended to each query string, and caching is turned off on each
 * connection.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广域网测试
 */
public class WholeExtraNetService {
    /**
     * Both paths are appended to the server's directory, with a random number following the
     * trailing "x=".
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";
    private static final String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";
    /**
     * Counts finished download workers; the worker increments it and the busy loop in fileDownload
     * reads it to know when to stop.
     */
    private int downFlag = 0;

    /**
     * 广域网时延测试
     *
     * @param bakNode 广域网地址
     * @return 广域网时延
     */
    public long pingDelay(String bakNode) {
        long datTime;
        try {
            String domain = bakNode.substring(0, bakNode.lastIndexOf('/'));
            String url = domain + URL_LATENCY_TXT + random();
            long beforeTime = SystemClock.uptimeMillis();
            // random() has already been added to url, so the query ends with two random numbers
            // written back to back.
            URL u1 = new URL(url + random());
            HttpURLConnection connection1 = (HttpURLConnection) u1.openConnection();
            connection1.setUseCaches(false);
            connection1.setConnectTimeout(10000);
            // With no input requested, the timing covers only connect(), not a response body.
            connection1.setDoInput(false);
            connection1.connect();
            long afterTime = SystemClock.uptimeMillis();
            datTime = afterTime - beforeTime;
            connection1.disconnect();
            // A connect under one millisecond reads as 0; clamping it to 1 keeps every success
            // positive and distinct from the failure value -1.
            if (datTime <= 0) {
                datTime = 1;
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedTestService", "e");
            datTime = -1;
        }
        return datTime;
    }

    /**
     * 广域网下载测速
     *
     * @param bakNode 广域网地址
     * @return 广域网下载测速结果
     */
    public double fileDownload(String bakNode) {
        boolean flag = true;
        int threadsize = 1;
        double curentSpeed = 0.0;
        String domain = bakNode.substring(0, bakNode.lastIndexOf('/'));
        String url = domain + URL_RANDOM_JPG_2500 + random();
        // TrafficStats counts bytes received on all interfaces, so other traffic during the test
        // inflates the rate.
        long runStartTotalBytes = TrafficStats.getTotalRxBytes();
        long startTime = System.currentTimeMillis();
        for (int threadid = 0; threadid < threadsize; threadid++) {
            DownloadThread thread1 = new DownloadThread(url);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            newSingleThreadExecutor.submit(thread1);
        }
        // This busy-waits and recomputes the speed on every pass, so the returned value is the
        // last sample taken. For example, 30 MiB received in 6 s gives 5.0 MiB/s. If no time has
        // elapsed yet, the division yields NaN or infinity.
        while (flag) {
            long currTotalBytes = TrafficStats.getTotalRxBytes();
            long nowTime = System.currentTimeMillis();
            double allBytes = (currTotalBytes - runStartTotalBytes) / 1024.0 / 1024.0;
            double tempTime = (nowTime - startTime) / 1000.0;
            curentSpeed = allBytes / tempTime;
            if (downFlag == threadsize) {
                flag = false;
            }
        }
        return curentSpeed;
    }

    private int random() {
        // nextInt(99999999) returns 0 to 99999998, so the result lies between 111111111 and
        // 211111109 and always has nine digits.
        return new SecureRandom().nextInt(99999999) + 111111111;
    }

    /**
     * 下载线程
     */
    private final class DownloadThread implements Runnable {
        private String address;

        private DownloadThread(String url) {
            address = url;
        }

        @Override
        public void run() {
            BufferedReader br = null;
            try {
                URL url = new URL(address);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // 设置连接超时
                con.setConnectTimeout(100000);
                con.setReadTimeout(100000);
                con.setUseCaches(false);
                BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
                br = new BufferedReader(new InputStreamReader(bis));
                // The characters read are discarded; only the bytes counted by TrafficStats matter
                // to the measurement.
                char[] buf = new char[8192];
                int len = br.read(buf);
                while (len != -1) {
                    len = br.read(buf);
                }
                br.close();
                con.disconnect();
            } catch (MalformedURLException e) {
                AcceptanceLogger.getInstence().log("info", "SpeedTestService", "MalformedURLException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "SpeedTestService", "IOException");
            } finally {
                // The counter is incremented in finally, after success or after an exception, so
                // fileDownload's loop ends even when the download fails.
                downFlag++;
                FileUtils.closeStream(br);
            }
        }
    }
}
