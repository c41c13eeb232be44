/*
 * Checks for plugin updates in the MAM or WeLink store. Each public method fills the inherited
 * fields together with pluginList and storeType, then calls request. request validates the fields,
 * builds headers that carry the plugin list as JSON, sends a GET and reads the body as text. The
 * text goes to the parser that matches storeType, which gives each plugin a version_status from
 * 101 to 104 and hands the result to the callback. An empty body, an error object or content that
 * cannot be parsed is reported with code 16001.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 程序插件版本检测
 * 包括WeLink、mam
 */
public class CheckPluginVersion extends BaseCheckVersion {

    /**
     * 插件版本检测(welink商店)
     *
     * @param appName    应用名称
     * @param appVersion 应用版本号
     * @param pluginList 插件列表 [{Key:aliasName,value:插件别名},{Key:ver,value:插件版本号}]
     * @param device     设备类型
     * @param lang       语言
     * @param callback   结果回调
     */
    public void checkWeLinkPluginVersion(String appName, String appVersion, List<Map<String, String>> pluginList,
                                         String device, String lang, WeLinkPluginCallback callback) {
        // storeType 3 is read twice: by buildRequest, and again when the response arrives to
        // choose the WeLink parser.
        storeType = 3;
        this.appName = appName;
        this.appVersion = appVersion;
        this.pluginList = pluginList;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        request();
    }

    /**
     * 插件版本检测(mam商店)
     *
     * @param appName    应用名称
     * @param appVersion 应用版本号
     * @param pluginList 插件列表 [{Key:aliasName,value:插件别名},{Key:ver,value:插件版本号}]
     * @param device     设备类型
     * @param lang       语言
     * @param callback   结果回调
     */
    public void checkMamPluginVersion(String appName, String appVersion, List<Map<String, String>> pluginList,
                                      String device, String lang, MamPluginCallback callback) {
        storeType = 2;
        this.appName = appName;
        this.appVersion = appVersion;
        this.pluginList = pluginList;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        request();
    }


