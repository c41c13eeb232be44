/*
 * Samples the connected Wi-Fi RSSI a given number of times, one second apart, on the calling
 * thread and reports min, max, average and a score through SignalCallBack. stopTest sets isStop,
 * which makes a running test return after its current sample without calling back.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.SignalTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.List;

public class SignalManager {
    private boolean isStop = false;

    public void signalTest(Context mContext, int signalTest, boolean signalDefualt, int id, SignalCallBack callBack) {
        // 刷新停止标志
        isStop = false;
        List<Integer> mSignalList = new ArrayList<>(signalTest);
        // Starting at the opposite extremes lets the first sample set both; with zero samples they
        // keep these values and success stays false.
        int maxSignal = Integer.MIN_VALUE;
        int minSignal = Integer.MAX_VALUE;
        int signalTemp = 0;
        boolean mSignalSuccess = false;
        for (int i = 0; i < signalTest; i++) {
            try {
                WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
                int rssi = mWifiConnect.getRssi();
                signalTemp = signalTemp + rssi;

                if (rssi > maxSignal) {
                    maxSignal = rssi;
                }

                if (rssi < minSignal) {
                    minSignal = rssi;
                }
                mSignalList.add(rssi);
                // No sleep follows the last sample, so n samples take about n-1 seconds.
                if (i < signalTest - 1) {
                    Thread.sleep(1000);
                }
                mSignalSuccess = true;
                // Checked after the sleep, so stopTest takes effect within about a second and
                // suppresses the callback.
                if (isStop) {
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt stops sampling but still reports the samples taken so far.
                AcceptanceLogger.getInstence().log("debug", "SignalManager", "InterruptedException");
                break;
            }
        }
        SignalTestResult testResult = new SignalTestResult();
        testResult.setmSignalSuccess(mSignalSuccess);
        testResult.setmSignalList(mSignalList);
        testResult.setMaxSignal(maxSignal);
        testResult.setMinSignal(minSignal);

        if (!mSignalList.isEmpty()) {
            // The sum is divided by the sample count, e.g. -50, -60 and -70 sum to -180 over 3
            // samples; a negative score from ScoreUtil turns the result into a failure.
            testResult.setAvgSignal(MathUtils.divideInterger(signalTemp, mSignalList.size()));
            int score = ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(testResult.getAvgSignal()),
                    signalDefualt);
            if (score < 0) {
                mSignalSuccess = false;
                // 分数小于0时，设置mSignalSuccess为false
                testResult.setmSignalSuccess(mSignalSuccess);
            }
            testResult.setScore(score);
        }
        callBack.sendSignalCallBack(id, testResult);
    }

    public void stopTest() {
        this.isStop = true;
    }

    public interface SignalCallBack {
        void sendSignalCallBack(int id, SignalTestResult testResult);
    }
}
