/*
 * Turns Wi-Fi test measurements (delays, loss, signal and channel readings, transfer speeds, video
 * quality values) into integer scores, most of them on a 0 to 100 scale, using piecewise linear
 * bands. For a metric, four thresholds mark the points that score 100, 85, 70 and 0, and values
 * between two thresholds are interpolated. Most metrics have a fixed-threshold method and a
 * variant that reads thresholds from SharedPreferences, and a boolean wrapper picks between them.
 * Interpolation goes through handleMinScore (lower is better), handleMaxScore (distance-based,
 * used on negated signal readings) or handleSpeedScore (BigDecimal, for decimal rates). getAdvice,
 * getSignalSize and getTotalScore then turn scores into advice, group counts and an overall
 * result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.math.BigDecimal;

/**
 * 计算分值使用的Util
 */

public final class ScoreUtil {
    /**
     * The private constructor means the class is never instantiated; every member is static, so no
     * state is kept between calls.
     */
    private ScoreUtil() {

    }

    /**
     * Ping 时延  默认和设置值通过flag控制得到
     */
    public static int handlePingDelayScore(int avgPingDelay, boolean isDefault) {
        int score;
        // A true isDefault uses the hard-coded ladder; false reads the thresholds from preferences
        // at call time, so a changed setting affects the next call.
        if (isDefault) {
            score = handlePingDelayScore(avgPingDelay);
        } else {
            score = handlePingDelayScoreSetting(avgPingDelay);
        }
        return score;
    }

