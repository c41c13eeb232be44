/*
 * Static helpers for exact decimal comparison and division, primitive casts, rounding and lenient
 * string parsing. Comparisons and divisions use BigDecimal values built from each number's decimal
 * string, and divide relies on compareDouble to spot a zero divisor.
 */
package com.huawei.campus.mobile.libwlan.util.mathutil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 数值工具：精确比较、除法、类型转换和取整
 */
public final class MathUtils {
    private static final int DEFAULT_SCALE = 10;

    private MathUtils() {
    }

    /**
     * 比较两个double，返回-1、0或1
     */
    public static int compareDouble(double first, double second) {
        // BigDecimal.valueOf uses Double.toString, and compareTo ignores scale, so 2.0 and 2.00
        // compare equal and -0.0 equals 0. NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(first).compareTo(BigDecimal.valueOf(second));
    }

    /**
     * 比较两个float，返回-1、0或1
     */
    public static int compareFloat(float first, float second) {
        // Building from Float.toString compares the shortest decimal form, so 0.1f is taken as 0.1
        // and not as its longer binary expansion.
        return new BigDecimal(Float.toString(first)).compareTo(new BigDecimal(Float.toString(second)));
    }

    public static double div(double first, double second) {
        return divide(first, second);
    }

    public static double divide(double first, double second) {
        return divide(first, second, DEFAULT_SCALE);
    }

    /**
     * 除法，结果按scale位小数四舍五入；除数为0时返回0
     */
    public static double divide(double first, double second, int scale) {
        // A zero divisor, including -0.0, gives 0 and not an ArithmeticException.
        if (compareDouble(second, 0) == 0) {
            return 0;
        }
        // Rounds half up at scale digits. At the default scale 10, 1/3 gives 0.3333333333 and 2/3
        // gives 0.6666666667.
        return BigDecimal.valueOf(first).divide(BigDecimal.valueOf(second), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * 整数除法；除数为0时返回0
     */
    public static int divideInterger(int first, int second) {
        // Java integer division truncates toward zero: -7/2 gives -3.
        return second == 0 ? 0 : first / second;
    }

    public static float double2Float(double value) {
        return (float) value;
    }

    public static int double2Int(double value) {
        // The cast truncates toward zero and saturates: 2.9 gives 2, NaN gives 0 and 1e20 gives
        // Integer.MAX_VALUE.
        return (int) value;
    }

    public static long double2Long(double value) {
        return (long) value;
    }

    public static double float2Double(float value) {
        // Going through the decimal string turns 0.1f into 0.1 instead of 0.10000000149011612.
        return Double.parseDouble(Float.toString(value));
    }

    public static int float2Int(float value) {
        return (int) value;
    }

    public static float int2Float(int value) {
        return (float) value;
    }

    public static Double intToDouble(int value) {
        return (double) value;
    }

    public static Double longToDouble(long value) {
        return (double) value;
    }

    public static long int2long(int value) {
        return value;
    }

    public static int long2Int(long value) {
        // Keeps only the low 32 bits, so 4294967297L gives 1.
        return (int) value;
    }

    public static String formatDecimal(double value, String pattern) {
        // DecimalFormat rounds half even and uses the default locale's symbols. With pattern 0,
        // 2.5 gives 2 and 3.5 gives 4.
        return new DecimalFormat(pattern).format(value);
    }

    public static double get2EndingDouble(double value) {
        // Rounds the decimal string, so 2.675 gives 2.68 even though its binary value lies just
        // below 2.675.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float get2EndingFloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int getBigest(int first, int second, int third) {
        return Math.max(first, Math.max(second, third));
    }

    public static int getSmallest(int first, int second, int third) {
        return Math.min(first, Math.min(second, third));
    }

    public static double log(float value) {
        return Math.log10(value);
    }

    public static int mathCeil(double value) {
        return (int) Math.ceil(value);
    }

    public static int mathFloor(double value) {
        return (int) Math.floor(value);
    }

    public static int mathRound(double value) {
        // Math.round rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. The
        // long result is then cut to int.
        return (int) Math.round(value);
    }

    public static int max(List<Integer> values) {
        // The first element seeds the result. An empty list gives 0, and a null element throws on
        // unboxing.
        int result = values.isEmpty() ? 0 : values.get(0);
        for (Integer value : values) {
            result = Math.max(result, value);
        }
        return result;
    }

    public static int min(List<Integer> values) {
        int result = values.isEmpty() ? 0 : values.get(0);
        for (Integer value : values) {
            result = Math.min(result, value);
        }
        return result;
    }

    /**
     * 字符串转double；空或非数字时返回0
     */
    public static double stringToDouble(String value) {
        try {
            // The string is trimmed first. A null string throws NullPointerException, which is
            // caught along with bad formats and gives 0. Java literal forms such as 1e3 or 2.5f
            // are accepted.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 字符串转int；空或非数字时返回0
     */
    public static int stringToInt(String value) {
        try {
            // Decimals and values beyond the int range fail to parse, so 3.5 and 99999999999 both
            // give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
