/*
 * Orders Signal objects by descending RSSI, strongest first, e.g. -45 before -80.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil;

import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.Comparator;

/**
 * Sort by signal.
 *
 */
public class SortBySignal implements Comparator<Signal> {
    @Override
    public int compare(Signal r1, Signal r2) {
        if (r1.getRssi() > r2.getRssi()) {
            return -1;
        } else if (r1.getRssi() < r2.getRssi()) {
            return 1;
        } else {
            return 0;
        }

    }
}
