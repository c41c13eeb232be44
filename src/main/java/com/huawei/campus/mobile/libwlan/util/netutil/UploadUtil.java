package com.huawei.campus.mobile.libwlan.util.netutil;

import android.util.Base64;

import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传文件工具类，把文件以流的形式传到AC
 *
 */

public class UploadUtil {
    /**
     * 把文件转换成64位的字符串
     *
     * @param path 传输文件所在的路径
     * @return 返回64位编码的字符串
     */
    public static String changeFileTo64(String path) {
        byte[] buffer = null;
        try {
            InputStream inputStream = new FileInputStream(path);
            // available() sizes the buffer and a single read fills it, so the file is expected to
            // be read whole in one call.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            AppLogger.getInstence().log("error", UploadUtil.class.getName(), "IOException");
            return "";
        }
        // If opening or reading throws, an empty string is returned instead of an encoding.
        return new String(Base64.encode(buffer, Base64.DEFAULT));
    }

    /**
     * 去掉文件后缀
     *
     * @param fileName 要去掉后缀的文件名
     * @return 返回去掉后缀之后的文件名
     */
    public static String getFileNameNoEx(String fileName) {
        if (!StringUtils.isEmpty(fileName)) {
            int dot = fileName.lastIndexOf('.');
            // Only the last dot counts: "a.b.txt" gives "a.b", a name with no dot comes back
            // unchanged, and ".cfg" gives "".
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }
}
