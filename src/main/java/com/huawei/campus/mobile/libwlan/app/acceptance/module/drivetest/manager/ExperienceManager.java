/*
 * Polls a log file on external storage every four seconds for the latest call MOS figure and keeps
 * it for getCmos. startCMos sets the file and posts message 105 to a main-looper Handler. Each 105
 * message parses the file and reposts itself 4000 ms later until stopTest sets stopFlag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ExperienceManager used to get cMOS
 */

public class ExperienceManager {

    private static final Object LOCK = new Object();

    private static ExperienceManager instance = null;

    /**
     * Last parsed score. It keeps its previous value when the newest matching line has no number,
     * and drops to 0.0 when the file is missing.
     */
    private double cmos = 0.0;

    private boolean stopFlag;

    private File file = null;

    /**
     * getInstance
     *
     * @return ExperienceManager
     */
    public static ExperienceManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ExperienceManager();
            }
            return instance;
        }
    }

    /**
     * startCMos
     */
    public void startCMos() {
        stopFlag = false;
        // Must run before getESpaceLogData, which reads this field.
        file = new File(FileUtils.getSDCardFilesDir() + "/eSpace/eSpaceAppLog/eSpacelog.txt");
        handler.sendEmptyMessage(105);
    }

    /**
     * getESpaceLogData
     */
    public void getESpaceLogData() {
        if (file.exists()) {
            try {
                ArrayList<String> dataList = new ArrayList<>(16);
                InputStream instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    // The whole file is held in memory so it can be scanned from the end.
                    String line = buffreader.readLine();
                    while (line != null) {
                        dataList.add(line);
                        line = buffreader.readLine();
                    }
                    instream.close();
                    // Walks backward, so the newest line mentioning CallManager.onStatisticMos
                    // wins.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        String data = dataList.get(i);
                        Pattern pCallManager = Pattern.compile("CallManager\\.onStatisticMos");
                        Matcher mCallManager = pCallManager.matcher(data);
                        if (mCallManager.find()) {
                            // Takes digits with an optional fraction after "Mos =" and whitespace:
                            // "Mos =  3.85" gives 3.85 and "Mos = 4" gives 4.0.
                            Pattern pMos = Pattern.compile("Mos =\\s+(\\d+\\.{0,1}\\d{0,})");
                            Matcher mMos = pMos.matcher(data);
                            if (mMos.find()) {
                                cmos = Double.parseDouble(mMos.group(1));
                            }
                            // Stops at the newest matching line even when it holds no score, so
                            // older lines are never used.
                            break;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                AcceptanceLogger.getInstence().log("error", "ExperienceManager", "FileNotFoundException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "ExperienceManager", "IOException");
            }
        } else {
            cmos = 0.0;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 105) {
                // Once stopped, the next 105 clears any queued copies and is not reposted, which
                // ends the loop.
                if (stopFlag) {
                    handler.removeMessages(105);
                } else {
                    // Runs on the main looper's thread, so the file is read there.
                    getESpaceLogData();
                    handler.sendEmptyMessageDelayed(105, 4000L);
                }
            }
        }
    };

    public double getCmos() {
        return cmos;
    }

    public void stopTest() {
        stopFlag = true;
    }

}