    /**
     * invalidArgument runs first, then pluginList is checked. A list that is present but empty is
     * rejected the same way as null.
     */
    private void request() {
        if (invalidArgument()) {
            return;
        }
        if (pluginList == null || pluginList.isEmpty()) {
            failureCallback(callback, 16001, "The params of pluginList can not be null");
            return;
        }

        Request request = buildRequest();
        // The body is taken as a raw stream, so each store's parser can decide its shape. MAM may
        // return either an object or an array.
        Network.get(request.url(), request.headers(), request.bodies(), new InputStreamCallback() {
            @Override
            public void onSuccess(Map<String, String> headers, InputStream is) {
                String content = IOUtils.streamToString(is);
                MLog.p("Upgrade", "CheckPluginVersion.request:" + content);
                if (TextUtils.isEmpty(content)) {
                    failureCallback(CheckPluginVersion.this.callback, 16001, "response data is null.");
                } else if (CheckPluginVersion.this.storeType == 2) {//mam
                    processMamResponse(content);
                } else { // welink
                    processWeLinkResponse(content);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                failureCallback(CheckPluginVersion.this.callback, errorCode, errorInfo);
            }
        });
    }

    /**
     * Parses with Gson, with HTML escaping turned off. When status is "1", each result entry's
     * numeric status is mapped: 0, 1, 5, -1, -2 and 9 give 101, 2, 3 and 8 give 102, and 4 gives
     * 103. For example, entries with status "2" and "4" get 102 and 103. Other numbers keep their
     * parsed value. An empty result list is still reported as a success.
     */
    private void processWeLinkResponse(String content) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            WeLinkPluginVersion weLinkPluginVersion = gson.fromJson(content, WeLinkPluginVersion.class);
            if ("1".equals(weLinkPluginVersion.status)) {
                if (weLinkPluginVersion.result.size() > 0) {
                    for (int i = 0; i < weLinkPluginVersion.result.size(); i++) {
                        int curStatus = Integer.parseInt(weLinkPluginVersion.result.get(i).status);
                        switch (curStatus) {
                            case 0:
                            case 1:
                            case 5:
                                weLinkPluginVersion.result.get(i).version_status = 101;
                                break;
                            case 2:
                            case 3:
                            case 8:
                                weLinkPluginVersion.result.get(i).version_status = 102;
                                break;
                            case -1:
                            case -2:
                            case 9:
                                weLinkPluginVersion.result.get(i).version_status = 101;
                                break;
                            case 4:
                                weLinkPluginVersion.result.get(i).version_status = 103;
                                break;
                        }
                    }
                }
                callback.onSuccess(weLinkPluginVersion);
            } else {
                failureCallback(callback, 16001, weLinkPluginVersion.msg);
            }
        } catch (Exception e) {
            failureCallback(callback, 16001, "response data is error.");
            MLog.w("Upgrade", "CheckPluginVersion.processWeLinkResponse", e);
        }
    }

    private void processMamResponse(String content) {
        // mam 出错时返回 {} 形式的错误对象，成功时返回数组，需要分别处理
        try {
            // nextValue reads only the top-level value to learn its type. An object is the error
            // form, and it is parsed again to read errorInfo, which optString turns into "" when
            // the field is absent.
            JSONTokener jsonParser = new JSONTokener(content);
            Object object = jsonParser.nextValue();
            if (object instanceof JSONObject) {
                JSONObject errorObj = new JSONObject(content);
                failureCallback(callback, 16001, errorObj.optString("errorInfo"));
            } else {
                // The TypeToken keeps the generic element type, so Gson builds MamPluginVersion
                // objects instead of untyped maps.
                Type type = new TypeToken<List<MamPluginVersion>>() {
                }.getType();
                GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
                Gson gson = gsonBuilder.create();
                List<MamPluginVersion> mamPluginVersion = gson.fromJson(content, type);
                if (mamPluginVersion.size() > 0) {
                    for (int i = 0; i < mamPluginVersion.size(); i++) {
                        int curStatus = Integer.parseInt(mamPluginVersion.get(i).status);
                        // 0 and -2 give 101, -1 gives 104, and 2 gives 103, because the default
                        // branch first sets 102 and then overrides it. Every other number gives
                        // 102. For example, a status of "3" gives 102.
                        switch (curStatus) {
                            case 0:
                            case -2:
                                mamPluginVersion.get(i).version_status = 101;
                                break;
                            case -1:
                                mamPluginVersion.get(i).version_status = 104;
                                break;
                            default:
                                mamPluginVersion.get(i).version_status = 102;
                                if (curStatus == 2) {
                                    mamPluginVersion.get(i).version_status = 103;
                                }
                                break;
                        }
                    }
                    callback.onSuccess(mamPluginVersion);
                } else {
                    // An empty array counts as a failure, unlike WeLink, where an empty result
                    // list is still a success.
                    failureCallback(callback, 16001, "response data is error.");
                }
            }
        } catch (Exception e) {
            failureCallback(callback, 16001, "response data is error.");
            MLog.w("Upgrade", "CheckPluginVersion.processMamResponse", e);
        }
    }

    /**
     * Only storeType 2 and 3 are set by this class's public methods. MAM adds checkParams on top
     * of the common headers, and WeLink sends only the common headers.
     */
    private Request buildRequest() {
        Map<String, String> paramsHeaders = null;
        switch (storeType) {
            case 2: //mam
                paramsHeaders = structCheckParams(structHeader());
                break;
            case 3: //welink
                paramsHeaders = structHeader();
                break;
        }
        return new Request.Builder().headers(paramsHeaders).url(UrlUtils.upgradeUrl()).build();
    }

    /**
     * installParas wraps the plugin list under a single key, for example
     * {"paras":[{"aliasName":"a","ver":"2"}]}. device and lang fall back to "3" and "zh" when they
     * are empty.
     */
    private Map<String, String> structHeader() {
        Map<String, String> paramsHeaders = new HashMap<>();
        paramsHeaders.put("aliasName", appName);
        paramsHeaders.put("reqStoreType", String.valueOf(storeType));
        paramsHeaders.put("appVCode", appVersion);
        Map<String, Object> installParasMap = new HashMap<>();
        installParasMap.put("paras", pluginList);
        paramsHeaders.put("installParas", new GsonBuilder().create().toJson(installParasMap));
        paramsHeaders.put("os", String.valueOf(Build.VERSION.SDK_INT));
        paramsHeaders.put("device", TextUtils.isEmpty(device) ? "3" : device);
        paramsHeaders.put("lang", TextUtils.isEmpty(lang) ? "zh" : lang);
        return paramsHeaders;
    }

    /**
     * Each plugin map's aliasName becomes bundleName, and its ver fills both version and
     * buildCode. For example, {"aliasName":"a","ver":"2"} becomes
     * {"bundleName":"a","version":"2","buildCode":"2"}. The result is stored as checkParams on the
     * given map.
     */
    private Map<String, String> structCheckParams(Map<String, String> paramsHeaders) {
        JSONObject jsonAll = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonAll.put("osTarget", "0");
            jsonAll.put("appAlias", appName);
            jsonAll.put("appVersionCode", appVersion);
            for (int i = 0; i < pluginList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bundleName", pluginList.get(i).get("aliasName"));
                jsonObject.put("version", pluginList.get(i).get("ver"));
                jsonObject.put("buildCode", pluginList.get(i).get("ver"));
                jsonArray.put(jsonObject);
            }
            jsonAll.put("bundleVersionList", jsonArray);
        } catch (Exception e) {
            // A failure while building is only logged, and the partly filled JSON is still sent.
            MLog.w("Upgrade", "", e);
        }
        String szCheckInfo = jsonAll.toString();
        paramsHeaders.put("checkParams", szCheckInfo);
        return paramsHeaders;
    }
}
