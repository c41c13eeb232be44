/*
 * Guesses an image file's extension from its leading bytes. getFileHeader reads the first three
 * bytes, bytesToHexString turns them into an uppercase hex string, and getFileType looks for a
 * signature key that contains that string or is contained in it, returning the mapped extension.
 * Unknown or unreadable files give an empty string.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 文件类型
 *
 */
public final class FileType {

    /**
     * Keys are uppercase hex signatures, and lookups match them by substring rather than by exact
     * key.
     */
    private static final Map<String, String> MFILETYPES = new HashMap<String, String>(16);

    static {
        MFILETYPES.put("FFD8FF", "jpg");
        MFILETYPES.put("89504E47", "png");
    }

    private FileType() {
    }

    /**
     * getFileType
     * 此为为图片获取文件类型的方法，实际可以根据自己的需要进行扩展。
     *
     * @param filePath 文件路径
     * @return 后缀名
     */
    public static String getFileType(String filePath) {
        String res = "";
        String fileHead = getFileHeader(filePath);
        Iterator<Map.Entry<String, String>> iter = MFILETYPES.entrySet().iterator();
        // flag is refreshed before the match test so the loop stops after the last entry; HashMap
        // order is unspecified, so when several keys could match, which one wins is not fixed.
        boolean flag = iter.hasNext();
        while (flag) {
            Map.Entry entry = iter.next();
            String type = entry.getKey().toString();
            flag = iter.hasNext();
            // A three-byte header gives six hex characters, so a longer key matches when those six
            // characters appear anywhere inside it; a null header from a failed read matches
            // nothing.
            if (fileHead != null && (fileHead.contains(type) || type.contains(fileHead))) {
                res = MFILETYPES.get(type);
                break;
            }
        }
        return res;
    }

    /**
     * 此为为图片获取文件头的方法,实际可以根据自己的需要进行扩展
     *
     * @param filePath 文件路径
     * @return 文件的头
     */
    public static String getFileHeader(String filePath) {
        FileInputStream fis = null;
        String value = null;
        try {
            try {
                fis = new FileInputStream(org.apache.commons.io.FileUtils.getFile(filePath));
                // Only three bytes are read; a shorter file leaves the rest of the buffer at zero,
                // and those zeros still appear in the hex string.
                byte[] b = new byte[3];
                /* 读取文件头信息 */
                int read = fis.read(b, 0, b.length);
                // An empty read is only logged; conversion still runs on the zero-filled buffer.
                if (read <= 0) {
                    AcceptanceLogger.getInstence().log("info", FileType.class.getName(), "i<=0");
                }
                value = bytesToHexString(b);

            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("info", FileType.class.getName(), "Exception");
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("info", FileType.class.getName(), "Exception");
            }
        }
        return value;
    }

    /**
     * bytesToHexString
     * 此为为图片获取文件头，将二进制流转换为16进制
     *
     * @param src 文件头的字节
     * @return 16进制
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        String stringRet;
        if (src == null || src.length <= 0) {
            stringRet = null;
        } else {
            for (int i = 0; i < src.length; i++) {
                // Masking with 0xFF gives 0 to 255 so negative bytes are not sign-extended, e.g.
                // byte -1 becomes 255 and "FF", while 5 gives "5" and is padded to "05" below;
                // uppercasing matches the case of the map keys.
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v).toUpperCase();
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            stringRet = stringBuilder.toString();
        }
        return stringRet;
    }
}
