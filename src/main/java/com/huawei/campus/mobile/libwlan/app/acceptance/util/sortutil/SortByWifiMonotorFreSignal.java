/*
 * Orders WifiMonitorFrequencySignal entries by descending RSSI, so -50 sorts before -75; the
 * ordering is the same as SortByFrequency.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;

import java.util.Comparator;

/**
 * sort WifiMonitorFrequencySignal by RSSI
 *
 */
public class SortByWifiMonotorFreSignal implements Comparator<WifiMonitorFrequencySignal> {
    @Override
    public int compare(WifiMonitorFrequencySignal lhs, WifiMonitorFrequencySignal rhs) {
        if (lhs.getRssi() > rhs.getRssi()) {
            return -1;
        } else if (lhs.getRssi() < rhs.getRssi()) {
            return 1;
        } else {
            return 0;
        }

    }
}
