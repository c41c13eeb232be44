/*
 * Measures same-channel and adjacent-channel interference around the connected AP and reports both
 * through FrequencyCallBack. frequencyTest runs on the caller's thread: it schedules a 10-second
 * timeout on a new Timer, waits 2 seconds, and reads the scan list, BSSID and channel. It then
 * builds one FrequencyTestResult for each kind of interference and calls back. The timeout task
 * and the main path share a per-run AtomicBoolean plus the instance flags hasSend and isStop, and
 * whichever claims the run first does the reporting.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.FrequencyTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.seeinterutil.CalSeeInterUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class FrequencyManager {
    /**
     * Set whenever a result is delivered, and never cleared by frequencyTest. The timeout task
     * reports only while it is false.
     */
    private boolean hasSend = false;

    /**
     * Orders results by the absolute value of their level, smallest first. For the usual negative
     * dBm levels, -40 sorts before -70, so the strongest signal comes first. Equal magnitudes
     * compare as 0, and Collections.sort keeps them in scan order.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult result1, ScanResult result2) {
            int level1 = Math.abs(result1.level);
            int level2 = Math.abs(result2.level);
            if (level1 < level2) {
                return -1;
            } else {
                if (level1 == level2) {
                    return 0;
                }
                return 1;
            }
        }
    }

    /**
     * Cleared when each run starts, and set by stopTest or after a timeout report. It is read by
     * the timeout task and by the single check before the scan.
     */
    private boolean isStop = false;

    public interface FrequencyCallBack {
        /**
         * @param id
         *            test id
         * @param sameResult
         *            same-channel result
         * @param adjResult
         *            adjacent-channel result
         * @param sendSameCh
         *            same-channel scan summary
         * @param senAdjCh
         *            adjacent-channel scan summary
         */
        void sendFrequencyCallBack(int id, FrequencyTestResult sameResult, FrequencyTestResult adjResult,
                                   String sendSameCh, String senAdjCh);
    }

    public void frequencyTest(final Context context, final boolean isDefualt, final int id,
            final FrequencyCallBack callBack) {
        isStop = false;
        // Claimed by whichever of this run's timeout task and main path reports first.
        final AtomicBoolean sent = new AtomicBoolean(false);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Reports only if nothing has been sent on this instance, the test is not stopped,
                // and this task wins the per-run claim. The same failed result is passed as both
                // channel results, with empty summaries.
                if ((hasSend == false) && (isStop == false) && sent.compareAndSet(false, true)) {
                    hasSend = true;
                    FrequencyTestResult testResult = new FrequencyTestResult();
                    testResult.setTestSuccess(false);
                    AcceptanceLogger.getInstence().log("error", "FrequencyManager", "TimerTask \u8d85\u65f6");
                    callBack.sendFrequencyCallBack(id, testResult, testResult, "", "");
                    // Set after the callback. The main path does not report again, as this task
                    // has already claimed the run.
                    isStop = true;
                }
            }
        };
        Timer timer = new Timer();
        // Report a failure if no result has been sent within 10 seconds
        timer.schedule(task, 10 * 1000);

        List<ScanResult> mSameWifiList = new ArrayList<ScanResult>(16);
        List<ScanResult> mAdjWifiList = new ArrayList<ScanResult>(16);

        List<Signal> mSameFrequencyList = new ArrayList<Signal>(16);
        List<Signal> mAdjacentFrequencyList = new ArrayList<Signal>(16);
        if (isStop == false) {
            try {
                // Blocks the calling thread for 2 seconds. An interrupt only cuts the wait short:
                // it is logged and the test carries on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("error", "FrequencyManager", e.toString());
            }
            mWifiCon = new WifiAutoConnect(context);

            String mBssid = mWifiCon.getBssid();

            List<ScanResult> listAll = mWifiCon.getWifiList();

            int mChannel = 0;
            // If the WifiManager or its connection info is unavailable, mChannel stays 0 and the
            // check below fails the test.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
                if (mWifiInfo != null) {
                    mChannel = mWifiCon.getChannelFromFrequency(mWifiInfo.getFrequency());
                }
            }
            int channelType = WifiUtil.getChannelType(mChannel);
            int channelIndex = WifiUtil.getChannelIndex(mChannel, channelType);

            // A missing BSSID, channel 0 or an unindexable channel gives a result with score -2.
            // That result is sent without the per-run claim; only hasSend, which the timeout
            // checks, is set.
            if ((StringUtils.isEmpty(mBssid)) || (mChannel == 0) || (channelIndex == -1)) {
                Log.e("sym", "mChannel :" + mChannel);
                AcceptanceLogger.getInstence().log("error", "FrequencyManager",
                        "\u83b7\u53d6\u4e0d\u5230\u4fe1\u9053\u7684\u8bdd\uff0c\u76f4\u63a5\u8fd4\u56de\u5931\u8d25--channel--"
                                + mChannel + "---index--" + channelIndex + "--mBssid--" + mBssid);
                FrequencyTestResult testResult = new FrequencyTestResult();
                testResult.setTestSuccess(false);
                testResult.setScore(-2);
                hasSend = true;
                callBack.sendFrequencyCallBack(id, testResult, testResult, "", "");
                return;
            }
            List<Integer> adjacentChannelList = WifiUtil.getAdjacentChannel(mChannel);

            List<ScanResult> listSame = mWifiCon.getSameCh(listAll, mChannel, mBssid);
            List<ScanResult> listAdj = mWifiCon.getAdjCh(listAll, adjacentChannelList);

            List<Signal> tempList = WifiUtil.getWifiInfos(listAll, context);

            CalSeeInterUtil seeInterUtil = new CalSeeInterUtil(context, tempList, channelType, mBssid);
            // Computed once from all scanned signals and reused for the score of both results.
            int recommendChannelScore = seeInterUtil.getRecommendChannelScore(channelIndex);
            if (listSame == null) {
                listSame = new ArrayList<ScanResult>(16);
            }
            if (listAdj == null) {
                listAdj = new ArrayList<ScanResult>(16);
            }

            int tempSameSize = listSame.size();
            // mSameWifiList is a fresh local list and still empty here, so listSame is always
            // copied in. The same holds for mAdjWifiList below.
            if ((mSameWifiList.isEmpty()) || (tempSameSize > mSameWifiList.size())) {
                mSameWifiList.clear();
                mSameWifiList.addAll(listSame);
            }

            int tempAdjSize = mAdjWifiList.size();
            if ((mAdjWifiList.isEmpty()) || (tempAdjSize > mSameWifiList.size())) {
                mAdjWifiList.clear();
                mAdjWifiList.addAll(listAdj);
            }

            // Sort by signal strength, strongest first
            Collections.sort(mSameWifiList, new WifiSort());
            int size = mSameWifiList.size();

            // Built from the sorted list before any filtering, so it can include APs that the loop
            // below skips.
            String max3Same = StringUtils.trans2strFromScanList(mSameWifiList);

            int i = 0;
            int level = -85;
            float totalRssi = 0f;
            List<Integer> rssiList = new ArrayList<Integer>(size);
            for (i = 0; i < size; i++) {
                ScanResult result = mSameWifiList.get(i);
                // A result counts only if it is on the connected channel, belongs to another AP,
                // and is above -85. For example, -80 counts but -85 and -90 do not.
                if (WifiUtil.getChannelFromFrequency(result.frequency) == mChannel) {
                    if (!WifiUtil.isSameAp(mBssid, result.BSSID)) {
                        // Only signals stronger than -85 dBm count
                        level = result.level;
                        if (level > -85) {
                            mSameFrequencyList.add(WifiUtil.getWifiInfo(result, context));
                            // Each counted level is summed after calPowerFromSignal. The average
                            // below is that sum divided by the count, turned back with
                            // calSignalFromPower, not an average of the raw levels.
                            totalRssi += Utility.calPowerFromSignal(level);
                            rssiList.add(level);
                        }
                    }
                }
            }

            FrequencyTestResult testSameResult = new FrequencyTestResult();
            testSameResult.setTestSuccess(true);
            AcceptanceLogger.getInstence().log("error", "FrequencyManager", "testSameResult.setTestSuccess(true)");
            testSameResult.setmFrequencyList(mSameFrequencyList);
            testSameResult.setMaxRssi(MathUtils.max(rssiList));
            testSameResult.setMinRssi(MathUtils.min(rssiList));
            // With at least one counted AP, maxScore comes from the floored strongest level. With
            // none, avgRssi is fixed at -90 and maxScore at 100.
            if (!rssiList.isEmpty()) {
                testSameResult.setAvgRssi(Utility.calSignalFromPower(Utility.divideInterger(totalRssi,
                        rssiList.size())));
                int maxScore = ScoreUtil.handleSameFrequery(MathUtils.mathFloor(testSameResult.getMaxRssi()),
                        isDefualt);
                testSameResult.setMaxScore(maxScore);
            } else {
                testSameResult.setAvgRssi(-90);
                testSameResult.setMaxScore(100);
            }

            testSameResult.setRecommendChannelScore(recommendChannelScore);
            // Depends only on recommendChannelScore, not on the RSSI gathered here, so both
            // results get the same score.
            testSameResult.setScore(ScoreUtil.handleFrequeryScore(recommendChannelScore));

            // Reused for the adjacent pass. Without the clear, same-channel values would be mixed
            // into the adjacent figures.
            rssiList.clear();
            totalRssi = 0f;
            // Sort by signal strength, strongest first
            Collections.sort(mAdjWifiList, new WifiSort());

            size = mAdjWifiList.size();

            String max3Adj = StringUtils.trans2strFromScanList(mAdjWifiList);
            // No -85 threshold applies here: every other AP on a channel in adjacentChannelList
            // counts, whatever its level.
            for (i = 0; i < size; i++) {
                ScanResult result = mAdjWifiList.get(i);
                // Skip the connected AP
                if (!WifiUtil.isSameAp(mBssid, result.BSSID)) {
                    if (adjacentChannelList.contains(WifiUtil.getChannelFromFrequency(result.frequency))) {
                        mAdjacentFrequencyList.add(WifiUtil.getWifiInfo(result, context));
                        level = result.level;
                        rssiList.add(level);
                        totalRssi += Utility.calPowerFromSignal(level);
                    }
                }
            }

            FrequencyTestResult testAdjResult = new FrequencyTestResult();
            testAdjResult.setTestSuccess(true);
            AcceptanceLogger.getInstence().log("error", "FrequencyManager", "testAdjResult.setTestSuccess(true)");
            testAdjResult.setmFrequencyList(mAdjacentFrequencyList);
            testAdjResult.setMaxRssi(MathUtils.max(rssiList));
            testAdjResult.setMinRssi(MathUtils.min(rssiList));

            // The same rules as the same-channel result, including the -90 and 100 defaults and
            // handleSameFrequery for maxScore.
            if (!rssiList.isEmpty()) {
                testAdjResult.setAvgRssi(Utility.calSignalFromPower(Utility.divideInterger(totalRssi, rssiList.size())));

                int maxScore = ScoreUtil.handleSameFrequery(MathUtils.mathFloor(testAdjResult.getMaxRssi()), isDefualt);
                testAdjResult.setMaxScore(maxScore);
            } else {
                testAdjResult.setAvgRssi(-90);
                testAdjResult.setMaxScore(100);
            }

            testAdjResult.setRecommendChannelScore(recommendChannelScore);
            testAdjResult.setScore(ScoreUtil.handleFrequeryScore(recommendChannelScore));

            // Claimed before the callback so that only one of this path and the timeout task
            // reports.
            if (!sent.compareAndSet(false, true)) {
                return;
            }
            hasSend = true;
            callBack.sendFrequencyCallBack(id, testSameResult, testAdjResult, max3Same, max3Adj);
        }
    }

    WifiAutoConnect mWifiCon = null;

    public void stopTest() {
        // Only the timeout task and the one check before the scan read isStop. A call during the
        // scan therefore still lets the main path report, and the next frequencyTest call clears
        // the flag again.
        isStop = true;
    }
}
