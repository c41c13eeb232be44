package com.huawei.campus.mobile.libwlan.apcal.boqcal.utils;

/**
 * Constants.
 */
public class Constants {
    /**
     * Mobol Scene.
     */
    public static int MOBOLE_SCENE = 01;
    /**
     * Sme Scene.
     */
    public static int SME_SCENE = 02;
    /**
     * Hotel Scene.
     */
    public static int HOTEL_SCENE = 03;
    /**
     * Class Scene.
     */
    public static int CLASS_SCENE = 04;

    /**
     * WLMDC Scene
     */
    public static int WLMDC_SCENE = 05;
    /**
     * HD Scene.
     */
    public static int HD_SCENE = 06;
    /**
     * Wlct scene
     */
    public static int WLCT_SCENE = 07;

    /**
     * These values are public and non-final, so any caller can change them at run time; a leading
     * zero makes a literal octal, which is harmless only up to 07.
     */
    public static int DEFAULT_FIFTY = 50;

    public static int DEFAULT_TWENTY = 20;

    public static int LIST_INIT_LENGTH = 16;
}
