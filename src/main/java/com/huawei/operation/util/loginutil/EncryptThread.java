/*
 * Encrypts one string with AES on whatever thread runs this task and stores the result as JSON
 * under the given key in the preferences file named sharedpreference_file.
 */
package com.huawei.operation.util.loginutil;

import android.content.Context;

import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.util.Map;

/**
 * EncryptThread使用多线程方式保存数据至配置文件
 */
public class EncryptThread implements Runnable {
    private String key = null;
    private String content = null;
    private Context mContext;

    /**
     * EncryptThread消息保存构造函数
     * @param key
     *            保存key
     * @param content
     *            信息
     * */
    public EncryptThread(String key, String content, Context context) {
        this.key = key;
        this.content = content;
        this.mContext = context;
    }

    /**
     * 多线程保存数据至配置文件
     * */
    public void run() {
        Map<String, String> mapAes = AESUtil.encryptByAes(content);
        // The map returned by the AES helper is turned into one JSON string because putString
        // stores a single string value per key.
        String value = JsonUtil.objectToJson(mapAes, Map.class);
        SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString(key, value);
    }

}
