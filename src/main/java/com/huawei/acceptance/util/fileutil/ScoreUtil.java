/*
 * Turns measured test values into scores from 0 to 100, and turns a score into an advice text with
 * a colour. Each public handle method compares its input with fixed thresholds and picks a band.
 * It then passes the band number, a boundary and a width to one of three formulas: handleMinScore
 * where smaller inputs are better, handleMaxScore where the distance from the boundary counts, and
 * the BigDecimal-based handleSpeedScore where larger speeds are better. Band 1 yields scores from
 * 85 up, band 2 from 70 up and band 3 at most 70, and getAdvice maps a score back to the same
 * three levels. All methods are static and keep no state, so they can be called in any order.
 */
package com.huawei.acceptance.util.fileutil;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.math.BigDecimal;

public final class ScoreUtil {
    /**
     * Private so that the class, which has only static members, is not instantiated from outside.
     */
    private ScoreUtil() {

    }

    /**
     * 处理计算PING时延分数
     * 
     * @param avgPingDelay
     *            PING时延
     * @return PING时延成绩
     */
    public static int handlePingDelayScore(int avgPingDelay) {
        int pingDelayScore = 0;
        // Delays of 25 or less, negative ones included, keep the score 100 because none of the
        // branches below matches them.
        if (avgPingDelay <= 25) {
            pingDelayScore = 100;
        }

        // Above 25 up to 50 maps to 85 to just under 95; for 30 this is 85 + 10 * (50 - 30) / 25 =
        // 93.
        if (avgPingDelay > 25 && avgPingDelay <= 50) {
            pingDelayScore = handleMinScore(1, 50, 25, avgPingDelay);
        } else if (avgPingDelay > 50 && avgPingDelay <= 90) {
            // For 70 this is 70 + 10 * (90 - 70) / 40 = 75, and 90 itself gives exactly 70.
            pingDelayScore = handleMinScore(2, 90, 40, avgPingDelay);
        } else if (avgPingDelay > 90 && avgPingDelay < 1000) {
            // The width 910 is the distance from 90 to 1000, so the score falls linearly to 0; for
            // 545 it is (1000 - 545) / 910 * 70 = 35.
            pingDelayScore = handleMinScore(3, 1000, 910, avgPingDelay);
        } else if (avgPingDelay >= 1000) {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }

    /**
     * 处理计算PING丢包率分数
     * 
     * @param avgLost
     *            PING丢包率
     * @return PING丢包率成绩
     */
    public static int handlePingLostScore(int avgLost) {
        int pingLostScore = 0;

        // Only an exact 0 scores 100; negative values match no branch and keep the initial 0.
        if (avgLost == 0) {
            pingLostScore = 100;
        } else if (avgLost >= 1 && avgLost < 5) {
            // Loss from 1 to 4 lands in band 2: for 1 it is 70 + 10 * (5 - 1) / 4 = 80, and for 3
            // it is 75.
            pingLostScore = handleMinScore(2, 5, 4, avgLost);
        } else if (avgLost >= 5 && avgLost < 50) {
            // For 5 this is (50 - 5) / 49 * 70, about 64.3, before MathUtils.mathFloor.
            pingLostScore = handleMinScore(3, 50, 49, avgLost);
        } else if (avgLost >= 50) {
            pingLostScore = 0;
        }
        return pingLostScore;
    }

    /**
     * 处理计算信号强度分数
     * 
     * @param singalStren
     *            信号强度
     * @return 信号强度成绩
     */
    public static int handleSingStrenScore(int singalStren) {
        int singalStrenScore = 0;

        // A signal of -55 or stronger keeps 100; the bands below negate the value so that
        // handleMaxScore works on the positive magnitude.
        if (singalStren >= -55) {
            singalStrenScore = 100;
        }

        if (singalStren < -55 && singalStren >= -65) {
            // handleMaxScore measures the magnitude's distance from the band's far edge: for -60
            // it is 85 + 10 * |60 - 65| / 10 = 90, and -65 itself gives 85.
            singalStrenScore = handleMaxScore(1, 65, 10, singalStren * -1);
        } else if (singalStren < -65 && singalStren >= -75) {
            // For -70 this is 70 + 10 * |70 - 75| / 10 = 75.
            singalStrenScore = handleMaxScore(2, 75, 10, singalStren * -1);
        } else if (singalStren < -75 && singalStren >= -85) {
            // For -80 this is |80 - 85| / 10 * 70 = 35, and -85 itself gives 0.
            singalStrenScore = handleMaxScore(3, 85, 10, singalStren * -1);
        } else if (singalStren < -85) {
            singalStrenScore = 0;
        }
        return singalStrenScore;
    }

    /**
     * 处理计算同频干扰分数
     * 
     * @param singalStren
     *            同频干扰信号强度
     * @return 同频干扰成绩
     */
    public static int handleSameFrequery(int singalStren) {
        int samgeFrequeryScore = 0;
        // Here a weaker interfering signal is better, so -85 or below scores 100.
        if (singalStren <= -85) {
            samgeFrequeryScore = 100;
        }

        if (singalStren > -85 && singalStren < -80) {
            // For -84 this is 85 + 10 * (-80 - (-84)) / 5 = 93.
            samgeFrequeryScore = handleMinScore(1, -80, 5, singalStren);
        } else if (singalStren >= -80 && singalStren < -75) {
            // For -80 this is 70 + 10 * 5 / 15, about 73.3; values approaching -75 drop towards
            // 70.
            samgeFrequeryScore = handleMinScore(2, -75, 15, singalStren);
        } else if (singalStren >= -75 && singalStren < -60) {
            // For -75 this is (-60 - (-75)) / 15 * 70 = 70, and for -61 it is about 4.7.
            samgeFrequeryScore = handleMinScore(3, -60, 15, singalStren);
        } else if (singalStren >= -60) {
            samgeFrequeryScore = 0;
        }
        return samgeFrequeryScore;
    }

    /**
     * 处理计算邻道干扰分数
     * 
     * @param singalStren
     *            邻道干扰信号强度
     * @return 邻道干扰成绩
     */
    public static int handleAduacentFrequery(int singalStren) {
        int samgeFrequeryScore = 0;
        if (singalStren <= -75) {
            samgeFrequeryScore = 100;
        }

        // Exactly -75 satisfies both this test and the one above, so its 100 is overwritten with
        // 70 + 10 * 15 / 15 = 80; from there the score falls towards 70 as the value nears -60.
        if (singalStren >= -75 && singalStren < -60) {
            samgeFrequeryScore = handleMinScore(2, -60, 15, singalStren);
        } else if (singalStren >= -60 && singalStren < -50) {
            // For -55 this is (-50 - (-55)) / 15 * 70, about 23.3; values from -50 up reach the
            // last branch and score 0.
            samgeFrequeryScore = handleMinScore(3, -50, 15, singalStren);
        } else if (singalStren >= -60) {
            samgeFrequeryScore = 0;
        }

        return samgeFrequeryScore;
    }

    /**
     * 处理互联网上传速率分数
     * 
     * @param upLoadSpeed
     *            上传速率
     * @return 上传速率成绩
     */
    public static int handleIntentUpLoad(double upLoadSpeed) {
        int intentUpLoadScore = 0;
        // The results of MathUtils.compareDouble are tested against 1, 0 and -1 as greater, equal
        // and less; 5 or more scores 100.
        if (MathUtils.compareDouble(upLoadSpeed, 5) == 1
                || MathUtils.compareDouble(upLoadSpeed, 5) == 0) {
            intentUpLoadScore = 100;
        }

        // Because && binds tighter than ||, this reads as (below 5 and above 4) or exactly 4,
        // which is the range from 4 to under 5.
        if (MathUtils.compareDouble(upLoadSpeed, 5) == -1
                && MathUtils.compareDouble(upLoadSpeed, 4) == 1
                || MathUtils.compareDouble(upLoadSpeed, 4) == 0) {
            // For 4.5 this is (4.5 - 4) * 10 / 1 + 85 = 90.
            intentUpLoadScore = handleSpeedScore(1, 4, 1, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 4) == -1
                && MathUtils.compareDouble(upLoadSpeed, 1) == 1
                || MathUtils.compareDouble(upLoadSpeed, 1) == 0) {
            // For 2.5 this is (2.5 - 1) * 10 / 3 + 70 = 75.
            intentUpLoadScore = handleSpeedScore(2, 1, 3, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 1) == -1
                && MathUtils.compareDouble(upLoadSpeed, 0.2) == 1) {
            // Between 0.2 and 1 the score rises from 0 with the distance above 0.2, scaled by 70 /
            // 0.8; 0.6 gives about 35.
            intentUpLoadScore = handleSpeedScore(3, 0.2f, 0.8, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 0.2) == -1
                || MathUtils.compareDouble(upLoadSpeed, 0.2) == 0) {
            intentUpLoadScore = 0;
        }
        return intentUpLoadScore;
    }

    /**
     * 处理互联网下载速率分数
     * 
     * @param downLoadSpeed
     *            下载速率
     * @return 下载速率成绩
     */
    public static int handleIntentDownLoad(double downLoadSpeed) {
        int intentDownLoadScore = 0;
        if (MathUtils.compareDouble(downLoadSpeed, 10) == 1
                || MathUtils.compareDouble(downLoadSpeed, 10) == 0) {
            intentDownLoadScore = 100;
        }

        // The bands follow handleIntentUpLoad with other limits. From 8 to under 10 maps to 85
        // upward, so 9 gives 90. From 2 to under 8 maps to 70 upward, so 5 gives 75. Above 0.5 to
        // under 2 rises from 0 by 70 / 1.8 per unit, so 1.5 gives about 38.8.
        if (MathUtils.compareDouble(downLoadSpeed, 10) == -1
                && MathUtils.compareDouble(downLoadSpeed, 8) == 1
                || MathUtils.compareDouble(downLoadSpeed, 8) == 0) {
            intentDownLoadScore = handleSpeedScore(1, 8, 2, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 8) == -1
                && MathUtils.compareDouble(downLoadSpeed, 2) == 1
                || MathUtils.compareDouble(downLoadSpeed, 2) == 0) {
            intentDownLoadScore = handleSpeedScore(2, 2, 6, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 2) == -1
                && MathUtils.compareDouble(downLoadSpeed, 0.5) == 1) {
            intentDownLoadScore = handleSpeedScore(3, 0.5, 1.8, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 0.5) == -1
                || MathUtils.compareDouble(downLoadSpeed, 0.5) == 0) {
            intentDownLoadScore = 0;
        }
        return intentDownLoadScore;
    }

    /**
     * 处理计算互联网 访问时延
     * 
     * @param avgPingDelay
     * 
     * @return 互联网访问时延
     */
    public static int handleIntentDelayScore(int avgPingDelay) {
        int pingDelayScore = 0;
        // Delays of 30 or less, negatives included, score 100.
        if (avgPingDelay <= 30) {
            pingDelayScore = 100;
        }

        // For 45 this is 85 + 10 * (60 - 45) / 30 = 90; exactly 60 goes to the next band and gets
        // 70 + 10 * 40 / 40 = 80.
        if (avgPingDelay > 30 && avgPingDelay < 60) {
            pingDelayScore = handleMinScore(1, 60, 30, avgPingDelay);
        } else if (avgPingDelay >= 60 && avgPingDelay <= 100) {
            pingDelayScore = handleMinScore(2, 100, 40, avgPingDelay);
        } else if (avgPingDelay > 100 && avgPingDelay < 2000) {
            // For 1050 this is (2000 - 1050) / 1900 * 70 = 35.
            pingDelayScore = handleMinScore(3, 2000, 1900, avgPingDelay);
        } else if (avgPingDelay >= 2000) {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }

    /**
     * 处理内网上传速率分数
     * 
     * @param upLoadSpeed
     *            上传速率
     * @return 上传速率成绩
     */
    public static int handleInnnerUpLoad(double upLoadSpeed) {
        int intentUpLoadScore = 0;
        if (MathUtils.compareDouble(upLoadSpeed, 10) == 1
                || MathUtils.compareDouble(upLoadSpeed, 10) == 0) {
            intentUpLoadScore = 100;
        }

        // The upper two bands use the same limits and formulas as handleIntentDownLoad; the low
        // band starts at 0.2 and divides by 1.8, so 1.1 gives about 35.
        if (MathUtils.compareDouble(upLoadSpeed, 10) == -1
                && MathUtils.compareDouble(upLoadSpeed, 8) == 1
                || MathUtils.compareDouble(upLoadSpeed, 8) == 0) {
            intentUpLoadScore = handleSpeedScore(1, 8, 2, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 8) == -1
                && MathUtils.compareDouble(upLoadSpeed, 2) == 1
                || MathUtils.compareDouble(upLoadSpeed, 2) == 0) {
            intentUpLoadScore = handleSpeedScore(2, 2, 6, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 2) == -1
                && MathUtils.compareDouble(upLoadSpeed, 0.2) == 1) {
            intentUpLoadScore = handleSpeedScore(3, 0.2f, 1.8, upLoadSpeed);
        } else if (MathUtils.compareDouble(upLoadSpeed, 0.2) == -1
                || MathUtils.compareDouble(upLoadSpeed, 0.2) == 0) {
            intentUpLoadScore = 0;
        }
        return intentUpLoadScore;
    }

    /**
     * 处理内网下载速率分数
     * 
     * @param downLoadSpeed
     *            下载速率
     * @return 下载速率成绩
     */
    public static int handleInnerDownLoad(double downLoadSpeed) {
        int intentDownLoadScore = 0;
        if (MathUtils.compareDouble(downLoadSpeed, 16) == 1
                || MathUtils.compareDouble(downLoadSpeed, 16) == 0) {
            intentDownLoadScore = 100;
        }

        // From 15 to under 16 the score is (x - 15) * 10 + 85, so 15.5 gives 90.
        if (MathUtils.compareDouble(downLoadSpeed, 16) == -1
                && MathUtils.compareDouble(downLoadSpeed, 15) == 1
                || MathUtils.compareDouble(downLoadSpeed, 15) == 0) {
            intentDownLoadScore = handleSpeedScore(1, 15, 1, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 15) == -1
                && MathUtils.compareDouble(downLoadSpeed, 4) == 1
                || MathUtils.compareDouble(downLoadSpeed, 4) == 0) {
            // For 10.5 this is (10.5 - 4) * 10 / 13 + 70 = 75.
            intentDownLoadScore = handleSpeedScore(2, 4, 13, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 4) == -1
                && MathUtils.compareDouble(downLoadSpeed, 0.5) == 1) {
            // For 2.25 this is (2.25 - 0.5) * 70 / 3.5 = 35.
            intentDownLoadScore = handleSpeedScore(3, 0.5, 3.5, downLoadSpeed);
        } else if (MathUtils.compareDouble(downLoadSpeed, 0.5) == -1
                || MathUtils.compareDouble(downLoadSpeed, 0.5) == 0) {
            intentDownLoadScore = 0;
        }
        return intentDownLoadScore;
    }

    /**
     * 处理计算核心网络时延
     * 
     * @param avgPingDelay
     * @return 核心网络时延
     */
    public static int handleInnerDelayScore(int avgPingDelay) {

        int pingDelayScore = 0;
        if (avgPingDelay <= 25) {
            pingDelayScore = 100;
        }

        // The thresholds match handlePingDelayScore, except that exactly 50 falls into band 2 here
        // and scores 70 + 10 * 40 / 40 = 80 instead of 85.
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
     * 处理计算上网准备分数
     * 
     * @param avgPingDelay
     *            上网准备耗时
     * @return 上网准备成绩
     */
    public static int handleApAssociateScore(int avgPingDelay) {
        int pingDelayScore = 0;
        if (avgPingDelay <= 1500) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > 1500 && avgPingDelay < 2000) {
            // For 1750 this is 85 + 10 * (2000 - 1750) / 500 = 90.
            pingDelayScore = handleMinScore(1, 2000, 500, avgPingDelay);
        } else if (avgPingDelay >= 2000 && avgPingDelay <= 5000) {
            // For 3500 this is 70 + 10 * (5000 - 3500) / 3000 = 75.
            pingDelayScore = handleMinScore(2, 5000, 3000, avgPingDelay);
        } else if (avgPingDelay > 5000 && avgPingDelay < 10000) {
            // For 7500 this is (10000 - 7500) / 5000 * 70 = 35.
            pingDelayScore = handleMinScore(3, 10000, 5000, avgPingDelay);
        } else if (avgPingDelay >= 10000) {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }

    /**
     * 处理计算网页加载分数
     * 
     * @param avgPingDelay
     *            网页加载耗时
     * @return 网页加载成绩
     */
    public static int handleWbeSiteLoadScore(int avgPingDelay) {
        int pingDelayScore = 0;
        if (avgPingDelay <= 2000) {
            pingDelayScore = 100;
        }

        if (avgPingDelay > 2000 && avgPingDelay < 3000) {
            // For 2500 this is 85 + 10 * (3000 - 2500) / 1000 = 90.
            pingDelayScore = handleMinScore(1, 3000, 1000, avgPingDelay);
        } else if (avgPingDelay >= 3000 && avgPingDelay <= 6000) {
            // The boundary passed here is 6000 and the branch covers 3000 to 6000. For 4000 this
            // gives 70 + 10 * (6000 - 4000) / 3000 = 76.6.
            pingDelayScore = handleMinScore(2, 6000, 3000, avgPingDelay);
        } else if (avgPingDelay > 6000 && avgPingDelay < 10000) {
            // For 8000 this is (10000 - 8000) / 4000 * 70 = 35.
            pingDelayScore = handleMinScore(3, 10000, 4000, avgPingDelay);
        } else if (avgPingDelay >= 10000) {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }

    /**
     * 处理上下行速率时计算分数
     * 
     * @param position
     *            图中区域， 1：85分以上 2：70分-84分 3：70分以下
     * @param bounDaryValue
     *            边界值
     * @param rane
     *            差值
     * @param avgMath
     *            当前值
     * @return 相应层级的成绩
     */
    private static int handleSpeedScore(int position, double bounDaryValue,
            double rane, double avgMath) {
        // new BigDecimal(double) keeps the exact binary value, so an input such as 1.8 carries a
        // long fraction rather than exactly 1.8.
        BigDecimal bounDaryValueBigDeci = new BigDecimal(bounDaryValue);
        BigDecimal raneBigDeci = new BigDecimal(rane);
        BigDecimal avgNowBigDeci = new BigDecimal(avgMath);
        double temp;
        // Bands 1 and 2 add 85 or 70 to ten times the distance above the boundary divided by the
        // width; any other position scales that distance by 70 instead. divide(divisor, 3) rounds
        // with BigDecimal.ROUND_FLOOR at the dividend's scale: for 2.5, boundary 1 and width 3 in
        // band 2, the dividend 15.0 gives 5.0 and the result 75.0. A zero width makes divide throw
        // ArithmeticException.
        if (position == 1) {
            // 计算差值
            temp = avgNowBigDeci.subtract(bounDaryValueBigDeci)
                    .multiply(BigDecimal.TEN).divide(raneBigDeci, 3)
                    .add(new BigDecimal(85)).doubleValue();
        } else if (position == 2) {
            // 计算差值
            temp = avgNowBigDeci.subtract(bounDaryValueBigDeci)
                    .multiply(BigDecimal.TEN).divide(raneBigDeci, 3)
                    .add(new BigDecimal(70)).doubleValue();
        } else {
            // 计算差值
            temp = avgNowBigDeci.subtract(bounDaryValueBigDeci)
                    .multiply(new BigDecimal(70)).divide(raneBigDeci, 3)
                    .doubleValue();
        }
        // MathUtils.mathFloor converts the double into the int score.
        return MathUtils.mathFloor(temp);
    }

    /**
     * 处理低档位分数
     * 
     * @param position
     *            图中区域， 1：85分以上 2：70分-84分 3：70分以下
     * @param bounDaryValue
     *            边界值
     * @param rane
     *            差值
     * @param avgMath
     *            当前值
     * @return 相应层级的成绩
     */
    public static int handleMinScore(int position, int bounDaryValue, int rane,
            double avgMath) {
        double temp;
        // avgMath is a double, so the whole expression is evaluated in floating point and no int
        // division drops the fraction before MathUtils.mathFloor. Every caller in this class
        // passes avgMath at or below bounDaryValue, so the distance is not negative. Any position
        // other than 1 or 2 uses the band 3 formula.
        if (position == 1) {
            // 计算差值
            temp = 85 + 10 * (bounDaryValue - avgMath) / rane;
        } else if (position == 2) {
            // 计算差值
            temp = 70 + 10 * (bounDaryValue - avgMath) / rane;
        } else {
            // 计算差值
            temp = (bounDaryValue - avgMath) / rane * 70;
        }
        return MathUtils.mathFloor(temp);
    }

    /**
     * 处理高档位分数
     * 
     * @param position
     *            图中区域， 1：85分以上 2：70分-84分 3：70分以下
     * @param bounDaryValue
     *            边界值
     * @param rane
     *            差值
     * @param avgMath
     *            当前值
     * @return 相应层级的成绩
     */
    public static int handleMaxScore(int position, int bounDaryValue, int rane,
            double avgMath) {
        double temp;
        // Taking the absolute distance makes the result independent of which side of the boundary
        // avgMath lies on; handleSingStrenScore passes the negated signal, so both numbers are
        // positive.
        if (position == 1) {
            // 计算差值
            temp = 85 + 10 * Math.abs(avgMath - bounDaryValue) / rane;
        } else if (position == 2) {
            // 计算差值
            temp = 70 + 10 * Math.abs(avgMath - bounDaryValue) / rane;
        } else {
            // 计算差值
            temp = Math.abs(avgMath - bounDaryValue) / rane * 70;
        }
        return MathUtils.mathFloor(temp);
    }

    /**
     * 根据当前分数返回相应的建议
     * 
     * @param score
     *            分数
     * @return 建议及对应颜色
     */
    public static TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        // Scores from 85 to 100 give green and 70 to 84 give yellow; anything else, including
        // values above 100 or below 0, falls through to red.
        if (score <= 100 && score >= 85) {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = GetRes.getColor(R.color.green_accept,
                    SingleApplication.getInstance().getApplicationContext());
        } else if (score < 85 && score >= 70) {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = GetRes.getColor(R.color.yellow1, SingleApplication
                    .getInstance().getApplicationContext());
        } else {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = GetRes.getColor(R.color.red, SingleApplication
                    .getInstance().getApplicationContext());
        }
        return new TestResultBean(advice, testColor);
    }

}
