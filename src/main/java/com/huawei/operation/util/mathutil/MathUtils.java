/*
 * Does double arithmetic and comparison through BigDecimal.valueOf, which uses each double's
 * shortest decimal string, so add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004; the
 * remaining methods are plain casts and rounding.
 */
package com.huawei.operation.util.mathutil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值工具：精确的加、乘、除，比较与取整
 */
public final class MathUtils {
    private static final int DEFAULT_SCALE = 10;

    private MathUtils() {
    }

    public static double add(double first, double second) {
        return BigDecimal.valueOf(first).add(BigDecimal.valueOf(second)).doubleValue();
    }

    public static double mul(double first, double second) {
        return BigDecimal.valueOf(first).multiply(BigDecimal.valueOf(second)).doubleValue();
    }

    /**
     * 除法，保留10位小数；除数为0时返回0
     */
    public static double div(double first, double second) {
        // signum catches both 0.0 and -0.0, and returning zero replaces the ArithmeticException
        // that divide would throw.
        if (BigDecimal.valueOf(second).signum() == 0) {
            return 0;
        }
        // Rounds half-up to ten decimal places, so div(1, 3) gives 0.3333333333.
        return BigDecimal.valueOf(first).divide(BigDecimal.valueOf(second), DEFAULT_SCALE, RoundingMode.HALF_UP)
            .doubleValue();
    }

    public static int compareDouble(double first, double second) {
        return BigDecimal.valueOf(first).compareTo(BigDecimal.valueOf(second));
    }

    public static int compareFloat(float first, float second) {
        // Float.toString keeps the float's short form, so 0.1f compares as 0.1 rather than as its
        // wider double value.
        return new BigDecimal(Float.toString(first)).compareTo(new BigDecimal(Float.toString(second)));
    }

    public static int mathCeil(double value) {
        // The int cast saturates at Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN becomes 0.
        return (int) Math.ceil(value);
    }

    public static float double2Float(double value) {
        return (float) value;
    }

    public static long double2Long(double value) {
        return (long) value;
    }

    public static double long2Double(long value) {
        return (double) value;
    }

    public static int float2Int(float value) {
        return (int) value;
    }

    public static float int2Float(int value) {
        return (float) value;
    }

    public static int long2Int(long value) {
        return (int) value;
    }

    public static long int2long(int value) {
        return (long) value;
    }

    public static int mathFloor(double value) {
        return (int) Math.floor(value);
    }
}
