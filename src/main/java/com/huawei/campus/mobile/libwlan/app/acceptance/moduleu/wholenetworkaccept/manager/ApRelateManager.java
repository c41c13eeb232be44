/*
 * Measures how long the phone takes to reassociate with its current access point, repeating a
 * disconnect-and-reconnect cycle a given number of times and reporting timings through
 * ApRelateCallBack. apConnectTest stores the callback and settings, starts an overall timeout and
 * calls getConnectTimeTest, which disconnects, registers an APConnectBroadcastReiver and
 * reconnects to the same SSID. When the receiver reports the network change, its callback
 * unregisters, works out the round's timings, folds them into running averages and then starts the
 * next round or sends the final result. Rounds are chained through that callback rather than a
 * loop, so isStop, connectTimeFlag and the average fields carry state from one round to the next.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.APConnectTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.service.WifiAutoConnectManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.APConnectBroadcastReiver;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AP关联测试
 */
public class ApRelateManager {
    /**
     * A single Timer per manager holds the overall timeout; stopTest and the final report cancel
     * it.
     */
    private Timer timer = new Timer();
    private String mSsid;// ssid
    private int wifiType;
    private int connectTestNumber;
    private long mConnectedStartTime;// 关联测试的开始时间
    /**
     * Number of the round in progress, starting at 1; it is the divisor of the running averages
     * and the key into connectUseTimeMap.
     */
    private int connectTimeFlag;// 关联标识
    /**
     * Set by the receiver's first-associate callback; while it is 0, the round's own
     * first-associating time from ApRelateParam is used instead.
     */
    private long firstAssociate = 0l;// 扫描方式连接时的associate时间
    private long maxConnectTime = Long.MIN_VALUE;
    private long minConnectTime = Long.MAX_VALUE;
    /**
     * Per-phase running averages; -1 means some round reported that phase as -1, and once an
     * average is -1 it stays -1 for the rest of the test.
     */
    private long avgScanTime = 0;
    private long avgAssociateTime = 0;
    private long avgAuthenTime = 0;
    private long avgGetKeyTime = 0;
    private long avgDHCPTime = 0;
    private long avgOtherTime = 0;
    private long avgErrorTime = 0;
    private List<String> errorList = new ArrayList<>(16);
    private boolean isDefault;
    private APConnectBroadcastReiver mReceiver = null;

    private boolean isStop = false;
    private ApRelateCallBack callBack;
    private int id;
    private boolean connectTestSuccess;
    private WifiAutoConnect mWifiConnect;
    private Context context;
    private WifiAutoConnectManager mWifiAutoConnectManager;
    private long totalConnectTime;
    /**
     * Total connect time of each round, keyed by round number.
     */
    private Map<Integer, Long> connectUseTimeMap;

