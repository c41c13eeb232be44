/*
 * Orders WifiMonitorFrequencySignal entries by descending RSSI, so the strongest comes first: -40
 * sorts before -70.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;

import java.util.Comparator;

/**
 * Sort by frequency.
 *
 */

public class SortByFrequency implements Comparator<WifiMonitorFrequencySignal> {
    @Override
    public int compare(WifiMonitorFrequencySignal r1, WifiMonitorFrequencySignal r2) {
        if (r1.getRssi() > r2.getRssi()) {
            return -1;
        } else if (r1.getRssi() < r2.getRssi()) {
            return 1;
        } else {
            return 0;
        }

    }
}
