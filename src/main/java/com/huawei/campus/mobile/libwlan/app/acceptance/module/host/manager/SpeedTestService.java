/*
 * Measures network performance against a speed-test host: pingDelay times HTTP connects to a
 * latency file, and fileDownload pulls a large image over two parallel connections while a Timer
 * drives a VelocimeterView. Both the download speed and the meter read the device-wide
 * TrafficStats receive counter, so traffic from other apps counts too. downFlag links the download
 * workers to fileDownload's wait loop, and uploadAll and lastUpload carry the counter between
 * meter ticks. fileDownload blocks its caller until both workers finish.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.SystemClock;

import com.huawei.campus.mobile.libwlan.app.acceptance.view.velocimeter.VelocimeterView;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class SpeedTestService {
    private TimerTask mTimerTask;
    private Timer mTimer;
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";
    private static final String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";
    /**
     * Counts finished download workers. fileDownload resets it and then spins until it reaches 2.
     */
    private volatile int downFlag = 0; // 已结束的下载线程数
    /**
     * Latest counter sample taken by the meter task; lastUpload holds the sample from the tick
     * before.
     */
    private long uploadAll;
    private long lastUpload;

    /**
     * Downloads and discards one response body; only the bytes moved matter, because fileDownload
     * measures them through TrafficStats.
     */
    private final class DownloadThread implements Runnable {
        private String serverAddress;

        private DownloadThread(String serverAddress) {
            this.serverAddress = serverAddress;
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                URL url = new URL(serverAddress);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(100000);
                conn.setReadTimeout(100000);
                conn.setUseCaches(false);

                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(
                        conn.getInputStream())));
                char[] arr = new char[8 * 1024];
                int len = reader.read(arr);
                while (len != -1) {
                    len = reader.read(arr);
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                AcceptanceLogger.getInstence().log("error", "SpeedTestService",
                        "MalformedURLException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "SpeedTestService", "IOException");
            } finally {
                FileUtils.closeStream(reader);
                // Counted in finally, so a failed download also ends fileDownload's wait; the lock
                // keeps two workers that finish together from losing an increment.
                synchronized (SpeedTestService.this) {
                    downFlag++;
                }
            }
        }
    }

    /**
     * Returns the shortest of six connect times in milliseconds, or -1 if any attempt fails. The
     * address must contain a '/', and its last path segment is replaced by the latency path.
     */
    public long pingDelay(String serverAddress) {
        long early = Long.MAX_VALUE;
        try {
            serverAddress = serverAddress.substring(0, serverAddress.lastIndexOf('/'))
                    + URL_LATENCY_TXT + random();
            for (int i = 1; i <= 6; i++) {
                // Each round appends another random number, so every URL differs: for example,
                // ...x=123456789 becomes ...x=123456789150000000 on the first round.
                serverAddress = serverAddress + random();

                URL u = new URL(serverAddress);
                HttpURLConnection httpURLConnection = (HttpURLConnection) u.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(10 * 1000);
                httpURLConnection.setDoInput(false);

                // Only connect() is timed; no response is read.
                long beforeTime = SystemClock.uptimeMillis();
                httpURLConnection.connect();
                long diffTime = SystemClock.uptimeMillis() - beforeTime;
                httpURLConnection.disconnect();
                if (early > diffTime) {
                    early = diffTime;
                }
            }
        } catch (MalformedURLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedTestService", "e");
            early = -1L;
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedTestService", "e");
            early = -1L;
        }
        return early;
    }

    /**
     * Resets downFlag and both meter samples before starting, so each call measures from zero.
     * Returns the average MiB per second since the start, not a peak.
     */
    @SuppressWarnings("static-access")
    public double fileDownload(String serverAddress, final VelocimeterView velocimeter,
            final Handler mHandler) {

        int flag = 1;
        int threadsize = 2;
        downFlag = 0;
        uploadAll = getNetworkRxBytes();
        lastUpload = getNetworkRxBytes();
        double curentSpeed = 0;
        serverAddress = serverAddress.substring(0, serverAddress.lastIndexOf('/'))
                + URL_RANDOM_JPG_2500 + random();
        long runStartTotalBytes = TrafficStats.getTotalRxBytes();
        long startTime = System.currentTimeMillis();
        createTask(velocimeter, mHandler, 2);
        // Each worker gets its own single-thread executor, and both fetch the same URL.
        for (int threadid = 0; threadid < threadsize; threadid++) {
            DownloadThread thread1 = new DownloadThread(serverAddress);
            Executors.newSingleThreadExecutor().submit(thread1);
        }

        // Busy-waits without sleeping and recomputes the average on each pass; the value from the
        // pass that sees downFlag reach 2 is returned.
        while (flag == 1) {
            long currTotalBytes = TrafficStats.getTotalRxBytes();
            long nowTime = System.currentTimeMillis();
            // Division is done in floating point. In the first millisecond tempTime is 0, giving
            // Infinity or NaN. For example, 25 MiB over 10 s returns 2.5.
            double allBytes = (currTotalBytes - runStartTotalBytes) / 1024.0 / 1024.0;
            double tempTime = (nowTime - startTime) / 1000.0;
            curentSpeed = allBytes / tempTime;
            if (downFlag == 2) {
                flag = 0;
            }
        }
        stopTask();
        return curentSpeed;
    }

    /**
     * Bytes received by the whole device on all interfaces since boot.
     */
    public static long getNetworkRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * type 1 samples the transmit counter, type 2 the receive counter, and any other value makes
     * each tick do nothing. The task runs every 33 ms and posts its work to handler, so the meter
     * fields and the view change on that handler's thread.
     */
    private void createTask(final VelocimeterView velocimeter, final Handler handler, final int type) {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            uploadAll = getNetworkTxBytes();
                        } else if (type == 2) {
                            uploadAll = getNetworkRxBytes();
                        } else {
                            return;
                        }
                        // Bytes since the previous tick: 349525 bytes is 0.333 MiB, and times 30
                        // that gives 10.0, since about 30 ticks of 33 ms make roughly one second.
                        long nowUpload = uploadAll - lastUpload;
                        // Division is done in float before the ×30 scale factor. Any value at or
                        // under 0.1 is raised to 0.1 by the next check when some bytes did arrive.
                        float showspeed = nowUpload / 1024f / 1024f * 30;
                        if (showspeed <= 0.1 && uploadAll > lastUpload) {
                            showspeed = (float) 0.1;
                        }
                        lastUpload = uploadAll;
                        velocimeter.setValue(showspeed, true);
                    }
                });
            }
        };
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 33, 33);
        }
    }

    /**
     * Called once both downloads end; a second call finds both fields null and does nothing.
     */
    private void stopTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * nextInt(99999999) gives 0 to 99999998, so the result is 111111111 to 211111109, always nine
     * digits.
     */
    private int random() {
        return new SecureRandom().nextInt(99999999) + 111111111;
    }
}
