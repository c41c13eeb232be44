/*
 * Reports the app name, app version and known bundle versions to a server, once for each change of
 * app name or version. checkAndUpload compares the current values with those last saved under
 * "_appName" and "_appVersion". On a difference it reads each bundle's VERSION_NAME field by
 * reflection and posts a JSON body. It saves the new pair only when the server answers resultCode
 * "1" or "2", so a failed or rejected report is retried at the next check. A single eager instance
 * is shared, and Login calls it after each successful login.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.ReflectUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class VersionHelper {

    private static final String TAG = VersionHelper.class.getSimpleName();

    private static VersionHelper sHelper = new VersionHelper();

    /**
     * Flat pairs: an even index holds the bundle name and the following odd index holds its
     * constants class.
     */
    private String[] mNeedChecks = {
            "base", "com.huawei.hae.mcloud.bundle.base.util.Constants",
            "mdm", "com.huawei.hae.lark.mdm.MDMConstants",
            "barcode", "com.huawei.hae.mcloud.bundle.barcode.utils.BarcodeConstants",
            "edm", "com.huawei.hae.mcloud.bundle.edm.EDMConstants"
    };

    private VersionHelper() {
    }

    public static VersionHelper getInstance() {
        return sHelper;
    }


    public void checkAndUpload() {
        String appName = AppUtils.getAppName();
        String appVersion = AppUtils.getVersionName();
        if (hasDiff(appName, appVersion)) {
            upload(appName, appVersion, getVersions());
        }
    }

    private Map<String, String> getVersions() {
        Map<String, String> versions = new HashMap<String, String>();
        // Four pairs here; an unpaired trailing entry would be ignored.
        int size = mNeedChecks.length / 2;
        for (int i = 0; i < size; i++) {
            String bundleName = mNeedChecks[i * 2];
            String clzName = mNeedChecks[i * 2 + 1];
            // An empty result skips the bundle; for example, if the mdm class is absent, the map
            // has no "mdm" entry.
            String bundleVersion = ReflectUtils.getFiledValue(clzName, "VERSION_NAME");
            if (TextUtils.isEmpty(bundleVersion)) {
                continue;
            }
            versions.put(bundleName, bundleVersion);
        }
        return versions;
    }

    /**
     * True when either current value is non-empty and differs from the stored one; stored "1.0"
     * against current "1.1" gives true, while an empty current value never counts as a change.
     */
    private synchronized boolean hasDiff(String appName, String appVersion) {
        String oldName = SPUtils.getString(AppUtils.getContext(), "_appName", null);
        String oldVersion = SPUtils.getString(AppUtils.getContext(), "_appVersion", null);
        return (!TextUtils.isEmpty(appName) && !appName.equals(oldName)) ||
                (!TextUtils.isEmpty(appVersion) && !appVersion.equals(oldVersion));
    }

    /**
     * Synchronized on the singleton, like hasDiff, so a check and a save do not interleave.
     */
    private synchronized void saveVersion(String appName, String appVersion) {
        SPUtils.put("_appVersion", appVersion);
        SPUtils.put("_appName", appName);
    }

    /**
     * 上报应用及各bundle的版本号
     */
    private void upload(final String appName, final String appVersion, Map<String, String> versions) {
        MLog.p(TAG, "start upload versions:" + appName + ", " + appVersion + ", " + versions);
        // Posted without extra headers.
        Network.post(url(), null, body(appName, appVersion, versions), new StringCallback() {

            @Override
            public void onSuccess(Map<String, String> extraInfo, String resultStr) {
                MLog.p(TAG, resultStr);
                try {
                    Gson gson = new Gson();
                    // Gson turns JSON numbers in a Map into Double, so only a string "1" or "2"
                    // matches below.
                    Map<String, Object> map = gson.fromJson(resultStr, Map.class);
                    if (map != null) {
                        Object resultCode = map.get("resultCode");
                        if ("1".equals(resultCode) || "2".equals(resultCode)) {
                            saveVersion(appName, appVersion);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    MLog.w(TAG, "", e);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                MLog.p(TAG, "code:" + errorCode + ", message:" + errorMessage);
            }
        });
    }

    /**
     * 上报bundle版本号的API
     */
    private String url() {
        // Appended to the host URL from AppUtils.
        return AppUtils.getHostUrl() + "/ProxyForText/mamservice/rest/LarkBundle/reportBundleInfo";
    }

    private String body(String appName, String appVersion, Map<String, String> versions) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appName", appName);
        params.put("packageName", AppUtils.getContext().getPackageName());
        params.put("versionCode", AppUtils.getVersionCode());
        params.put("platForm", "Android");
        params.put("appVersion", appVersion);
        // Holds one map per bundle with bundleName and bundleVersion, in HashMap iteration order;
        // the array is filled before toJson serializes it.
        Map<String, String>[] bundleList = new HashMap[versions.size()];
        params.put("bundleList", bundleList);
        int index = 0;
        for (String key : versions.keySet()) {
            bundleList[index] = new HashMap<String, String>();
            bundleList[index].put("bundleName", key);
            bundleList[index].put("bundleVersion", versions.get(key));
            index++;
        }

        Gson gson = new Gson();
        return gson.toJson(params);
    }
}
