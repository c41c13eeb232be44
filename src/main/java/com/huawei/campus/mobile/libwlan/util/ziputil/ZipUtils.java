/*
 * Opens compressed data in two ways: unZipGetInputStream gives a stream over the first entry of a
 * zip file on disk, and uncompress reads a whole gzip stream as UTF-8 text. Both log through the
 * shared logger and return null instead of throwing when reading fails, so callers must check for
 * null. formetFileSize is a separate range test.
 */
package com.huawei.campus.mobile.libwlan.util.ziputil;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.log.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.LineIterator;

public abstract class ZipUtils {
    private static AppLogger logger = AppLogger.getInstence();
    
    /**
     * Resolves the path to its canonical form before opening the archive. Returns null when the
     * archive has no entries, when its first entry is a directory, or on any IOException.
     * Otherwise the returned stream reads from the ZipFile opened here.
     */
    public static InputStream unZipGetInputStream(String zipPath, Context context, String floorId) {
        try {
            ZipFile zip = new ZipFile(new File(zipPath).getCanonicalPath());
            zip.entries();
            InputStream in;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // only the first entry of the archive is looked at
            if (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    in = zip.getInputStream(entry);
                    if (in == null) {
                        logger.log("debug", ZipUtils.class.getName(), "fail mkdirs");
                        in = null;
                    }
                    return in;
                }
            }
        }
        catch (IOException e) {
            logger.log("info", ZipUtils.class.getName(), "unZip error");
            return null;
        }
        return null;
    }
    
    /**
     * formet file size
     * 
     * @param fileS
     *            file long size.
     * @return true if the size is not above Integer.MIN_VALUE.
     */
    public static boolean formetFileSize(final long fileS) {
        // Example: Integer.MIN_VALUE (-2147483648) or any smaller long gives true, while 0 or 1024
        // give false.
        if (fileS <= Integer.MIN_VALUE) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Lines are joined with no separator, so the gzip text "a\nb" comes back as "ab". Returns null
     * if the input is not valid gzip data or reading fails.
     */
    public static String uncompress(InputStream is) {
        String content = null;
        try {
            InputStream ins = new GZIPInputStream(is);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
            // readLine is not used directly.
            LineIterator it = new LineIterator(reader);
            boolean flag = true;
            StringBuffer resp = new StringBuffer();
            while (flag) {
                if (it.hasNext()) {
                    String line = it.next();
                    resp.append(line);
                }
                else {
                    flag = false;
                }
            }
            content = resp.toString();
        } catch (IOException ex) {
            logger.log("error", ZipUtils.class.getName(), "GZIP faild");
        }
        return content;
    }
}
