/*
 * Builds absolute path strings under one app folder beneath Constants.SDCARDPATH, plus two fixed
 * su binary locations. Each method only joins constants and, where given, its argument; none
 * touches the file system, creates a directory or checks that a path exists. All per-floor paths
 * hang off the cache folder, so a floor's folder, its zip and its data and ap files sit together,
 * and callers must build those folders themselves before writing.
 */
package com.huawei.operation.util.fileutil;

import com.huawei.operation.common.constants.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * file
 */
public final class OperationFileUtil {

    /**
     * cache
     */
    private static final String DIR_CACHE = "/Cache/";

    /**
     * Picture
     */
    private static final String DIR_PICTURE = "/Picture/";

    /**
     * ftp
     */
    private static final String DIR_FTTPS = "/Ftp/";

    /**
     * log file name
     */
    private static final String LOG_FILENAME = "/opertion_log";

    /**
     * log dir
     */
    private static final String DIR_LOG = "/Log";

    /**
     * file
     */
    private static final String ROOTPATH = "/com.huawei.operation";

    /**
     * zip file
     */
    private static final String ZIP = ".zip";

    /**
     * date
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";

    /**
     * pcap_file
     */
    private static final String PCAP = ".pcap";

    /**
     * signal
     */
    private static final String SIGNAL_COLLECTION = "data";

    /**
     * signal
     */
    private static final String SIGNAL_AP = "ap";
    /**
     * xbin
     */
    private static final String XBIN = "/xbin";
    /**
     * bin
     */
    private static final String BIN = "/bin";
    /**
     * su
     */
    private static final String SU = "/su";
    /**
     * system
     */
    private static final String SYSTEM = "/system";
    /**
     * constructor
     */
    private OperationFileUtil() {

    }

    /**
     * rootpath
     *
     * @return root string
     */
    public static String getRootPath() {
        return Constants.SDCARDPATH + ROOTPATH;
    }

    /**
     * log
     *
     * @return log dir
     */
    public static String getLogPath() {
        // Unlike the folder getters, this returns a file path with no trailing slash or extension:
        // SDCARDPATH + "/com.huawei.operation/Log/opertion_log".
        return Constants.SDCARDPATH + ROOTPATH + DIR_LOG + LOG_FILENAME;
    }

    /**
     * cache
     *
     * @return cache dir
     */
    public static String getCachePath() {
        return Constants.SDCARDPATH + ROOTPATH + DIR_CACHE;
    }

    /**
     * picture
     *
     * @return picture dir
     */
    public static String getPicturePath() {
        return Constants.SDCARDPATH + ROOTPATH + DIR_PICTURE;
    }

    /**
     * ftp
     *
     * @return ftp dir
     */
    public static String getFtpPath() {
        return Constants.SDCARDPATH + ROOTPATH + DIR_FTTPS;
    }

    /**
     * signal dir
     *
     * @return cache dir
     */
    public static String getFloorSignalDir(String floor) {
        // DIR_CACHE already ends in "/", so the floor is appended directly: floor "F1" gives
        // SDCARDPATH + "/com.huawei.operation/Cache/F1", with no trailing slash.
        return Constants.SDCARDPATH + ROOTPATH + DIR_CACHE + floor;
    }

    /**
     * signal zip
     *
     * @return zip file
     */
    public static String getFloorSignalZip(String floor) {
        // The zip sits beside the floor folder, not inside it: floor "F1" gives
        // ".../Cache/F1.zip".
        return Constants.SDCARDPATH + ROOTPATH + DIR_CACHE + floor + ZIP;
    }

    /**
     * signal file
     *
     * @return signal file
     */
    public static String getFloorSignalPath(String floor) {
        // Places a file named "data" inside the floor folder, e.g. ".../Cache/F1/data".
        return getFloorSignalDir(floor) + File.separator + SIGNAL_COLLECTION;
    }

    /**
     * signal file
     *
     * @return apfile
     */
    public static String getFloorSignalApPath(String floor) {
        // Sibling of the "data" file in the same floor folder, e.g. ".../Cache/F1/ap".
        return getFloorSignalDir(floor) + File.separator + SIGNAL_AP;
    }

    /**
     * pcap file
     *
     * @return path
     */
    public static String getWirlesspathDir() {
        String path = Constants.SDCARDPATH;
        // The name comes from the current time in the default time zone, so two calls within the
        // same second return the same .pcap path.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        String fileName = format.format(new Date());
        return path + ROOTPATH + DIR_CACHE + fileName + PCAP;
    }

    /**
     * get su path
     *
     * @return su
     */
    public static String getXbinPath() {
        // Always yields "/system/xbin/su".
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(SYSTEM).append(XBIN).append(SU);
        return stringBuffer.toString();
    }

    /**
     * get su path
     *
     * @return su
     */
    public static String getBinPath() {
        // Always yields "/system/bin/su", the counterpart of getXbinPath.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(SYSTEM).append(BIN).append(SU);
        return stringBuffer.toString();
    }
}