    /**
     * Ping 时延
     */
    public static int handlePingDelayScore(int avgPingDelay) {
        int pingDelayScore = 0;

        // The ladder gives 100 up to 100, 85 at 200, 70 at 500 and 0 at 1000; each handleMinScore
        // call takes the band's upper edge as boundary and its width as rane. For example, 150
        // gives 15*(200-150)/100+85 = 92.5 before MathUtils.mathFloor.
        if (avgPingDelay <= 100) {
            pingDelayScore = 100;
        } else if (avgPingDelay > 100 && avgPingDelay <= 200) {
            pingDelayScore = handleMinScore(1, 200, 100, avgPingDelay);
        } else if (avgPingDelay > 200 && avgPingDelay <= 500) {
            pingDelayScore = handleMinScore(2, 500, 300, avgPingDelay);
        } else if (avgPingDelay > 500 && avgPingDelay <= 1000) {
            // For example, 750 gives (1000-750)/500*70 = 35 before flooring; anything above 1000
            // keeps 0.
            pingDelayScore = handleMinScore(3, 1000, 500, avgPingDelay);
        } else if (avgPingDelay > 1000) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * Ping 时延 设置项
     */
    public static int handlePingDelayScoreSetting(int avgPingDelay) {
        int pingDelayScore = 0;
        // Needs the SingleApplication instance to supply a context. Each getInt call reads its key
        // again; the defaults match the fixed ladder except the zero point, which defaults to 2000
        // here instead of 1000.
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        if (avgPingDelay <= spUtil.getInt("ping_check_delay_full", 100)) {
            pingDelayScore = 100;
        } else if (avgPingDelay > spUtil.getInt("ping_check_delay_full", 100) &&
                avgPingDelay <= spUtil.getInt("ping_check_delay_excellent", 200)) {
            // rane is excellent minus full, so band width follows the settings; if the two are
            // equal, no value can satisfy both tests and the band is never entered.
            pingDelayScore = handleMinScore(1,
                    spUtil.getInt("ping_check_delay_excellent", 200),
                    spUtil.getInt("ping_check_delay_excellent", 200) -
                            spUtil.getInt("ping_check_delay_full", 100),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("ping_check_delay_excellent", 200) &&
                avgPingDelay <= spUtil.getInt("ping_check_delay_good", 500)) {
            pingDelayScore = handleMinScore(2,
                    spUtil.getInt("ping_check_delay_good", 500),
                    spUtil.getInt("ping_check_delay_good", 500) -
                            spUtil.getInt("ping_check_delay_excellent", 200),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("ping_check_delay_good", 500) &&
                avgPingDelay <= spUtil.getInt("ping_check_delay_zero", 2000)) {
            pingDelayScore = handleMinScore(3,
                    spUtil.getInt("ping_check_delay_zero", 2000),
                    spUtil.getInt("ping_check_delay_zero", 2000) -
                            spUtil.getInt("ping_check_delay_good", 500),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("ping_check_delay_zero", 2000)) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * Ping 丢包率 默认和设置值通过flag控制得到
     */
    public static int handlePingLostScore(int avgLost, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handlePingLostScore(avgLost);
        } else {
            score = handlePingLostScoreSetting(avgLost);
        }
        return score;
    }

    /**
     * Ping 丢包率
     */
    public static int handlePingLostScore(int avgLost) {
        int pingLostScore;

        // A loss of 0 reaches 100 through the formula: 15*(1-0)/1+85 = 100. A loss of 1 gives 85,
        // 5 gives 70 and 50 gives 0. For example, 3 gives 15*(5-3)/4+70 = 77.5. Negative values
        // and values above 50 fall to the final else and score 0.
        if (avgLost >= 0 && avgLost <= 1) {
            pingLostScore = handleMinScore(1, 1, 1, avgLost);
        } else if (avgLost > 1 && avgLost <= 5) {
            pingLostScore = handleMinScore(2, 5, 4, avgLost);
        } else if (avgLost > 5 && avgLost <= 50) {
            pingLostScore = handleMinScore(3, 50, 45, avgLost);
        } else {
            pingLostScore = 0;
        }

        return pingLostScore;
    }

    /**
     * Ping 网关时延
     */
    public static int handlePingGatewayScore(int avgPingDelay) {
        int pingDelayScore = 0;

        // The gateway ladder is tighter (50, 80, 100, 200) and has no settings variant. For
        // example, 90 gives 15*(100-90)/20+70 = 77.5.
        if (avgPingDelay <= 50) {
            pingDelayScore = 100;
        } else if (avgPingDelay > 50 && avgPingDelay <= 80) {
            pingDelayScore = handleMinScore(1, 80, 30, avgPingDelay);
        } else if (avgPingDelay > 80 && avgPingDelay <= 100) {
            pingDelayScore = handleMinScore(2, 100, 20, avgPingDelay);
        } else if (avgPingDelay > 100 && avgPingDelay <= 200) {
            pingDelayScore = handleMinScore(3, 200, 100, avgPingDelay);
        } else if (avgPingDelay > 200) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * Ping 丢包率 设置项
     */
    public static int handlePingLostScoreSetting(int avgLost) {
        int pingLostScore;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // A value equal to full already returns 100 here, so the >= in the next test only lets
        // through values above full. The defaults 0, 1, 5 and 50 reproduce the fixed ladder.
        if (avgLost <= spUtil.getInt("ping_check_lost_full", 0)) {
            pingLostScore = 100;
        } else if (avgLost >= spUtil.getInt("ping_check_lost_full", 0) &&
                avgLost <= spUtil.getInt("ping_check_lost_excellent", 1)) {
            pingLostScore = handleMinScore(1,
                    spUtil.getInt("ping_check_lost_excellent", 1),
                    spUtil.getInt("ping_check_lost_excellent", 1) -
                            spUtil.getInt("ping_check_lost_full", 0),
                    avgLost);
        } else if (avgLost > spUtil.getInt("ping_check_lost_excellent", 1) &&
                avgLost <= spUtil.getInt("ping_check_lost_good", 5)) {
            pingLostScore = handleMinScore(2,
                    spUtil.getInt("ping_check_lost_good", 5),
                    spUtil.getInt("ping_check_lost_good", 5) -
                            spUtil.getInt("ping_check_lost_excellent", 1),
                    avgLost);
        } else if (avgLost > spUtil.getInt("ping_check_lost_good", 5) &&
                avgLost <= spUtil.getInt("ping_check_lost_zero", 50)) {
            pingLostScore = handleMinScore(3,
                    spUtil.getInt("ping_check_lost_zero", 50),
                    spUtil.getInt("ping_check_lost_zero", 50) -
                            spUtil.getInt("ping_check_lost_good", 5),
                    avgLost);
        } else {
            pingLostScore = 0;
        }

        return pingLostScore;
    }

    /**
     * 计算信号强度对应的分值 默认和设置项通过flag控制得到
     */
    public static int handleSingStrenScore(int singalStren, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleSingStrenScore(singalStren);
        } else {
            score = handleSigalStrenScoreSetting(singalStren);
        }
        return score;
    }

    /**
     * 计算信号强度对应的分值
     */
    public static int handleSingStrenScore(int singalStren) {
        int singalStrenScore = 0;

        // Readings are negative, and stronger readings score higher. Each band negates the reading
        // so that handleMaxScore works with positive magnitudes. For example, -70 gives
        // 15*|70-75|/8+70 = 79.375, -67 gives 85, and -85 gives 0.
        if (singalStren >= -65) {
            singalStrenScore = 100;
        } else if (singalStren < -65 && singalStren >= -67) {
            singalStrenScore = handleMaxScore(1, 67, 2, singalStren * -1);
        } else if (singalStren < -67 && singalStren >= -75) {
            singalStrenScore = handleMaxScore(2, 75, 8, singalStren * -1);
        } else if (singalStren < -75 && singalStren >= -85) {
            singalStrenScore = handleMaxScore(3, 85, 10, singalStren * -1);
        } else if (singalStren < -85) {
            singalStrenScore = 0;
        }

        return singalStrenScore;
    }

    /**
     * 计算信号强度对应的分值 设置项
     */
    public static int handleSigalStrenScoreSetting(int singalStren) {
        int singalStrenScore = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // Thresholds must descend (full > excellent > good > zero) for each rane, such as -65
        // minus -67 = 2, to be positive. Math.abs of a negative threshold equals the magnitude
        // used for the negated reading. With the defaults, -66 gives 15*|66-67|/2+85 = 92.5.
        if (singalStren >= spUtil.getInt("signal_strength_full", -65)) {
            singalStrenScore = 100;
        } else if (singalStren < spUtil.getInt("signal_strength_full", -65) &&
                singalStren >= spUtil.getInt("signal_strength_excellent", -67)) {
            singalStrenScore = handleMaxScore(1,
                    Math.abs(spUtil.getInt("signal_strength_excellent", -67)),
                    spUtil.getInt("signal_strength_full", -65) -
                            spUtil.getInt("signal_strength_excellent", -67),
                    singalStren * -1);
        } else if (singalStren < spUtil.getInt("signal_strength_excellent", -67) &&
                singalStren >= spUtil.getInt("signal_strength_good", -75)) {
            singalStrenScore = handleMaxScore(2,
                    Math.abs(spUtil.getInt("signal_strength_good", -75)),
                    spUtil.getInt("signal_strength_excellent", -67) -
                            spUtil.getInt("signal_strength_good", -75),
                    singalStren * -1);
        } else if (singalStren < spUtil.getInt("signal_strength_good", -75) &&
                singalStren >= spUtil.getInt("signal_strength_zero", -85)) {
            singalStrenScore = handleMaxScore(3,
                    Math.abs(spUtil.getInt("signal_strength_zero", -85)),
                    spUtil.getInt("signal_strength_good", -75) -
                            spUtil.getInt("signal_strength_zero", -85),
                    singalStren * -1);
        } else if (singalStren < spUtil.getInt("signal_strength_zero", -85)) {
            singalStrenScore = 0;
        }

        return singalStrenScore;
    }

    /**
     * 同频 默认和设置通过falg控制得到
     */
    public static int handleSameFrequery(int singalStren, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleSameFrequery(singalStren);
        } else {
            score = handleSameFrequerySetting(singalStren);
        }
        return score;
    }

    /*
     * 频率相关计算
     * */
    public static int handleFrequeryScore(int score) {
        // Uses int arithmetic, so each division truncates. For example, 35 gives (40-35)*15/10 =
        // 75/10 = 7, plus 85 = 92; 55 gives 15*15/30 = 7, plus 70 = 77; 80 gives 10*70/20 = 35.
        // Values below 30, including negatives, score 100, and 90 or more scores 0.
        if (score < 30) {
            return 100;
        } else if (score < 40) {
            return (40 - score) * 15 / 10 + 85;
        } else if (score < 70) {
            return (70 - score) * 15 / 30 + 70;
        } else if (score < 90) {
            return ((90 - score) * 70 / 20);
        }
        return 0;
    }

    /**
     * 同频
     */
    public static int handleSameFrequery(int singalStren) {
        int samgeFrequeryScore = 0;

        // Here a lower reading is better. handleMinScore works with negative boundaries because
        // only the difference matters. For example, -78 gives 15*(-75+78)/7+85 ≈ 91.43, and -60
        // gives (-50+60)/20*70 = 35. Readings above -50 score 0.
        if (singalStren <= -82) {
            samgeFrequeryScore = 100;
        } else if (singalStren > -82 && singalStren <= -75) {
            samgeFrequeryScore = handleMinScore(1, -75, 7, singalStren);
        } else if (singalStren > -75 && singalStren <= -70) {
            samgeFrequeryScore = handleMinScore(2, -70, 5, singalStren);
        } else if (singalStren > -70 && singalStren <= -50) {
            samgeFrequeryScore = handleMinScore(3, -50, 20, singalStren);
        } else if (singalStren > -50) {
            samgeFrequeryScore = 0;
        }

        return samgeFrequeryScore;
    }

    /**
     * 同频 设置项
     */
    public static int handleSameFrequerySetting(int singalStren) {
        int samgeFrequeryScore = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // All four thresholds are read once into locals, so every comparison in this call uses one
        // consistent set. They must ascend (full < excellent < good < zero) for every rane to be
        // positive.
        int full = spUtil.getInt("same_frequency_full", -82);
        int excellent = spUtil.getInt("same_frequency_excellent", -75);
        int good = spUtil.getInt("same_frequency_good", -70);
        int zero = spUtil.getInt("same_frequency_zero", -50);

        if (singalStren <= full) {
            samgeFrequeryScore = 100;
        } else if (singalStren > full && singalStren <= excellent) {
            samgeFrequeryScore = handleMinScore(1, excellent,
                    excellent - full, singalStren);
        } else if (singalStren > excellent && singalStren <= good) {
            samgeFrequeryScore = handleMinScore(2, good,
                    good - excellent, singalStren);
        } else if (singalStren > good && singalStren <= zero) {
            samgeFrequeryScore = handleMinScore(3, zero,
                    zero - good, singalStren);
        } else if (singalStren > -50) {
            samgeFrequeryScore = 0;
        }

        return samgeFrequeryScore;
    }

    /**
     * 邻频 默认和设置通过flag控制得到
     */
    public static int handleAduacentFrequery(int singalStren, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleAduacentFrequery(singalStren);
        } else {
            score = handleAduacentFrequerySetting(singalStren);
        }
        return score;
    }

    /**
     * 邻频
     */
    public static int handleAduacentFrequery(int singalStren) {
        int samgeFrequeryScore = 0;

        // Two separate if chains split the ladder. A reading of -65 or below matches nothing in
        // the second chain, so the first chain's result stands; above -65 the first chain leaves 0
        // and the second sets the score. For example, -67 gives 15*2/5+85 = 91, and -50 gives
        // (-40+50)/20*70 = 35.
        if (singalStren <= -70) {
            samgeFrequeryScore = 100;
        } else if (singalStren > -70 && singalStren <= -65) {
            samgeFrequeryScore = handleMinScore(1, -65, 5, singalStren);
        }

        if (singalStren > -65 && singalStren <= -60) {
            samgeFrequeryScore = handleMinScore(2, -60, 5, singalStren);
        } else if (singalStren > -60 && singalStren <= -40) {
            samgeFrequeryScore = handleMinScore(3, -40, 20, singalStren);
        } else if (singalStren > -40) {
            samgeFrequeryScore = 0;
        }

        return samgeFrequeryScore;
    }

    /**
     * 邻频 设置项
     */
    public static int handleAduacentFrequerySetting(int singalStren) {
        int samgeFrequeryScore = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());
        int full = spUtil.getInt("adjacent_frequency_full", -70);
        int excellent = spUtil.getInt("adjacent_frequency_excellent", -65);
        int good = spUtil.getInt("adjacent_frequency_good", -60);
        int zero = spUtil.getInt("adjacent_frequency_zero", -40);

        // The ranges of the two chains are disjoint only when full < excellent < good < zero. With
        // any other order, the second chain can overwrite the result of the first.
        if (singalStren <= full) {
            samgeFrequeryScore = 100;
        } else if (singalStren > full && singalStren <= excellent) {
            samgeFrequeryScore = handleMinScore(1, excellent,
                    excellent - full, singalStren);
        }

        if (singalStren > excellent && singalStren <= good) {
            samgeFrequeryScore = handleMinScore(2, good,
                    good - excellent, singalStren);
        } else if (singalStren > good && singalStren <= zero) {
            samgeFrequeryScore = handleMinScore(3, zero,
                    zero - good, singalStren);
        } else if (singalStren > zero) {
            samgeFrequeryScore = 0;
        }

        return samgeFrequeryScore;
    }

    /**
     * 传输速率 上行 默认和设置通过flag控制得到
     */
    public static int handleIntentUpLoad(double upLoadSpeed, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleIntentUpLoad(upLoadSpeed);
        } else {
            score = handleIntentUpLoadSetting(upLoadSpeed);
        }
        return score;
    }

