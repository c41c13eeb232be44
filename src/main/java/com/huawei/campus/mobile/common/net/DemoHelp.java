/*
 * Answers requests from a bundled properties asset instead of a server. restService4Demo joins the
 * URL parts into a key, and getValue looks that key up in the asset. A missing or empty result
 * becomes the remote-server-error JSON. The asset stream and the Properties object are static.
 * Each is created on first use and shared by all later calls.
 */
package com.huawei.campus.mobile.common.net;

import android.annotation.SuppressLint;
import android.util.Log;

import com.huawei.campus.mobile.common.util.GetResourcesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class DemoHelp {

    private static final String REMOTE_SERVER_ERROR = "{\"remoteServerStats\":true}";

    private static InputStream input;
    private static Properties properties;

    private DemoHelp() {

    }

    @SuppressLint("NewApi")
    public static String restService4Demo(RestType restType, String url, String conditionUrl) {

        // For example, url "a/b" with conditionUrl "x=1" is looked up as "a/bx=1?".
        String resultStr = getValue(url + conditionUrl);

        if (resultStr == null || resultStr.isEmpty()) {
            resultStr = REMOTE_SERVER_ERROR;
        }
        return resultStr;
    }
    private static String getValue(String key) {
        
        Log.e("request key:", "getValue");
        // Starting with the error JSON means an IOException still returns it.
        String value = REMOTE_SERVER_ERROR;
        try {
            if (input == null) {
                input = GetResourcesUtil.getApplication().getAssets().open("_singleData.properties");
            }
            if (properties == null) {
                properties = new Properties();
            }
            properties.load(input);
            
            // Lookup keys always end with '?'
            if (key.lastIndexOf('?') != key.length() - 1) {
                // For example, "list" becomes "list?", while "list?" is used unchanged.
                key = key + "?";
            }

            if (null != properties.getProperty(key)) {
                value = properties.getProperty(key);
            } else {
                value = REMOTE_SERVER_ERROR;
            }
        } catch (IOException e) {
        }
        return value;
    }

}
