/*
 * Saves one monitoring run from a WifiMonitorResult across several tables in a fixed order: first
 * the checked-flags record, then the title that refers to it, then the info bean and each enabled
 * test record, each linked to the title before it is inserted. The checked record's flags decide
 * which optional records are read from the result and written. Records for disabled tests are
 * never touched. Frequency-signal rows hang off a frequency record rather than the title. No
 * transaction wraps these inserts, so rows written before a failure stay in the database.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;

import java.util.List;

/**
 * 保存一次WifiMonitor监测结果
 */
public class WifiMonitorResultUtil {
    /**
     * @param mContext mContext
     * @param wifiMonitorResult wifiMonitorResult
     */
    public void addWifiMonitorResult(Context mContext, WifiMonitorResult wifiMonitorResult) {
        //一次数据: 一条Title数据,一条Checked判断数据,一条信息记录数据,以及信号检测,频率监测,网络监测数据
        // title
        WifiMonitorTitle wifiMonitorTitle = wifiMonitorResult.getTitle();
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(mContext);
        // mWifiMonitorChecked
        WifiMonitorChecked wifiMonitorChecked = wifiMonitorResult.getChecked();

        // 外键,需先插入checked
        WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(mContext);
        // The title row stores the checked record's id, and that id exists only once the checked
        // record has been inserted. If these steps were swapped, the title would point at an
        // unsaved record.
        wifiMonitorCheckedDao.add(wifiMonitorChecked);
        wifiMonitorTitle.setWifiMonitorChecked(wifiMonitorChecked);

        // add title
        wifiMonitorTitleDao.add(wifiMonitorTitle);

        // 依赖表,若title不存在,那么无法插入表
        // bean
        WifiInfoBean wifiMonitorWifiInfoBean = wifiMonitorResult.getInfoBean();
        // Every child below stores the title's id, so children are linked only after the title has
        // been added above. Moving any child insert before the title insert would break that link.
        wifiMonitorWifiInfoBean.setWifiMonitorTitle(wifiMonitorTitle);

        // add bean
        new WifiMonitorBeanDao(mContext).add(wifiMonitorWifiInfoBean);

        // signal
        if (wifiMonitorChecked.isSignal()) {
            // The signal record is fetched only when its flag is set, so a result whose signal
            // test was off need not carry one.
            WifiMonitorSignal wifiMonitorSignal = wifiMonitorResult.getSignal();
            wifiMonitorSignal.setWifiMonitorTitle(wifiMonitorTitle);
            // add signal
            WifiMonitorSignalDao wifiMonitorSignalDao = new WifiMonitorSignalDao(mContext);
            wifiMonitorSignalDao.add(wifiMonitorSignal);
        }
        //频率信号关联的频率记录
        WifiMonitorFrequency wifiMonitorFrequency = null;

        // same
        if (wifiMonitorChecked.isSameFre()) {
            // The same-channel record is inserted and remembered as the parent for the
            // frequency-signal rows that are saved later.
            WifiMonitorFrequency mWifiMonitorFrequency = wifiMonitorResult.getSameFrequency();
            mWifiMonitorFrequency.setWifiMonitorTitle(wifiMonitorTitle);
            // add WifiMonitorFrequency
            new WifiMonitorFrequencyDao(mContext).add(mWifiMonitorFrequency);

            wifiMonitorFrequency = mWifiMonitorFrequency;
        }

        // adjustance
        if (wifiMonitorChecked.isAdjustFre()) {
            WifiMonitorFrequency mWifiMonitorFrequency = wifiMonitorResult.getAdjustanceFrequency();
            mWifiMonitorFrequency.setWifiMonitorTitle(wifiMonitorTitle);
            // add WifiMonitorFrequency
            new WifiMonitorFrequencyDao(mContext).add(mWifiMonitorFrequency);

            // The adjacent-channel record becomes the parent only if no same-channel record was
            // saved. With both flags on, the signal rows attach to the same-channel record. With
            // only the adjacent flag on, they attach to the adjacent one.
            if (wifiMonitorFrequency == null) {
                wifiMonitorFrequency = mWifiMonitorFrequency;
            }
        }

        // frequency_signal
        if (wifiMonitorFrequency != null) {
            // If neither frequency test ran, no parent exists, and the frequency-signal list is
            // skipped entirely.
            List<WifiMonitorFrequencySignal> wifiMonitorFrequencySignalList = wifiMonitorResult
                    .getFrequencySignalList();
            if (!wifiMonitorFrequencySignalList.isEmpty()) {
                WifiMonitorFrequencySignalDao wifiMonitorFrequencySignalDao = new WifiMonitorFrequencySignalDao(
                        mContext);
                // The list size is read once, before the loop. Each row is pointed at the chosen
                // frequency record and then inserted on its own, so a row that fails does not stop
                // the rows after it.
                for (int i = 0, length = wifiMonitorFrequencySignalList.size(); i < length; i++) {
                    wifiMonitorFrequencySignalList.get(i).setWifiMonitorFrequency(wifiMonitorFrequency);
                    wifiMonitorFrequencySignalDao.add(wifiMonitorFrequencySignalList.get(i));
                }
            }
        }

        // ping
        if (wifiMonitorChecked.isPing()) {
            // Ping, internet, web, AP-relate and safety all follow the same pattern: read only
            // when flagged, linked to the title, then inserted. Each depends only on the title,
            // not on the others.
            WifiMonitorPing wifiMonitorPing = wifiMonitorResult.getPing();
            wifiMonitorPing.setWifiMonitorTitle(wifiMonitorTitle);
            // add ping
            new WifiMonitorPingDao(mContext).add(wifiMonitorPing);
        }

        // internet
        if (wifiMonitorChecked.isInternet()) {
            WifiMonitorInternet wifiMonitorInternet = wifiMonitorResult.getInternet();
            wifiMonitorInternet.setWifiMonitorTitle(wifiMonitorTitle);
            // add internet
            new WifiMonitorInternetDao(mContext).add(wifiMonitorInternet);
        }

        // web
        if (wifiMonitorChecked.isWebConnect()) {
            WifiMonitorWeb wifiMonitorWeb = wifiMonitorResult.getWebConnect();
            wifiMonitorWeb.setWifiMonitorTitle(wifiMonitorTitle);
            // add web
            WifiMonitorWebDao wifiMonitorWebDao = new WifiMonitorWebDao(mContext);
            wifiMonitorWebDao.add(wifiMonitorWeb);
        }

        // apRelate
        if (wifiMonitorChecked.isApRelate()) {
            WifiMonitorApRelate wifiMonitorApRelate = wifiMonitorResult.getApRelate();
            wifiMonitorApRelate.setWifiMonitorTitle(wifiMonitorTitle);
            // add ap_relate
            new WifiMonitorApRelateDao(mContext).add(wifiMonitorApRelate);
        }

        // safety
        if (wifiMonitorChecked.isSafety()) {
            WifiMonitorSafety wifiMonitorSafety = wifiMonitorResult.getSafety();
            wifiMonitorSafety.setWifiMonitorTitle(wifiMonitorTitle);

            new WifiMonitorSafetyDao(mContext).add(wifiMonitorSafety);
        }
    }
}
