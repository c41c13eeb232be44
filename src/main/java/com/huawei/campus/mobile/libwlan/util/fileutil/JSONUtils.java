package com.huawei.campus.mobile.libwlan.util.fileutil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 键值对简化操作工具类
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    /**
     * 简化键值对，by使用
     *
     * @param object 待操作JSON对象
     * @param key1 原键值名称，其值为JSON对象
     * @param key2 简化后使用的新键值名称
     * @param by key1对应JSON对象中要提取的键值名称
     * @return 操作成功返回true，否则返回false
     * @throws JSONException JSON异常
     */
    public static boolean simplifyJSON(JSONObject object, String key1, String key2, String by)
            throws JSONException {
        // Null object or missing key1 returns false and leaves the object unchanged; a key1 value
        // that is not a JSON object makes getJSONObject throw.
        if (null != object && object.has(key1)) {
            JSONObject nested = object.getJSONObject(key1);
            if (nested.has(by)) {
                Object valueObject = nested.get(by);
                // The value is read before key1 is removed, so key2 may equal key1 and still end
                // up with the extracted value.
                object.remove(key1);
                object.put(key2, valueObject);
                return true;
            }
        }
        return false;
    }

    /**
     * 恢复简化的键值对
     *
     * @param object 待操作JSON对象
     * @param key1 简化后的键值名称
     * @param key2 恢复后使用的键值名称
     * @param by 恢复后JSON对象中存放原值的键值名称
     * @return 操作成功返回true，否则返回false
     * @throws JSONException JSON异常
     */
    public static boolean restoreJSON(JSONObject object, String key1, String key2, String by)
            throws JSONException {
        if (!object.has(key1)) {
            return false;
        }

        // Inverse of simplifyJSON: the value under key1 is wrapped as {by: value} under key2, with
        // no check of its type.
        Object value = object.get(key1);
        object.remove(key1);
        JSONObject objBy = new JSONObject();
        objBy.put(by, value);
        object.put(key2, objBy);
        return true;
    }

    /**
     * 将旧key改为新key
     *
     * @param object 待操作JSON对象
     * @param oldKey 旧键值
     * @param newKey 新键值
     * @return 操作成功返回true; 否则返回false
     * @throws JSONException JSON异常
     */
    public static boolean renameKey(JSONObject object, String oldKey, String newKey)
            throws JSONException {
        if (!object.has(oldKey)) {
            return false;
        }

        Object value = object.get(oldKey);
        // Put happens before remove, so if oldKey equals newKey the key is deleted and the method
        // still returns true.
        object.put(newKey, value);
        object.remove(oldKey);
        return true;
    }
}
