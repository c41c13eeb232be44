/*
 * Builds absolute path strings for the app's storage area by joining Constants.SDCARDPATH, a fixed
 * root folder and a subfolder or file name; nothing here creates or checks folders or files. The
 * per-floor helpers nest: the signal data and AP paths are built from getFloorSignalDir plus
 * File.separator, so they sit inside that floor's folder under the cache folder, while the zip
 * path sits beside the folder. The two su helpers ignore the storage root and return fixed
 * absolute paths under /system. Each call builds a new string, so results reflect SDCARDPATH at
 * call time.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import com.huawei.campus.mobile.libwlan.util.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作工具类
 */
public final class OperationFileUtil {
    private static final String ROOTPATH = "/com.huawei.operation";
    private static final String DIR_LOG = "/Log";
    /**
     * DIR_CACHE and DIR_PICTURE end in a slash so a floor id or timestamp appended after them
     * lands inside the folder; DIR_LOG has none because LOG_FILENAME brings its own leading slash.
     */
    private static final String DIR_CACHE = "/Cache/";
    private static final String DIR_PICTURE = "/Picture/";
    private static final String LOG_FILENAME = "/opertion_log";

    /**
     * Every field is zero-padded and ordered from year down to second, so capture file names sort
     * as text in time order; two captures started in the same second get the same name.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";

    private static final String PCAP = ".pcap";

    private static final String ZIP = ".zip";

    private static final String SIGNAL_COLLECTION = "data";

    private static final String SIGNAL_AP = "ap";
    private static final String DIR_FTTPS = "/Ftp/";

    private static final String SYSTEM = "/system";

    private static final String XBIN = "/xbin";

    private static final String BIN = "/bin";

    private static final String SU = "/su";
    private OperationFileUtil() {
    }

    /**
     * 获取应用在SD卡上的根目录
     *
     * @return 应用根目录
     */
    public static String getRootPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        return sb.toString();
    }

    /**
     * 获取日志文件路径
     *
     * @return 日志文件路径
     */
    public static String getLogPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_LOG);
        sb.append(LOG_FILENAME);
        return sb.toString();
    }

    /**
     * 获取缓存目录
     *
     * @return 缓存目录
     */
    public static String getCachePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_CACHE);
        return sb.toString();
    }

    /**
     * 获取图片保存目录
     *
     * @return 图片目录
     */
    public static String getPicturePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_PICTURE);
        return sb.toString();
    }

    /**
     * 获取Ftp目录
     *
     * @return Ftp目录
     */
    public static String getFtpPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_FTTPS);
        return sb.toString();
    }

    /**
     * 获取信号采集文件夹目录
     *
     * @param floorId 楼层id
     * @return 缓存目录下的楼层目录
     */
    public static String getFloorSignalDir(String floorId) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_CACHE);
        // floorId is appended as given with no check: a null id becomes the text "null" through
        // StringBuffer.append, and an id holding a separator reaches a deeper folder.
        sb.append(floorId);
        return sb.toString();
    }

    /**
     * 获取信号采集文件夹压缩包路径
     *
     * @param floorId 楼层id
     * @return 压缩zip包路径
     */
    public static String getFloorSignalZip(String floorId) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_CACHE);
        sb.append(floorId);
        // The archive path is the floor folder path plus ".zip", e.g. floorId "12" gives
        // <root>/Cache/12.zip, a sibling of <root>/Cache/12 rather than a file inside it.
        sb.append(ZIP);
        return sb.toString();
    }

    /**
     * 获取信号采集文件存放路径
     *
     * @param floorId 楼层id
     * @return 信号采集文件路径
     */
    public static String getFloorSignalPath(String floorId) {
        StringBuffer sb = new StringBuffer();
        sb.append(getFloorSignalDir(floorId));
        // getFloorSignalDir returns no trailing separator, so one is added here; floorId "12"
        // gives <root>/Cache/12/data.
        sb.append(File.separator);
        sb.append(SIGNAL_COLLECTION);
        return sb.toString();
    }

    /**
     * 获取AP信号采集文件存放路径
     *
     * @param floorId 楼层id
     * @return AP信号采集文件路径
     */
    public static String getFloorSignalApPath(String floorId) {
        StringBuffer sb = new StringBuffer();
        sb.append(getFloorSignalDir(floorId));
        sb.append(File.separator);
        sb.append(SIGNAL_AP);
        return sb.toString();
    }

    /**
     * 获取以当前时间命名的抓包文件路径
     *
     * @return 缓存目录下的pcap文件路径
     */
    public static String getWirlesspathDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.SDCARDPATH);
        sb.append(ROOTPATH);
        sb.append(DIR_CACHE);
        // A new formatter per call uses the default locale and time zone and avoids sharing a
        // SimpleDateFormat across threads.
        SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT);
        String dateFileName = sf.format(new Date());
        sb.append(dateFileName);
        sb.append(PCAP);
        return sb.toString();
    }

    /**
     * 获取/system/xbin下su的路径
     *
     * @return su路径
     */
    public static String getXbinPath() {
        // Built from constants only, giving "/system/xbin/su" here and "/system/bin/su" in
        // getBinPath.
        StringBuffer sb = new StringBuffer();
        sb.append(SYSTEM);
        sb.append(XBIN);
        sb.append(SU);
        return sb.toString();
    }

    /**
     * 获取/system/bin下su的路径
     *
     * @return su路径
     */
    public static String getBinPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(SYSTEM);
        sb.append(BIN);
        sb.append(SU);
        return sb.toString();
    }
}
