/*
 * Measures a file or a whole directory tree on disk and reports the size as a number or as text.
 * Both public entry points branch on isDirectory: directories go to a recursive walk that adds up
 * each regular file, single paths go straight to the per-file reader. The byte total is then
 * formatted either as a megabyte double or as a string with a unit chosen by magnitude. A path
 * that does not exist is created as an empty file while being measured and counts as zero.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 查找文件大小工具类
 *
 */
public final class FileSizeUtil {

    /**
     * 字节类型标识为B
     */
    public static final int SIZETYPE_B = 1;

    /**
     * 字节类型标识为KB
     */
    public static final int SIZETYPE_KB = 2;

    /**
     * 字节类型标识为MB
     */
    public static final int SIZETYPE_MB = 3;
    /**
     * 字节类型标识为GB
     */
    public static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    /**
     * 传文件路径，返回文件大小（filePath）
     * <文件或文件夹大小，单位MB>
     *
     * @param filePath 文件路径
     * @param sizeType 大小类型（未使用）
     * @return 文件大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long blockSize = 0;
        File file = new File(filePath);
        if (file.isDirectory()) {
            blockSize = getFileSizes(file);
        } else {
            blockSize = getFileSize(file,filePath);
        }
        // The byte total is divided by 1024*1024 and cut to at most two decimals, so the sizeType
        // argument has no effect on the unit.
        return formetFileSizeDouble(blockSize);
    }

    /**
     * 自动适配大小单位(自适应单位)
     * <根据实际文件夹大小写相对应的单位>
     *
     * @param filePath 文件路径
     * @return 大小
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long blockSize = 0;
        File file = new File(filePath);
        if (file.isDirectory()) {
            blockSize = getFileSizes(file);
        } else {
            blockSize = getFileSize(file,filePath);
        }
        // Unlike getFileOrFilesSize, the unit here follows the magnitude of the total, as chosen
        // in formetFileSize.
        return formetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建该文件
     * <文件大小(长度)>
     *
     * @return 大小
     */
    private static long getFileSize(File file,String filePath) {
        FileInputStream fis = null;
        long blockSize = 0;
        // Only an existing path is read; its size is the available() count of a fresh stream, an
        // int widened to long, and any open or read failure is logged and leaves the result at 0.
        if (file.exists()) {
            try {
                File fileNew = org.apache.commons.io.FileUtils.getFile(filePath);
                fis = new FileInputStream(fileNew);
                blockSize = fis.available();
            } catch (FileNotFoundException e) {
                AcceptanceLogger.getInstence().log("error", "FileSizeUtil", "Exception");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "FileSizeUtil", "Exception");
            } finally {
                // Runs after success or failure so the stream is always handed to closeStream; fis
                // is still null here if opening failed.
                FileUtils.closeStream(fis);
            }
        } else {
            try {
                // A missing path is created as an empty file and reported as 0; a failed creation
                // is only logged.
                file.createNewFile();
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "FileSizeUtil", "Exception");
            }
        }
        return blockSize;
    }

    /**
     * 获取指定文件夹的大小
     * <文件夹大小>
     *
     * @return 大小
     */
    private static long getFileSizes(File f) {
        long size = 0;
        // listFiles gives null for a path that cannot be listed as a directory, which leaves the
        // sum at 0.
        File[] flist = f.listFiles();
        if (flist != null) {
            try {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        // Recursion covers the whole tree, e.g. a folder with a 100-byte file and
                        // a subfolder holding a 50-byte file sums to 150.
                        size = size + getFileSizes(flist[i]);
                    } else {
                        size = size + getFileSize(flist[i],flist[i].getCanonicalPath());
                    }
                }
            } catch (IOException e) {
                // An IOException from getCanonicalPath ends the loop early, and the sum of the
                // entries already visited is still returned.
                AcceptanceLogger.getInstence().log("error", "FileSizeUtil", "IOException");
            }
        }
        return size;
    }

    /**
     * 转换文件大小，自动选择单位
     *
     * @return 带单位的大小
     */
    private static String formetFileSize(long fileS) {
        String fileSizeString = "";
        // The pattern gives two fraction digits and uses the default locale's decimal separator,
        // since this text is only displayed.
        DecimalFormat df = new DecimalFormat("#.00");
        // Thresholds pick the unit: below 1024 is B, below 1024*1024 is KB, below 1024*1024*1024
        // is MB, anything larger is GB; e.g. 2048 lands in the KB branch and is divided by 1024.
        // Only a count of exactly zero reaches the final branch.
        if (fileS < 1024 && fileS != 0) {
            fileSizeString = df.format(MathUtils.double2Long(fileS)) + "B";
        } else if (fileS >= 1024 && fileS < 1024 * 1024 && fileS != 0) {
            fileSizeString = df.format(MathUtils.double2Long(fileS) / 1024) + "KB";
        } else if (fileS >= 1024 * 1024 && fileS < 1024 * 1024 * 1024 && fileS != 0) {
            fileSizeString = df.format(MathUtils.double2Long(fileS) / (1024 * 1024)) + "MB";
        } else if (fileS >= 1024 * 1024 * 1024 && fileS != 0) {
            fileSizeString = df.format(MathUtils.double2Long(fileS) / (1024 * 1024 * 1024)) + "GB";
        } else {
            fileSizeString = "0B";
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小，单位为MB
     *
     * @return 大小
     */
    private static double formetFileSizeDouble(long fileS) {
        // Locale.US symbols force a dot separator so Double.valueOf can parse the text back; a
        // comma separator from another locale would make that parse throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = Double.valueOf(df.format(MathUtils.double2Long(fileS) / (1024 * 1024)));
        return fileSizeLong;
    }
}
