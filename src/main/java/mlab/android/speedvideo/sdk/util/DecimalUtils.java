/*
 * Rounds a double to a fixed number of decimals through BigDecimal.
 */
package mlab.android.speedvideo.sdk.util;

import java.math.BigDecimal;

public class DecimalUtils {
    /** Rounds half up to the given number of decimals; NaN and infinities are returned as they are. */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Starting from Double.toString uses the shortest decimal form, so round(2.675, 2) gives
        // 2.68, not 2.67 from the binary value.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
