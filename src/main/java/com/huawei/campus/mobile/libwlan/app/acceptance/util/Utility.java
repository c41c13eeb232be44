/*
 * Static helpers for timed tests, Wi-Fi monitor results and video quality tests. openAlarm and
 * closeAlarm schedule and cancel a timed-test alarm through one shared PendingIntent builder. The
 * save methods each read one sub-result from a WifiMonitor, build an entity with a success flag,
 * link it to the shared WifiMonitorTitle, write it through a newly created DAO and return it;
 * saveFrequency also fills the WifiMonitorResult it receives. The video helpers build the SDK test
 * input, average several SDK results, turn a result into stored records with Wi-Fi link details,
 * and upload it. The rest are small conversions: dB and linear signal power, a 0–100 score, hex
 * and masked MAC strings, dialog and status-bar handling, and vendor lookup for a BSSID.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.APConnectTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.InterNetManagerNew;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorApRelateDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorFrequencyDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorFrequencySignalDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorInternetDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorPingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSINRDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSafetyDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSignalDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorWebDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortBySignal;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class Utility {

    private Utility() {
    }

    /**
     * closealarm
     *
     * @param timingTestBean TimingTestBean
     * @param context Context
     */
    public static void closeAlarm(TimingTestBean timingTestBean, Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Calls getAlarmIntent with the same TimingTestBean, so the PendingIntent has the same
        // receiver and the same request code (the test id) that openAlarm used. AlarmManager then
        // cancels any alarm whose intent matches it.
        am.cancel(getAlarmIntent(timingTestBean, context));
    }

    /**
     * openalarm: sets the alarm of a timing test at its next "HH:mm", once for type 0 and each
     * day for the others (the receiver checks the weekdays)
     *
     * @param timingTestBean TimingTestBean
     * @param context Context
     */
    public static void openAlarm(TimingTestBean timingTestBean, Context context) {
        // Only the hour and minute of the stored "HH:mm" string are used. They are copied onto
        // today's date, and seconds and milliseconds are cleared so the alarm fires exactly on the
        // minute.
        Calendar time = DataTimeUtil.strToCalendar(timingTestBean.getTime(), "HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time that is already past, or exactly now, moves to tomorrow. At 09:00, a test set for
        // "08:30" gets tomorrow 08:30, while "09:30" stays today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Type 0 sets a single alarm; any other type repeats every INTERVAL_DAY from the first
        // trigger. Both use RTC_WAKEUP, which can wake the device.
        if (timingTestBean.getType() == 0) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAlarmIntent(timingTestBean, context));
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    getAlarmIntent(timingTestBean, context));
        }
    }

    /**
     * Builds the broadcast PendingIntent that openAlarm and closeAlarm share. The request code is
     * the test id, so tests with different ids get separate PendingIntents, and one test's alarm
     * can be replaced or cancelled without touching another's.
     */
    private static PendingIntent getAlarmIntent(TimingTestBean timingTestBean, Context context) {
        Intent intent = new Intent();
        // An explicit component in a fixed package sends the broadcast straight to the
        // TimingTestReceiver class. The timingTestId extra tells the receiver which test fired.
        ComponentName component = new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.app.acceptance.receiver.TimingTestReceiver");
        intent.setComponent(component);
        intent.putExtra("timingTestId", timingTestBean.getId());
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for the same id before it creates
        // the new one, so the extras always hold the current id.
        return PendingIntent.getBroadcast(context, timingTestBean.getId(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Turns a string of day digits into localized day names joined by "、". Digit 1 is Monday
     * through 7 for Sunday, and any other character is skipped; "135" gives
     * Monday、Wednesday、Friday.
     */
    public static String getWeekStr(String week) {
        String weekStr = "";
        for (int i = 0, size = week.length(); i < size; i++) {
            switch (week.charAt(i)) {
                case '1':
                    weekStr += GetRes.getString(R.string.monday) + "、";
                    break;
                case '2':
                    weekStr += GetRes.getString(R.string.tuesday) + "、";
                    break;
                case '3':
                    weekStr += GetRes.getString(R.string.wednesday) + "、";
                    break;
                case '4':
                    weekStr += GetRes.getString(R.string.thursday) + "、";
                    break;
                case '5':
                    weekStr += GetRes.getString(R.string.friday) + "、";
                    break;
                case '6':
                    weekStr += GetRes.getString(R.string.saturday) + "、";
                    break;
                case '7':
                    weekStr += GetRes.getString(R.string.sunday) + "、";
                    break;
                default:
                    break;
            }
        }
        // Drops the separator after the last name. This needs at least one digit from 1 to 7 in
        // the input, so that there is a separator to remove.
        return weekStr.substring(0, weekStr.length() - 1);
    }

    public static WifiMonitorSignal saveSignal(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        WifiMonitorSignal signal = new WifiMonitorSignal();
        // Score and average RSSI are set only when a signal result exists and reports success.
        // Otherwise only the failure flag is written.
        if (mWifiMonitor.getSignalResult() != null && mWifiMonitor.getSignalResult().ismSignalSuccess()) {
            signal.setSuccess(true);
            signal.setScore(mWifiMonitor.getSignalResult().getScore());
            signal.setRssi(mWifiMonitor.getSignalResult().getAvgSignal());
        } else {
            signal.setSuccess(false);
        }
        // Every save method links its row to the same title, so the rows written for one monitor
        // run share that title.
        signal.setWifiMonitorTitle(title);
        WifiMonitorSignalDao signalDao = new WifiMonitorSignalDao(mContext);
        signalDao.add(signal);
        return signal;
    }

    /**
     * Stores same-channel and adjacent-channel results, each only when its check is on in
     * wifiMonitorResult.getChecked(). The SINR row is written together with the adjacent check.
     * Each enabled check writes one WifiMonitorFrequency row (saveType 1 for same, 2 for
     * adjacent), plus one child WifiMonitorFrequencySignal row per neighbour signal when it
     * succeeds. The signal lists and the rows are also set on wifiMonitorResult, which is
     * returned.
     */
    public static WifiMonitorResult saveFrequency(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title,
                                                  WifiMonitorResult wifiMonitorResult) {
        // Both checks use this list to hold child rows until their parent is saved; the adjacent
        // branch clears it first.
        List<WifiMonitorFrequencySignal> frequencySignalList = new ArrayList<>(16);

        // When the same-channel check is off, this whole part is skipped and no row is written for
        // it.
        if (wifiMonitorResult.getChecked().isSameFre()) {
            WifiMonitorFrequency sameFrequency = new WifiMonitorFrequency();
            sameFrequency.setSaveType(1);
            if (mWifiMonitor.getFrequencySameResult() != null && mWifiMonitor.getFrequencySameResult().isTestSuccess()) {
                sameFrequency.setRecommendChScore(mWifiMonitor.getFrequencySameResult().getRecommendChannelScore());
                sameFrequency.setSuccess(true);
                sameFrequency.setScore(mWifiMonitor.getFrequencySameResult().getScore());
                sameFrequency.setMaxScore(mWifiMonitor.getFrequencySameResult().getMaxScore());

                // Each neighbour Signal is copied field by field into a WifiMonitorFrequencySignal
                // before the parent row exists. The link to the parent is set later, after the
                // parent has been added.
                List<Signal> sameList = mWifiMonitor.getFrequencySameResult().getmFrequencyList();
                wifiMonitorResult.setSameList(sameList);
                if (!sameList.isEmpty()) {
                    for (int i = 0, size = sameList.size(); i < size; i++) {
                        WifiMonitorFrequencySignal wifiMonitorFrequencySignal = new WifiMonitorFrequencySignal();
                        wifiMonitorFrequencySignal.setSsid(sameList.get(i).getSsid());
                        wifiMonitorFrequencySignal.setBssid(sameList.get(i).getBssid());
                        wifiMonitorFrequencySignal.setChannel(sameList.get(i).getChannel());
                        wifiMonitorFrequencySignal.setColor(sameList.get(i).getColor());
                        wifiMonitorFrequencySignal.setFreBand(sameList.get(i).getFreBand());
                        wifiMonitorFrequencySignal.setRssi(sameList.get(i).getRssi());
                        wifiMonitorFrequencySignal.setSpectrum(sameList.get(i).getSpectrum());
                        frequencySignalList.add(wifiMonitorFrequencySignal);
                    }

                    if (!sameList.isEmpty()) {
                        // The sort runs after the child rows were built, so they keep the list's
                        // original order. It reorders sameList in place, and max takes the RSSI of
                        // whichever signal SortBySignal puts first.
                        Collections.sort(sameList, new SortBySignal());
                        sameFrequency.setMax(sameList.get(0).getRssi());
                        sameFrequency.setNum(sameList.size());
                    }
                }
            } else {
                sameFrequency.setSuccess(false);
            }
            // The parent row is added before its children. A failed or missing result still gets a
            // row with success false and no children.
            sameFrequency.setWifiMonitorTitle(title);
            WifiMonitorFrequencyDao dao = new WifiMonitorFrequencyDao(mContext);
            dao.add(sameFrequency);
            wifiMonitorResult.setSameFrequency(sameFrequency);

            // Child rows are written only on success, and each one points at sameFrequency.
            if (sameFrequency.isSuccess() && !frequencySignalList.isEmpty()) {
                WifiMonitorFrequencySignalDao frequencySignalDao = new WifiMonitorFrequencySignalDao(mContext);
                for (int i = 0, size = frequencySignalList.size(); i < size; i++) {
                    frequencySignalList.get(i).setWifiMonitorFrequency(sameFrequency);
                    frequencySignalDao.add(frequencySignalList.get(i));
                }
            }
        }

        if (wifiMonitorResult.getChecked().isAdjustFre()) {
            WifiMonitorFrequency adjustFrequency = new WifiMonitorFrequency();
            adjustFrequency.setSaveType(2);
            // Clearing here keeps the same-channel rows from being saved again under the adjacent
            // parent. If the adjacent result fails, the list is not cleared, but the success check
            // further down stops it from being saved.
            if (mWifiMonitor.getFrequencyAdjustResult() != null && mWifiMonitor.getFrequencyAdjustResult().isTestSuccess()) {
                frequencySignalList.clear();

                adjustFrequency.setRecommendChScore(mWifiMonitor.getFrequencyAdjustResult().getRecommendChannelScore());
                adjustFrequency.setSuccess(true);
                adjustFrequency.setScore(mWifiMonitor.getFrequencyAdjustResult().getScore());
                adjustFrequency.setMaxScore(mWifiMonitor.getFrequencyAdjustResult().getMaxScore());
                List<Signal> adjustList = mWifiMonitor.getFrequencyAdjustResult().getmFrequencyList();
                wifiMonitorResult.setFrequentList(adjustList);
                if (!adjustList.isEmpty()) {
                    for (int i = 0, size = adjustList.size(); i < size; i++) {
                        WifiMonitorFrequencySignal wifiMonitorFrequencySignal = new WifiMonitorFrequencySignal();
                        wifiMonitorFrequencySignal.setSsid(adjustList.get(i).getSsid());
                        wifiMonitorFrequencySignal.setBssid(adjustList.get(i).getBssid());
                        wifiMonitorFrequencySignal.setChannel(adjustList.get(i).getChannel());
                        wifiMonitorFrequencySignal.setColor(adjustList.get(i).getColor());
                        wifiMonitorFrequencySignal.setFreBand(adjustList.get(i).getFreBand());
                        wifiMonitorFrequencySignal.setRssi(adjustList.get(i).getRssi());
                        wifiMonitorFrequencySignal.setSpectrum(adjustList.get(i).getSpectrum());
                        frequencySignalList.add(wifiMonitorFrequencySignal);
                    }

                    if (!adjustList.isEmpty()) {
                        // As with the same-channel list, the sort runs after copying and reorders
                        // adjustList in place; max and num come from the sorted list.
                        Collections.sort(adjustList, new SortBySignal());
                        adjustFrequency.setMax(adjustList.get(0).getRssi());
                        adjustFrequency.setNum(adjustList.size());
                    }
                }
            } else {
                adjustFrequency.setSuccess(false);
            }
            adjustFrequency.setWifiMonitorTitle(title);
            WifiMonitorFrequencyDao dao = new WifiMonitorFrequencyDao(mContext);
            dao.add(adjustFrequency);
            wifiMonitorResult.setAdjustanceFrequency(adjustFrequency);

            //For SINR
            WifiMonitorSINR wifiMonitorSINR = new WifiMonitorSINR();
            WifiMonitorSINRDao wifiMonitorSINRDao = new WifiMonitorSINRDao(mContext);
            // The SINR row is saved only inside the adjacent-channel branch. Its value is the
            // connected signal's RSSI plus 90, so an RSSI of -60 gives 30.0. If wifiMonitorResult
            // has no signal, the row is stored as failed with no value.
            if (wifiMonitorResult.getSignal() != null) {
                double tempRouteCompare = MathUtils.intToDouble(wifiMonitorResult.getSignal().getRssi() + 90);
                wifiMonitorSINR.setSuccess(true);
                wifiMonitorSINR.setValue(tempRouteCompare);
                wifiMonitorResult.setSinr(tempRouteCompare);
            } else {
                wifiMonitorSINR.setSuccess(false);
            }
            wifiMonitorSINR.setWifiMonitorTitle(title);
            wifiMonitorSINRDao.add(wifiMonitorSINR);
            wifiMonitorResult.setWifiMonitorSINR(wifiMonitorSINR);

            // Same rule as the same-channel children: only a successful adjacent result gets child
            // rows, all linked to adjustFrequency.
            if (adjustFrequency.isSuccess() && !frequencySignalList.isEmpty()) {
                WifiMonitorFrequencySignalDao frequencySignalDao = new WifiMonitorFrequencySignalDao(mContext);
                for (int i = 0, size = frequencySignalList.size(); i < size; i++) {
                    frequencySignalList.get(i).setWifiMonitorFrequency(adjustFrequency);
                    frequencySignalDao.add(frequencySignalList.get(i));
                }
            }
        }
        return wifiMonitorResult;
    }

    /**
     * Saves three ping-target results plus the gateway ping as one row. Scores and averages are
     * filled only on success. The addresses are copied whenever a result exists.
     */
    public static WifiMonitorPing savePing(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        PingTestResult pingTestResult = mWifiMonitor.getPingResult();
        WifiMonitorPing ping = new WifiMonitorPing();
        // The three targets fill the plain, Other and Another fields of the row. Each has its own
        // success flag, average, loss and scores, all copied only when the overall ping result
        // succeeded.
        if (pingTestResult != null && pingTestResult.isSuccess()) {
            ping.setPingSuccess(true);
            ping.setPingLostScroe(pingTestResult.getPingLostScore());
            ping.setPingScroe(pingTestResult.getPingScore());

            ping.setPingSuccessResult(pingTestResult.isSuccessPing());
            ping.setPingAvg(pingTestResult.getPingAvg());
            ping.setPingLostAvg(pingTestResult.getPingLost());
            ping.setPingScoreResult(pingTestResult.getPingScoreResult());
            ping.setPingLostScoreResult(pingTestResult.getPingLostScoreResult());

            ping.setPingSuccessOther(pingTestResult.isSuccessPingOther());
            ping.setPingAvgOther(pingTestResult.getPingAvgOther());
            ping.setPingLostAvgOther(pingTestResult.getPingLostOther());
            ping.setPingLostScroeOther(pingTestResult.getPingLostScoreOther());
            ping.setPingScroeOther(pingTestResult.getPingScoreOther());

            ping.setPingSuccessAnother(pingTestResult.isSuccessPingAnother());
            ping.setPingAvgAnother(pingTestResult.getPingAvgAnother());
            ping.setPingLostAvgAnother(pingTestResult.getPingLostAnother());
            ping.setPingLostScroeAnother(pingTestResult.getPingLostScoreAnother());
            ping.setPingScroeAnother(pingTestResult.getPingScoreAnother());
        } else {
            ping.setPingSuccess(false);
        }
        if (pingTestResult != null) {
            ping.setPingAdd(pingTestResult.getAddress());
            ping.setPingAddOther(pingTestResult.getAddressOther());
            ping.setPingAddAnother(pingTestResult.getAddressAnother());
        }

        // The gateway ping is a separate result on the WifiMonitor and is judged on its own. The
        // targets can fail while the gateway succeeds, or the other way round.
        PingTestResult gatewayPingTestResult = mWifiMonitor.getPingGatewayResult();
        if (gatewayPingTestResult != null && gatewayPingTestResult.isSuccess()) {
            ping.setGatewaySuccess(true);
            ping.setGatewayAvg(gatewayPingTestResult.getPingAvg());
            ping.setGatewayScroe(gatewayPingTestResult.getPingScore());
            ping.setGatewayLostAvg(gatewayPingTestResult.getPingLost());
            ping.setGatewayLostScroe(gatewayPingTestResult.getPingLostScore());
        } else {
            ping.setGatewaySuccess(false);
        }
        // The gateway address is stored whenever there is a gateway result, whatever it was.
        if (gatewayPingTestResult != null) {
            ping.setGatewayAdd(gatewayPingTestResult.getAddress());
        }
        ping.setWifiMonitorTitle(title);
        WifiMonitorPingDao dao = new WifiMonitorPingDao(mContext);
        dao.add(ping);
        return ping;
    }

    /**
     * Saves the internet speed result. The server fields are written whenever a result exists, even
     * a failed one, so the row names the server that was used.
     */
    public static WifiMonitorInternet saveInternet(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        InternetPerformanceTest result = mWifiMonitor.getInternetPerformanceResult();
        WifiMonitorInternet internet = new WifiMonitorInternet();
        // A missing result and a failed one are both stored with success false. Only a successful
        // result carries the delay, upload and download averages and their scores.
        if (result != null && result.isSuccess()) {
            internet.setSuccess(true);
            internet.setDalayAvg(result.getAvgDelayTime());
            internet.setDelayScore(result.getDelayScore());
            internet.setUpAvg(result.getAvgUploadSpeed());
            internet.setUploadScore(result.getUploadScore());
            internet.setDownAvg(result.getAvgDownloadSpeed());
            internet.setDownloadScore(result.getDownloadScore());
        } else {
            internet.setSuccess(false);
        }
        if (result != null) {
            internet.setServerName(result.getFilePath());
            internet.setServerSponsor(result.getSponsor());
            internet.setServerUrl(result.getServerUrl());
        }
        internet.setWifiMonitorTitle(title);
        WifiMonitorInternetDao dao = new WifiMonitorInternetDao(mContext);
        dao.add(internet);
        return internet;
    }

    /**
     * Stores the web page test for three sites. A success on any one of the default, Other and
     * Another sites marks the whole row successful and copies every score and average connect
     * time, including those of sites that failed.
     */
    public static WifiMonitorWeb saveWebConnect(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        WebTestResult webTestResult = mWifiMonitor.getWebConnectResult();
        WifiMonitorWeb webConnect = new WifiMonitorWeb();
        if (webTestResult != null && (webTestResult.isSuccess() || webTestResult.isSuccessOther()
                || webTestResult.isSuccessAnother())) {
            webConnect.setSuccess(true);
            webConnect.setScore(webTestResult.getScore());
            webConnect.setScoreDefault(webTestResult.getScoreDeault());
            webConnect.setScoreOther(webTestResult.getScoreOther());
            webConnect.setScoreAnother(webTestResult.getScoreAnother());
            webConnect.setTime(webTestResult.getAvgWebConnectTime());
            webConnect.setTimeOther(webTestResult.getAvgWebConnectTimeOther());
            webConnect.setTimeAnother(webTestResult.getAvgWebConnectTimeAnother());
        } else {
            // On failure every score and time is set to zero explicitly, including firstTime,
            // which the success branch does not set.
            webConnect.setSuccess(false);
            webConnect.setScore(0);
            webConnect.setScoreDefault(0);
            webConnect.setScoreOther(0);
            webConnect.setScoreAnother(0);
            webConnect.setTime(0);
            webConnect.setTimeOther(0);
            webConnect.setTimeAnother(0);
            webConnect.setFirstTime(0);
        }
        // Site URLs are kept whenever a result exists, so a failed row still shows which sites
        // were tried.
        if (webTestResult != null) {
            webConnect.setUrl(webTestResult.getWebSite());
            webConnect.setUrlOther(webTestResult.getWebSiteOther());
            webConnect.setUrlAnother(webTestResult.getWebSiteAnother());
        }
        webConnect.setWifiMonitorTitle(title);
        WifiMonitorWebDao dao = new WifiMonitorWebDao(mContext);
        dao.add(webConnect);
        return webConnect;
    }

    /**
     * Stores AP connection timing: the overall average plus the scan, associate, authentication,
     * key, DHCP, other and error phases, all only on success. The error list is stored as one
     * string whether or not the test succeeded.
     */
    public static WifiMonitorApRelate saveApRelate(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        //For Ap related
        APConnectTestResult apConnectTestResult = mWifiMonitor.getApConnectResult();
        WifiMonitorApRelate apRelate = new WifiMonitorApRelate();
        if (apConnectTestResult != null && apConnectTestResult.isSuccess()) {
            apRelate.setSuccess(true);
            // The double average is narrowed to float and then to int through MathUtils before it
            // is stored.
            apRelate.setTime(MathUtils.float2Int(MathUtils.double2Float(apConnectTestResult.getAvgTime())));
            apRelate.setScore(apConnectTestResult.getScore());
            apRelate.setAssociateTime(apConnectTestResult.getAsociateTime());
            apRelate.setScanTime(apConnectTestResult.getScanTime());

            apRelate.setDHCPTime(apConnectTestResult.getDhcpTime());
            apRelate.setAuthenTime(apConnectTestResult.getAuthenTime());
            apRelate.setGetkeyTime(apConnectTestResult.getGetKeyTime());
            apRelate.setOtherTime(apConnectTestResult.getOtherTime());
            apRelate.setErrorTime(apConnectTestResult.getErrorTime());
        } else {
            apRelate.setSuccess(false);
        }
        // A missing result counts as an empty error list, which is stored as an empty string.
        List<String> list = apConnectTestResult == null ? new ArrayList<String>() : apConnectTestResult.getErrorList();
        if (list.isEmpty()) {
            apRelate.setErrorList("");
        } else if (list.size() == 1) {
            apRelate.setErrorList(list.get(0));
        } else {
            // Two or more errors are joined with "#", so ["timeout", "auth"] becomes
            // "timeout#auth". A single error is stored as it is, with no separator.
            String errorText = "";
            errorText += list.get(0);
            int i = 1;
            while (i < list.size()) {
                errorText += "#" + list.get(i);
                i++;
            }
            apRelate.setErrorList(errorText);
        }
        apRelate.setWifiMonitorTitle(title);
        WifiMonitorApRelateDao dao = new WifiMonitorApRelateDao(mContext);
        dao.add(apRelate);

        return apRelate;
    }

    /**
     * Stores the security check: score and capabilities on success, otherwise only the failure
     * flag.
     */
    public static WifiMonitorSafety saveSafety(Context mContext, WifiMonitor mWifiMonitor, WifiMonitorTitle title) {
        //For Safety
        CapabilitiesTestResult result = mWifiMonitor.getCapabilitiesResult();
        WifiMonitorSafety safety = new WifiMonitorSafety();
        if (result != null && result.isSuccess()) {
            safety.setSuccess(true);
            safety.setScore(result.getScore());
            safety.setCapabilities(result.getCapabilities());
        } else {
            safety.setSuccess(false);
        }
        safety.setWifiMonitorTitle(title);
        WifiMonitorSafetyDao dao = new WifiMonitorSafetyDao(mContext);
        dao.add(safety);

        return safety;
    }

    /**
     * Copies the video SDK's quality and network metrics into a VmosBasicTestResult. Wi-Fi link
     * details are added only when the Wi-Fi network is connected or connecting and connection info
     * is available; otherwise those fields stay unset.
     */
    public static VmosBasicTestResult getVmosBasicTestResult(Context context, SVBasicIndexResult svBasicIndexSet,
                                                             String videoUrl) {
        VmosBasicTestResult vmosBasicTestResult = new VmosBasicTestResult();
        vmosBasicTestResult.setvMOS(svBasicIndexSet.getvMOS());
        vmosBasicTestResult.setsLoading(svBasicIndexSet.getsLoading());
        vmosBasicTestResult.setsQuality(svBasicIndexSet.getsQuality());
        vmosBasicTestResult.setsStalling(svBasicIndexSet.getsStalling());
        vmosBasicTestResult.setInitialBufferingDuration(svBasicIndexSet.getInitialBufferingDuration());
        vmosBasicTestResult.setStallingRatio(svBasicIndexSet.getStallingRatio());
        vmosBasicTestResult.setTotalPlayDuration(svBasicIndexSet.getTotalPlayDuration());
        vmosBasicTestResult.setDlSpeedForPlay(svBasicIndexSet.getDlSpeedForPlay());
        vmosBasicTestResult.setDlSpeedForPlayUserPercept(svBasicIndexSet.getDlSpeedForPlayUserPercept());
        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreate(svBasicIndexSet.getDLSpeedForTotalProcessFromCreate());
        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreateUserPercept(
                svBasicIndexSet.getDLSpeedForTotalProcessFromCreateUserPercept());
        vmosBasicTestResult.setPeekDlSpeed(svBasicIndexSet.getPeekDlSpeed());
        vmosBasicTestResult.setInitPeekDLSpeed(svBasicIndexSet.getInitPeekDLSpeed());
        vmosBasicTestResult.setPingNumBytesVideoServerAvgRTT(svBasicIndexSet.getPingNumBytesVideoServerAvgRTT());
        vmosBasicTestResult.setFirstReachableHopAvgRtt(svBasicIndexSet.getFirstReachableHopAvgRtt());
        vmosBasicTestResult.setIMEI(svBasicIndexSet.getIMEI());
        vmosBasicTestResult.setUEModel(svBasicIndexSet.getUEModel());
        vmosBasicTestResult.setNetworkType(svBasicIndexSet.getNetworkType());
        vmosBasicTestResult.setPLMN(svBasicIndexSet.getPLMN());
        vmosBasicTestResult.setNetworkOperatorName(svBasicIndexSet.getNetworkOperatorName());
        vmosBasicTestResult.setLAC(svBasicIndexSet.getLAC());

        // The WifiManager comes from the application context, not from the context passed in.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connecting counts as well as connected, so link details can be read while the link is
        // still being set up.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (wifi && infos != null) {
            String bssid = infos.getBSSID();
            String ssid = WifiUtil.initWifiName(infos.getSSID());
            int channel = WifiUtil.getChannelFromFrequency(infos.getFrequency());
            int rssi = infos.getRssi();
            String channelWidth = "";
            int linkSpeed = infos.getLinkSpeed();
            // Channel width comes from the scan result whose BSSID equals the connected one. If
            // several match, the last one wins; if none match, the width stays an empty string.
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults != null && !scanResults.isEmpty()) {
                int size = scanResults.size();
                for (int i = 0; i < size; i++) {
                    if (scanResults.get(i).BSSID.equals(bssid)) {
                        channelWidth = WifiUtil.getWiFiWidth(scanResults.get(i)).toString();
                    }
                }
            }
            vmosBasicTestResult.setSsid(ssid);
            vmosBasicTestResult.setBssid(bssid);
            vmosBasicTestResult.setChannel(channel);
            vmosBasicTestResult.setRssi(rssi);
            vmosBasicTestResult.setChannelWidth(channelWidth);
            vmosBasicTestResult.setLinkSpeed(linkSpeed);

            // Maps the test video URL to a quality label for the five built-in test videos; any
            // other URL leaves the quality unset. This runs only inside the Wi-Fi branch, so
            // without Wi-Fi no label is set at all.
            switch (videoUrl) {
                case "http://203.0.113.10:33333/apk/worldcup1080.flv":
                    vmosBasicTestResult.setVideoQuality("1080p");
                    break;
                case "http://203.0.113.10:33333/apk/720P.flv":
                    vmosBasicTestResult.setVideoQuality("720p");
                    break;
                case "http://203.0.113.10:33333/apk/480P.flv":
                    vmosBasicTestResult.setVideoQuality("480p");
                    break;
                case "http://203.0.113.10:33333/apk/food2K.flv":
                    vmosBasicTestResult.setVideoQuality("2k");
                    break;
                case "http://203.0.113.10:33333/apk/fengjing4K.webm":
                    vmosBasicTestResult.setVideoQuality("4k");
                    break;
                default:
                    break;
            }
        }
        return vmosBasicTestResult;
    }

    /**
     * Builds the history header for a video test: the given title and type, the current time, and
     * the same SDK metrics as getVmosBasicTestResult. Under the same Wi-Fi condition it also adds
     * the same link details and quality label, so the link and quality logic here repeats
     * getVmosBasicTestResult.
     */
    public static VmosHistoryInfoTitle getVmosHistoryInfoTitle(SVBasicIndexResult svBasicIndexSet,
                                                               String vmosTestTitle,
                                                               int type,
                                                               Context context,
                                                               String videoUrl) {
        VmosHistoryInfoTitle vmosHistoryInfoTitle = new VmosHistoryInfoTitle();
        vmosHistoryInfoTitle.setTitle(vmosTestTitle);
        vmosHistoryInfoTitle.setTime(DataTimeUtil.getcurrentTime());
        vmosHistoryInfoTitle.setType(type);
        vmosHistoryInfoTitle.setvMOS(svBasicIndexSet.getvMOS());
        vmosHistoryInfoTitle.setsLoading(svBasicIndexSet.getsLoading());
        vmosHistoryInfoTitle.setsQuality(svBasicIndexSet.getsQuality());
        vmosHistoryInfoTitle.setsStalling(svBasicIndexSet.getsStalling());
        vmosHistoryInfoTitle.setInitialBufferingDuration(svBasicIndexSet.getInitialBufferingDuration());
        vmosHistoryInfoTitle.setStallingRatio(svBasicIndexSet.getStallingRatio());
        vmosHistoryInfoTitle.setTotalPlayDuration(svBasicIndexSet.getTotalPlayDuration());
        vmosHistoryInfoTitle.setDlSpeedForPlay(svBasicIndexSet.getDlSpeedForPlay());
        vmosHistoryInfoTitle.setDlSpeedForPlayUserPercept(svBasicIndexSet.getDlSpeedForPlayUserPercept());
        vmosHistoryInfoTitle.setDLSpeedForTotalProcessFromCreate(svBasicIndexSet.getDLSpeedForTotalProcessFromCreate());
        vmosHistoryInfoTitle.setDLSpeedForTotalProcessFromCreateUserPercept(
                svBasicIndexSet.getDLSpeedForTotalProcessFromCreateUserPercept());
        vmosHistoryInfoTitle.setPeekDlSpeed(svBasicIndexSet.getPeekDlSpeed());
        vmosHistoryInfoTitle.setInitPeekDLSpeed(svBasicIndexSet.getInitPeekDLSpeed());
        vmosHistoryInfoTitle.setPingNumBytesVideoServerAvgRTT(svBasicIndexSet.getPingNumBytesVideoServerAvgRTT());
        vmosHistoryInfoTitle.setFirstReachableHopAvgRtt(svBasicIndexSet.getFirstReachableHopAvgRtt());
        vmosHistoryInfoTitle.setIMEI(svBasicIndexSet.getIMEI());
        vmosHistoryInfoTitle.setUEModel(svBasicIndexSet.getUEModel());
        vmosHistoryInfoTitle.setNetworkType(svBasicIndexSet.getNetworkType());
        vmosHistoryInfoTitle.setPLMN(svBasicIndexSet.getPLMN());
        vmosHistoryInfoTitle.setNetworkOperatorName(svBasicIndexSet.getNetworkOperatorName());
        vmosHistoryInfoTitle.setLAC(svBasicIndexSet.getLAC());
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssid = WifiUtil.initWifiName(infos.getSSID());
            String bssid = infos.getBSSID();
            int rssi = infos.getRssi();
            int channel = WifiUtil.getChannelFromFrequency(infos.getFrequency());
            int linkSpeed = infos.getLinkSpeed();
            String channelWidth = "";
            // As in getVmosBasicTestResult, the last scan entry with a matching BSSID sets the
            // width.
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults != null && !scanResults.isEmpty()) {
                int size = scanResults.size();
                for (int i = 0; i < size; i++) {
                    if (scanResults.get(i).BSSID.equals(bssid)) {
                        channelWidth = WifiUtil.getWiFiWidth(scanResults.get(i)).toString();
                    }
                }
            }
            vmosHistoryInfoTitle.setSsid(ssid);
            vmosHistoryInfoTitle.setBssid(bssid);
            vmosHistoryInfoTitle.setChannel(channel);
            vmosHistoryInfoTitle.setRssi(rssi);
            vmosHistoryInfoTitle.setChannelWidth(channelWidth);
            vmosHistoryInfoTitle.setLinkSpeed(linkSpeed);
            switch (videoUrl) {
                case "http://203.0.113.10:33333/apk/worldcup1080.flv":
                    vmosHistoryInfoTitle.setVideoQuality("1080p");
                    break;
                case "http://203.0.113.10:33333/apk/720P.flv":
                    vmosHistoryInfoTitle.setVideoQuality("720p");
                    break;
                case "http://203.0.113.10:33333/apk/480P.flv":
                    vmosHistoryInfoTitle.setVideoQuality("480p");
                    break;
                case "http://203.0.113.10:33333/apk/food2K.flv":
                    vmosHistoryInfoTitle.setVideoQuality("2k");
                    break;
                case "http://203.0.113.10:33333/apk/fengjing4K.webm":
                    vmosHistoryInfoTitle.setVideoQuality("4k");
                    break;
                default:
                    break;
            }
        }
        return vmosHistoryInfoTitle;
    }

    /**
     * @param list signal list
     * @return total power
     */
    public static float getPowerFromList(List<Signal> list) {
        // Adds the linear power of each signal instead of combining the dB values: two signals at
        // -30 give 0.001 + 0.001 = 0.002. An empty list gives 0.
        int size = list.size();
        float strength = 0.0F;

        for (int i = 0; i < size; i++) {
            strength += calPowerFromSignal(list.get(i).getRssi());
        }
        return strength;
    }

    /**
     * @param signal signal
     * @return power
     */
    public static float calPowerFromSignal(int signal) {
        // Converts a dB value to linear power as 10^(signal/10): -30 gives 0.001 and -60 gives
        // 0.000001.
        return MathUtils.double2Float(Math.pow(10.0, MathUtils.intToDouble(signal) / 10.0));
    }

    /**
     * @param power power
     * @return signal
     */
    public static int calSignalFromPower(float power) {
        // Multiplies MathUtils.log of the power by 10. The int cast truncates toward zero, so
        // -29.7 becomes -29, not -30.
        double result2 = 10.0 * MathUtils.log(power);
        return (int) result2;
    }

    public static List<ScanResult> getWifiList(Context context) {
        // The scan list comes entirely from a new WifiAutoConnect built on the given context.
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(context);
        List<ScanResult> wifiList = mWifiAutoConnect.getWifiList();
        return wifiList;
    }

    /**
     * Returns the index of the server with the lowest positive ping delay, or -1 when no server
     * gives a delay above 0. Each server is pinged once, in list order, and a tie keeps the
     * earlier index because the comparison is strict. Delays of 50, 0 and 30 give index 2.
     */
    public static int getCurrentUrlNum(List<ServerModel> serverModelList, InterNetManagerNew interManager) {
        int size = serverModelList.size();
        int currentUrlNum = -1;
        long resDelay = Long.MAX_VALUE;
        for (int m = 0; m < size; m++) {
            String url = serverModelList.get(m).getUrl();
            long tempDelay = interManager.pingDelay(url);
            if (tempDelay > 0L && tempDelay < resDelay) {
                resDelay = tempDelay;
                currentUrlNum = m;
            }
        }
        return currentUrlNum;
    }

    /**
     * Float division, so a zero divisor gives Infinity or NaN instead of throwing.
     */
    public static float divideInterger(float v1, int v2) {
        return v1 / v2;
    }

    /**
     * Builds the video test input. With isDefault true, the stored duration and URL are replaced
     * by 30 and the built-in 1080p video; otherwise the preferences are used, with those same
     * values as fallbacks. All other settings are fixed: one run, bitrate 3000.0, 1920x1080,
     * interval "5" and direct testing.
     */
    public static SVInputInfo getSVInputInfo(Context context, boolean isDefault) {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
        int vmosTestDuration = spUtil.getInt("vmos_test_wifi_time", 30);
        if (isDefault) {
            vmosTestDuration = 30;
        }
        String spVideoUrl = spUtil.getString("vmos_test_wifi_video_url",
                "http://203.0.113.10:33333/apk/worldcup1080.flv");
        if (isDefault) {
            spVideoUrl = "http://203.0.113.10:33333/apk/worldcup1080.flv";
        }
        SVInputInfo svInputInfo = new SVInputInfo();
        svInputInfo.setOriginalUrl(spVideoUrl);
        // The SDK takes the duration as a string, so 30 becomes "30".
        svInputInfo.setTestDuration(vmosTestDuration + "");
        svInputInfo.setBitrate(3000.0);
        svInputInfo.setDuration(100L);
        svInputInfo.setWidth(1920);
        svInputInfo.setHeight(1080);
        svInputInfo.setTestCount("1");
        svInputInfo.setTestInterval("5");
        svInputInfo.setTestFirstHop(false);
        svInputInfo.setVideoSize(32000000L);
        svInputInfo.setQuality("1080");
        svInputInfo.setShouldDirectTest(true);
        svInputInfo.setTestType(0);
        return svInputInfo;
    }

    /**
     * Averages several SDK results into one. The list must not be empty, because the integer
     * divisions and results.get(0) need at least one element.
     */
    public static SVBasicIndexResult getSVBasicIndexResult(List<SVBasicIndexResult> results) {
        SVBasicIndexResult svBasicIndexResult = new SVBasicIndexResult();
        double vMOS = 0;
        double sLoading = 0;
        double sQuality = 0;
        double sStalling = 0;
        int initialBufferingDuration = 0;
        double stallingRatio = 0;
        long totalPlayDuration = 0L;
        int dlSpeedForPlay = 0;
        int dlSpeedForPlayUserPercept = 0;
        int dLSpeedForTotalProcessFromCreate = 0;
        int dLSpeedForTotalProcessFromCreateUserPercept = 0;
        double peekDlSpeed = 0;
        double initPeekDLSpeed = 0;
        int pingNumBytesVideoServerAvgRTT = 0;
        int firstReachableHopAvgRtt = 0;

        // All metrics are summed first and divided once after the loop.
        for (int i = 0; i < results.size(); i++) {
            vMOS = vMOS + results.get(i).getvMOS();
            sLoading = sLoading + results.get(i).getsLoading();
            sQuality = sQuality + results.get(i).getsQuality();
            sStalling = sStalling + results.get(i).getsStalling();
            initialBufferingDuration = initialBufferingDuration + results.get(i).getInitialBufferingDuration();
            stallingRatio = stallingRatio + results.get(i).getStallingRatio();
            totalPlayDuration = totalPlayDuration + results.get(i).getTotalPlayDuration();
            dlSpeedForPlay = dlSpeedForPlay + results.get(i).getDlSpeedForPlay();
            dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept + results.get(i).getDlSpeedForPlayUserPercept();

            dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate + results.get(i).getDLSpeedForTotalProcessFromCreate();
            dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept + results.get(i).getDLSpeedForTotalProcessFromCreateUserPercept();

            peekDlSpeed = peekDlSpeed + results.get(i).getPeekDlSpeed();
            initPeekDLSpeed = initPeekDLSpeed + results.get(i).getInitPeekDLSpeed();
            pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT + results.get(i).getPingNumBytesVideoServerAvgRTT();
            firstReachableHopAvgRtt = firstReachableHopAvgRtt + results.get(i).getFirstReachableHopAvgRtt();
        }
        // Double metrics are divided through MathUtils.divide with 2 as its last argument. The int
        // and long metrics use plain integer division, which truncates: 100, 101 and 101 over
        // three runs average to 100.
        vMOS = MathUtils.divide(vMOS, results.size(), 2);
        sLoading = MathUtils.divide(sLoading, results.size(), 2);
        sQuality = MathUtils.divide(sQuality, results.size(), 2);
        sStalling = MathUtils.divide(sStalling, results.size(), 2);
        initialBufferingDuration = initialBufferingDuration / results.size();
        stallingRatio = MathUtils.divide(stallingRatio, results.size(), 2);
        totalPlayDuration = totalPlayDuration / results.size();
        dlSpeedForPlay = dlSpeedForPlay / results.size();
        dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept / results.size();

        dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate / results.size();
        dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept / results.size();

        peekDlSpeed = MathUtils.divide(peekDlSpeed, results.size(), 2);
        initPeekDLSpeed = MathUtils.divide(initPeekDLSpeed, results.size(), 2);
        pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT / results.size();
        firstReachableHopAvgRtt = firstReachableHopAvgRtt / results.size();
        // Identity and network fields such as IMEI, model and operator are not averaged. They are
        // taken from the first result, and a null IMEI is stored as an empty string.
        if (results.get(0).getIMEI() != null) {
            svBasicIndexResult.setIMEI(results.get(0).getIMEI());
        } else {
            svBasicIndexResult.setIMEI("");
        }
        svBasicIndexResult.setUEModel(results.get(0).getUEModel());
        svBasicIndexResult.setNetworkType(results.get(0).getNetworkType());
        svBasicIndexResult.setPLMN(results.get(0).getPLMN());
        svBasicIndexResult.setNetworkOperatorName(results.get(0).getNetworkOperatorName());
        svBasicIndexResult.setLAC(results.get(0).getLAC());
        svBasicIndexResult.setvMOS(vMOS);
        svBasicIndexResult.setsLoading(sLoading);
        svBasicIndexResult.setsQuality(sQuality);
        svBasicIndexResult.setsStalling(sStalling);
        svBasicIndexResult.setInitialBufferingDuration(initialBufferingDuration);
        svBasicIndexResult.setStallingRatio(stallingRatio);
        svBasicIndexResult.setTotalPlayDuration(totalPlayDuration);
        svBasicIndexResult.setDlSpeedForPlay(dlSpeedForPlay);
        svBasicIndexResult.setDlSpeedForPlayUserPercept(dlSpeedForPlayUserPercept);

        svBasicIndexResult.setDLSpeedForTotalProcessFromCreate(dLSpeedForTotalProcessFromCreate);
        svBasicIndexResult.setDLSpeedForTotalProcessFromCreateUserPercept(dLSpeedForTotalProcessFromCreateUserPercept);
        svBasicIndexResult.setPeekDlSpeed(peekDlSpeed);
        svBasicIndexResult.setInitPeekDLSpeed(initPeekDLSpeed);
        svBasicIndexResult.setPingNumBytesVideoServerAvgRTT(pingNumBytesVideoServerAvgRTT);
        svBasicIndexResult.setFirstReachableHopAvgRtt(firstReachableHopAvgRtt);
        return svBasicIndexResult;
    }

    /**
     * Fills an UploadManager map with the time, operator, Android version, brand and test result,
     * then asks GetWifiInfoManager for AP information. The other fields and the POST are added
     * only inside its callback, so nothing is sent until getWifiInfo calls back.
     */
    public static void uploadData2Server(Context context, VmosBasicTestResult vmosBasicTestResult, String province) {
        UploadManager uploadManager = new UploadManager(context);
        uploadManager.setVmosDataMap("time", DataTimeUtil.getcurrentTime());
        String oprateName = PhoneUtil.getNetWorkOperatorName(context);
        String manufact = PhoneUtil.getDeviceBrand();
        String androidVersion = PhoneUtil.getSystemVersion();
        uploadManager.setAddtoVmosMap(oprateName, androidVersion, manufact);
        uploadManager.setVmosDataToMap(vmosBasicTestResult);
        GetWifiInfoManager wifiInfo = new GetWifiInfoManager();
        wifiInfo.getWifiInfo(context, new GetWifiInfoManager.WifiInfoCallBack() {
            @Override
            public void sendWifiInfoCallBack(WifiInfoBean bean) {
                uploadManager.setVmosDataMap("phoneModel", bean.getModel());
                uploadManager.setVmosDataMap("apVendor", bean.getFactory());
                uploadManager.setVmosDataMap("province", province);
                int banWidth = bean.getBandWidth();
                // A bandwidth of 0 is reported as "Fail"; any other value gets a unit, so 40
                // becomes "40MHz".
                uploadManager.setVmosDataMap("bandwidth", banWidth == 0 ? "Fail" : banWidth + "MHz");
                // The upload URL comes from preferences, with a built-in default when none is
                // stored.
                String url = SharedPreferencesUtil.getInstance(context).getString(
                        "data_vmos_upload_server_url",
                        "http://203.0.113.10:33333/api/vmosData");
                // Neither callback contains any code, so the result of the POST is not used here.
                uploadManager.postVmosData2Server(url, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        //上传成功
                    }

                    @Override
                    public void onFail(String result) {
                        //上传失败
                    }
                });
            }
        });
    }

    /**
     * Maps a value onto a 0–100 score in straight-line pieces. Up to 2.5 covers 0–70, 2.5 to 3.5
     * covers 70–85, 3.5 to 5 covers 85–100, and anything above 5 is capped at 100. Each branch
     * treats a compareDouble result of 1 as a value above the bound.
     */
    public static int getScore(double value) {
        int score;

        // Zero and negative values score 0.
        if (MathUtils.compareDouble(value, 0) != 1) {
            score = 0;
            return score;
        }
        if (MathUtils.compareDouble(value, 2.5) != 1) {
            // 1.25 gives 1.25 / 2.5 * 70 = 35, and 2.0 gives 56. A value of exactly 2.5 gives 70
            // here, which is also where the next piece starts.
            score = MathUtils.double2Int(MathUtils.divide(value, 2.5) * 70);
        } else if (MathUtils.compareDouble(value, 3.5) != 1) {
            // 3.5 gives 1.0 * 15 + 70 = 85.
            score = MathUtils.double2Int(MathUtils.divide(value - 2.5, 1) * 15) + 70;
        } else if (MathUtils.compareDouble(value, 5) != 1) {
            // 5.0 gives 1.5 / 1.5 * 15 + 85 = 100, so this piece meets the cap without a jump.
            score = MathUtils.double2Int(MathUtils.divide(value - 3.5, 1.5) * 15) + 85;
        } else {
            score = 100;
        }
        return score;
    }

    /**
     * Masks a MAC address for display by keeping only its last five characters behind a fixed
     * "****": "00:11:22:33:44:55" becomes "****44:55". Strings shorter than five characters are
     * returned unmasked.
     */
    public static String getMacAddress(String macAddress) {
        if (macAddress.length() >= 5) {
            return "****" + macAddress.substring(macAddress.length() - 5, macAddress.length());
        } else {
            return macAddress;
        }
    }

    /**
     * Lookup table from a 4-bit value to its uppercase hex digit, used by bytesToHex.
     */
    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    //byte数组转化成十六进制
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase hex digits, high nibble first, so the output is exactly
        // twice the input length; {0x0A, 0x10} gives "0A10".
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF removes sign extension: byte -1 becomes 255 and gives "FF" instead
            // of a negative array index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Set window status bar color
     *
     * @param activity activity
     */

    public static void setWindowStatusBarColor(Activity activity) {
        // Runs only on API level 21 and above, where setStatusBarColor exists. Any Exception is
        // logged and not rethrown.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw system bar backgrounds for the status bar color set on the
                // next line to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(GetRes.getColor(R.color.DARK));
            }
        } catch (Exception e) {
            Log.e("Utility", "Exception----" + e);
        }
    }

    /**
     * Shows the dialog only when isFinish is false and the dialog is not null; otherwise does
     * nothing.
     */
    public static void showDialog(boolean isFinish, Dialog dialog) {
        if (!isFinish && dialog != null) {
            dialog.show();
        }
    }

    /**
     * Uses the same guard as showDialog, but dismisses the dialog.
     */
    public static void dismissDialog(boolean isFinish, Dialog dialog) {
        if (!isFinish && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up the vendor for a BSSID from its first eight characters, so "00:11:22:33:44:55" is
     * looked up as "00-11-22". Returns null for a null context or a BSSID that is empty or shorter
     * than eight characters, and can also return null when no lookup matches.
     */
    public static FactoryInfo getFactoryInfo(Context context, String bssid) {
        FactoryInfo factoryInfo = null;
        if (context == null || TextUtils.isEmpty(bssid) || bssid.length() < 8) {
            return factoryInfo;
        } else {
            // replace swaps every ':' for '-' before the prefix is used as the lookup key in the
            // tables.
            final String mac = bssid.substring(0, 8).replace(':', '-');
            // 优先查询FactoryInfo from factoryinfodb
            FactoryInfoDB factoryinfodb = new FactoryInfoDB(context);
            // First step: exact lookup of the whole prefix in FactoryInfoDB.
            factoryInfo = factoryinfodb.queryByMac(mac);
            // 其次查询FactoryInfo from factoryInfoAppleDB
            if (factoryInfo == null) {
                FactoryInfoAppleDB factoryInfoDB = new FactoryInfoAppleDB(context);
                // Second step: FactoryInfoAppleDB is queried with the prefix minus its first two
                // characters, "-11-22" in the example above. Its first entry is used only when the
                // intersection table has no entry for that same suffix.
                List<FactoryInfoApple> tempAppleList = factoryInfoDB.queryByLastMac(mac.substring(2));
                if (tempAppleList != null && !tempAppleList.isEmpty()) {
                    // 查询交集表，有需要处理的
                    // 交集表查询mac在apple库中的设备型号对应的厂商交集
                    FactoryInfoIntersectionDB factoryInfoIntersectionDB = new FactoryInfoIntersectionDB(context);
                    List<FactoryInfoIntersection> tempIntersectionList = factoryInfoIntersectionDB.queryByLastMac(mac.substring(2));
                    // 如果交集表中无值，则返回apple厂商信息
                    if (tempIntersectionList.isEmpty()) {
                        factoryInfo = tempAppleList.get(0);
                    }
                }
            }
            // 最后按mac后缀查询
            if ((factoryInfo != null && factoryInfo.getLogo() != null && factoryInfo.getLogo().equals("logo_other")) || factoryInfo == null) {
                // Uses the same suffix as the second step, but on FactoryInfoDB.
                List<FactoryInfo> infos = factoryinfodb.queryByLastMac(mac.substring(2));
                if (infos != null) {
                    String info = "";
                    boolean isSame = true;
                    FactoryInfo factoryInfoTmp = null;
                    for (int i = 0, size = infos.size(); i < size; i++) {
                        factoryInfoTmp = infos.get(i);
                        if (!TextUtils.isEmpty(factoryInfoTmp.getLogo()) && !factoryInfoTmp.getLogo().equals("logo_other")) {
                            if (TextUtils.isEmpty(info)) {
                                info = factoryInfoTmp.getLogo();
                            } else {
                                isSame &= info.equals(factoryInfoTmp.getLogo());
                            }
                        }
                    }
                    // When the logos agree, the entry chosen is the last one in the list, whatever
                    // its own logo. An empty list leaves the earlier result in place.
                    if (isSame && factoryInfoTmp != null) {
                        factoryInfo = factoryInfoTmp;
                    }
                }
            }
        }
        return factoryInfo;
    }
}
