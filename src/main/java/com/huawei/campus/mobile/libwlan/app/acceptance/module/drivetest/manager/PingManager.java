/*
 * Measures HTTP connection time to a server in a loop. startPing stores the address and, if no
 * loop is running, posts message 102 to a main-looper handler. Each 102 starts a PingThread unless
 * stopFlag is set, and then the loop ends and looping is cleared. Every ping, successful or not,
 * posts 102 again after 200 ms from its finally block, so pings run back to back until stopTest.
 * getPingAvg returns the latest single measurement held in pingTime.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

public class PingManager {
    private static final Object LOCK = new Object();
    private static PingManager instance = null;
    private boolean stopFlag = false;
    /**
     * True from startPing until a 102 message sees stopFlag, which keeps a second message chain
     * from starting.
     */
    private boolean looping = false;
    private String serverAddress;
    private long pingTime;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    synchronized (LOCK) {
                        if(!stopFlag) {
                            new Thread(new PingThread()).start();
                        } else {
                            looping = false;
                        }
                    }
                    break ;
                default:
                    break;
            }
        }
    };

    public static PingManager getInstance() {

        synchronized (LOCK) {
            if (instance == null) {
                instance = new PingManager();
            }
            return instance;
        }
    }

    public void startPing(String address) {
        synchronized (LOCK) {
            this.serverAddress = address;
            stopFlag = false;
            // With a loop already running, only the address changes, and the next ping picks it
            // up.
            if (!looping) {
                looping = true;
                handler.sendEmptyMessage(102);
            }
        }
    }

    private int random() {
        SecureRandom random = new SecureRandom();
        // nextInt(99999999) gives 0..99999998, so the result lies in 111111111..211111109; it
        // makes each request URL different.
        return random.nextInt(99999999) + 111111111;
    }

    public void ping(String address) {
        try {
            serverAddress = serverAddress.substring(0, serverAddress.lastIndexOf('/')) +
                "/latency.txt?x=" + random();
            URL url = new URL(serverAddress);
            long beforeTime = System.currentTimeMillis();
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setDoInput(false);
            httpURLConnection.connect();
            // Times only openConnection plus connect, capped by the 2000 ms connect timeout; no
            // response body is read.
            pingTime = System.currentTimeMillis() - beforeTime;
            httpURLConnection.disconnect();
        } catch (IOException e) {
            // On failure pingTime keeps its previous value.
            AcceptanceLogger.getInstence().log("debug", "ExtraNetService", "e");
            return;
        } finally{
            handler.sendEmptyMessageDelayed(102, 200);
        }
    }

    private class PingThread implements Runnable {
        @Override
        public void run() {
            if(StringUtils.isEmpty(serverAddress)) {
                // An empty address records -1 and keeps the loop alive so a later startPing
                // address is used.
                pingTime = -1;
                handler.sendEmptyMessageDelayed(102, 200);
            } else {
                ping(serverAddress);
            }
        }
    }

    public void stopTest() {
        // Takes effect at the next 102 message; a ping already in flight still finishes.
        stopFlag = true;
    }


    public int getPingAvg() {
        return MathUtils.long2Int(pingTime);
    }
}
