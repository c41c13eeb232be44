/*
 * Reads one key from the configs.properties asset, loading the whole file again on every call.
 */
package com.huawei.operation.util.fileutil;

import android.content.Context;

import com.huawei.operation.util.logutil.OperationLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * getproprties
 */
public final class ProperUtil {
    /**
     * util
     */
    private ProperUtil() {

    }

    /**
     *
     * @param context activity
     * @param key key
     * @return value
     */
    public static String getProperties(final Context context, String key) {
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open("configs.properties");
            props.load(in);
        } catch (Exception e) {
            OperationLogger.getInstence().log("error", "ProperUtil", "getProperties");
        }
        // Null when the key is absent or loading failed.
        return props.getProperty(key);
    }
}
