/*
 * Checks whether an app has a newer version in one of three stores: W3, MAM or WeLink. Each public
 * check method copies its arguments into the inherited fields, sets storeType and calls a
 * store-specific request method. That method validates the fields, builds header-only GET
 * parameters through buildRequest (which switches on storeType) and sends them with Network. The
 * parsed response gets a version_status code from 101 to 104 and is passed to the callback. The
 * anonymous network callbacks read this.callback when the response arrives, so a second check on
 * the same instance before then changes which callback is used.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.W3AppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序版本检测
 * 包括weLink、W3、mam
 */
public class CheckAppVersion extends BaseCheckVersion {

    /**
     * 程序版本检测(W3商店)
     *
     * @param appName    应用名称
     * @param appVersion 应用版本号
     * @param client     渠道
     * @param device     设备类型
     * @param lang       语言
     * @param callback   结果回调
     */
    public void checkW3AppVersion(String appName, String appVersion, String client, String device, String lang,
                                  W3AppCallback callback) {
        // storeType must be set before the request is built, because buildRequest and structHeader
        // read it. The value 1 selects the branch that adds the client header.
        storeType = 1;
        this.appName = appName;
        this.appVersion = appVersion;
        this.client = client;
        this.device = device;
        this.lang = lang;
        this.callback = callback;

        requestW3Store();
    }

    /**
     * 程序版本检测(mam商店)
     *
     * @param appName    应用名称
     * @param appVersion 应用版本号
     * @param device     设备类型
     * @param lang       语言
     * @param callback   结果回调
     */
    public void checkMamAppVersion(String appName, String appVersion, String device, String lang,
                                   MamAppCallback callback) {
        storeType = 2;
        this.appName = appName;
        this.appVersion = appVersion;
        this.device = device;
        this.lang = lang;
        this.callback = callback;

        requestMamStore();
    }

    /**
     * 程序版本检测(welink商店)
     *
     * @param appName    应用名称
     * @param appVersion 应用版本号
     * @param device     设备类型
     * @param lang       语言
     * @param callback   结果回调
     */
    public void checkWeLinkAppVersion(String appName, String appVersion, String device, String lang,
                                      WeLinkAppCallback callback) {
        storeType = 3;
        this.appName = appName;
        this.appVersion = appVersion;
        this.device = device;
        this.lang = lang;
        this.callback = callback;

        requestWeStore();
    }

    /**
     * Sends only headers to the shared upgrade URL. The body is parsed into a WeLinkAppVersion
     * before processWeLinkResponse sees it.
     */
    private void requestWeStore() {
        if (invalidArgument()) {
            return;
        }
        Request request = buildRequest();
        BeanCallback beanCallback = new BeanCallback<WeLinkAppVersion>(WeLinkAppVersion.class) {
            @Override
            public void onSuccess(Map headers, WeLinkAppVersion body) {
                processWeLinkResponse(body);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                failureCallback(CheckAppVersion.this.callback, errorCode, errorInfo);
            }
        };
        Network.get(request.url(), request.headers(), request.bodies(), beanCallback);
    }

    /**
     * A top-level status of "1" means success. result.status is parsed as an int and mapped: 1
     * gives 101, 2 gives 102, 3, 4 and 8 give 103, and 0, 5, -1, -2 and 9 give 104. For example, a
     * result status of "4" gives 103. Any other number leaves version_status as parsed but still
     * reports success.
     */
    private void processWeLinkResponse(WeLinkAppVersion body) {
        if ("1".equals(body.status)) {
            int resultStatus = Integer.parseInt(body.result.status);
            switch (resultStatus) {
                case 0:
                case 5:
                    body.version_status = 104;
                    break;
                case 1:
                    body.version_status = 101;
                    break;
                case 2:
                    body.version_status = 102;
                    break;
                case 3:
                case 4:
                case 8:
                    body.version_status = 103;
                    break;
                case -1:
                case -2:
                case 9:
                    body.version_status = 104;
                    break;
            }
            callback.onSuccess(body);
        } else {
            // Any top-level status other than "1" is reported under code 16001 with the server's
            // own msg text.
            failureCallback(callback, 16001, body.msg);
        }
    }

    /**
     * W3 also requires client. It is checked before invalidArgument, so a missing client is the
     * error reported even when appName is also empty.
     */
    private void requestW3Store() {
        if (StringUtils.isEmpty(client)) {
            failureCallback(callback, 16001, "The params of client can not be null");
            return;
        } else if (invalidArgument()) {
            return;
        }
        Request request = buildRequest();
        BeanCallback beanCallback = new BeanCallback<W3AppVersion>(W3AppVersion.class) {
            @Override
            public void onSuccess(Map headers, W3AppVersion body) {
                processW3Response(body);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                failureCallback(CheckAppVersion.this.callback, errorCode, errorInfo);
            }
        };
        Network.get(request.url(), request.headers(), request.bodies(), beanCallback);
    }

