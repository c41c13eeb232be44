/*
 * Keeps process-wide string values in a concurrent map. They are lost when the process ends.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values worked out once a process (app name, version, device id, environment, domain).
 */
public final class MemoryCache {
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private MemoryCache() {
    }

    public static String get(String key) {
        // Returns null for a key that was never stored.
        return CACHE.get(key);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) {
        if (value == null) {
            // ConcurrentHashMap refuses null values, so a null put removes instead. A null key
            // still throws.
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }
}
