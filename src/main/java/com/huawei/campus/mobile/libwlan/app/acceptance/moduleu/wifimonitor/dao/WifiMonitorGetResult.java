/*
 * Assembles one WifiMonitorResult for a saved test run by reading the WifiMonitorTitle's times and
 * checked options, then querying a DAO for each test those options enable. Each DAO is built from
 * the Context inside its own branch, so only enabled tests cause database reads. Same-frequency
 * and adjacent-frequency signals are merged into one list, with a duplicate head entry dropped,
 * and this list is attached together with the SINR only when both frequency tests were enabled.
 * Ping results are post-processed so that a zero or missing average marks that target as failed
 * before the overall flag is derived. The three-argument overload reuses this path and swaps in a
 * caller-supplied VMOS result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; each call builds its own DAOs, so one instance can serve any number of titles.
 */
@SuppressWarnings("checkstyle:AbbreviationAsWordInName")
public class WifiMonitorGetResult {
    /**
     * 根据title获取所有的测试结果
     *
     * @param mContext context
     * @param title    WifiMonitorTitle实例
     * @return WifiMonitorResult实例
     */
    public WifiMonitorResult getWifiMonitorResult(Context mContext, WifiMonitorTitle title) {
        // The result starts with the title itself, and each section below fills in its own setter.
        WifiMonitorResult wmr = new WifiMonitorResult();
        wmr.setTitle(title);

        WifiMonitorBeanDao wifiMonitorBeanDao = new WifiMonitorBeanDao(mContext);
        // The connection info is read on every call, because the adjacent-frequency branch
        // compares its SSID against the heads of the signal lists.
        WifiInfoBean infoBean = wifiMonitorBeanDao.queryByTitle(title);
        wmr.setInfoBean(infoBean);

        WifiMonitorTimes wifiMonitorTimes = title.getWifiMonitorTimes();
        wmr.setTimes(wifiMonitorTimes);
        WifiMonitorChecked wifiMonitorChecked = title.getWifiMonitorChecked();
        wmr.setChecked(wifiMonitorChecked);
        // Each is-flag on the checked options gates one query; when a test is disabled, its field
        // on the result is never set.
        if (wifiMonitorChecked.isSignal()) {
            WifiMonitorSignalDao wifiMonitorSignalDao = new WifiMonitorSignalDao(mContext);
            WifiMonitorSignal signal = wifiMonitorSignalDao.queryByTitle(title);
            wmr.setSignal(signal);
        }
        // Same-frequency entries are added first and adjacent ones after, so the merged order
        // follows the order of the two branches below; 16 is only the starting capacity.
        List<WifiMonitorFrequencySignal> frequencySignalList = new ArrayList<>(16);

        if (wifiMonitorChecked.isSameFre()) {
            WifiMonitorFrequencyDao wifiMonitorFrequencyDao = new WifiMonitorFrequencyDao(mContext);
            // The frequency record looked up with the value 1 is stored as the same-frequency
            // result, and its id then keys the signal query below.
            WifiMonitorFrequency sameFrequency = wifiMonitorFrequencyDao.queryByTitle(title, 1);
            wmr.setSameFrequency(sameFrequency);
            WifiMonitorFrequencySignalDao wifiMonitorFrequencySignalDao =
                    new WifiMonitorFrequencySignalDao(mContext);
            List<WifiMonitorFrequencySignal> sameSignalList =
                    wifiMonitorFrequencySignalDao.queryListByTitle(sameFrequency);
            if (!sameSignalList.isEmpty()) {
                frequencySignalList.addAll(sameSignalList);
            }
        }
        if (wifiMonitorChecked.isAdjustFre()) {
            WifiMonitorFrequencyDao wifiMonitorFrequencyDao = new WifiMonitorFrequencyDao(mContext);
            // Mirrors the branch above, but the lookup uses the value 2 and the record is stored
            // as the adjacent-frequency result.
            WifiMonitorFrequency adjustFrequency = wifiMonitorFrequencyDao.queryByTitle(title, 2);
            wmr.setAdjustanceFrequency(adjustFrequency);
            WifiMonitorFrequencySignalDao wifiMonitorFrequencySignalDao =
                    new WifiMonitorFrequencySignalDao(mContext);
            List<WifiMonitorFrequencySignal> adjustSignalList =
                    wifiMonitorFrequencySignalDao.queryListByTitle(adjustFrequency);
            if (!adjustSignalList.isEmpty()) {
                // 同频和邻频列表首项都是当前连接的WiFi时，去掉邻频中的重复项
                if ((!frequencySignalList.isEmpty())
                        && (infoBean.getSsid().equals(
                        WifiUtil.initWifiName(frequencySignalList.get(
                                0).getSsid())))
                        && (infoBean.getSsid().equals(
                        WifiUtil.initWifiName(adjustSignalList.get(
                                0).getSsid())))) {
                    // Worked case: connected SSID Office, same list [Office, Lab], adjacent list
                    // [Office, Hall]. Both heads match Office after WifiUtil.initWifiName, so the
                    // adjacent head is dropped and the merged list becomes [Office, Lab, Hall]. At
                    // this point frequencySignalList holds only same-frequency entries.
                    adjustSignalList.remove(0);
                }
                // Runs whenever the adjacent list is non-empty, whether or not its head was
                // removed.
                frequencySignalList.addAll(adjustSignalList);
            }
        }
        // The merged list and SINR are attached only when both frequency tests ran; with just one
        // of them enabled, the list is built but never set on the result.
        if (wifiMonitorChecked.isSameFre() && wifiMonitorChecked.isAdjustFre()) {
            WifiMonitorSINRDao wifiMonitorSINRDao = new WifiMonitorSINRDao(mContext);
            WifiMonitorSINR sinr = wifiMonitorSINRDao.queryByTitle(title);
            if (sinr != null) {
                wmr.setSinr(sinr.getValue());
            } else {
                // A missing SINR row is reported as 0.0, while the raw WifiMonitorSINR set below
                // stays null.
                wmr.setSinr(0.0);
            }
            wmr.setFrequencySignalList(frequencySignalList);
            wmr.setWifiMonitorSINR(sinr);
        }

        if (wifiMonitorChecked.isPing()) {
            WifiMonitorPingDao wifiMonitorPingDao = new WifiMonitorPingDao(mContext);
            WifiMonitorPing ping = wifiMonitorPingDao.queryByTitle(title);
            // A null or "0" average marks that ping target as failed; a non-zero average leaves
            // the stored flag as it is, since these checks only ever clear flags.
            if (ping.getPingAvg() == null || ping.getPingAvg().equals("0")) {
                ping.setPingSuccessResult(false);
            }
            if (ping.getPingAvgOther() == null || ping.getPingAvgOther().equals("0")) {
                ping.setPingSuccessOther(false);
            }
            if (ping.getPingAvgAnother() == null || ping.getPingAvgAnother().equals("0")) {
                ping.setPingSuccessAnother(false);
            }
            // Overall success is true if any one target succeeded. For example, averages "0", "12"
            // and null clear the first and third flags, so the outcome depends only on the stored
            // second flag.
            ping.setPingSuccess(
                    ping.isPingSuccessResult() || ping.isPingSuccessOther() || ping.isPingSuccessAnother());
            wmr.setPing(ping);
        }
        if (wifiMonitorChecked.isInternet()) {
            WifiMonitorInternetDao wifiMonitorInternetDao = new WifiMonitorInternetDao(mContext);
            WifiMonitorInternet internet = wifiMonitorInternetDao.queryByTitle(title);
            // Logs the fetched record at error level, whether or not it is null.
            Log.e("WifiMonitorGetResult", "internet----" + internet);
            wmr.setInternet(internet);
        }
        if (wifiMonitorChecked.isWebConnect()) {
            WifiMonitorWebDao wifiMonitorWebDao = new WifiMonitorWebDao(mContext);
            WifiMonitorWeb webConnect = wifiMonitorWebDao.queryByTitle(title);
            Log.e("WifiMonitorGetResult", "webConnect----" + webConnect);
            wmr.setWebConnect(webConnect);
        }

        if (wifiMonitorChecked.isApRelate()) {
            WifiMonitorApRelateDao wifiMonitorApRelateDao = new WifiMonitorApRelateDao(mContext);
            WifiMonitorApRelate apRelate = wifiMonitorApRelateDao.queryByTitle(title);
            wmr.setApRelate(apRelate);
        }

        if (wifiMonitorChecked.isSafety()) {
            WifiMonitorSafetyDao safetyDao = new WifiMonitorSafetyDao(mContext);
            WifiMonitorSafety safety = safetyDao.queryByTitle(title);
            wmr.setSafety(safety);
        }

        // The VMOS result comes from a DAO in another package but is keyed on the same title.
        if (wifiMonitorChecked.isVmos()) {
            VmosHistoryInfoTitleDao vmosHistoryInfoTitleDao = new VmosHistoryInfoTitleDao(mContext);
            VmosHistoryInfoTitle vmosHistoryInfoTitle = vmosHistoryInfoTitleDao.queryByTitle(title);
            wmr.setVmosHistoryInfoTitle(vmosHistoryInfoTitle);
        }
        return wmr;
    }

    /**
     * 根据title获取所有的测试结果，并使用传入的VMOS结果
     *
     * @param mContext             context
     * @param title                WifiMonitorTitle实例
     * @param vmosHistoryInfoTitle VMOS结果
     * @return WifiMonitorResult实例
     */
    public WifiMonitorResult getWifiMonitorResult(Context mContext, WifiMonitorTitle title,
                                                  VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        // The full lookup runs first, including the VMOS query, whose result may then be replaced.
        WifiMonitorResult wmr = getWifiMonitorResult(mContext, title);
        // The supplied VMOS result is applied only when the VMOS test was enabled; otherwise the
        // argument is ignored.
        if (wmr.getChecked().isVmos()) {
            wmr.setVmosHistoryInfoTitle(vmosHistoryInfoTitle);
        }
        return wmr;
    }
}
