/*
 * Measures how strongly access points on channels adjacent to the connected one are heard, and
 * reports one FrequencyTestResult through AdjacentCallBack. adjacentFrequencyTest runs on the
 * caller's thread: it reads the current BSSID and channel, scans five times 300 ms apart, keeps
 * the largest adjacent-channel scan and sums a recommended-channel score per round, then filters,
 * averages and scores on the last round. A 10-second Timer sends a failure unless hasSend is
 * already set, and stopTest sets isStop, which ends the scan loop and keeps the timer from
 * reporting.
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

/***
**相邻频点测试
*/
public class AdjacentFrequencyManager {
    /**
     * Set whenever a result is handed to the callback; the timeout task reads it so it does not
     * report a failure after a result was sent.
     */
    private boolean hasSend = false;
    /**
     * Cleared at the start of each test, set by stopTest or the timeout task, and checked before
     * every scan round.
     */
    private boolean isStop = false;

    /**
     *  相邻频点测试，间隔300毫秒扫描5次
     * @param isDefault 是否使用默认配置
     */
    public void adjacentFrequencyTest(final Context context, final boolean isDefault, final int id,
        final AdjacentCallBack callBack) {
        isStop = false;
        // If no result has been sent after 10 seconds and the test was not stopped, this reports a
        // failed result with an empty adjacent-AP string and sets isStop, so the loop ends at its
        // next round check.
        TimerTask lastTimer = new TimerTask() {
            @Override
            public void run() {
                if (!hasSend && !isStop) {
                    hasSend = true;
                    FrequencyTestResult result = new FrequencyTestResult();
                    result.setTestSuccess(false);
                    callBack.sendAdjacentCallBack(id, result, "");
                    isStop = true;
                }
            }
        };
        final Timer timer = new Timer();
        timer.schedule(lastTimer, 10*1000);
        final List<Signal> mAdjacentFrequencyList = new ArrayList<>(16);// 发出去的相邻wifi列表
        WifiAutoConnect mWifiConnect = new WifiAutoConnect(context);
        String mBssid;// bssid;
        int mChannel = mWifiConnect.getChannelNew();// 当前信道
        AcceptanceLogger.getInstence()
            .log("e", "adjacentFrequencyTest", "mChannel :" + mChannel);
        Log.e("sym", "init mChannel :" + mChannel);
        int channelType = WifiUtil.getChannelType(mChannel);
        int channelIndex = WifiUtil.getChannelIndex(mChannel, channelType);
        // Fails at once when there is no BSSID, the channel reads as 0, or WifiUtil returns -1 for
        // the channel index, because the adjacent-channel lookup and the channel score both need
        // these values.
        if (StringUtils.isEmpty(mWifiConnect.getBssid()) || (mChannel == 0) || (channelIndex == -1)) {
            FrequencyTestResult result = new FrequencyTestResult();
            result.setTestSuccess(false);
            hasSend = true;
            callBack.sendAdjacentCallBack(id, result, "");
            return;
        } else {
            mBssid = mWifiConnect.getBssid();
        }
        // 相邻信道
        List<Integer> adjacentChannelList = WifiUtil.getAdjacentChannel(mChannel);
        List<ScanResult> mWifiList = new ArrayList<>(16);

        int recommendChannelScore = 0;
        // A stop or timeout ends the loop before the next round; in that case this method sends
        // nothing itself.
        for (int i = 0; i < 5 && !isStop; i++) {
            List<ScanResult> list = mWifiConnect.getAdjCh(null, adjacentChannelList);
            List<Signal> tempList = WifiUtil.getWifiInfos(mWifiConnect.getWifiList(), context);
            CalSeeInterUtil seeInterUtil = new CalSeeInterUtil(context, tempList,
                channelType ,mBssid);
            // Each round builds the calculator from a fresh Wi-Fi list and adds its score to a sum
            // that is later divided by 5, e.g. 80+90+70+85+75 = 400 gives 80.
            int recomScore = seeInterUtil.getRecommendChannelScore(channelIndex);
            recommendChannelScore +=recomScore;
            if (list == null) {
                list = new ArrayList<>(16);
            }
            int tempSize = list.size();
            // Keeps only the largest scan seen so far, replacing it when none is held or when a
            // round returns strictly more entries, e.g. sizes 3, 5, 4 keep the 5-entry list.
            if(mWifiList.isEmpty()||(tempSize>mWifiList.size())){
                mWifiList.clear();
                mWifiList.addAll(list);
            }

            // The pause runs only between rounds, so five rounds take four 300 ms pauses; an
            // interrupt is logged and the next round starts at once.
            if(i != 4) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("error", AdjacentFrequencyManager.class.getName(), e.toString());
                }
            }else {
                if (mWifiList == null || mWifiList.isEmpty()) {
                    FrequencyTestResult result = new FrequencyTestResult();
                    result.setTestSuccess(false);
                    hasSend = true;
                    callBack.sendAdjacentCallBack(id, result, "");
                    return;
                }

                Collections.sort(mWifiList, new WifiSort());
                int size = mWifiList.size();
                String max3Adj = StringUtils.trans2strFromScanList(mWifiList);
                Log.e("sym", "max3Adj :" + max3Adj);
                float totalRssi = 0;
                List<Integer> rssiList = new ArrayList<>(size);
                for (int j = 0; j < size; j++) {
                    ScanResult scanResult = mWifiList.get(j);
                    // Drops the connected AP, as judged by WifiUtil.isSameAp, and any entry whose
                    // frequency maps to a channel outside the adjacent list; each kept level is
                    // also summed after conversion through calPowerFromSignal.
                    if ( !WifiUtil.isSameAp(mBssid, scanResult.BSSID)
                                && adjacentChannelList.contains(WifiUtil.getChannelFromFrequency(scanResult.frequency))) {
                        mAdjacentFrequencyList.add(WifiUtil.getWifiInfo(scanResult, context));
                        int level = scanResult.level;
                        rssiList.add(level);
                        totalRssi += Utility.calPowerFromSignal(level);
                    }
                }
                FrequencyTestResult result = new FrequencyTestResult();
                result.setTestSuccess(true);
                result.setmFrequencyList(mAdjacentFrequencyList);
                result.setMaxRssi(MathUtils.max(rssiList));
                result.setMinRssi(MathUtils.min(rssiList));
                if (!rssiList.isEmpty()) {
                    // The converted values are averaged and the mean goes back through
                    // calSignalFromPower; the max score comes from the floor of the strongest kept
                    // level.
                    result.setAvgRssi(
                        Utility.calSignalFromPower(Utility.divideInterger(totalRssi, rssiList.size())));
                    ScoreUtil
                        .handleAduacentFrequery(MathUtils.mathFloor(result.getAvgRssi()), isDefault);
                    int maxScore = ScoreUtil
                        .handleAduacentFrequery(MathUtils.mathFloor(result.getMaxRssi()), isDefault);
                    result.setMaxScore(maxScore);
                }else {
                    // With no AP left after filtering, the test still succeeds, with a fixed
                    // average of -90 and a max score of 100.
                    result.setAvgRssi(-90);
                    result.setMaxScore(100);
                }
                result.setRecommendChannelScore(recommendChannelScore/5);
                int score = ScoreUtil.handleFrequeryScore(recommendChannelScore/5);
                result.setScore(score);
                hasSend = true;
                callBack.sendAdjacentCallBack(id, result, max3Adj);
            }
        }
    }

    public void stopTest() {
        isStop = true;
    }

    public interface AdjacentCallBack {
        void sendAdjacentCallBack(int id, FrequencyTestResult result, String max3Adj);
    }

    /**
     * Orders by absolute level, smallest first, so for negative dBm levels the strongest AP leads,
     * e.g. -40 sorts before -70 because 40 < 70.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult scanResult1, ScanResult scanResult2) {
            int level1 = Math.abs(scanResult1.level);
            int level2 = Math.abs(scanResult2.level);
            return level1 < level2 ? -1 : (level1 == level2 ? 0 : 1);
        }
    }
}