    /**
     * 请求MAM接口
     */
    private void requestMamStore() {
        if (invalidArgument()) {
            return;
        }
        Request request = buildRequest();
        // The MAM store answers with a JSON array, so the body is bound to MamAppVersion[] rather
        // than to a single object.
        BeanCallback beanCallback = new BeanCallback<MamAppVersion[]>(MamAppVersion[].class) {
            @Override
            public void onSuccess(Map headers, MamAppVersion[] body) {
                // Only the first element of the returned array is used. An empty array is reported
                // as a failure.
                if (body.length == 0) {
                    failureCallback(CheckAppVersion.this.callback, 16001, "The response of mam store is empty");
                    return;
                }
                processMamResponse(body[0]);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                failureCallback(CheckAppVersion.this.callback, errorCode, errorInfo);
            }
        };
        Network.get(request.url(), request.headers(), request.bodies(), beanCallback);
    }

    /**
     * bundleId carries the result code. "0" and "-2" give 101, "-1" gives 104, and any other
     * value, null included, gives 102 because the equals calls are made on the constant strings.
     */
    private void processMamResponse(MamAppVersion mamAppVersion) {
        MLog.p("Upgrade", "CheckAppVersion.requestMamStore: " + mamAppVersion);
        if ("0".equals(mamAppVersion.bundleId)) {//  不用更新
            mamAppVersion.version_status = 101;
        } else if ("-1".equals(mamAppVersion.bundleId)) {
            mamAppVersion.version_status = 104;
        } else if ("-2".equals(mamAppVersion.bundleId)) {
            mamAppVersion.version_status = 101;
        } else {//可更新
            mamAppVersion.version_status = 102;
        }
        callback.onSuccess(mamAppVersion);
    }

    /**
     * 处理W3返回数据
     */
    private void processW3Response(W3AppVersion w3) {
        if ("1".equals(w3.status)) {
            if (w3.MS_LATEST_VERSION == 0) {
                w3.version_status = 102;
            } else if (w3.MS_LATEST_VERSION == 1) {
                w3.version_status = 101;
            }
        } else if ("0".equals(w3.status)) {
            if (w3.MS_LATEST_VERSION == 0) {
                w3.version_status = 103;
            } else if (w3.MS_LATEST_VERSION == 1) {
                w3.version_status = 104;
            }

        }
        callback.onSuccess(w3);
    }

    /**
     * 创建请求
     */
    private Request buildRequest() {
        Map<String, String> header = null;
        switch (storeType) {
            case 1://W3
                header = structHeader();
                header.put("client", client);
                break;
            case 2://mam
                header = generateMamAppInfo(structHeader());
                break;
            default://welink
                header = structHeader();
                break;
        }
        return new Request.Builder().headers(header).url(UrlUtils.upgradeUrl()).build();
    }

    /**
     * These are the common headers. os is the SDK level as text, and device and lang fall back to
     * "3" and "zh" when they are null or empty.
     */
    private Map<String, String> structHeader() {
        Map<String, String> paramsHeaders = new HashMap<>();
        paramsHeaders.put("aliasName", appName);
        paramsHeaders.put("reqStoreType", String.valueOf(storeType));
        paramsHeaders.put("appVCode", appVersion);
        paramsHeaders.put("os", String.valueOf(Build.VERSION.SDK_INT));
        paramsHeaders.put("device", TextUtils.isEmpty(device) ? "3" : device);
        paramsHeaders.put("lang", TextUtils.isEmpty(lang) ? "zh" : lang);
        return paramsHeaders;
    }

    /**
     * Builds
     * {"osTarget":"0","bundleVersionList":[{"bundleName":appName,"version":appName,"buildCode":appVersion}]}
     * and stores it in the checkParams header on the map it was given. That map is returned.
     */
    private Map<String, String> generateMamAppInfo(Map<String, String> paramsHeaders) {
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("bundleName", appName);
            jsonObject.put("version", appName);
            jsonObject.put("buildCode", appVersion);
            jsonArray.put(jsonObject);

            jsonAll.put("osTarget", "0");
            jsonAll.put("bundleVersionList", jsonArray);

        } catch (JSONException e) {
            // If a put fails, the error is logged and whatever jsonAll already holds is still
            // sent.
            MLog.w("Upgrade", "CheckAppVersion.generateMamAppInfo", e);
        }
        String szCheckInfo = jsonAll.toString();
        paramsHeaders.put("checkParams", szCheckInfo);
        return paramsHeaders;
    }
}
