/*
 * Measures co-channel interference around the connected access point and reports a
 * FrequencyTestResult through SameCallBack. sameFrequencyTest takes five Wi-Fi scans 300 ms apart
 * on the calling thread. It keeps the largest list of same-channel results, sums a
 * recommended-channel score per scan, then filters, averages and scores the strongest neighbours.
 * A Timer sends a failure result after 10 seconds if nothing has been sent yet; it and stopTest
 * both set isStop, which ends the scan loop without a further callback.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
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

public class SameFrequencyManager {
    /**
     * Set whenever a result is sent; the timer task checks it so that it reports a timeout only
     * when no result has gone out.
     */
    private boolean hasSend = false;
    private boolean isStop = false;

    public void sameFrequencyTest(final Context mContext, final boolean sameDefualt, final int id,
            final SameCallBack callBack) {
        // 刷新结束标志
        isStop = false;
        /*同频测试10秒钟定时返回*/
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Fires only if neither a result nor a stop came first, and then sets isStop so
                // the scan loop exits at its next check.
                if (!(hasSend || isStop)) {
                    hasSend = true;
                    FrequencyTestResult testResult = new FrequencyTestResult();
                    testResult.setTestSuccess(false);
                    callBack.sendSameCallBack(id, testResult, "");
                    // 同频测试10秒钟
                    isStop = true;
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 10000);
        List<ScanResult> mWifiList = new ArrayList<>(16);
        List<Signal> mSameFrequencyList = new ArrayList<>(16);
        WifiAutoConnect mWifiCon = new WifiAutoConnect(mContext);
        int mChannel = mWifiCon.getChannelNew();
        AcceptanceLogger.getInstence().log("e", "sameFrequencyTest", "mChannel :" + mChannel);
        int channelType = WifiUtil.getChannelType(mChannel);
        int channelIndex = WifiUtil.getChannelIndex(mChannel, channelType);

        // A missing BSSID, channel 0 or channel index -1 means there is no usable connection, so a
        // failure is sent at once and no scan is taken.
        if (StringUtils.isEmpty(mWifiCon.getBssid()) || (mChannel == 0) || (
                channelIndex == -1)) {
            FrequencyTestResult testResult = new FrequencyTestResult();
            testResult.setTestSuccess(false);
            hasSend = true;
            callBack.sendSameCallBack(id, testResult, "");
            return;
        }
        String mBssid = mWifiCon.getBssid();
        int recommendChannelScore = 0;
        // Five scan rounds; the last round (i == 4) does the final computation instead of
        // sleeping.
        for (int i = 0; i < 5; i++) {
            if (isStop) {
                return;
            }
            // AP周边环境的WiFi
            List<ScanResult> scanResultsList = mWifiCon.getSameCh(null, mChannel, mBssid);
            List<Signal> wifiInfoList = WifiUtil.getWifiInfos(mWifiCon.getWifiList(), mContext);
            CalSeeInterUtil calSeeInterUtil = new CalSeeInterUtil(mContext, wifiInfoList, channelType, mBssid);
            // Summed over all five rounds and later averaged by integer division, e.g.
            // 80+82+79+81+80 = 402 gives 80.
            recommendChannelScore = recommendChannelScore + calSeeInterUtil.getRecommendChannelScore(channelIndex);
            if (scanResultsList == null) {
                scanResultsList = new ArrayList<>(16);
            }
            int tempSize = scanResultsList.size();
            // Keeps whichever round saw the most same-channel APs, since a single scan can miss
            // some; a null scan counts as empty.
            if (mWifiList.isEmpty() || tempSize > mWifiList.size()) {
                mWifiList.clear();
                mWifiList.addAll(scanResultsList);
            }
            if (i < 4) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("error", SameFrequencyManager.class.getName(), e.toString());
                }
            } else {
                if (mWifiList == null || mWifiList.isEmpty()) {
                    // 无同频Ap，默认返回无同频接入点
                    FrequencyTestResult testResult = new FrequencyTestResult();
                    testResult.setTestSuccess(false);
                    hasSend = true;
                    callBack.sendSameCallBack(id, testResult, "");
                    return;
                }
                //3，对列表按信号强度进行排序（从小到大）：
                Collections.sort(mWifiList, new WifiSort());
                //4，向计算队列同频列表填充同频接入点，同频接入点的条件：频率相同，信号强度大于-85dbm，排除连接AP
                //填充计算用同频AP后，再依次获取计算信号总能量
                //获取平均功率，平均功率转对应的dbm
                int wifiSize = mWifiList.size();
                // The summary string for the callback is built from the whole sorted list, before
                // the filter below.
                String max3Same = StringUtils.trans2strFromScanList(mWifiList);
                Log.e("sym", "max3Same :" + max3Same);
                float calAllPower = 0f;
                List<Integer> rssiList = new ArrayList<>(wifiSize);
                for (int j = 0; j < wifiSize; j++) {
                    ScanResult scanResult = mWifiList.get(j);
                    int sameFrequent = WifiUtil.getChannelFromFrequency(scanResult.frequency);
                    boolean isConnectedAp = WifiUtil.isSameAp(mBssid, scanResult.BSSID);
                    // Only APs on the connected channel, other than the connected one, and
                    // stronger than -85 dBm count, e.g. -84 passes and -85 does not. Their levels
                    // are summed as power, not dBm, so the average below is taken in the power
                    // domain.
                    if (sameFrequent == mChannel && !isConnectedAp && scanResult.level > -85) {
                        mSameFrequencyList.add(WifiUtil.getWifiInfo(scanResult, mContext));
                        calAllPower = calAllPower + Utility.calPowerFromSignal(scanResult.level);
                        rssiList.add(scanResult.level);
                    }
                }
                FrequencyTestResult testResult = new FrequencyTestResult();
                testResult.setTestSuccess(true);
                testResult.setmFrequencyList(mSameFrequencyList);
                testResult.setMaxRssi(MathUtils.max(rssiList));
                testResult.setMinRssi(MathUtils.min(rssiList));
                if (!rssiList.isEmpty()) {
                    testResult.setAvgRssi(Utility.calSignalFromPower(Utility.divideInterger(calAllPower, rssiList.size())));
                    int sameScore = ScoreUtil.handleSameFrequery(MathUtils.mathFloor(testResult.getMaxRssi()),
                            sameDefualt);
                    testResult.setMaxScore(sameScore);
                } else {
                    // With no qualifying neighbour, the average is fixed at -90 dBm and the
                    // interference score at 100.
                    testResult.setAvgRssi(-90);
                    testResult.setMaxScore(100);
                }
                testResult.setRecommendChannelScore(recommendChannelScore / 5);
                // The overall score comes from the averaged recommended-channel score, not from
                // the neighbour RSSI values.
                testResult.setScore(ScoreUtil.handleFrequeryScore(recommendChannelScore / 5));
                hasSend = true;
                callBack.sendSameCallBack(id, testResult, max3Same);
            }
        }
    }

    public void stopTest() {
        this.isStop = true;
    }

    public interface SameCallBack {
        /**
         * send SameFrequence callback
         *
         * @param id         id
         * @param testResult testResult
         * @param max3Same   max3Same
         */
        void sendSameCallBack(int id, FrequencyTestResult testResult, String max3Same);
    }

    /**
     * Orders by absolute level, so -40 dBm comes before -70 dBm and the strongest APs are first.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            int ls = Math.abs(lhs.level);
            int rs = Math.abs(rhs.level);
            if (ls < rs) {
                return -1;
            } else if (ls == rs) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
