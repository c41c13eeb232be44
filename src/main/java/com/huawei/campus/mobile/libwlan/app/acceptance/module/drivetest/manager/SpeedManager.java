package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.List;

/**
 * speedManager
 *
 */
public final class SpeedManager {
    private SpeedManager() {

    }

    /**
     * 求排序后从35%到95%区间内的平均网速
     *
     * @param tempList 已排序的每33毫秒字节增量列表
     * @return 该区间内的网速
     */
    public static double getGroupSpeed(List<Long> tempList) {
        int dataSize = tempList.size();
        double groupSpeed;
        long totalNumber = 0;
        // Example: for 100 samples, start is 35 and end is 100 - 5 = 95, so the average uses the
        // middle band of the sorted list.
        int startIndex = MathUtils.mathCeil(0.35 * dataSize);
        int endIndex = dataSize - MathUtils.mathFloor(dataSize * 0.05);

        // When the band is empty for a non-empty list (a single sample), start moves back by one so
        // that sample is used. An empty list ends with a zero divisor.
        if (startIndex >= endIndex && startIndex > 0) {
            startIndex = startIndex - 1;
        }

        for (int i = startIndex; i < endIndex; i++) {
            totalNumber += tempList.get(i);
        }

        // Bytes are turned into KB, times 1000 for milliseconds, into MB, then times 8 for
        // megabits, and divided by 33 ms per sample. The long division truncates at each step, so
        // small totals round down to 0.
        groupSpeed = MathUtils.divide(MathUtils.longToDouble(totalNumber / 1024L * 1000L / 1024
                * 8L), 33 * (endIndex - startIndex), 2);

        return groupSpeed;
    }
}
