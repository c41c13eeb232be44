/*
 * Serializes a URL-filter setting (an enable flag, a mode and a list of URL strings) into a JSON
 * request body for the shared request-entity interface. getStringEntity is the only member that
 * produces output; getConditionUrl and getHttpEntity return null.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlFilterBean implements IRequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * url 过滤使能；{true：使能，false：不使能}
     */
    private boolean enable;

    /**
     * url 过滤模式
     */
    private Integer mode;

    /**
     * Urls url列表
     */
    private List<String> urls;

    public UrlFilterBean() {

    }

    /**
     * Stores the list reference it is given, so later changes by the caller show up in the next
     * serialization.
     */
    public UrlFilterBean(boolean enable, Integer mode, List<String> urls) {
        this.enable = enable;
        this.mode = mode;
        this.urls = urls;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    /**
     * Returns "" if a JSONException stops the build, because param keeps its starting value. The
     * logged text is the same value that is returned.
     */
    @Override
    public String getStringEntity() {
        String param = "";
        final JSONObject json = new JSONObject();
        try {
            json.put("enable", enable);
            // Unlike TerminalRateLimitBean, null values here are sent as JSON null, not "". mode
            // null gives "mode":null, and urls ["a.com"] gives "urls":["a.com"].
            json.put("mode", mode == null ? JSONObject.NULL : mode);
            json.put("urls", urls == null ? JSONObject.NULL : new JSONArray(urls));
            // The JSON text is returned as it is.
            param = json.toString();
        } catch (final JSONException e) {
            LOGGER.log("error", UrlFilterBean.class.getName(),
                "getStringEntity error");
        }
        LOGGER.log("error", UrlFilterBean.class.getName(), param);
        return param;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
