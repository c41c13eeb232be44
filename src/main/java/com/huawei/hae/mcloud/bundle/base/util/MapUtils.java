/*
 * Reads values from parameter and header maps without null checks at call sites. Strings come from
 * toString, nested maps are copied, and numbers are parsed with a default of 0.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Null-safe reads from parameter and header maps.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * A map that can be shared between threads.
     */
    public static <K, V> Map<K, V> newMap() {
        // ConcurrentHashMap rejects null keys and values, so a put with null throws
        // NullPointerException.
        return new ConcurrentHashMap<>();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static Object getObject(Map<String, ?> map, String key) {
        // A null map reads as an absent key.
        return map == null ? null : map.get(key);
    }

    public static String getString(Map<String, ?> map, String key) {
        return getString(map, key, null);
    }

    public static String getString(Map<String, ?> map, String key, String defaultValue) {
        Object value = getObject(map, key);
        // Any type is turned to text, e.g. Integer 5 gives "5".
        return value == null ? defaultValue : value.toString();
    }

    /**
     * The value held as a map of strings, copied so the caller can change it.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getMap(Map<String, ?> map, String key) {
        Object value = getObject(map, key);
        // Absent keys and non-map values both give null.
        if (value instanceof Map) {
            Map<String, String> copy = new HashMap<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key becomes "null"; null values stay
                // null.
                copy.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : entry.getValue().toString());
            }
            return copy;
        }
        return null;
    }

    /**
     * The value of the first key equal to this one ignoring case (HTTP header names).
     */
    public static String getValueIgnoreCase(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // For example "content-type" matches "Content-Type"; when several keys match, the
            // map's iteration order picks one.
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Takes the key out of the map and returns it as a number, 0 when absent or not a number.
     */
    public static int removeInt(Map<String, String> map, String key) {
        if (map == null) {
            return 0;
        }
        // The key is removed even when its value is not a number.
        String value = map.remove(key);
        try {
            // Spaces are trimmed, so " 42 " gives 42; "4.2" or "abc" give 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
