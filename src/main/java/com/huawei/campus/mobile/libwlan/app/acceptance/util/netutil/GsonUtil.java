/*
 * Wraps one shared Gson instance and turns malformed JSON into a null result instead of an
 * exception; null or empty text also yields null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses server answers with Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * @return the parsed object, or null when the text is not JSON of that shape
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
