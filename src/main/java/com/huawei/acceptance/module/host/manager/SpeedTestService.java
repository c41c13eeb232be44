/*
 * Measures round-trip latency and download throughput against a server whose base address is taken
 * up to its last '/'. pingDelay times six connection setups to a latency URL and keeps the
 * smallest. fileDownload blocks the calling thread while two runnables download the same large
 * image in parallel. Meanwhile a 33 ms Timer posts the live receive rate to a VelocimeterView
 * through the given Handler. Once both runnables have incremented downFlag, the timer is stopped
 * and the average rate in MiB/s, taken from device-wide TrafficStats counters, is returned.
 */
package com.huawei.acceptance.module.host.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.SystemClock;

import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.view.velocimeter.VelocimeterView;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestService {
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";// 时延url
                                                                    
    private static final String URL_RANDOM_JPG_2500 = "/random2500x2500.jpg?x=";// 云服务器http速率地址
    
    /**
     * Returns the fastest of six connect times in milliseconds, or -1 if any attempt throws, in
     * which case the remaining attempts are skipped.
     */
    public long pingDelay(String serverAddress) {
        URL url = null;
        long min = Long.MAX_VALUE;
        try {
            serverAddress = serverAddress.substring(0, serverAddress.lastIndexOf('/'));
            String urlString = serverAddress + URL_LATENCY_TXT + random();
            for (int i = 1; i <= 6; i++) {
                // More random digits are appended on each pass, so every one of the six requests
                // uses a distinct URL.
                urlString += random();
                url = new URL(urlString);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setDoInput(false);
                // Only the connect() call is timed, and no response body is read, since input is
                // disabled.
                long beforeTime = SystemClock.uptimeMillis();
                httpURLConnection.connect();
                long diffTime = SystemClock.uptimeMillis() - beforeTime;
                httpURLConnection.disconnect();
                if (min > diffTime) {
                    min = diffTime;
                }
            }
        } catch (MalformedURLException e) {
            AcceptanceLogger.getInstence().log("debug", SpeedTestService.class.getSimpleName(), "e");
            min = -1L;
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", SpeedTestService.class.getSimpleName(), "e");
            min = -1L;
        }
        return min;
    }
    
    private TimerTask mTimerTask;
    
    private Timer mTimer;
    
    /**
     * Latest byte counter read by the timer; despite the name, type 2 stores received bytes here.
     */
    private long uploadAll;
    
    /**
     * Counter value at the previous timer tick, so each tick measures only the bytes since then.
     */
    private long lastUpload;
    
    /**
     * Counts finished download runnables; fileDownload stops waiting when it reaches 2.
     */
    private volatile int downFlag = 0;
    
    public double fileDownload(String serverAddress, final VelocimeterView velocimeter, final Handler mHandler) {
        
        // Both counters start from the current receive total so the first tick does not count
        // earlier traffic.
        uploadAll = getNetworkRxBytes();
        lastUpload = getNetworkRxBytes();
        downFlag = 0;
        
        boolean flag = true;
        
        int threadsize = 2;

        double curentSpeed = 0.0;

        String urlString = serverAddress.substring(0, serverAddress.lastIndexOf('/'));

        urlString += URL_RANDOM_JPG_2500 + random();
        
        // The counter is device-wide, so any other traffic received during the test also raises
        // the result.
        long runStartTotalBytes = TrafficStats.getTotalRxBytes();
        // 记录测试开始时间
        long startTime = System.currentTimeMillis();
        
        // Type 2 makes the gauge track received bytes.
        createTask(velocimeter, mHandler, 2);
        for (int threadid = 0; threadid < threadsize; threadid++) {
            DownloadThread down = new DownloadThread(urlString);
            ExecutorService es = Executors.newSingleThreadExecutor();
            es.submit(down);
        }
        
        // The loop recomputes the average on every pass, so the returned speed is the one computed
        // when both runnables had finished.
        while (flag) {
            long currTotalBytes = TrafficStats.getTotalRxBytes();
            long nowTime = System.currentTimeMillis();
            // Floating-point division keeps fractional MiB and seconds. For example, 5 MiB over 2 s
            // gives 2.5.
            double allBytes = (currTotalBytes - runStartTotalBytes) / 1024.0 / 1024.0;
            double tempTime = (nowTime - startTime) / 1000.0;
            curentSpeed = allBytes / tempTime;
            // downFlag is reset at the start of each call and incremented under a lock.
            if (downFlag == 2) {
                flag = false;
            }
        }
        
        stopTask();
        return curentSpeed;
    }
    
    /**
     * Downloads the whole response and discards the data; only the bytes it causes the device to
     * receive are measured.
     */
    private final class DownloadThread implements Runnable {
        private String serverAddress;
        
        private DownloadThread(String serverAddr) {
            this.serverAddress = serverAddr;
        }
        
        @Override
        public void run() {
            HttpURLConnection conn = null;
            BufferedReader in = null;
            try {
                URL url = new URL(serverAddress);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(100 * 1000);
                conn.setReadTimeout(100 * 1000);
                conn.setUseCaches(false);
                in = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
                int length;
                char[] chars = new char[8 * 1024];
                length = in.read(chars);
                // Reads 8 KiB chunks until end of stream, which makes the whole body count toward
                // the traffic counter.
                while (length != -1) {
                    length = in.read(chars);
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                AcceptanceLogger.getInstence().log("error", SpeedTestService.class.getSimpleName(),
                        "MalformedURLException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", SpeedTestService.class.getSimpleName(), "IOException");
            } finally {
                FileUtils.closeStream(in);
                // The increment runs in finally, so failed downloads also count and fileDownload
                // still returns; locking is needed because two runnables increment concurrently
                // and volatile alone does not make ++ atomic.
                synchronized (SpeedTestService.this) {
                    downFlag++;
                }
            }
        }
    }
    
    // 获取下载使用的流量
    public static long getNetworkRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }
    
    // 获取上传使用的流量
    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }
    
    // create task, every 33 ms update once.
    private void createTask(final VelocimeterView velocimeter, final Handler handler, final int type) {
        // The Timer fires on its own thread, and handler.post moves each update onto the handler's
        // thread, where the view and counters are touched.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Type 1 tracks sent bytes and type 2 received bytes; any other type
                        // leaves the gauge unchanged.
                        if (type == 1) {
                            uploadAll = getNetworkTxBytes();
                        } else if (type == 2) {
                            uploadAll = getNetworkRxBytes();
                        } else {
                            return;
                        }
                        // executed every 33 ms, so multiply by 30 to get a per-second value.
                        long size = uploadAll - lastUpload;
                        // MiB division happens in floating point before the ×30 scaling.
                        float speed = (size / 1024f / 1024f) * 30;
                        // Forces a visible minimum when some bytes arrived but the rate rounds
                        // low; for example, 1000 bytes in one tick gives about 0.029, which is
                        // raised to 0.1.
                        if (speed <= 0.1 && uploadAll > lastUpload) {
                            speed = (float) 0.1;
                        }
                        lastUpload = uploadAll;
                        velocimeter.setValue(speed, true);
                    }
                });
            }
        };
        if ((mTimer != null) && (mTimerTask != null)) {
            // First run after 33 ms, then every 33 ms until stopTask cancels it.
            mTimer.schedule(mTimerTask, 33, 33);
        }
    }
    
    /**
     * Cancelling the Timer discards its pending runs; nulling both fields lets a later createTask
     * start clean.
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
    
    private int random() {
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(99999999) yields 0 to 99999998, so the result spans 111111111 to 211111109 and
        // is always nine digits.
        return secureRandom.nextInt(99999999) + 111111111;
    }
}
