/*
 * Holds counts from a parsed real-time user statistics result in three groups. The experience
 * ratings are exprWorse, exprBad, exprGood and exprBetter. The speed ratings are speedBad,
 * speedGood and speedBetter. The six online-duration buckets run from under one hour to over eight
 * hours. There is no logic: each getter returns its int field, each setter overwrites it, and
 * counts never set read as 0. Nothing here checks that counts are non-negative or that a group's
 * buckets add up to any total.
 */
package com.huawei.operation.module.controllerbean;

/**
 * 
 * 解析得到的实时用户统计结果对象
 * 
 */
public class UsersStatisticsQueryResultBean {

    /**
     * 不满意结果集
     */
    private int exprWorse;

    /**
     * 不满意结果集
     */
    private int exprBad;

    /**
     * 满意结果集
     */
    private int exprGood;

    /**
     * 很满意结果集
     */
    private int exprBetter;

    /**
     * 低延时结果集
     */
    private int speedBad;

    /**
     * 可以接受结果集
     */
    private int speedGood;

    /**
     * 很好结果集
     */
    private int speedBetter;

    /**
     * 一小时内结果集
     */
    private int oneHour;

    /**
     * 1~2小时内结果集
     */
    private int oneToTwoHour;

    /**
     * 2~4小时内结果集
     */
    private int twoToFourHour;

    /**
     * 4~6小时内结果集
     */
    private int fourToSixHour;

    /**
     * 6~8小时内结果集
     */
    private int sixToEightHour;

    /**
     * 超过8小时结果集
     */
    private int eightHour;

    /**
     * 不满意结果集
     */
    public int getExprWorse() {
        // exprWorse and exprBad carry the same label in their field comments but are separate
        // counts, and nothing here merges them.
        return exprWorse;
    }

    /**
     * 不满意结果集
     */
    public void setExprWorse(int exprWorse) {
        // Overwrites the stored count rather than adding to it; to accumulate, a caller must read
        // the count, add to it and set it again.
        this.exprWorse = exprWorse;
    }

    /**
     * 不满意结果集
     */
    public int getExprBad() {
        return exprBad;
    }

    /**
     * 不满意结果集
     */
    public void setExprBad(int exprBad) {
        this.exprBad = exprBad;
    }

    /**
     * 满意结果集
     */
    public int getExprGood() {
        return exprGood;
    }

    /**
     * 满意结果集
     */
    public void setExprGood(int exprGood) {
        this.exprGood = exprGood;
    }

    /**
     * 很满意结果集
     */
    public int getExprBetter() {
        return exprBetter;
    }

    /**
     * 很满意结果集
     */
    public void setExprBetter(int exprBetter) {
        this.exprBetter = exprBetter;
    }

    /**
     * 低延时结果集
     */
    public int getSpeedBad() {
        // The speed group has three levels, one fewer than the experience group, so it has no
        // counterpart to exprWorse.
        return speedBad;
    }

    /**
     * 低延时结果集
     */
    public void setSpeedBad(int speedBad) {
        this.speedBad = speedBad;
    }

    /**
     * 可以接受结果集
     */
    public int getSpeedGood() {
        return speedGood;
    }

    /**
     * 可以接受结果集
     */
    public void setSpeedGood(int speedGood) {
        this.speedGood = speedGood;
    }

    /**
     * 很好结果集
     */
    public int getSpeedBetter() {
        return speedBetter;
    }

    /**
     * 很好结果集
     */
    public void setSpeedBetter(int speedBetter) {
        this.speedBetter = speedBetter;
    }

    /**
     * 一小时内结果集
     */
    public int getOneHour() {
        // eightHour, the last of the six duration buckets, holds the over-eight-hours count, not
        // an eight-hour band; every bucket setter accepts any int, including negatives.
        return oneHour;
    }

    /**
     * 一小时内结果集
     */
    public void setOneHour(int oneHour) {
        this.oneHour = oneHour;
    }

    /**
     * 1~2小时内结果集
     */
    public int getOneToTwoHour() {
        return oneToTwoHour;
    }

    /**
     * 1~2小时内结果集
     */
    public void setOneToTwoHour(int oneToTwoHour) {
        this.oneToTwoHour = oneToTwoHour;
    }

    /**
     * 2~4小时内结果集
     */
    public int getTwoToFourHour() {
        return twoToFourHour;
    }

    /**
     * 2~4小时内结果集
     */
    public void setTwoToFourHour(int twoToFourHour) {
        this.twoToFourHour = twoToFourHour;
    }

    /**
     * 4~6小时内结果集
     */
    public int getFourToSixHour() {
        return fourToSixHour;
    }

    /**
     * 4~6小时内结果集
     */
    public void setFourToSixHour(int fourToSixHour) {
        this.fourToSixHour = fourToSixHour;
    }

    /**
     * 6~8小时内结果集
     */
    public int getSixToEightHour() {
        return sixToEightHour;
    }

    /**
     * 6~8小时内结果集
     */
    public void setSixToEightHour(int sixToEightHour) {
        this.sixToEightHour = sixToEightHour;
    }

    /**
     * 超过8小时结果集
     */
    public int getEightHour() {
        return eightHour;
    }

    /**
     * 超过8小时结果集
     */
    public void setEightHour(int eightHour) {
        this.eightHour = eightHour;
    }

}
