/*
 * Reports whether the device looks rooted by checking two paths from OperationFileUtil. A path
 * counts when its file exists and `ls -l` shows an executable owner bit for it. The xbin path is
 * tried only when the bin path fails. Errors are logged through the shared AppLogger and count as
 * not executable.
 */
package com.huawei.campus.mobile.libwlan.util.rootutil;

import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.fileutil.OperationFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.io.LineIterator;

/**
 * 判断手机是否root的工具类
 *
 */

public final class RootUtil {

    private static AppLogger logger = AppLogger.getInstence();

    private RootUtil() {

    }

    /**
     * 判断手机是否root
     *
     * @return boolean 如果手机root则返回true，未root返回false
     */
    public static boolean isRoot() {
        boolean isRoot = false;
        if (new File(OperationFileUtil.getBinPath()).exists()
                && isExecutable(OperationFileUtil.getBinPath())) {
            isRoot = true;
        } else if (new File(OperationFileUtil.getXbinPath()).exists()
                && isExecutable(OperationFileUtil.getXbinPath())) {
            isRoot = true;
        }
        return isRoot;
    }

    /**
     * 判断文件是否可执行
     *
     * @param filePath 要判断的文件路径
     * @return boolean 文件是否可执行
     */
    private static boolean isExecutable(String filePath) {
        Process process = null;
        BufferedReader bufferedReader = null;
        boolean isExecutable = false;
        try {
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8"));
            //获取文件属性
            LineIterator li = new LineIterator(bufferedReader);
            // Only the first output line is read; for a single file, ls -l prints its permission
            // string at the start of that line.
            String line = li.next();
            if ((line != null) && (line.length() >= 4)) {
                // Index 3 is the owner execute slot, where 'x' means executable and 's' means
                // setuid plus executable. For example, -rwsr-xr-x gives 's' and true, while
                // -rw-r--r-- gives '-' and false.
                char flag = line.charAt(3);
                if ((flag == 's') || (flag == 'x')) {
                    //文件属性为s或x时判定文件可执行
                    isExecutable = true;
                }
            }
        } catch (IOException e) {
            logger.log("error", RootUtil.class.getName(), "failed");
        } finally {
            // The shell process is destroyed on every path, including when reading failed.
            if (process != null) {
                process.destroy();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logger.log("error", RootUtil.class.getName(), "failed");
                }
            }
        }
        return isExecutable;
    }
}