    public void apConnectTest(int id, Context context, int testNumber, boolean isDefault, ApRelateCallBack callBack) {
        errorList.clear();
        AcceptanceLogger.getInstence()
            .log("e", "sym", "进入apConnectTest");
        this.id = id;
        this.context = context;
        this.callBack = callBack;
        this.isDefault = isDefault;
        isStop = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = wifiManager.getConnectionInfo();
        // Without a current connection there is no SSID to reconnect to, so the test is marked
        // stopped and fails at once with the just-cleared error list.
        if (infos == null || StringUtils.isEmpty(infos.getSSID())) {
            isStop = true;
            APConnectTestResult result = new APConnectTestResult();
            result.setSuccess(false);
            result.setErrorList(errorList);
            callBack.sendApRelateCallBack(id, result);
            return;
        }
        connectTimeFlag = 0;
        connectTestNumber = testNumber;
        connectTestSuccess = false;
        connectUseTimeMap = new HashMap<>(testNumber);
        // Resetting the maximum to 0 lets the first round's time replace it.
        maxConnectTime = 0;
        totalConnectTime = 0;
        mWifiConnect = new WifiAutoConnect(context);
        mWifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, context);
        //关联超时取配置
        int timeUnit = SharedPreferencesUtil.getInstance(context).getInt("ap_association_zero", 13000);
        int testTime = timeUnit * (connectTestNumber);
        final Context fcontext = context;
        final int fid = id;
        // On timeout the receiver is removed, so no further round is chained, and a failure with
        // the errors collected so far is sent unless the test is already stopped.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AcceptanceLogger.getInstence().log("e", "LastTime", "进入lastrTime");
                Log.e("sym", "LastTimer.......");
                unRegister(fcontext);
                if (!isStop) {
                    APConnectTestResult result = new APConnectTestResult();
                    result.setSuccess(false);
                    result.setErrorList(errorList);
                    callBack.sendApRelateCallBack(fid, result);
                }
            }
        }, testTime);
        getConnectTimeTest(context);
    }

    /**
     * 获取关联时长
     */
    private void getConnectTimeTest(Context context) {
        AcceptanceLogger.getInstence().log("e", "sym", "getConnectTimeTest");
        // Incremented before the stop check, so it counts rounds started; the callback uses it as
        // this round's key and divisor.
        connectTimeFlag = connectTimeFlag +1;
        if (!isStop) {
            mWifiConnect = new WifiAutoConnect(context);
            // The security type comes from the current network's capabilities, or 0 when they are
            // empty, and is passed with the same SSID to the reconnect.
            String capabilities = mWifiConnect.getCapabilities();
            wifiType = 0;
            if (!StringUtils.isEmpty(capabilities)) {
                wifiType = mWifiConnect.getWifiStatus(capabilities);
            }
            mSsid = mWifiConnect.getSsid();
            mConnectedStartTime = System.currentTimeMillis();
            //先断开连接当前ap的连接
            mWifiConnect.disconnectWifi(mWifiConnect.getNetworkId());
            register(context);
            //断开连接后重新记录当前时间
            mConnectedStartTime = System.currentTimeMillis();
            Log.e("lq", "mConnectedStartTime ---- " + mConnectedStartTime);
            mWifiAutoConnectManager.connect(mSsid, "", wifiType, false);
        }
    }

    private void register(final Context context) {
        // Any earlier receiver is removed first, so at most one is registered at a time.
        unRegister(context);
        mReceiver = new APConnectBroadcastReiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.setPriority(10);
        // Only senders holding the named permission reach this receiver; priority 10 applies to
        // ordered delivery. With a null scheduler, the callbacks run on the main thread.
        context.registerReceiver(mReceiver, filter, "com.huawei.opertion.permission", null);

        mReceiver.setErrorCallBack(new APConnectBroadcastReiver.WifiErrorCallBack() {
            @Override
            public void sendWifiError(String error) {
                // Each distinct error string is kept once across all rounds.
                if (!errorList.contains(error)) {
                    errorList.add(error);
                }
                AcceptanceLogger.getInstence()
                    .log("e", "sym", "APrelatemanager errorList.size :" + errorList.size());
                if (!errorList.isEmpty()) {
                    for (int i = 0; i < errorList.size(); i++) {
                        AcceptanceLogger.getInstence()
                            .log("e", "sym", "APrelatemanageri :" + i + " errorList :" + errorList.get(i));
                    }
                }

            }
        });
        mReceiver.setWiFiFirstCallBack(new APConnectBroadcastReiver.WiFiFirstAssociateCallBack() {
            @Override
            public void sendWiFiFirst(Long timing) {
                firstAssociate = timing;
            }
        });
        mReceiver.setCallBack(new APConnectBroadcastReiver.WifiChangeCallBack() {
            @Override
            public void sendWifiChange(Intent intent, ApRelateParam param) {
                long endTime = param.getEndTiming();
                // Unregisters at once so a later state change is not counted for this round; the
                // next round registers a new receiver.
                unRegister(context);
                Log.e("sym", "mConnectedEndTime ---- " + System.currentTimeMillis());
                long startTime = mWifiAutoConnectManager.getStartTime();
                long lastAssociating = param.getLastAssociatingTime();
                long tempAssociating;
                if (firstAssociate == 0) {
                    tempAssociating = param.getFirstAssociating();
                } else {
                    tempAssociating = firstAssociate;
                }
                // Error time is the gap from the first to the last associating event, e.g. 1000
                // and 4000 give 3000; gaps of 0 or less, or above 20000 ms, count as 0.
                if (tempAssociating != lastAssociating) {
                    long time = lastAssociating - tempAssociating;
                    if (time <= 0 || time > 20000L) {
                        time = 0;
                    }
                    param.setErrorTime(time);
                }
                long scanTime;
                long useTime;
                // The base time is the connect manager's start time when it is positive, otherwise
                // the time taken after the disconnect.
                if (startTime <= 0) {
                    scanTime = tempAssociating - mConnectedStartTime;
                    useTime = endTime - mConnectedStartTime;
                    param.setTotalTime(useTime);
                } else {
                    scanTime = tempAssociating - mWifiAutoConnectManager.getStartTime();
                    useTime = endTime - mWifiAutoConnectManager.getStartTime();
                    param.setTotalTime(useTime);
                }
                // Scan time runs from the base time to the associating time; values outside 1 to
                // 15000 ms become -1, which marks the scan average as unknown.
                if (scanTime <= 0 || scanTime > 15000) {
                    scanTime = -1;
                }
                param.setScanTime(scanTime);
                Log.e("sym", "useTime :" + useTime);
                totalConnectTime =totalConnectTime+ useTime;
                if (useTime > maxConnectTime) {
                    maxConnectTime = useTime;
                }
                if (useTime < minConnectTime) {
                    minConnectTime = useTime;
                }
                connectUseTimeMap.put(connectTimeFlag, useTime);

                if (connectTimeFlag >= 1) {
                    long tempScanTime = param.getScanTime();
                    Log.e("sym", "tempScanTime :" + tempScanTime);
                    // This and the following phases use a running mean in long arithmetic, avg =
                    // (avg·(n-1) + x)/n with n the round number, e.g. 100 then 200 give (100·1 +
                    // 200)/2 = 150; a -1 sample or a -1 average makes the result -1.
                    if (tempScanTime == -1||avgScanTime==-1) {
                        avgScanTime = -1;
                    } else {
                        avgScanTime = (avgScanTime*(connectTimeFlag-1) + tempScanTime)/connectTimeFlag;
                    }

                    long tempAssociteTime = param.getAsociateTime();
                    Log.e("sym", "tempAssociteTime :" + tempAssociteTime);
                    if (tempAssociteTime == -1 || avgAssociateTime==-1) {
                        avgAssociateTime = -1;
                    } else {
                        avgAssociateTime = (avgAssociateTime*(connectTimeFlag-1) + tempAssociteTime)/connectTimeFlag;
                    }

                    long tempAuthenTime = param.getAuthenTime();
                    Log.e("sym", "tempAuthenTime :" + tempAuthenTime);
                    if (tempAuthenTime == -1 || avgAuthenTime ==-1) {
                        avgAuthenTime = -1;
                    } else {
                        avgAuthenTime = (avgAuthenTime*(connectTimeFlag-1) + tempAuthenTime) /connectTimeFlag;
                    }

                    long tempGetKeyTime = param.getGetKeyTime();
                    Log.e("sym", "tempGetKeyTime :" + tempGetKeyTime);
                    if (tempGetKeyTime == -1 || avgGetKeyTime==-1) {
                        avgGetKeyTime = -1;
                    } else {
                        avgGetKeyTime= (avgGetKeyTime*(connectTimeFlag-1) + tempGetKeyTime) /connectTimeFlag;
                    }

                    long tempDHCPTime = param.getDhcpTime();
                    Log.e("sym", "tempDHCPTime :" + tempDHCPTime);
                    if (tempDHCPTime == -1 || avgDHCPTime==-1) {
                        avgDHCPTime = -1;
                    } else {
                        avgDHCPTime =(avgDHCPTime*(connectTimeFlag-1) + tempDHCPTime)/connectTimeFlag;
                    }

                    long tempOtherTime = param.getOtherTime();
                    Log.e("sym", "tempOtherTime :" + tempOtherTime);
                    if (tempOtherTime == -1 || avgOtherTime==-1) {
                        avgOtherTime = -1;
                    } else {
                        avgOtherTime = (avgOtherTime*(connectTimeFlag-1) + tempOtherTime)/connectTimeFlag;
                    }
                    
                    long tempErrorTime = param.getErrorTime();
                    // Error time has no -1 marker; its 0 values are averaged in like any other.
                    avgErrorTime = (avgErrorTime*(connectTimeFlag-1) + tempErrorTime) /connectTimeFlag;

                    Log.e("sym",
                        "avgScanTime :" + avgScanTime + " avgAssociateTime :" + avgAssociateTime + " avgAuthenTime :"
                            + avgAuthenTime + " avgGetKeyTime :" + avgGetKeyTime + " avgDHCPTime :" + avgDHCPTime
                            + " avgOtherTime :" + avgOtherTime);
                    Log.e("sym", "param :" + param.toString());
                    Log.e("sym", "connectTimeFlag ..... " + connectTimeFlag);
                    // The next round starts from inside this callback, so all rounds run one after
                    // another through receiver events.
                    if (connectTimeFlag < connectTestNumber) {
                        getConnectTimeTest(context);
                    } else {
                        // If the test was stopped, nothing is sent.
                        if (isStop) {
                            return;
                        }
                        isStop = true;
                        connectTestSuccess = true;
                        APConnectTestResult result = new APConnectTestResult();
                        result.setConnectUseTimeMap(connectUseTimeMap);
                        result.setSuccess(connectTestSuccess);
                        result.setMaxTime(maxConnectTime);
                        result.setMinTime(minConnectTime);
                        // The average is the summed time divided by the number of recorded rounds,
                        // e.g. 1500 and 2500 over 2 rounds give 2000; the score uses its floor.
                        if(!connectUseTimeMap.isEmpty()){
                            result.setAvgTime(MathUtils.divide(totalConnectTime, connectUseTimeMap.size(), 2));
                        }
                        int score = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(result.getAvgTime()), isDefault);
                        result.setScore(score);
                        result.setScanTime(avgScanTime);
                        result.setAsociateTime(avgAssociateTime);
                        result.setAuthenTime(avgAuthenTime);
                        result.setGetKeyTime(avgGetKeyTime);
                        result.setDhcpTime(avgDHCPTime);
                        result.setOtherTime(avgOtherTime);
                        result.setErrorList(errorList);
                        result.setErrorTime(avgErrorTime);
                        callBack.sendApRelateCallBack(id, result);
                        // Cancelling ends the timeout, so it cannot report a failure after this
                        // success.
                        timer.cancel();
                    }
                }

            }
        });

    }

    private void unRegister(Context context) {
        Log.e("sym", "unRegister ..... ");
        if (mReceiver != null) {
            Log.e("sym", "unRegister success ..... ");
            context.unregisterReceiver(mReceiver);
        }

        // The field is cleared after unregistering, so a repeated call does not unregister again.
        mReceiver = null;
    }

    public void stopTest() {
        // Once set, no new round starts and no final result is sent; the receiver and timer are
        // also removed.
        isStop = true;
        unRegister(context);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * AP关联测试回调
     */
    public interface ApRelateCallBack {
        /**
         * AP关联测试回调
         *
         * @param id 业务id
         * @param connectTestResult 关联测试结果
         */
        void sendApRelateCallBack(int id, APConnectTestResult connectTestResult);
    }
}
