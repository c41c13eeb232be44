/*
 * Holds the inputs of one web test, passed by the caller to WebConnectManager and on to each
 * WebConnectDefaultManager run. WebConnectManager rewrites urll to the site currently under test.
 * pingUrlsResultMap is a ping-result cache that the runs read and extend; the getter returns the
 * stored map itself, so entries added by a run stay visible through this object.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * web connectivity parameter
 */
public class WebConnectPara {
    /**
     * Echoed back in every callback of the runs that use this object.
     */
    private int id;
    /**
     * Number of timed runs WebConnectManager makes for each site.
     */
    private int webTestNum;   // 测试总次数
    /**
     * URL loaded by the next run; WebConnectManager changes it as the test moves from site to
     * site.
     */
    private String urll; // 要加载的页面 URl
    private boolean mIsDefault;  // 是否是默认的网站，测试不同网站的分数不一样
    private String urlOther; // 要加载的页面 URl
    private String urlAnother; // 要加载的页面 URl
    /**
     * Public fields that WebConnectManager copies into its own fields.
     */
    public WebView mWebView, mWebView2, mWebView3; // webView 可以访问页面

    private int testIndex;
    private List<String> urls = new ArrayList<>(16);
    private Map<String, Boolean> pingUrlsResultMap = new HashMap<>();

    /**
     * Raw Map types in this getter and setter let any map be stored; the runs use it with URL keys
     * and Boolean ping outcomes.
     */
    public Map getPingUrlsResultMap() {
        return pingUrlsResultMap;
    }

    public void setPingUrlsResultMap(Map pingUrlsResultMap) {
        this.pingUrlsResultMap = pingUrlsResultMap;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getTestIndex() {
        return testIndex;
    }

    public void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWebTestNum() {
        return webTestNum;
    }

    public void setWebTestNum(int webTestNum) {
        this.webTestNum = webTestNum;
    }

    public String getUrll() {
        return urll;
    }

    public void setUrll(String urll) {
        this.urll = urll;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    public String getUrlOther() {
        return urlOther;
    }

    public void setUrlOther(String urlOther) {
        this.urlOther = urlOther;
    }

    public String getUrlAnother() {
        return urlAnother;
    }

    public void setUrlAnother(String urlAnother) {
        this.urlAnother = urlAnother;
    }
}
