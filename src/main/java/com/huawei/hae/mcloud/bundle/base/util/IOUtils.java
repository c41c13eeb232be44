/*
 * Closes streams quietly and reads a whole stream into a string. The read closes the stream
 * itself, so callers get no second read.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /**
     * Closes each one that is not null; failures are ignored.
     */
    public static void close(Closeable... closeables) {
        // Guards a call whose array argument is null.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Each close is tried on its own, so one failure does not stop the rest.
                    closeable.close();
                } catch (IOException e) {
                    // nothing left to do with a stream that cannot close
                }
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it; null when it cannot be read.
     */
    public static String streamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes all the bytes at once, so a multi-byte character split across buffers still
            // decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on success too, so the caller must not read it afterwards.
            close(is);
        }
    }
}
