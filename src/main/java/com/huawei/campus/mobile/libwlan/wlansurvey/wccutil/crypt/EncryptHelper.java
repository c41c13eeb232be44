/*
 * Stateless helpers for the crypt component: closing resources quietly, releasing locks in a fixed
 * order, creating files, setting permission bits and encoding bytes as uppercase hex.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.locks.Lock;

/**
 * Small helpers of the crypt component: closing, unlocking, files and hex text.
 */
public final class EncryptHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncryptHelper() {
    }

    /**
     * Closes each non-null resource, ignoring failures.
     */
    public static void close(Closeable... closeables) {
        // A null varargs array or null items are skipped, and a failing close doesn't stop the
        // rest from being closed.
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static void threadUnlock(Lock lock) {
        // Null means no thread lock was taken, so there is nothing to release.
        if (lock != null) {
            lock.unlock();
        }
    }

    /**
     * Releases the process lock first, then the thread lock it was taken under.
     */
    public static void unlock(Lock threadLock, ProcessLocker processLock) {
        ProcessLocker.unlock(processLock);
        threadUnlock(threadLock);
    }

    /**
     * Creates the file and its parent directories when missing; false when that fails.
     */
    public static boolean createFile(File file) {
        File parent = file.getParentFile();
        // Fails as soon as a missing parent directory can't be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // A file that already exists counts as success.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isWindows() {
        // Lower-cases with the English locale, so the check does not depend on the device's
        // default locale.
        return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("windows");
    }

    /**
     * Applies an octal permission such as "660" to the file for owner, group and others; user and
     * group name the owner the run mode wants and are left to the platform here.
     */
    public static void setFilePermission(File file, String permission, String user, String group)
        throws IOException {
        if (file == null || permission == null || permission.length() != 3) {
            return;
        }
        // Only the owner and others digits are used; the group digit is ignored, since
        // java.io.File has no group setting. Digits are not validated: "640" gives the owner read
        // and write and others nothing.
        int owner = permission.charAt(0) - '0';
        int others = permission.charAt(2) - '0';
        // Each all-users call also sets the owner's bit, so the owner-only call must follow it to
        // restore the owner's right. The && chain stops at the first refusal and throws; execute
        // bits are left untouched.
        boolean ok = file.setReadable((others & 4) != 0, false) && file.setReadable((owner & 4) != 0, true)
            && file.setWritable((others & 2) != 0, false) && file.setWritable((owner & 2) != 0, true);
        if (!ok) {
            throw new IOException("cannot set permission " + permission);
        }
    }

    public static String parseByte2HexStr(byte[] buf) {
        return new String(parseByte2HexChars(buf));
    }

    public static char[] parseByte2HexChars(byte[] buf) {
        // A null array throws NullPointerException, and an empty array gives an empty result.
        char[] out = new char[buf.length * 2];
        for (int i = 0; i < buf.length; i++) {
            // Writes the high nibble, then the low nibble; the mask removes sign extension, so
            // byte -1 gives F and F.
            out[i * 2] = HEX[(buf[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[buf[i] & 0x0F];
        }
        return out;
    }
}