    /**
     * 传输速率 上行
     */
    public static int handleIntentUpLoad(double upLoadSpeed) {
        int intentUpLoadScore;

        // compareDouble results 1, 0 and -1 are read as greater, equal and less. Here boundary is
        // the band's lower edge. For example, 3.5 gives (3.5-3.0)*15/1.0+85 = 92.5, 1.75 gives
        // (1.75-0.5)*15/2.5+70 = 77.5, and 0.26 gives (0.26-0.02)*70/0.48 = 35. Anything below
        // 0.02, including negatives, scores 0.
        if (MathUtils.compareDouble(upLoadSpeed, 4) == 1 ||
                MathUtils.compareDouble(upLoadSpeed, 4) == 0) {
            intentUpLoadScore = 100;
        } else if (MathUtils.compareDouble(upLoadSpeed, 4) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 3) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 3) == 0)) {
            intentUpLoadScore = handleSpeedScore(1, 3, 1, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 3) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 0.5) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 0.5) == 0)) {
            intentUpLoadScore = handleSpeedScore(2, 0.5, 2.5, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 0.5) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 0.02) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 0.02) == 0)) {
            intentUpLoadScore = handleSpeedScore(3, 0.02, 0.48, upLoadSpeed);
        } else {
            intentUpLoadScore = 0;
        }

        return intentUpLoadScore;
    }

    /**
     * 传输速率 上行 设置项
     */
    public static int handleIntentUpLoadSetting(double upLoadSpeed) {
        int intentUpLoadScore;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // Each threshold is read as a float, converted with MathUtils.float2Double and read again
        // at every comparison; the defaults 4, 3, 0.5 and 0.02 reproduce the fixed ladder. Equal
        // adjacent thresholds make that band empty, so handleSpeedScore is not reached with a zero
        // rane from here.
        if (MathUtils.compareDouble(upLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_full", 4))) == 1 ||
                MathUtils.compareDouble(upLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_up_full", 4))) == 0) {
            intentUpLoadScore = 100;
        } else if (MathUtils.compareDouble(upLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_full", 4))) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3))) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3))) == 0)) {
            intentUpLoadScore = handleSpeedScore(1,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_full", 4)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3)),
                    upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3))) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f))) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f))) == 0)) {
            intentUpLoadScore = handleSpeedScore(2,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_excellent", 3)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f)),
                    upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f))) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_up_zero", 0.02f))) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_up_zero", 0.02f))) == 0)) {
            intentUpLoadScore = handleSpeedScore(3,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_zero", 0.02f)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_up_good", 0.5f)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_up_zero", 0.02f)),
                    upLoadSpeed);
        } else {
            intentUpLoadScore = 0;
        }

        return intentUpLoadScore;
    }

    /**
     * 传输速率 下行 默认和设置通过flag控制得到
     */
    public static int handleIntentDownLoad(double downLoadSpeed, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleIntentDownLoad(downLoadSpeed);
        } else {
            score = handleIntentDownLoadSetting(downLoadSpeed);
        }
        return score;
    }

    /**
     * 传输速率 下行
     */
    public static int handleIntentDownLoad(double downLoadSpeed) {
        int intentDownLoadScore;

        // The download ladder is 8, 6, 1 and 0.02. For example, 7 gives (7-6)*15/2+85 = 92.5, and
        // 3.5 gives (3.5-1)*15/5+70 = 77.5.
        if (MathUtils.compareDouble(downLoadSpeed, 8) == 1 ||
                MathUtils.compareDouble(downLoadSpeed, 8) == 0) {
            intentDownLoadScore = 100;
        } else if (MathUtils.compareDouble(downLoadSpeed, 8) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 6) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 6) == 0)) {
            intentDownLoadScore = handleSpeedScore(1, 6, 2, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 6) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 1) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 1) == 0)) {
            intentDownLoadScore = handleSpeedScore(2, 1, 5, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 1) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 0.02) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 0.02) == 0)) {
            intentDownLoadScore = handleSpeedScore(3, 0.02, 0.98, downLoadSpeed);
        } else {
            intentDownLoadScore = 0;
        }

        return intentDownLoadScore;
    }

    /**
     * 传输速率 下行 设置项
     */
    public static int handleIntentDownLoadSetting(double downLoadSpeed) {
        int intentDownLoadScore;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // Same flow as handleIntentUpLoadSetting, with download keys and defaults 8, 6, 1 and
        // 0.02.
        if (MathUtils.compareDouble(downLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_full", 8))) == 1 ||
                MathUtils.compareDouble(downLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_down_full", 8))) == 0) {
            intentDownLoadScore = 100;
        } else if (MathUtils.compareDouble(downLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_full", 8))) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6))) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6))) == 0)) {
            intentDownLoadScore = handleSpeedScore(1,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_full", 8)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6)),
                    downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6))) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1))) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1))) == 0)) {
            intentDownLoadScore = handleSpeedScore(2,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_excellent", 6)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1)),
                    downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed,
                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1))) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed,
                        MathUtils.float2Double(spUtil.getFloat("internet_performance_down_zero", 0.02f))) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed,
                                MathUtils.float2Double(spUtil.getFloat("internet_performance_down_zero", 0.02f))) == 0)) {
            intentDownLoadScore = handleSpeedScore(3,
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_zero", 0.02f)),
                    MathUtils.float2Double(spUtil.getFloat("internet_performance_down_good", 1)) -
                            MathUtils.float2Double(spUtil.getFloat("internet_performance_down_zero", 0.02f)),
                    downLoadSpeed);
        } else {
            intentDownLoadScore = 0;
        }

        return intentDownLoadScore;
    }

    /**
     * 互联网的Ping 默认和设置通过flag控制
     */
    public static int handleIntentDelayScore(int avgPingDelay, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleIntentDelayScore(avgPingDelay);
        } else {
            score = handleIntentDelayScoreSetting(avgPingDelay);
        }
        return score;
    }

    /**
     * 互联网的Ping
     */
    public static int handleIntentDelayScore(int avgPingDelay) {
        int pingDelayScore;

        // Unlike handlePingDelayScore, a delay of zero or less is not scored 100: it fails the > 0
        // test, matches no band and scores 0. The last band reaches 2000 with rane 1500, so 1250
        // gives (2000-1250)/1500*70 = 35.
        if (avgPingDelay <= 100 && avgPingDelay > 0) {
            pingDelayScore = 100;
        } else if (avgPingDelay > 100 && avgPingDelay <= 200) {
            pingDelayScore = handleMinScore(1, 200, 100, avgPingDelay);
        } else if (avgPingDelay > 200 && avgPingDelay <= 500) {
            pingDelayScore = handleMinScore(2, 500, 300, avgPingDelay);
        } else if (avgPingDelay > 500 && avgPingDelay <= 2000) {
            pingDelayScore = handleMinScore(3, 2000, 1500, avgPingDelay);
        } else {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * 互联网的Ping 设置项
     */
    public static int handleIntentDelayScoreSetting(int avgPingDelay) {
        int pingDelayScore;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // The settings variant keeps the > 0 requirement; its defaults 100, 200, 500 and 2000
        // match the fixed ladder.
        if (avgPingDelay <= spUtil.getInt("internet_performance_delay_full", 100) &&
                avgPingDelay > 0) {
            pingDelayScore = 100;
        } else if (avgPingDelay > spUtil.getInt("internet_performance_delay_full", 100) &&
                avgPingDelay <= spUtil.getInt("internet_performance_delay_excellent", 200)) {
            pingDelayScore = handleMinScore(1,
                    spUtil.getInt("internet_performance_delay_excellent", 200),
                    spUtil.getInt("internet_performance_delay_excellent", 200) -
                            spUtil.getInt("internet_performance_delay_full", 100),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("internet_performance_delay_excellent", 200) &&
                avgPingDelay <= spUtil.getInt("internet_performance_delay_good", 500)) {
            pingDelayScore = handleMinScore(2,
                    spUtil.getInt("internet_performance_delay_good", 500),
                    spUtil.getInt("internet_performance_delay_good", 500) -
                            spUtil.getInt("internet_performance_delay_excellent", 200),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("internet_performance_delay_good", 500) &&
                avgPingDelay <= spUtil.getInt("internet_performance_delay_zero", 2000)) {
            pingDelayScore = handleMinScore(3,
                    spUtil.getInt("internet_performance_delay_zero", 2000),
                    spUtil.getInt("internet_performance_delay_zero", 2000) -
                            spUtil.getInt("internet_performance_delay_good", 500),
                    avgPingDelay);
        } else {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * 内网传输速率 上行
     */
    public static int handleInnnerUpLoad(double upLoadSpeed) {
        int intentUpLoadScore;

        // Uses the same fixed thresholds as handleIntentUpLoad and has no settings variant.
        if (MathUtils.compareDouble(upLoadSpeed, 4) == 1 ||
                MathUtils.compareDouble(upLoadSpeed, 4) == 0) {
            intentUpLoadScore = 100;
        } else if (MathUtils.compareDouble(upLoadSpeed, 4) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 3) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 3) == 0)) {
            intentUpLoadScore = handleSpeedScore(1, 3, 1, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 3) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 0.5) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 0.5) == 0)) {
            intentUpLoadScore = handleSpeedScore(2, 0.5, 2.5, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 0.5) == -1 &&
                (MathUtils.compareDouble(upLoadSpeed, 0.02) == 1 ||
                        MathUtils.compareDouble(upLoadSpeed, 0.02) == 1)) {
            intentUpLoadScore = handleSpeedScore(3, 0.02, 0.48, upLoadSpeed);
        } else {
            intentUpLoadScore = 0;
        }

        return intentUpLoadScore;
    }

    /**
     * 内网传输速率 下行
     */
    public static int handleInnerDownLoad(double downLoadSpeed) {
        int intentDownLoadScore;

        // Uses the same thresholds and results as handleIntentDownLoad, with no settings variant.
        if (MathUtils.compareDouble(downLoadSpeed, 8) == 1 ||
                MathUtils.compareDouble(downLoadSpeed, 8) == 0) {
            intentDownLoadScore = 100;
        } else if (MathUtils.compareDouble(downLoadSpeed, 8) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 6) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 6) == 0)) {
            intentDownLoadScore = handleSpeedScore(1, 6, 2, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 6) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 1) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 1) == 0)) {
            intentDownLoadScore = handleSpeedScore(2, 1, 5, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 1) == -1 &&
                (MathUtils.compareDouble(downLoadSpeed, 0.02) == 1 ||
                        MathUtils.compareDouble(downLoadSpeed, 0.02) == 0)) {
            intentDownLoadScore = handleSpeedScore(3, 0.02, 0.98, downLoadSpeed);
        } else {
            intentDownLoadScore = 0;
        }

        return intentDownLoadScore;
    }

    /**
     * 内网的Ping
     */
    public static int handleInnerDelayScore(int avgPingDelay) {
        int pingDelayScore = 0;

        // Values of 25 or below, including zero and negatives, get 100, and the second chain
        // leaves them alone. A value of exactly 50 goes to band 2 and gives 15*40/40+70 = 85, the
        // same as band 1's limit. For example, 545 gives (1000-545)/910*70 = 35.
        if (avgPingDelay <= 25) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > 25 && avgPingDelay < 50) {
            pingDelayScore = handleMinScore(1, 50, 25, avgPingDelay);
        } else if (avgPingDelay >= 50 && avgPingDelay <= 90) {
            pingDelayScore = handleMinScore(2, 90, 40, avgPingDelay);
        } else if (avgPingDelay > 90 && avgPingDelay < 1000) {
            pingDelayScore = handleMinScore(3, 1000, 910, avgPingDelay);
        } else if (avgPingDelay >= 1000) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * AP关联速率 默认和设置通过flag控制
     */
    public static int handleApAssociateScore(int avgPingDelay, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleApAssociateScore(avgPingDelay);
        } else {
            score = handleApAssociateScoreSetting(avgPingDelay);
        }
        return score;
    }

    /**
     * AP关联速率
     */
    public static int handleApAssociateScore(int avgPingDelay) {
        int pingDelayScore = 0;

        // Same two-step structure with 3500, 5000, 8000 and 13000. For example, 4250 gives
        // 15*(5000-4250)/1500+85 = 92.5, and 10500 gives (13000-10500)/5000*70 = 35.
        if (avgPingDelay <= 3500) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > 3500 && avgPingDelay < 5000) {
            pingDelayScore = handleMinScore(1, 5000, 1500, avgPingDelay);
        } else if (avgPingDelay >= 5000 && avgPingDelay <= 8000) {
            pingDelayScore = handleMinScore(2, 8000, 3000, avgPingDelay);
        } else if (avgPingDelay > 8000 && avgPingDelay < 13000) {
            pingDelayScore = handleMinScore(3, 13000, 5000, avgPingDelay);
        } else if (avgPingDelay >= 13000) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * AP关联速率 设置项
     */
    public static int handleApAssociateScoreSetting(int avgPingDelay) {
        int pingDelayScore = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // The default full threshold here is 4000, not the fixed method's 3500, so with defaults
        // band 1 has rane 1000. For example, 4500 gives 15*500/1000+85 = 92.5.
        if (avgPingDelay <= spUtil.getInt("ap_association_full", 4000)) {
            pingDelayScore = 100;
        } else if (avgPingDelay > spUtil.getInt("ap_association_full", 4000)
                && avgPingDelay < spUtil.getInt("ap_association_excellent", 5000)) {
            pingDelayScore = handleMinScore(1,
                    spUtil.getInt("ap_association_excellent", 5000),
                    spUtil.getInt("ap_association_excellent", 5000) -
                            spUtil.getInt("ap_association_full", 4000),
                    avgPingDelay);
        } else if (avgPingDelay >= spUtil.getInt("ap_association_excellent", 5000)
                && avgPingDelay <= spUtil.getInt("ap_association_good", 8000)) {
            pingDelayScore = handleMinScore(2,
                    spUtil.getInt("ap_association_good", 8000),
                    spUtil.getInt("ap_association_good", 8000) -
                            spUtil.getInt("ap_association_excellent", 5000),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("ap_association_good", 8000)
                && avgPingDelay < spUtil.getInt("ap_association_zero", 13000)) {
            pingDelayScore = handleMinScore(3,
                    spUtil.getInt("ap_association_zero", 13000),
                    spUtil.getInt("ap_association_zero", 13000) -
                            spUtil.getInt("ap_association_good", 8000),
                    avgPingDelay);
        } else if (avgPingDelay >= spUtil.getInt("ap_association_zero", 13000)) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * WEB打开时延 默认和设置通过flag控制
     */
    public static int handleWbeSiteLoadScore(int avgPingDelay, boolean isDefault) {
        int score;
        if (isDefault) {
            score = handleWbeSiteLoadScore(avgPingDelay);
        } else {
            score = handleWbeSiteLoadScoreSetting(avgPingDelay);
        }
        return score;
    }

    /**
     * WEB打开时延
     */
    public static int handleWbeSiteLoadScore(int avgPingDelay) {
        int pingDelayScore = 0;

        // The > 0 guard means zero or negative input matches no branch and returns the initial 0.
        // For example, 2500 gives 15*500/1000+85 = 92.5, and 8000 gives (10000-8000)/4000*70 = 35.
        if (avgPingDelay > 0 && avgPingDelay <= 2000) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > 2000 && avgPingDelay < 3000) {
            pingDelayScore = handleMinScore(1, 3000, 1000, avgPingDelay);
        } else if (avgPingDelay >= 3000 && avgPingDelay <= 6000) {
            pingDelayScore = handleMinScore(2, 6000, 3000, avgPingDelay);
        } else if (avgPingDelay > 6000 && avgPingDelay < 10000) {
            pingDelayScore = handleMinScore(3, 10000, 4000, avgPingDelay);
        } else if (avgPingDelay >= 10000) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * WEB打开时延 设置项
     */
    public static int handleWbeSiteLoadScoreSetting(int avgPingDelay) {
        int pingDelayScore = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());

        // Keeps the same > 0 guard; the bands that follow compare against the web_connectivity
        // settings, and each key is read again per comparison.
        if (avgPingDelay > 0 && avgPingDelay <= spUtil.getInt("web_connectivity_full", 2000)) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > spUtil.getInt("web_connectivity_full", 2000)
                && avgPingDelay < spUtil.getInt("web_connectivity_excellent", 3000)) {
            pingDelayScore = handleMinScore(1,
                    spUtil.getInt("web_connectivity_excellent", 3000),
                    spUtil.getInt("web_connectivity_excellent", 3000) -
                            spUtil.getInt("web_connectivity_full", 2000),
                    avgPingDelay);
        } else if (avgPingDelay >= spUtil.getInt("web_connectivity_excellent", 3000)
                && avgPingDelay <= spUtil.getInt("web_connectivity_good", 6000)) {
            pingDelayScore = handleMinScore(2,
                    spUtil.getInt("web_connectivity_good", 6000),
                    spUtil.getInt("web_connectivity_good", 6000) -
                            spUtil.getInt("web_connectivity_excellent", 3000),
                    avgPingDelay);
        } else if (avgPingDelay > spUtil.getInt("web_connectivity_good", 6000)
                && avgPingDelay < spUtil.getInt("web_connectivity_zero", 10000)) {
            pingDelayScore = handleMinScore(3,
                    spUtil.getInt("web_connectivity_zero", 10000),
                    spUtil.getInt("web_connectivity_zero", 10000) -
                            spUtil.getInt("web_connectivity_good", 6000),
                    avgPingDelay);
        } else if (avgPingDelay >= spUtil.getInt("web_connectivity_zero", 10000)) {
            pingDelayScore = 0;
        }

        return pingDelayScore;
    }

    /**
     * 根据输入的参数计算分值结果 上传和下载
     */
    private static int handleSpeedScore(int position, double bounDaryValue,
                                        double rane, double avgMath) {
        double score;
        // Each double is turned into its decimal text with String.valueOf before building the
        // BigDecimal, so 3.5 becomes exactly 3.5 rather than the binary expansion that new
        // BigDecimal(double) would keep.
        BigDecimal bounDaryValueBigDeci = new BigDecimal(String.valueOf(bounDaryValue));
        BigDecimal raneBigDeci = new BigDecimal(String.valueOf(rane));
        BigDecimal avgNowBigDeci = new BigDecimal(String.valueOf(avgMath));

        if (position == 1) {
            // divide(divisor, 3) treats 3 as the rounding mode (BigDecimal.ROUND_FLOOR) and keeps
            // the dividend's scale. For example, "3.75" minus "3.5" is 0.25 (scale 2); times 15 is
            // 3.75; divided by 0.5 is 7.50; plus 85 is 92.50. A zero rane throws
            // ArithmeticException. Any position other than 1 or 2 uses the 0 to 70 formula.
            score = avgNowBigDeci.subtract(bounDaryValueBigDeci).multiply(
                    new BigDecimal(15)).divide(raneBigDeci, 3).add(new BigDecimal(85)).doubleValue();
        } else if (position == 2) {
            score = avgNowBigDeci.subtract(bounDaryValueBigDeci).multiply(
                    new BigDecimal(15)).divide(raneBigDeci, 3).add(new BigDecimal(70)).doubleValue();
        } else {
            score = avgNowBigDeci.subtract(bounDaryValueBigDeci).multiply(
                    new BigDecimal(70)).divide(raneBigDeci, 3).doubleValue();
        }
        // MathUtils.mathFloor turns the double into the returned int.
        return MathUtils.mathFloor(score);
    }

    /**
     * 根据输入的参数计算分值结果 输入的参数越小,分值越高
     */
    public static int handleMinScore(int position, int bounDaryValue,
                                     int rane, double avgMath) {
        double score;
        if (position == 1) {
            // Works in double because avgMath is double, so an int rane does not truncate.
            // Position 1 gives 85 at the boundary and 100 at rane below it. Position 2 runs from
            // 70 to 85 over the same span, and other positions from 0 to 70. Callers keep avgMath
            // inside the band, because values outside it overshoot these ranges. A zero rane gives
            // an infinite or NaN double, not an exception.
            score = 15 * (bounDaryValue - avgMath) / rane + 85;
        } else if (position == 2) {
            score = 15 * (bounDaryValue - avgMath) / rane + 70;
        } else {
            score = (bounDaryValue - avgMath) / rane * 70;
        }
        return MathUtils.mathFloor(score);
    }

    /**
     * 根据输入的参数计算分值结果 输入的参数越大,分值越高
     */
    public static int handleMaxScore(int position, int bounDaryValue,
                                     int rane, double avgMath) {
        double score;
        if (position == 1) {
            // Math.abs makes only the distance from the boundary count, not its sign. Signal
            // callers pass the negated reading and the magnitude of the band's weaker edge, so the
            // distance grows as the signal gets stronger. For example, position 1, boundary 67,
            // rane 2 and avgMath 65 give 15*2/2+85 = 100.
            score = 15 * Math.abs(avgMath - bounDaryValue) / rane + 85;
        } else if (position == 2) {
            score = 15 * Math.abs(avgMath - bounDaryValue) / rane + 70;
        } else {
            score = Math.abs(avgMath - bounDaryValue) / rane * 70;
        }
        return MathUtils.mathFloor(score);
    }

    /**
     * 获取教程建议
     */
    public static TestResultBean getAdvice(int score) {
        String advice;
        int testColor;

        // 85 to 100 selects the green advice, and 70 to 84 the yellow. Everything else, including
        // negatives and anything over 100, gets the red advice.
        if (score <= 100 && score >= 85) {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = GetRes.getColor(R.color.green_accept,
                    SingleApplication.getInstance().getApplicationContext());
        } else if (score < 85 && score >= 70) {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = GetRes.getColor(R.color.yellow1,
                    SingleApplication.getInstance().getApplicationContext());
        } else {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = GetRes.getColor(R.color.red,
                    SingleApplication.getInstance().getApplicationContext());
        }
        return new TestResultBean(advice, testColor);
    }

    /**
     * 获取信号得分数量，如果什么都没有，返回0
     */
    public static int getSignalSize(boolean isSignal, boolean isSameFre, boolean isAdjFre, boolean isCap) {
        // Same-frequency and adjacent-frequency flags together add at most one, so the count is
        // between 0 and 3.
        int signalSize = 0;
        if (isSignal) {
            signalSize++;
        }
        if (isSameFre || isAdjFre) {
            signalSize++;
        }
        if (isCap) {
            signalSize++;
        }
        return signalSize;
    }

    /**
     * Gives the two groups equal weight when both have members; webSize and signalSize are only
     * compared with zero. An empty signal group returns the web score alone, even if the web group
     * is also empty. For example, 80 and 91 give 85.5, which is passed to MathUtils.mathRound.
     */
    public static int getTotalScore(int webSize, double webScore, int signalSize, double signalScore) {
        if (signalSize == 0) {
            return MathUtils.mathRound(webScore);
        } else if (webSize == 0) {
            return MathUtils.mathRound(signalScore);
        } else {
            return MathUtils.mathRound(webScore * 0.5 + signalScore * 0.5);
        }
    }

    /**
     * 获取视频测试的分值
     */
    public static int getvMosScore(double value) {
        int score = 0;
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext());
        // The thresholds come from preferences as floats, with defaults 4.0, 3.5, 2.5 and 0.0, and
        // are read again on every call.
        double full = MathUtils.float2Double(spUtil.getFloat("vmos_test_full_str", 4.0f));
        double excellent = MathUtils.float2Double(spUtil.getFloat("vmos_test_excellent_str", 3.5f));
        double good = MathUtils.float2Double(spUtil.getFloat("vmos_test_good_str", 2.5f));
        double zero = MathUtils.float2Double(spUtil.getFloat("vmos_test_zero_str", 0.0f));
        // Values at or above full score 100. With defaults, 3.75 gives 92.50, 3.0 gives
        // (3.0-2.5)*15/1.0+70 = 77.5, and 1.25 gives (1.25-0.0)*70/2.5 = 35.00; anything below
        // zero scores 0.
        if (MathUtils.compareDouble(value, full) == 1 ||
                MathUtils.compareDouble(value, full) == 0) {
            score = 100;
        } else if (MathUtils.compareDouble(value, full) == -1 &&
                (MathUtils.compareDouble(value, excellent) == 1 ||
                        MathUtils.compareDouble(value, excellent) == 0)) {
            score = handleSpeedScore(1, excellent, full - excellent, value);
        } else if (MathUtils.compareDouble(value, excellent) == -1 &&
                (MathUtils.compareDouble(value, good) == 1 ||
                        MathUtils.compareDouble(value, good) == 0)) {
            score = handleSpeedScore(2, good, excellent - good, value);
        } else if (MathUtils.compareDouble(value, good) == -1 &&
                (MathUtils.compareDouble(value, zero) == 1 ||
                        MathUtils.compareDouble(value, zero) == 0)) {
            score = handleSpeedScore(3, zero, good - zero, value);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * 获取视频测试的分值
     *
     * @param wifiMonitorTimes 质量标准
     * @param value            视频测试打分的分值
     * @return score 得分结果
     */
    public static int getvMosScoreByTimes(WifiMonitorTimes wifiMonitorTimes, double value) {
        int score;
        // The thresholds come from the given object instead of preferences, so it must be non-null
        // or the first getter call throws NullPointerException. The ladder and interpolation are
        // the same as in getvMosScore.
        double full = wifiMonitorTimes.getVmosTestFull();
        double excellent = wifiMonitorTimes.getVmosTestExcellent();
        double good = wifiMonitorTimes.getVmosTestGood();
        double zero = wifiMonitorTimes.getVmosTestZero();
        if (MathUtils.compareDouble(value,full) == 1 ||
                MathUtils.compareDouble(value,full) == 0) {
            score = 100;
        } else if (MathUtils.compareDouble(value,full) == -1 &&
                (MathUtils.compareDouble(value,excellent) == 1 ||
                        MathUtils.compareDouble(value,excellent) == 0)) {
            score = handleSpeedScore(1, excellent, full - excellent, value);
        } else if (MathUtils.compareDouble(value,excellent) == -1 &&
                (MathUtils.compareDouble(value,good) == 1 ||
                        MathUtils.compareDouble(value,good) == 0)) {
            score = handleSpeedScore(2, good, excellent - good, value);
        } else if (MathUtils.compareDouble(value,good) == -1 &&
                (MathUtils.compareDouble(value,zero) == 1 ||
                        MathUtils.compareDouble(value,zero) == 0)) {
            score = handleSpeedScore(3, zero, good - zero, value);
        } else {
            score = 0;
        }
        return score;
    }
}
