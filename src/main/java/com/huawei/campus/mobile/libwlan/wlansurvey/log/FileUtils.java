/*
 * Static helpers for creating directories and empty files and for checking whether a directory
 * exists. FileHandler uses them to prepare the log directory and file. Directory creation and file
 * replacement run mkdirs inside a lock on the class.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.log;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作工具类
 * 
 */
public final class FileUtils {
    public static final int MIN_AVAILABLE_SIZE = 100;
    /**
     * 缺省时间字串
     */
    public static final String DEFAULT_TIME = "201201010000";

    private FileUtils() {

    }

    /**
     * Returns false for null or for a path containing "DFT". It returns true when the path already
     * exists; otherwise it returns the result of mkdirs.
     */
    public static boolean createDirector(String directorFilePath) {
        boolean uSuccess = true;

        if ((null == directorFilePath) || directorFilePath.contains("DFT")) {
            uSuccess = false;
        } else {
            File file = new File(directorFilePath);
            if (!file.exists() && !file.isDirectory()) {
                synchronized (FileUtils.class) {
                    uSuccess = file.mkdirs();
                }
            }
        }
        return uSuccess;
    }

    public static boolean newFile(String filePath) {
        return (null != filePath) && (!"".equals(filePath)) && newFile(filePath, true);
    }

    /**
     * An existing file is deleted and then recreated empty, so its content is lost. Missing parent
     * directories are created first. A failed delete, a failed mkdirs or an IOException all give
     * false.
     */
    public static boolean newFile(String filePath, boolean overwrite) {
        boolean uSuccess = false;

        if ((null != filePath) && (!"".equals(filePath))) {
            File file = new File(filePath);

            if (file.exists()) {
                if (!file.delete()) {
                    return uSuccess;
                }
            } else {
                File parentDir = file.getParentFile();

                if (null != parentDir && (!parentDir.exists() || !parentDir.isDirectory())) {
                    // 创建上一级目录
                    synchronized (FileUtils.class) {
                        uSuccess = parentDir.mkdirs();
                        if (!uSuccess) {
                            return false;
                        }
                    }
                }
            }

            uSuccess = false;
            try {
                uSuccess = file.createNewFile();

            } catch (IOException e) {
            }
        }
        return uSuccess;
    }

    /**
     * 判断文件目录是否存在
     * 
     * @param path 目录路径
     * @return 是否存在
     */
    public static boolean isDirectoryExist(String path) {
        // Gives false both for a missing path and for a path that is a regular file.
        File f = new File(path);
        return f.isDirectory();
    }

}
