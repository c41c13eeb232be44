package com.huawei.campus.mobile.common.util;

/**
 * 数字常量类
 * <功能详细描述>
 * 
 */
public final class NumberConstants
{
    /**
     * 数字常量 0
     */
    public static final int NUM_ZERO = 0;
    
    /**
     * 数字常量 1
     */
    public static final int NUM_ONE = 1;
    
    /**
     * 数字常量 2
     */
    public static final int NUM_TWO = 2;
    
    /**
     * 数字常量 3
     */
    public static final int NUM_THREE = 3;
    
    /**
     * 数字常量 4
     */
    public static final int NUM_FOUR = 4;
    
    /**
     * 数字常量 5
     */
    public static final int NUM_FIVE = 5;
    
    /**
     * 数字常量 6
     */
    public static final int NUM_SIX = 6;
    
    /**
     * 数字常量 7
     */
    public static final int NUM_SEVEN = 7;
    
    /**
     * 数字常量 8
     */
    public static final int NUM_EIGHT = 8;
    
    /**
     * 数字常量 9
     */
    public static final int NUM_NINE = 9;
    
    /**
     * 数字常量 10
     */
    public static final int NUM_TEN = 10;
    
    /**
     * 数字常量 60
     */
    public static final int NUM_SIXTY = 60;
    
    /**
     * 数字常量 24
     */
    public static final int NUM_TWENTY_FOUR = 24;
    
    /**
     * 数字50
     */
    public static final int NUM_FIFTY = 50;
    
    /**
     *  数字常量 1000
     */
    public static final int NUM_THSOUND= 1000;
    
    /**
     *  数字常量 100
     */
    public static final int NUM_HUNDRED= 100;
}
