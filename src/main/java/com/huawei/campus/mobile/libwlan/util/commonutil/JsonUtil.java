package com.huawei.campus.mobile.libwlan.util.commonutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解析json串(使用gson)
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 将list转换为json字符串
     * @param datas 数据
     * @param <T> 类型
     * @return json String
     */
    public static <T> String listToJson(List<T> datas) {
        Gson gson = new Gson();
        // Serializing with raw List.class leaves element types to be worked out at runtime by
        // Gson.
        return gson.toJson(datas, List.class);
    }

    /**
     * 将对象转化为json串
     * @param data 对象
     * @param classType 类类型
     * @param <T> 类型
     * @return json String
     */
    public static <T> String objectToJson(T data, Class<T> classType) {
        Gson gson = new Gson();
        return gson.toJson(data, classType);
    }

    /**
     * 将json串转化为对象
     * @param json input json str
     * @param classType class type
     * @param <T> type
     * @return object
     */
    public static <T> T jsonToObject(String json, Class<T> classType) {
        Gson gson = new Gson();
        return gson.fromJson(json, classType);
    }

    /**
     * 将json串转化为List<T>对象
     * @param json json str
     * @param classType class type
     * @param <T> type
     * @return List<T>
     */

    public static <T> List<T> jsonToList(String json, Type classType) {
        Gson gson = new Gson();
        // classType must be a parameterized list type, such as one built with TypeToken. A raw
        // List type gives Gson maps instead of T objects.
        return gson.fromJson(json, classType);
    }
}
