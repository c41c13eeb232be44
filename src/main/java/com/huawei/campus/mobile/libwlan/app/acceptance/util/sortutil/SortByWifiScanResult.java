/*
 * Orders WifiScanResult objects by descending signal level, strongest first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;

import java.util.Comparator;

/**
 * Sort by signal level.
 */

public class SortByWifiScanResult implements Comparator<WifiScanResult> {
    @Override
    public int compare(WifiScanResult left, WifiScanResult right) {
        if (left == null || right == null) {
            return -1;
        }

        // A higher level gives -1 and ranks first, e.g. -55 before -72.
        if (left.getLevel() > right.getLevel()) {
            return -1;
        }

        if (left.getLevel() < right.getLevel()) {
            return 1;
        }
        return 0;
    }
}
