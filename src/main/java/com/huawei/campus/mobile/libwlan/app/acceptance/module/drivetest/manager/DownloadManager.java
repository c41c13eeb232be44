/*
 * Measures download throughput by keeping HTTP download workers busy fetching an image from the
 * test server and sampling the device-wide received-byte counter. startDownloadThread replaces the
 * shared sample list, then starts two workers and one recorder. Each worker starts a replacement
 * when its transfer ends, until stopTest sets stopFlag. The recorder appends byte deltas to the
 * list. getDownloadSpeed copies and sorts that list for SpeedManager and may add another worker.
 * The static LOCK guards both the singleton and the live worker count threadNum.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.net.TrafficStats;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DownloadManager
 */
public class DownloadManager {

    /**
     * Appended to the server's base directory, followed by a random value, to form each request
     * URL.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    private static final Object LOCK = new Object();

    /**
     * Replaced on each start rather than cleared, so a recorder bound to the previous list sees
     * the change and exits.
     */
    private volatile List<Long> everyDownList = new ArrayList<Long>(16);

    private static DownloadManager instance = null;

    private boolean stopFlag = false;

    private String oldAddress;

    /**
     * Counts getDownloadSpeed calls that found samples; it drives the periodic attempt to add a
     * third worker.
     */
    private int getTime = 0;

    private int threadNum = 0;

    /**
     * getInstance
     *
     * @return DownloadManager
     */
    public static DownloadManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DownloadManager();
            }
            return instance;
        }
    }

    /**
     * startDownloadThread
     *
     * @param serverAddress serverAddress
     */
    public void startDownloadThread(String serverAddress) {
        // Reset first, or a previous stopTest would leave downloadThread starting nothing.
        stopFlag = false;
        everyDownList = new ArrayList<Long>(16);
        oldAddress = serverAddress;
        Log.e("lq", "down serverAddress --- " + serverAddress);
        for (int i = 0; i < 2; i++) {
            downloadThread();
        }
        // Started after the list is replaced, so the recorder binds to the new list.
        getDownList();
    }

    private void downloadThread() {
        if (!stopFlag) {
            new Thread(new Download()).start();
        }
    }

    private void getDownList() {
        new Thread(new RecordDownThread()).start();
    }

    /**
     * getDownloadSpeed
     *
     * @return double
     */
    public double getDownloadSpeed() {
        double groupSpeed = 0.0;
        if (!everyDownList.isEmpty()) {
            List<Long> currentList = everyDownList;
            List<Long> tempList = new ArrayList<>(16);
            // Same monitor the recorder holds while adding and trimming, so the copy never sees a
            // half-done update.
            synchronized (currentList) {
                tempList.addAll(currentList);
            }
            if (tempList != null && !tempList.isEmpty()) {
                Collections.sort(tempList, new Comparator<Long>() {
                    @Override
                    public int compare(Long lhs, Long rhs) {
                        // Reverses natural order, so samples sort largest first: [5, 9, 2] becomes
                        // [9, 5, 2].
                        return Long.compare(lhs, rhs) < 0 ? 1 : (Long.compare(lhs, rhs) > 0 ? -1 : 0);
                    }
                });
                groupSpeed = SpeedManager.getGroupSpeed(tempList);
                getTime++;
                // && binds tighter than ||: a worker is added whenever fewer than two run, and a
                // third only when getTime % 20 == 10, i.e. on calls 10, 30, 50 and so on.
                if (threadNum < 2 || threadNum < 3 && getTime % 20 == 10) {
                    downloadThread();
                }
                Log.e("lq", "groupSpeed : " + groupSpeed);
            }
        }
        return groupSpeed;
    }

    private long getDownloadBytes() {
        // Counts bytes received on all interfaces, so other traffic on the device also shows up in
        // the samples.
        return TrafficStats.getTotalRxBytes();
    }

    public void stopTest() {
        stopFlag = true;
    }

    /**
     * One GET of the test image; the body is read and discarded, since throughput comes from the
     * traffic counter, not this stream.
     */
    private class Download implements Runnable {

        @Override
        public void run() {
            synchronized (LOCK) {
                threadNum++;
            }
            BufferedReader bufferedReader = null;
            try {
                HttpURLConnection conn;
                String serverAddress =
                        oldAddress.substring(0, oldAddress.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + CommonUtil.random();
                URL url = new URL(serverAddress);
                char[] buffer = new char[10240];
                int bufferlen = 0;
                AcceptanceLogger.getInstence().log("debug", "DownloadManager", "serverAddress----" + serverAddress);

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(2000);
                conn.setUseCaches(false);
                conn.connect();
                bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream()
                        , 10240)));
                bufferlen = bufferedReader.read(buffer);
                // Ends at end of stream or as soon as stopFlag is set, leaving the rest unread.
                while (bufferlen != -1 && !stopFlag) {
                    bufferlen = bufferedReader.read(buffer);
                }
                conn.disconnect();
            } catch (SocketException e) {
                AcceptanceLogger.getInstence().log("debug", "DownloadManager", "SocketException --- " + e.toString());
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("debug", "DownloadManager",
                        "Download IOException---" + e.toString());
            } finally {
                FileUtils.closeStream(bufferedReader);
                synchronized (LOCK) {
                    threadNum--;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        AcceptanceLogger.getInstence().log("debug", "DownloadManager",
                                "export InterruptedException===" + e.toString());
                    }
                    // Starts a replacement unless stopped, so finished or failed downloads do not
                    // shrink the worker count.
                    downloadThread();
                }
            }
        }
    }

    private class RecordDownThread implements Runnable {

        private final List<Long> downList = everyDownList;

        @Override
        public void run() {
            long startSize = getDownloadBytes();
            try {
                while (!stopFlag && downList == everyDownList) {
                    // Does not stop by interrupt, only through stopFlag. Each startDownloadThread
                    // call adds another recorder thread, and the earlier one then stops.
                    Thread.sleep(33);
                    // Read after the sleep, so each value is the bytes received over at least 33
                    // ms.
                    long tempSize = getDownloadBytes();
                    synchronized (downList) {
                        downList.add(tempSize - startSize);
                        Log.e("lq", "tempSize - startSize : " + (tempSize - startSize));
                        // Keeps only the newest 330 samples, roughly eleven seconds at 33 ms each.
                        if (downList.size() > 330) {
                            downList.remove(0);
                        }
                    }
                    // The next delta starts from this reading, so no bytes are counted twice or
                    // skipped.
                    startSize = tempSize;
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("debug", "DownloadManager",
                        "Download InterruptedException----" + e.toString());
            }
        }
    }
}
