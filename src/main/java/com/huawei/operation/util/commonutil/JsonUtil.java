package com.huawei.operation.util.commonutil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

/**
 *   json转换工具类
 */
public final class JsonUtil {

    /**
     * 构造函数
     */
    private JsonUtil() {
        
    }
    
    /**
     * gson list转换为string
     * @param datas List<T>
     * @param <T> 类型
     * @return String
     */
    public static <T> String listToJson(List<T> datas) {
        // JsonSyntaxException is swallowed, so callers get null on failure and must check for it.
        Gson gson = new Gson();
        String jsonString = null;
        try {
            // Passing List.class as the type loses the element type, so elements are serialised
            // from their runtime class.
            jsonString = gson.toJson(datas,List.class);
        } catch (JsonSyntaxException ex) {

        }
        return jsonString;
    }
    
    /**
     * gson obj转换为string
     * @param datas T
     * @param classType class
     * @param <T> 类型
     * @return String
     */
    public static <T> String objectToJson(T datas,Class<T> classType) {
        Gson gson = new Gson();
        String jsonString = null;
        try {
            jsonString = gson.toJson(datas,classType);
        } catch (JsonSyntaxException ex) {

        }
        return jsonString;
    }
    
    /**
     * gson string转换为obj
     * @param json json
     * @param classType class
     * @param <T> 类型
     * @return T
     */
    public static <T> T jsonToObject(String json,Class<T> classType) {
        Gson gson = new Gson();
        T obj = null;
        try {
            // Returns null both for malformed JSON and for null or empty input, so callers cannot
            // tell these cases apart.
            obj = gson.fromJson(json, classType);
        } catch (JsonSyntaxException ex) {

        }
        return obj;
    }
    
    /**
     * gson string转换为list
     * @param json json
     * @param classType class
     * @param <T> 类型
     * @return List<T>
     */
    public static <T> List<T> jsonToList(String json,Type classType) {
        Gson gson = new Gson();
        List<T> list = null;
        try {
            // classType must be a parameterised list type; with a raw List, Gson yields maps
            // rather than T elements.
            list = gson.fromJson(json, classType);
        } catch (JsonSyntaxException ex) {

        }
        return list;
    }
}
