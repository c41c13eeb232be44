/*
 * Measures upload throughput. Each run starts two threads that keep POSTing a generated payload to
 * the server address, plus a recorder thread that samples the device's total transmitted bytes
 * every 33 ms into a bounded list. getUploadSpeed copies and sorts that list and passes it to
 * SpeedManager.getGroupSpeed. Two volatile fields end the threads: stopTest sets stopFlag, and a
 * new start raises generation so the previous run's threads exit at their next check.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.net.TrafficStats;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 远端上传
 *
 */
public class UploadManager {
    private static final Object LOCK = new Object();

    private static UploadManager instance = null;

    /**
     * Server URL set by startUploadThread and read by each upload thread on every request.
     */
    private String oldAddress;

    /**
     * Set by stopTest and cleared by startUploadThread; every worker loop checks it at the top.
     */
    private volatile boolean stopFlag = false;

    /**
     * Run counter: each thread stores the value current at its creation and exits once the counter
     * differs.
     */
    private volatile int generation = 0;

    /**
     * 用于存放每个阶段的字节递增数
     */
    private List<Long> everyUpList = new ArrayList<>(16);

    /**
     * 创建获得实例
     *
     * @return 返回上传的实例
     */
    public static UploadManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UploadManager();
            }
            return instance;
        }
    }

    /**
     * 获取上传字节数
     *
     * @return 返回用户上传的字节数
     */
    public static long getUploadBytes() {
        // Counts bytes sent by the whole device since boot, not only by this app, so other traffic
        // also enters the samples.
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 启动上传线程
     *
     * @param serverAddress 服务器地址
     */
    public void startUploadThread(String serverAddress) {
        Log.e("lq", "upload serverAddress --- " + serverAddress);
        // Both the worker threads and the recorder run until stopTest sets this flag or a later
        // start begins a new run.
        stopFlag = false;
        // The counter is raised before the list is cleared. A recorder from the previous run then
        // either sees the change inside the lock and skips its add, or added its sample earlier
        // and has it removed by this clear.
        generation++;
        synchronized (everyUpList) {
            everyUpList.clear();
        }
        oldAddress = serverAddress;

        // Two upload threads run at the same time, each sending the same payload in a loop.
        for (int i = 0; i < 2; i++) {
            UploadThread up = new UploadThread();
            Thread upLoadThread = new Thread(up);
            upLoadThread.start();
        }
        getUpList();
    }

    private void getUpList() {
        Thread record = new Thread(new RecordUpThread());
        record.start();
    }

    /**
     * 得到上传速度
     *
     * @return 返回上传速度
     */
    public double getUploadSpeed() {
        List<Long> tempList = new ArrayList<Long>(16);
        double speed = 0;
        // Copy before sorting so the recorder thread's list is not reordered. The list itself is
        // guarded by its own lock.
        synchronized (everyUpList) {
            tempList.addAll(everyUpList);
        }
        // An empty sample list returns 0 without calling getGroupSpeed.
        if (!tempList.isEmpty()) {
            if (tempList != null && !tempList.isEmpty()) {
                // Sorting the copy puts the per-interval byte counts in ascending order, as
                // getGroupSpeed expects for its percentile band.
                Collections.sort(tempList);
                speed = SpeedManager.getGroupSpeed(tempList);
            }
        }
        return speed;
    }

    /**
     * 停止测试流程
     */
    public void stopTest() {
        stopFlag = true;
    }

    private class UploadThread implements Runnable {
        /**
         * Captured when startUploadThread creates the Runnable, which is after the increment, so
         * it equals that run's generation.
         */
        private final int runGeneration = generation;

        @Override
        public void run() {
            String send;
            OutputStream os = null;
            BufferedWriter bw = null;
            BufferedReader br = null;

            try {
                // The payload is built once per thread and sent again on every request.
                send = StringUtils.generateDataForUpload();

                while (true) {
                    if (stopFlag || runGeneration != generation) {
                        break;
                    }

                    try {
                        URL url = new URL(oldAddress);

                        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                        urlConn.setRequestMethod("POST");
                        // A 2 s connect timeout and a 10 s read timeout bound how long one request
                        // can block; the stop checks run only between requests.
                        urlConn.setReadTimeout(10000);
                        urlConn.setConnectTimeout(2000);
                        urlConn.setDoInput(true);
                        urlConn.setDoOutput(true);

                        os = urlConn.getOutputStream();
                        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
                        bw = new BufferedWriter(osw);

                        bw.write(send);
                        bw.flush();
                        bw.close();
                        os.close();

                        // The response is not read, but opening the stream waits for the server's
                        // reply before the connection is dropped.
                        BufferedInputStream streamIn = new BufferedInputStream(
                                urlConn.getInputStream());
                        InputStreamReader inStream = new InputStreamReader(streamIn);
                        br = new BufferedReader(inStream);

                        if (urlConn != null) {
                            urlConn.disconnect(); // 用完就关闭连接
                        }
                    } catch (IOException e) {
                        // Network failures are only logged and the loop continues, so an
                        // unreachable address keeps being retried until the run stops.
                        AcceptanceLogger.getInstence().log("debug",
                                "ExternalNetTestService", "Exception");
                    }

                    // Closed again after each request, because an exception may have skipped the
                    // closes above.
                    FileUtils.closeStream(bw);
                    FileUtils.closeStream(os);
                    FileUtils.closeStream(br);
                    // An interrupt during this sleep ends the thread through the outer catch.
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("debug",
                        "ExternalNetTestService", "InterruptedException");
            } finally {
                FileUtils.closeStream(bw);
                FileUtils.closeStream(os);
                FileUtils.closeStream(br);
            }
        }
    }

    private class RecordUpThread implements Runnable {
        private final int runGeneration = generation;

        @Override
        public void run() {
            // Baseline for the first 33 ms interval.
            long lastTotalSize = getUploadBytes();
            long currentTotalSize;
            try {
                while (true) {
                    if (stopFlag || runGeneration != generation) {
                        break;
                    }
                    Thread.sleep(33);
                    currentTotalSize = getUploadBytes();
                    // Bytes the device sent during the last interval, for example 40000 over 33
                    // ms.
                    long downLoadByte = currentTotalSize - lastTotalSize;

                    synchronized (everyUpList) {
                        // Checked again under the lock, so a sample from an old run cannot land in
                        // the list after startUploadThread has cleared it.
                        if (runGeneration != generation) {
                            break;
                        }
                        everyUpList.add(downLoadByte);

                        // 节点数超过330个时，清除最早的那个节点
                        int saveNode = 330;
                        // Caps the list at 330 samples, about 10.9 s of 33 ms intervals, by
                        // dropping the oldest sample first.
                        if (everyUpList.size() > saveNode) {
                            everyUpList.remove(0);
                        }
                    }

                    // The next interval starts from a fresh read taken after the list update.
                    lastTotalSize = getUploadBytes();
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("debug", "ExtraNetService",
                        "Download InterruptedException");
            }
        }
    }
}
