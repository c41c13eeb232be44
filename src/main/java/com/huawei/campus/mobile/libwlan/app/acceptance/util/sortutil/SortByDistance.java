/*
 * Orders ServerModel objects by ascending distance, so the nearest comes first, e.g. 5 before 12.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;

import java.util.Comparator;

/**
 * Sort by distance.
 *
 */
public class SortByDistance implements Comparator<ServerModel> {
    @Override
    public int compare(ServerModel r1, ServerModel r2) {
        if (r1.getDistance() > r2.getDistance()) {
            return 1;
        } else if (r1.getDistance() < r2.getDistance()) {
            return -1;
        } else {
            return 0;
        }

    }
}
