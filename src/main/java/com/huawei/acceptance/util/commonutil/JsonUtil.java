/*
 * Converts between objects and JSON text with Gson; each method builds its own Gson, so no
 * instance or state is shared between calls.
 */
package com.huawei.acceptance.util.commonutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 〈Json工具类〉
 *
 */

public final  class JsonUtil {

    private JsonUtil() {
    }

    public static <T> String  listToJson(List<T> datas) {
        Gson gson = new Gson();
        return gson.toJson(datas, List.class);
    }

    public static <T> String  objectToJson(T data,Class<T> classType) {
        Gson gson = new Gson();
        return gson.toJson(data, classType);
    }

    public static<T> T jsonToObject(String json,Class<T> classType) {
         Gson gson = new Gson();
        return gson.fromJson(json,classType);
    }


    /**
     * The Type argument, such as one built with Gson's TypeToken, carries the element class that a
     * plain Class object cannot express for a generic list.
     */
    public static<T> List<T> jsonToList(String json, Type classType) {
        Gson gson = new Gson();
        return gson.fromJson(json,classType);
    }


}
