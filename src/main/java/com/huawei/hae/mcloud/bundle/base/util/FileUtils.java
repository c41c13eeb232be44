/*
 * Builds, deletes and checksums files of the download. The checksums read the file in 8 KB chunks,
 * return null when it cannot be read, and always close the stream.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * File helpers of the download.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static File newFile(String parent, String child) {
        return new File(parent, child);
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file, or when deletion fails.
        return file != null && file.exists() && file.delete();
    }

    /**
     * @return the file's CRC32 in hexadecimal, or null when it cannot be read
     */
    public static String calculateCrc32(File file) {
        CRC32 crc32 = new CRC32();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                crc32.update(buffer, 0, len);
            }
            // Long.toHexString drops leading zeros, so a value of 0x0000ABCD gives "abcd", not
            // "0000abcd".
            return Long.toHexString(crc32.getValue());
        } catch (IOException e) {
            // A missing or unreadable file gives null.
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * @return the file's MD5 in hexadecimal, or null when it cannot be read
     */
    public static String getMd5ByFile(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase digits, e.g. 0x0A gives "0a", so the result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            // Closes the stream on both success and error.
            IOUtils.close(in);
        }
    }
}
