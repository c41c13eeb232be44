/*
 * Builds absolute paths for the app's storage folders and files by joining the storage root from
 * Constants.SDCARDPATH, the fixed app folder "/com.huawei.acceptance" and a subfolder or file
 * name. Every method only builds a string and never touches the file system, so callers must
 * create any folders they need. The floor methods share one layout: getFloorSignalDir gives the
 * folder for a floor ID, and the data file, the ap file and the zip archive are all derived from
 * that same folder path.
 */
package com.huawei.acceptance.module.speed;

import com.huawei.acceptance.contants.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存放各种文件的路径的类
 */
public final class OperationFileUtil {
    /**
     * App folder placed under the storage root; all getters start with the root followed by this
     * folder.
     */
    private static final String ROOTPATH = "/com.huawei.acceptance";

    private static final String DIR_CACHE = "/Cache/";

    // 日志存放目录
    private static final String DIR_LOG = "/Log";

    // 图片存放目录
    private static final String DIR_PICTURE = "/Picture/";

    // ftp的存放的目录
    private static final String DIR_FTTPS = "/Ftp/";

    /**
     * Starts with a slash because DIR_LOG has no trailing one, so the log path ends in
     * "/Log/opertion_log".
     */
    private static final String LOG_FILENAME = "/opertion_log";

    private static final String SIGNAL_COLLECTION = "data";

    private static final String SIGNAL_AP = "ap";

    private static final String ZIP = ".zip";

    private static final String PCAP = ".pcap";

    private OperationFileUtil() {

    }

    /**
     * Gives the storage root followed by the app folder, with no trailing slash; for example, a
     * root of "/sdcard" gives "/sdcard/com.huawei.acceptance".
     */
    public static String getRootPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        return buffer.toString();
    }

    /**
     * 获取日志文件路径
     *
     * @return String 日志文件路径
     */
    public static String getLogPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_LOG);
        buffer.append(LOG_FILENAME);
        return buffer.toString();
    }

    public static String getCachePath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_CACHE);
        return buffer.toString();
    }

    public static String getPicturePath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_PICTURE);
        return buffer.toString();
    }

    public static String getFtpPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_FTTPS);
        return buffer.toString();
    }

    /**
     * Puts the floor ID straight after "/Cache/" with no separator and no checks; for example, ID
     * "12" gives root + "/com.huawei.acceptance/Cache/12".
     */
    public static String getFloorSignalDir(String floorId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_CACHE);
        buffer.append(floorId);
        return buffer.toString();
    }

    /**
     * Returns a sibling of the floor folder rather than a file inside it: ID "12" gives
     * ".../Cache/12.zip".
     */
    public static String getFloorSignalZip(String floorId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_CACHE);
        buffer.append(floorId);
        buffer.append(ZIP);
        return buffer.toString();
    }

    /**
     * Builds on getFloorSignalDir so that the folder layout is defined in one place; ID "12" gives
     * ".../Cache/12/data" when the separator is "/".
     */
    public static String getFloorSignalPath(String floorId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getFloorSignalDir(floorId));
        buffer.append(File.separator);
        buffer.append(SIGNAL_COLLECTION);
        return buffer.toString();
    }

    public static String getFloorSignalApPath(String floorId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getFloorSignalDir(floorId));
        buffer.append(File.separator);
        buffer.append(SIGNAL_AP);
        return buffer.toString();
    }

    /**
     * Names a capture file in the cache folder after the current local time, formatted as
     * DATE_FORMAT plus ".pcap". A new SimpleDateFormat is built on each call. Two calls within the
     * same second return the same name.
     */
    public static String getWirlesspathDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.SDCARDPATH);
        buffer.append(ROOTPATH);
        buffer.append(DIR_CACHE);
        SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT);
        String dateFileName = sf.format(new Date());
        buffer.append(dateFileName);
        buffer.append(PCAP);
        return buffer.toString();
    }

    /** 抓包文件名的时间格式 */
    private static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
}
