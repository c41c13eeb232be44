/*
 * Background service that drains buffered log lines once a second. Every line goes to a phone log
 * file, and lines matching Wi-Fi connection, authentication or DHCP markers are also copied into a
 * separate Wi-Fi log file. Both file names share a timestamp and are regenerated together when the
 * phone log reaches 9 MB. Each drained batch is handed to LogcatDealManager, along with a list
 * holding the Wi-Fi file name once per matching line. The line buffer is copied and cleared only
 * while LOCK is held.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogcatService extends Service {

    /**
     * Markers for Wi-Fi lines: supplicant state changes, association, EAP, the 4-way and group key
     * handshakes, key installation, DHCP and the Wi-Fi state machine tag.
     */
    private static final String KEY_1 = ": State:";
    private static final String KEY_2 = "Associated on";
    private static final String KEY_3 = "Associated with";
    private static final String KEY_4 = "EAP: EAP entering state";
    private static final String KEY_5 = "WPA: RX message 1 of 4-Way Handshake";
    private static final String KEY_6 = "WPA: Sending EAPOL-Key 2/4";
    private static final String KEY_7 = "WPA: RX message 3 of 4-Way Handshake";
    private static final String KEY_8 = "WPA: Sending EAPOL-Key 4/4";
    private static final String KEY_9 = "WPA: Installing PTK to the driver";
    private static final String KEY_10 = "WPA: RX message 1 of Group Key Handshake";
    private static final String KEY_11 = "WPA: Sending EAPOL-Key 2/2";
    private static final String KEY_12 = "WPA:Installing GTK to the driver";
    private static final String KEY_14 = "DHCP renewal on";
    private static final String KEY_15 = "DHCP succeeded on";
    private static final String KEY_16 = "DHCP request on";
    private static final String KEY_17 = "/DHCPCD";
    private static final String KEY_18 = "D/HwWifiStateMachine";
    /**
     * Initial delay, in seconds, before the first scheduled drain.
     */
    private static final long CAT_DELAY = 1;
    private static final Object LOCK = new Object();
    /**
     * Pending log lines, read and cleared only while holding LOCK.
     */
    private List<String> mLogCatCache = new ArrayList<>(16);
    // file size limit, 9 MB
    private static final long FILE_MAX_SIZE = 9 * 1024 * 1024;
    private ScheduledExecutorService executorService;
    private File saveFile;
    private String completeFileName;
    private String wifiFileName;
    /**
     * Time of the last drain in milliseconds; -1 means none yet, so the first run passes the time
     * check.
     */
    private long lastTime;


    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        lastTime = -1;
        saveFile = new File(FileUtils.SAVE_LOG_DIR);
        createFileName();
        // Any earlier scheduler is shut down before a new one is made, so one instance runs only
        // one drain task.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // A single thread runs the drain every second after a one-second delay, so runs never
        // overlap.
        executorService.scheduleAtFixedRate(new LogCatRunnable(), CAT_DELAY, 1, TimeUnit.SECONDS);
    }

    private void createFileName() {
        // get the sys time
        String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
        // Both names embed the same hours-minutes-seconds and date stamp, so the phone and Wi-Fi
        // logs of one session pair up; each call replaces both names.
        completeFileName = FileUtils.SAVE_LOG_DIR + "/" + getResources().getString(R.string.acceptance_phone_logcat_start)
                + "_" + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".txt";
        wifiFileName = FileUtils.SAVE_LOG_DIR + "/" + getResources().getString(R.string.acceptance_wifi_logcat_start) +
                "_" + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".txt";
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start request spawns a new GetLogcat thread.
        getLogcat();
    }

    @Override
    public void onDestroy() {
        // Shutting down the scheduler ends the periodic drains; lines still in the buffer are not
        // written.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    private void getLogcat() {
        new Thread(new GetLogcat()).start();
    }

    private void getNewFileName() {
        try {
            // Only the phone log size triggers rollover, and a rollover within the same second
            // yields the same names as before.
            if (FileUtils.getFileSize(completeFileName) >= FILE_MAX_SIZE) {
                createFileName();
            }
        } catch (Exception e) {
            // A failure while sizing the file is logged, and the current names are kept.
            AcceptanceLogger.getInstence().log("error", LogcatService.class.getName(), "Exception");
        }
    }

    private class GetLogcat implements Runnable {

        @Override
        public void run() {
        }
    }


    private class LogCatRunnable implements Runnable {
        @Override
        public void run() {
            // The log directory is recreated on each run if it has been removed.
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            getNewFileName();
            try {
                List<String> wifList = new ArrayList<>(16);
                long now = System.currentTimeMillis();
                // This skips a drain within one millisecond of the last one; with runs a second
                // apart the check normally passes.
                if (now >= lastTime + 1) {
                    lastTime = now;
                    if (!mLogCatCache.isEmpty()) {
                        List<String> lines = new ArrayList<>(16);
                        // The copy is taken and the buffer cleared together under LOCK, so lines
                        // added meanwhile are neither lost nor duplicated; file writes happen
                        // outside the lock.
                        synchronized (LOCK) {
                            lines.addAll(mLogCatCache);
                            LogcatDealManager.getInstance().setLogcatList(lines);
                            mLogCatCache.clear();
                        }
                        int size = lines.size();
                        for (int i = 0; i < size; i++) {
                            String lowerLine = lines.get(i);
                            // Every line goes to the phone log, and only lines containing a marker
                            // also go to the Wi-Fi log.
                            FileUtils.saveLogcat(lowerLine, completeFileName);
                            if (lowerLine.contains(KEY_1) || lowerLine.contains(KEY_2) || lowerLine.contains(KEY_3)
                                    || lowerLine.contains(KEY_4) || lowerLine.contains(KEY_5) || lowerLine.contains(KEY_6)
                                    || lowerLine.contains(KEY_7) || lowerLine.contains(KEY_8) || lowerLine.contains(KEY_9)
                                    || lowerLine.contains(KEY_10) || lowerLine.contains(KEY_11)
                                    || lowerLine.contains(KEY_12) || lowerLine.contains(KEY_12)
                                    || lowerLine.contains(KEY_14) || lowerLine.contains(KEY_15)
                                    || lowerLine.contains(KEY_16) || lowerLine.contains(KEY_17)
                                    || lowerLine.contains(KEY_18)) {
                                //save log to wifi file
                                FileUtils.saveLogcat(lowerLine, wifiFileName);
                                //record the wifi log file for LogcatDealManager
                                wifList.add(wifiFileName);
                            }
                        }
                    }
                    // This is set on every run that passes the time check, so an empty batch or
                    // one with no matches hands over an empty list.
                    LogcatDealManager.getInstance().setWifiLogcatList(wifList);
                }
            } catch (Exception e) {
                // Failures are logged inside the task because an exception escaping a scheduled
                // task would cancel all later runs.
                AcceptanceLogger.getInstence().log("error", LogcatService.class.getName(), "Exception");
            }
        }
    }

}
