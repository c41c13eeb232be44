/*
 * Sends HTTPS requests to a controller through one shared Apache DefaultHttpClient kept in static
 * fields, and returns each response body as a string. Each public request method builds a request
 * and sets headers from static state: language, CSRF token, cookies, uuid and tokens. That state
 * is loaded from the "share_data" preferences by getCookie, getLanguage or getHeaderToken. The
 * method then calls createConnection if the client is null, executes the request and reads the
 * body through getHttpEntityContent. LoginUnisso chains five steps in a fixed order: an optional
 * verify-code precheck, a cookie header, a ticket location, a session cookie and a token. It
 * stores the resulting cookies and token in the static fields and in preferences, so later
 * requests send them. Every request method is static synchronized, so two requests never run at
 * once; getLanguage, getHeaderToken, clearToken and createConnection are not synchronized.
 */
package com.huawei.operation.util.httpclient;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.common.net.HttpDeleteWithBody;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.controllerbean.LoginUnissoBean;
import com.huawei.operation.module.usercenter.util.LanguageManager;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.LineIterator;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance members: every field and method is static, so all callers share one client, one
 * target host and one set of session headers.
 */
public abstract class HttpClientStack {
    /**
     * Fallback port, used when the stored "port" preference is missing, and by the login helpers
     * when it is stored as an empty string.
     */
    private static final int DEFAULT_PORT = 18008;

    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Connect timeout in milliseconds (50000 ms = 50 s), applied to the client-wide parameters in
     * createConnection; requests may still set their own timeouts.
     */
    private static final int CONNECTION_TIMEOUT = 50000;

    // 套接字超时时间，单位毫秒
    private static final int SO_TIMEOUT = 50000;

    /**
     * Captured once when the class loads; every preference read and write in this class goes
     * through this application context.
     */
    private static Context context = SingleApplication.getInstance().getApplicationContext();

    // 控制器ip
    private static String controllerIp = "";

    // 控制器端口
    private static int controllerPort = DEFAULT_PORT;

    /**
     * Target built by createConnection from the ip, the port and the "https" scheme. Passing it to
     * execute makes a relative request URI such as "/path" go to that host; closeConnection resets
     * it to null.
     */
    private static HttpHost httpHost;

    /**
     * Sent as the "uuid" header by the non-login requests; getCookie reloads it from preferences
     * and falls back to a fixed default string.
     */
    private static String uuid = "";

    /**
     * Null means no client exists. closeConnection sets it to null, and createConnection builds a
     * new client only while it is null. It is volatile so that every thread reads the latest
     * reference.
     */
    private volatile static DefaultHttpClient httpClient;

    /**
     * Value of the Cookie header on controller requests. getCookie reloads it from
     * "headerCookies", remoteGetFirstLogin appends to it, LoginUnisso replaces it and clearToken
     * empties it.
     */
    private static String headerCookies = "";

    /**
     * Starts as null and is only set by remotePostLogin, to "CASTGC=<value>"; remoteGetFirstLogin
     * sends it as its Cookie header.
     */
    private static String headerCookiesCAS;

    /**
     * Sent as the "Csrf-Token" header; reloaded from the "csrftoken" preference by getCookie and
     * getHeaderToken.
     */
    private static String headerToken;

    /**
     * Sent as the "x-uni-crsf-token" header, and only when it is non-empty; set by LoginUnisso on
     * success and reloaded by getCookie.
     */
    private static String UnissoToken = "";

    /**
     * Holds the cookies from the last verify-code image response as "name=value;" pairs. The
     * precheck, header and ticket steps of LoginUnisso send it as their Cookie header.
     */
    private static String UnissoVerifyCodeCookie = "";

    /**
     * Loaded from the "X-ACCESS-TOKEN" preference by getCookie; only remoteControllerPost sends
     * it, and only when it is non-empty.
     */
    private static String XAccessToken = "";

    /**
     * Either "zh_CN" or "en_US", as chosen by getLanguage; sent as "Accept-Language".
     */
    private static String langType;

    /**
     * Reloads the target address and all session headers from "share_data" into the static fields.
     * It must run before a request's headers are set, because those headers read the fields. It
     * also copies ip and port into "sharedpreference_file".
     */
    private static void getCookie() {
        String port = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "port", String.valueOf(DEFAULT_PORT));
        controllerIp = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "ip", "controller.example");
        // No empty check here, unlike the login helpers: a stored port that is not numeric, the
        // empty string included, makes Integer.valueOf throw NumberFormatException.
        controllerPort = Integer.valueOf(port);
        uuid = SharedPreferencesUtil.getInstance(context, "share_data").getString("uuid",
                "89a35526-501d-4de5-883e-5efe7a2d35f7");
        SharedPreferencesUtil.getInstance(context, "sharedpreference_file").putString(
                "controllerIp", controllerIp);
        SharedPreferencesUtil.getInstance(context, "sharedpreference_file").putString(
                "port", port);
        // Refreshes langType so that a language changed since the last request is sent.
        getLanguage();
        headerToken = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "csrftoken", "");
        headerCookies = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "headerCookies", "");
        UnissoToken = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "unissoToken", "");
        XAccessToken = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "X-ACCESS-TOKEN", "");
        Log.e("wbs", "langue" + langType);
    }

    /**
     * The stored "language" value decides the result: -1 (nothing chosen) falls back to the device
     * locale, 1 gives "zh_CN" and any other value gives "en_US". For example, a stored 0 gives
     * "en_US", and an unset value with locale zh_TW gives "zh_CN", because "zh_TW" contains "zh".
     */
    public static void getLanguage() {
        int select_language_value = SharedPreferencesUtil.getInstance(context, "share_data").getInt(
                "language", -1);
        if (select_language_value == -1) {
            Locale local = LanguageManager.getLanguageLocale(context);
            // The contains("zh") test also matches Chinese locales other than the two constants,
            // such as zh_HK.
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)
                    || local.toString().contains("zh")) {
                langType = "zh_CN";
            }
            else {
                langType = "en_US";
            }
        }
        else {
            if (select_language_value == 1) {
                langType = "zh_CN";
            }
            else {
                langType = "en_US";
            }
        }

    }

    /**
     * Reloads only the CSRF token and leaves the cookies, uuid and language as they are. The login
     * helpers call it before building their requests.
     */
    public static void getHeaderToken() {
        headerToken = SharedPreferencesUtil.getInstance(context, "share_data").getString(
                "csrftoken", "");
    }

    /**
     * Clears the persisted csrftoken, headerCookies and unissoToken, plus their in-memory copies
     * and the CAS cookie. XAccessToken and UnissoVerifyCodeCookie are left untouched.
     */
    public static void clearToken() {
        SharedPreferencesUtil.getInstance(context, "share_data").putString("csrftoken", "");
        SharedPreferencesUtil.getInstance(context, "share_data").putString("headerCookies", "");
        SharedPreferencesUtil.getInstance(context, "share_data").putString("unissoToken", "");
        headerCookies = "";
        headerToken = "";
        headerCookiesCAS = "";
        UnissoToken = "";
    }

    /**
     * Shuts down the connection manager, which releases its pooled connections, then nulls the
     * client and the host so the next request method rebuilds them through createConnection. If
     * shutdown throws, the exception is logged and both fields keep their old values.
     */
    public static synchronized void closeConnection() {
        try {
            if (httpClient != null) {
                // 关闭连接
                httpClient.getConnectionManager().shutdown();
                httpHost = null;
                httpClient = null;
            }
        }
        catch (Exception e) {
            LOGGER.log("info", HttpClientStack.class.getName(), "close connection error");
        }
    }

    /**
     * Builds a client that supports only the "https" scheme on the given port, behind a
     * thread-safe pooled connection manager, and points httpHost at ip:port. When isLogin is true,
     * automatic redirects are turned off, so the caller sees a 302 response with its Location and
     * Set-Cookie headers.
     */
    public static void createConnection(String ip, int port, boolean isLogin) {
        SSLSocketFactory socketFactory = null;
        KeyStore trustStore;
        try {
            // The keystore is of the platform default type and is handed to SSLSocketFactoryEx,
            // which creates the socket factory; strict hostname checking is then set on that
            // factory.
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            socketFactory = new SSLSocketFactoryEx(trustStore);
            socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        catch (KeyManagementException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        catch (UnrecoverableKeyException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        catch (NoSuchAlgorithmException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        catch (KeyStoreException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        catch (CertificateException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        catch (GeneralSecurityException e1) {
            LOGGER.log("error", HttpClientStack.class.getName(), "createConnection error");
        }
        // Any of the security exceptions above is only logged, and the method carries on building
        // the parameters and the scheme.
        HttpParams param = new BasicHttpParams();
        if (isLogin) {
            // Needed by the login flows, which read 302 Location headers and cookies themselves
            // instead of following the redirect.
            param.setParameter("http.protocol.handle-redirects", false);
        }
        StringBuffer serverLog = new StringBuffer();
        serverLog.append("server info, ip:").append(ip).append(", port:").append(port);
        LOGGER.log("info", "createConnection", serverLog.toString());
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");
        param.setParameter("http.connection.timeout", CONNECTION_TIMEOUT);
        param.setParameter("http.socket.timeout", SO_TIMEOUT);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("https", socketFactory, port));
        // The parameters given here become the client defaults; a request's own parameters, such
        // as the per-call socket timeout, take precedence over them.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(param, schemeRegistry);

        // A client that already exists is kept, and the new manager and parameters are dropped,
        // but httpHost is still replaced below.
        if (httpClient == null) {
            httpClient = new DefaultHttpClient(ccm, param);
        }
        httpHost = new HttpHost(ip, port, "https");
    }

    /**
     * 用于POST，一个携带有内容参数的请求
     * 
     * @param url 请求url
     * @param entity 请求实体接口
     * @param connectTimeOut 连接超时时间
     * @return 请求返回结果
     * @throws IOException 异常
     */
    public static synchronized String remotePost(String url, IRequestEntity entity, int connectTimeOut) throws IOException {
        // Closing first means each call builds a new client with an empty cookie store, and
        // getCookie then reloads the headers saved by earlier logins.
        closeConnection();
        getCookie();
        if (httpClient != null) {
            httpClient.getCookieStore().clear();
        }

        HttpPost httppost = new HttpPost(url);
        // 设置请求参数的超时事件
        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Accept-Language", langType);
        httppost.setHeader("Csrf-Token", headerToken);
        httppost.setHeader("uuid", uuid);
        httppost.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        // The header is left out while no LoginUnisso token is held.
        if (!StringUtils.isEmpty(UnissoToken)) {
            httppost.setHeader("x-uni-crsf-token", UnissoToken);
        }
        // The Cookie header is set even when headerCookies is empty.
        httppost.setHeader("Cookie", headerCookies);
        if (entity != null) {
            // The entity supplies an already-built HTTP body, which is sent as form data under the
            // Content-Type above.
            httppost.setEntity(entity.getHttpEntity());
        }

        // Uses the ip and port that getCookie just loaded from preferences.
        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        // A relative url is resolved against httpHost; an absolute url keeps its own host.
        HttpResponse response = httpClient.execute(httpHost, httppost);
        String httpString = getHttpEntityContent(response);
        // Runs after the body has been read, to release the request's connection; the returned
        // string does not depend on it.
        httppost.abort();
        return httpString;
    }

    /**
     * 用于POST，一个携带有内容参数的请求
     * 
     * @param url 请求url
     * @param entity 请求实体接口
     * @param connectTimeOut 连接超时时间
     * @return 请求返回结果
     * @throws IOException 异常
     */
    public static synchronized String remoteControllerPost(String url, IRequestEntity entity, int connectTimeOut)
        throws IOException {
        // Same close-and-reload order as remotePost: a fresh client, then headers from
        // preferences.
        closeConnection();
        getCookie();
        HttpPost httppost = new HttpPost(url);
        // Both the socket timeout and the connect timeout take the caller's value here.
        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.getParams().setParameter("http.connection.timeout", connectTimeOut);

        HttpParams param = new BasicHttpParams();
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");
        LOGGER.log("info", "-fxf-log-", "fxf---remoteControllerPost-url=" + url);
        // The body is sent as JSON, unlike remotePost, which sends form data.
        httppost.setHeader("Content-Type", "application/json;charset=utf-8");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Csrf-Token", headerToken);
        httppost.setHeader("Cookie", headerCookies);
        httppost.setHeader("uuid", uuid);
        httppost.setHeader("Accept-Language", langType);
        httppost.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httppost.setHeader("charset", "UTF-8");
        if (!StringUtils.isEmpty(UnissoToken)) {
            httppost.setHeader("x-uni-crsf-token", UnissoToken);
        }
        if (!StringUtils.isEmpty(XAccessToken)) {
            httppost.setHeader("X-ACCESS-TOKEN", XAccessToken);
        }
        if (entity != null) {
            // The body is the entity's string form, encoded as UTF-8.
            StringEntity entites = new StringEntity(entity.getStringEntity(), "UTF-8");
            httppost.setEntity(entites);
        }

        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httppost);
        String httpString = getHttpEntityContent(response);
        // Logs the full body together with the HTTP status code.
        LOGGER.log(
            "info",
            "-fxf-log-",
            "fxf---remoteControllerPost-httpEntityContent=" + httpString + "  StatusCode:"
                + String.valueOf(response.getStatusLine().getStatusCode()));
        httppost.abort();
        return httpString;
    }

    /**
     * 用于DELETE，一个携带有内容参数的请求
     * 
     * @param url 请求url
     * @param parameters 请求条件
     * @param connectTimeOut 连接超时时间
     * @return 请求返回结果
     * @throws IOException 异常
     */
    public static synchronized String remoteControllerDelete(String url, IRequestEntity parameters, int connectTimeOut)
        throws IOException {
        // The parameters built below are not attached to the request or the client; the request
        // uses its own params set through getParams.
        LOGGER.log("info", "-fxf-log-", "fxf---remoteControllerDelete-url=" + url);
        HttpParams param = new BasicHttpParams();
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");

        closeConnection();
        getCookie();

        // The plain Apache HttpDelete takes no entity; this subclass allows a body on DELETE.
        HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
        httpDelete.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpDelete.setHeader("Content-Type", "application/json;charset=utf-8");
        httpDelete.setHeader("Accept", "application/json");
        httpDelete.setHeader("Csrf-Token", headerToken);
        httpDelete.setHeader("Cookie", headerCookies);
        httpDelete.setHeader("uuid", uuid);
        httpDelete.setHeader("Accept-Language", langType);
        httpDelete.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpDelete.setHeader("charset", "UTF-8");
        if (StringUtil.isNotEmpty(headerToken)) {
            httpDelete.setHeader("Csrf-Token", headerToken);
        }
        if (StringUtil.isNotEmpty(UnissoToken)) {
            httpDelete.setHeader("x-uni-crsf-token", UnissoToken);
        }
        if (parameters != null) {
            // The body sent is the entity's condition string, encoded as UTF-8.
            StringEntity entites = new StringEntity(parameters.getConditionUrl(), "UTF-8");
            httpDelete.setEntity(entites);
        }

        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }

        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpDelete);

        String httpString = getHttpEntityContent(response);
        httpDelete.abort();
        return httpString;
    }

    /**
     * 用于Delete，不携带内容实体的请求
     * 
     * @param url 请求url
     * @param connectTimeOut 连接超时时间
     * @return 请求返回结果
     * @throws IOException 异常
     */
    public static synchronized String remoteDelete(String url, int connectTimeOut) throws IOException {
        // getCookie is not called, so the headers use the values left by the last method that
        // loaded them.
        closeConnection();

        HttpDelete httpdelete = new HttpDelete();
        httpdelete.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpdelete.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpdelete.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpdelete.setHeader("Csrf-Token", headerToken);
        httpdelete.setHeader("uuid", uuid);
        // URI.create throws an unchecked IllegalArgumentException for a malformed url, before any
        // request is sent.
        httpdelete.setURI(URI.create(url));
        if (!StringUtils.isEmpty(UnissoToken)) {
            httpdelete.setHeader("x-uni-crsf-token", UnissoToken);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpdelete);
        String httpString = getHttpEntityContent(response);
        httpdelete.abort();
        return httpString;
    }

    /**
     * put，带请求实体
     * 
     * @param url url
     * @param entity 实体
     * @param connectTimeOut 超时时间
     * @return 相应结果
     * @throws IOException 异常
     */
    public static synchronized String remotePut(String url, String entity, int connectTimeOut) throws IOException {
        closeConnection();
        getCookie();

        LOGGER.log("info", "-fxf-log-", "fxf---remotePut-url=" + url);

        // The entity string is sent as the request body, encoded as UTF-8.
        StringEntity strentity = new StringEntity(entity, "UTF-8");
        HttpPut httpput = new HttpPut(url);
        httpput.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpput.setHeader("Content-Type", "application/json");
        httpput.setHeader("charset", "UTF-8");
        httpput.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpput.setHeader("Csrf-Token", headerToken);
        httpput.setHeader("uuid", uuid);
        httpput.setHeader("Accept-Language", langType);
        httpput.setHeader("Cookie", headerCookies);
        if (!StringUtils.isEmpty(UnissoToken)) {
            httpput.setHeader("x-uni-crsf-token", UnissoToken);
        }
        httpput.setEntity(strentity);
        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpput);
        String httpString = getHttpEntityContent(response);
        // The body has already been read, and the status line stays readable for the log below
        // after abort.
        httpput.abort();
        LOGGER.log(
            "info",
            "-fxf-log-",
            "fxf---remotePut-httpEntityContent=" + httpString + "  StatusCode:"
                + String.valueOf(response.getStatusLine().getStatusCode()));
        return httpString;
    }

    /**
     * 用于Get，不带请求实体的请求
     * 
     * @param url 请求url
     * @param entity 请求实体接口
     * @param connectTimeOut 连接超时时间
     * @return 请求返回结果
     * @throws IOException 异常
     */
    public static synchronized String remoteGet(String url, String entity, int connectTimeOut) throws IOException {
        // getCookie is not called here: the language, token and uuid come from the last load, and
        // no Cookie header is sent.
        closeConnection();

        HttpGet httpget = new HttpGet();
        // 设置请求参数的超时事件
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        // 连接超时
        httpget.getParams().setParameter("http.connection.timeout", connectTimeOut);

        httpget.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpget.setHeader("Accept", "application/json");
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("Csrf-Token", headerToken);
        httpget.setHeader("uuid", uuid);
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        if (!StringUtils.isEmpty(UnissoToken)) {
            httpget.setHeader("x-uni-crsf-token", UnissoToken);
        }
        // entity is appended as-is, for example url "/a" with entity "?x=1" gives "/a?x=1". No
        // encoding is applied, so text that is not legal in a URI makes URI.create throw, and this
        // branch does not catch it.
        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        }
        else {
            // Only this branch catches a malformed url; it logs the error and goes on with the
            // request.
            try {
                httpget.setURI(URI.create(url));
            }
            catch (Exception e) {
                LOGGER.log("error", HttpClientStack.class.getName(), "get remote error");
            }
        }
        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);
        String httpString = getHttpEntityContent(response);
        httpget.abort();
        return httpString;
    }

    /**
     * GET，控制器请求
     * 
     * @param url 请求url
     * @param entity 请求实体
     * @param connectTimeOut 超时时间
     * @return response
     * @throws IOException 异常
     */
    public static synchronized String remoteControllerGet(String url, String entity, int connectTimeOut) throws IOException {
        // Same flow as remoteGet, but it reloads state from preferences and also sends the Cookie
        // header.
        closeConnection();
        getCookie();
        LOGGER.log("info", "-fxf-log-", "fxf---remoteControllerGet-url=" + url);
        HttpGet httpget = new HttpGet();
        // 设置请求参数的超时事件
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        // 连接超时

        httpget.getParams().setParameter("http.connection.timeout", connectTimeOut);

        httpget.setHeader("Content-Type", "application/json; charset=UTF-8");
        // The Cookie and Csrf-Token headers are set only when they have a value, so an empty one
        // is never sent.
        if (StringUtils.isNotEmpty(headerCookies)) {
            httpget.setHeader("Cookie", headerCookies);
        }
        if (StringUtils.isNotEmpty(headerToken)) {
            httpget.setHeader("Csrf-Token", headerToken);
        }
        httpget.setHeader("uuid", uuid);
        httpget.setHeader("Accept", "application/json");
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("Accept-Language", langType);
        if (StringUtils.isNotEmpty(UnissoToken)) {
            httpget.setHeader("x-uni-crsf-token", UnissoToken);
        }
        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        }
        else {
            try {
                httpget.setURI(URI.create(url));
            }
            catch (Exception e) {
                LOGGER.log("info", "-fxf-log-", "fxf---remoteControllerGet-e=" + e.toString());
                LOGGER.log("error", HttpClientStack.class.getName(), "get remote controller error");
            }
        }
        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);
        String httpEntityContent = getHttpEntityContent(response);
        httpget.abort();
        LOGGER.log(
            "info",
            "-fxf-log-",
            "fxf---remoteControllerGet-httpEntityContent=" + httpEntityContent + "  StatusCode:"
                + String.valueOf(response.getStatusLine().getStatusCode()));
        return httpEntityContent;
    }

    /**
     * 将返回结果从response中拿出
     * 
     * @param response 返回对象
     * @return 返回结果
     * @throws IOException 异常
     */
    private static String getHttpEntityContent(HttpResponse response) throws IOException {
        if (response == null) {
            return null;
        }
        HttpEntity httpentity = response.getEntity();
        if (httpentity == null) {
            return null;
        }
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = httpentity.getContent();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sbuilder = new StringBuilder();
            String lineStr;
            // 按行
            LineIterator lineIterator = new LineIterator(reader);
            while (lineIterator.hasNext()) {
                lineStr = lineIterator.next();
                sbuilder.append(lineStr);
            }
            return specialProcess(sbuilder.toString());
        }
        catch (IOException e) {
            LOGGER.log("error", HttpClientStack.class.getName(), "getHttpEntityContent error=" + e.toString());
            return null;
        }
        finally {
            FileUtils.closeStream(reader);
            FileUtils.closeStream(is);
        }
    }

    /**
     * 不关闭已有连接的get http请求
     * 
     * @param url 请求Url
     * @param entity 追加到url后的参数
     * @param connectTimeOut 超时时间
     * @return http response
     * @throws IOException 异常
     */
    public static synchronized String remoteGetFirst(String url, String entity, int connectTimeOut) throws IOException {
        getCookie();
        HttpGet httpget = new HttpGet();
        // 设置请求参数的超时事件
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpget.setHeader("Content-Type", "application/json");
        httpget.setHeader("Accept", "application/json");
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("uuid", uuid);
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("Cookie", headerCookies);
        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        }
        else {
            httpget.setURI(URI.create(url));
        }
        if (httpClient == null) {
            createConnection(controllerIp, controllerPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);
        String strReturn = getHttpEntityContent(response);
        httpget.abort();
        return strReturn;
    }

    /**
     * 特殊请求处理
     * 
     * @param result result
     * @return 处理后返回Result
     */
    private static String specialProcess(String result) {
        return result.replace("errCode", "errcode").replace("errMsg", "errmsg");
    }

    /**
     * 登录GET
     * 
     * @param url 请求URL
     * @param entity 请求实体
     * @param connectTimeOut 超时时间
     * @return response
     * @throws IOException 异常
     */
    public static synchronized String remoteGetLogin(String url, String entity, int connectTimeOut) throws IOException {
        HttpGet httpget = new HttpGet();
        getHeaderToken();
        getLanguage();
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpget.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpget.setHeader("Accept", "application/json");
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("uuid", FileUtils.gettUUID());
        if (StringUtils.isNotEmpty(headerCookies)) {
            httpget.setHeader("Cookie", headerCookies);
        }
        if (StringUtils.isNotEmpty(headerToken)) {
            httpget.setHeader("Csrf-Token", headerToken);
        }
        if (!StringUtils.isEmpty(UnissoToken)) {
            httpget.setHeader("x-uni-crsf-token", UnissoToken);
        }
        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        }
        else {
            httpget.setURI(URI.create(url));
        }

        // The login helpers treat an empty stored port as DEFAULT_PORT, but any other text that is
        // not numeric still makes parseInt throw NumberFormatException.
        if (httpClient == null) {
            // 读取IP地址和端口
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example"), defaultPort, false);
        }
        if (null == httpClient) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);
        String httpString = null;
        // For a 404 or a 302, the body is not read and null is returned.
        if (response.getStatusLine().getStatusCode() == 404 || response.getStatusLine().getStatusCode() == 302) {
            LOGGER.log("info", "remoteGetLogin", url + " return 404.");
            httpget.abort();
        }
        else {
            httpString = getHttpEntityContent(response);
            httpget.abort();
            // The body is returned unless the url is exactly "/security-sso/login" and the body
            // contains "/unisso/"; in that case null is returned, after a log line.
            if (!url.equals("/security-sso/login") || -1 == httpString.indexOf("/unisso/")) {
                return httpString;
            }
            LOGGER.log("info", "remoteGetLogin", url + " return /unisso/.");
            return null;
        }
        return httpString;
    }

    /**
     * 登录GET（设置无直接跳转）
     * 
     * @param url 请求URL
     * @param entity 请求实体
     * @param connectTimeOut 超时时间
     * @param isToken 是否取cookie
     * @return response
     * @throws IOException 异常
     */
    public static synchronized String remoteGetFirstLogin(String url, String entity, int connectTimeOut, boolean isToken)
        throws IOException {
        closeConnection();
        HttpGet httpget = new HttpGet();
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpget.setHeader("Content-Type", "application/json");
        httpget.setHeader("X-External-Redirect", "true");
        httpget.setHeader("cache-control", "no-cache");
        httpget.setHeader("accept", "*/*");
        httpget.setHeader("accept-encoding", "gzip, deflate, sdch, br");
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("uuid", FileUtils.gettUUID());
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("Cookie", headerCookiesCAS);

        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        }
        else {
            httpget.setURI(URI.create(url));
        }

        if (httpClient == null) {
            // 读取IP地址和端口
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example"), defaultPort, true);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);

        // Because the client was just rebuilt, its store normally holds only the cookies set by
        // this one response.
        if (isToken && httpClient != null && httpClient.getCookieStore() != null) {
            List<Cookie> cookieList = httpClient.getCookieStore().getCookies();
            int size = cookieList.size();
            for (int i = 0; i < size; i++) {
                // Appends to headerCookies instead of replacing it: starting from "" with cookies
                // A=1 and B=2 gives "A=1;B=2;".
                headerCookies +=
                    cookieList.get(i).getName() + "=" + cookieList.get(i).getValue()
                        + ";";
            }
            // Saved to both preference stores, so a later getCookie reads the same value.
            SharedPreferencesUtil.getInstance(context, "share_data").putString(
                "headerCookies", headerCookies);
            SPUtils.put(context, "headerCookies", headerCookies);
        }

        // Only a 302 is examined. With isToken false, the Location value is returned; with isToken
        // true, any "Csrf-Token" header is saved and null is returned. Any other status also
        // returns null.
        if (response.getStatusLine().getStatusCode() == 302) {
            Header[] header = response.getAllHeaders();
            if (header == null) {
                return null;
            }
            for (Header aHeader : header) {
                if (!isToken && "Location".equals(aHeader.getName())) {
                    httpget.abort();
                    return aHeader.getValue();
                }

                if (isToken && "Csrf-Token".equals(aHeader.getName())) {
                    SharedPreferencesUtil.getInstance(context, "share_data").putString(
                        "csrftoken", aHeader.getValue());
                    SPUtils.put(context, "csrftoken", aHeader.getValue());
                }
            }
        }
        httpget.abort();
        return null;
    }

    /**
     * 登录POST 获取headerToken与cookies
     * 
     * @param url 请求URL
     * @param entity 请求实体
     * @param connectTimeOut 超时时间
     * @return response
     * @throws IOException 异常
     */
    public static synchronized String remotePostLogin(String url, IRequestEntity entity, int connectTimeOut) throws IOException {
        HttpPost httppost = new HttpPost(url);
        getHeaderToken();

        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("Accept-Language", langType);
        httppost.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httppost.setHeader("uuid", FileUtils.gettUUID());
        if (StringUtils.isNotEmpty(headerToken)) {
            httppost.setHeader("Csrf-Token", headerToken);
        }
        if (entity != null) {
            httppost.setEntity(entity.getHttpEntity());
        }
        if (httpClient == null) {
            // 读取IP地址和端口
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String ip =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");
            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(ip, defaultPort, false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httppost);
        // Only a 200 answer to a url containing "/security-sso/login" looks for CASTGC. If the
        // store holds several cookies with that name, the last one wins.
        if (response.getStatusLine().getStatusCode() == 200 && url.contains("/security-sso/login")) {

            List<Cookie> cookieList = httpClient.getCookieStore().getCookies();
            int size = cookieList.size();
            for (int i = 0; i < size; i++) {
                if ("CASTGC".equals(cookieList.get(i).getName())) {
                    // Saved without a trailing ";", in the exact form that remoteGetFirstLogin
                    // sends as its Cookie header.
                    headerCookiesCAS = cookieList.get(i).getName() + "=" + cookieList.get(i).getValue();
                }
            }
        }

        String httpString = getHttpEntityContent(response);
        httppost.abort();
        return httpString;
    }

    // 查询验证码，返回的是图片流而非json
    public static synchronized InputStream queryVerifyCodeByUnisso(String url, int connectTimeOut) throws IOException {
        LOGGER.log("info", "queryVerifyCodeByUnisso", "query verifycode by unisso.");
        closeConnection();

        String port =
            SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                "18008");
        String ip =
            SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                "controller.example");
        int defaultPort;
        if (StringUtils.isEmpty(port)) {
            defaultPort = DEFAULT_PORT;
        }
        else {
            defaultPort = Integer.parseInt(port);
        }
        String host = "https://" + ip + ":" + port;
        String urlForVerifyCode = host + url + "?" + "timestamp=" + (new Date()).getTime();
        HttpGet httpGet = new HttpGet(urlForVerifyCode);
        httpGet.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpGet.setHeader("Accept", "image/jpeg");
        httpGet.setHeader("Connection", "keep-alive");
        httpGet.setHeader("Content-Type", "image/jpeg");
        httpGet.setHeader("Accept-Language", langType);

        // Created with isLogin true, so redirects on the image request are not followed.
        if (httpClient == null) {
            createConnection(ip, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "queryVerifyCodeByUnisso", "create http client fail.");
            return null;
        }

        // 请求认证服务器，获取验证码
        HttpResponse response = httpClient.execute(httpGet);

        // 获取验证码中的cookie
        UnissoVerifyCodeCookie = "";
        for (Header hd : response.getAllHeaders()) {
            if ("Set-Cookie".equals(hd.getName())) {
                String value = hd.getValue();
                // Keeps only the part before the first ";" of each Set-Cookie header: "A=1;
                // Path=/" and "B=2; Secure" give "A=1;B=2;".
                UnissoVerifyCodeCookie += value.split(";")[0] + ";";
            }
        }
        // The whole image is copied into memory before abort, so the returned stream stays
        // readable after the connection is released.
        InputStream stream = new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        httpGet.abort();
        return stream;
    }

    // 用unisso接口进行登录
    public static synchronized String LoginUnisso(String url, IRequestEntity entity, int connectTimeOut) throws IOException {
        LOGGER.log("info", "LoginUnisso", "current auth type:unisso.");
        // 清除之前的token等信息
        clearToken();
        closeConnection();
        // The entity must be a LoginUnissoBean; any other type makes the cast throw
        // ClassCastException.
        LoginUnissoBean bean = (LoginUnissoBean) entity;
        String VerifyCode = bean.getVerifyCode();

        // 获取当前配置的语言
        getLanguage();

        // 取ip,port
        String port =
            SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                "18008");
        String ip =
            SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                "controller.example");
        if (!StringUtils.isEmpty(port)) {
            Integer.parseInt(port);
        }
        String host = "https://" + ip + ":" + port;

        // 如果验证码不为空，则需要做预检查
        if (StringUtils.isNotEmpty(VerifyCode)) {
            String urlForVerifyCode = host + "/unisso/preValidVerifycode";
            boolean verifyCodeResult = LoginUnisso_preValidVerifycode(urlForVerifyCode, connectTimeOut, VerifyCode);
            if (!verifyCodeResult) {
                LOGGER.log("error", "LoginUnisso", "pre valid verify code fail.");
                return "VerifyCodeFail";
            }
            else {
                LOGGER.log("info", "LoginUnisso", "pre valid verify code succ.");
            }
        }

        // 第一步：通过账号密码（post 请求，通过认证服务器获取cookie）
        Map<String, String> header = LoginUnisso_getHeader(host + url, entity, connectTimeOut);
        if (header == null) {
            LOGGER.log("error", "LoginUnisso", "get header fail.");
            return "VerifyCode";
        }
        else {
            LOGGER.log("info", "LoginUnisso", "get header succ.");
        }
        // 第二步：通过cookie获取ticket
        String urlForTicket = host + url + "?service=%2Funisess%2Fv1%2Fauth%3Fservice%3D";
        String location = LoginUnisso_getTicket(urlForTicket, entity, connectTimeOut, header);
        // 未取到时，使用带ip和端口的service地址重试
        if (location == null) {
            urlForTicket =
                host + url + "?service=https%3A%2F%2F" + ip + "%3A" + port + "%2Funisess%2Fv1%2Fauth%3Fservice%3D";
            location = LoginUnisso_getTicket(urlForTicket, entity, connectTimeOut, header);
            // 从返回结果中提取出ticket
            int index = location == null ? -1 : location.indexOf("/unisess/v1/auth");
            location = index < 0 ? ("modifyUser".equals(location) ? location : null) : location.substring(index);
            LOGGER.log("error", "LoginUnisso", "location extracted.");
        }

        if (StringUtils.isEmpty(location)) {
            LOGGER.log("error", "LoginUnisso", "get location fail.");
            return "";
        }
        else if ("modifyUser".equals(location)) {
            return "modifyUser";
        }
        else {
            LOGGER.log("info", "LoginUnisso", "get location succ.");
        }

        LOGGER.log("error", "LoginUnisso", "location received.");

        // 第三步：通过ticket获取session
        Map<String, String> session = LoginUnisso_getSession(ip, port, location, entity, connectTimeOut, header);
        if (session == null) {
            LOGGER.log("error", "LoginUnisso", "get session fail.");
            return null;
        }
        else {
            LOGGER.log("info", "LoginUnisso", "get session succ.");
        }

        // 第四步：通过session和cookie获取token
        header.put("Cookie", "bspsession=" + session.get("bspsession"));
        // headerCookies is overwritten with just the session cookie and saved to both stores, so
        // later controller requests send it.
        headerCookies = header.get("Cookie");
        SharedPreferencesUtil.getInstance(context, "share_data").putString("headerCookies",
            headerCookies);
        SPUtils.put(context, "headerCookies", headerCookies);
        String urlForToken = host + "/unisess/v1/auth/session";
        String token = LoginUnisso_getToken(urlForToken, entity, connectTimeOut, header);
        if (StringUtils.isEmpty(token)) {
            LOGGER.log("error", "LoginUnisso", "get token fail.");
            return null;
        }
        else {
            LOGGER.log("info", "LoginUnisso", "get token succ.");
        }

        // Stored in the field and in both preference stores, so getCookie and later requests send
        // it as "x-uni-crsf-token".
        UnissoToken = token;
        SharedPreferencesUtil.getInstance(context, "share_data").putString("unissoToken", token);
        SPUtils.put(context, "unissoToken", token);
        return token;
    }

    // 预校验验证码，结果中含有success即为通过
    public static synchronized boolean LoginUnisso_preValidVerifycode(String url, int connectTimeOut, String verifyCode)
        throws IOException {
        HttpPost httppost = new HttpPost(url);

        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.setHeader("Accept", "*/*");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

        if (StringUtils.isNotEmpty(UnissoVerifyCodeCookie)) {
            httppost.setHeader("Cookie", UnissoVerifyCodeCookie);
        }

        StringEntity preEntity;
        try {
            // The code is URL-encoded into a form body, so "a b" is sent as
            // "verifycode=a+b&index=0". The StringEntity constructor can throw
            // UnsupportedEncodingException, which makes the method return false.
            preEntity = new StringEntity("verifycode=" + URLEncoder.encode(verifyCode) + "&index=0", "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            LOGGER.log("info", "LoginUnisso_preValidVerifycode", "UnsupportedEncodingException.");
            return false;
        }
        httppost.setEntity(preEntity);
        if (httpClient == null) {
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String ip =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");

            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(ip, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "LoginUnisso_preValidVerifycode", "create http client fail.");
            httppost.abort();
            return false;
        }
        // The url is absolute, so the request is sent without httpHost.
        HttpResponse response = httpClient.execute(httppost);
        if (EntityUtils.toString(response.getEntity()).contains("success")) {
            httppost.abort();
            return true;
        }
        httppost.abort();
        return false;
    }

    /**
     * Posts the account form to an absolute url on a fresh client that does not follow redirects.
     * Each Set-Cookie header becomes one map entry, keyed by the cookie name. The map is valid
     * only when it contains a non-empty UNISSO_V_C_S; otherwise null is returned.
     */
    public static synchronized Map<String, String> LoginUnisso_getHeader(String url, IRequestEntity entity, int connectTimeOut)
        throws IOException {
        closeConnection();
        Map<String, String> header = new HashMap<String, String>();
        header.clear();

        HttpPost httppost = new HttpPost(url);
        // Refreshes headerToken for later requests; the token is not sent here.
        getHeaderToken();

        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.setHeader("Accept", "*/*");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

        if (StringUtils.isNotEmpty(UnissoVerifyCodeCookie)) {
            httppost.setHeader("Cookie", UnissoVerifyCodeCookie);
        }

        if (entity != null) {
            httppost.setEntity(entity.getHttpEntity());
        }
        if (httpClient == null) {
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String ip =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");

            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(ip, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "LoginUnisso_getHeader", "create http client fail.");
            httppost.abort();
            return header;
        }

        HttpResponse response = httpClient.execute(httppost);
        for (Header hd : response.getAllHeaders()) {
            if ("Set-Cookie".equals(hd.getName())) {
                // Splits at the first "=" only, so values that contain "=" survive: "C=ab=;
                // Path=/" gives the key "C" and the value "ab=". Repeated names keep the last
                // value.
                String[] values = hd.getValue().split(";")[0].split("=", 2);
                header.put(values[0], values[1]);
            }
        }
        // An empty or missing value is treated as a failed login: null is returned, which
        // LoginUnisso turns into "VerifyCode".
        if (StringUtils.isEmpty(header.get("UNISSO_V_C_S"))) {
            LOGGER.log("error", "LoginUnisso_getHeader",
                "can't find UNISSO_V_C_S in header." + "maybe username or password is wrong.");
            httppost.abort();
            return null;
        }
        httppost.abort();
        return header;
    }

    /**
     * Rebuilds the client with redirects off, so the 302 Location is visible. It sends the
     * verify-code cookies, then each entry of header as a request header named after its key, then
     * the form again.
     */
    public static synchronized String LoginUnisso_getTicket(String url, IRequestEntity entity, int connectTimeOut,
        Map<String, String> header) throws IOException {
        closeConnection();

        HttpPost httppost = new HttpPost(url);
        getHeaderToken();

        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httppost.setHeader("Accept", "*/*");
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

        if (StringUtils.isNotEmpty(UnissoVerifyCodeCookie)) {
            httppost.setHeader("Cookie", UnissoVerifyCodeCookie);
        }

        // setHeader replaces a header with the same name, so an entry named "Cookie" would
        // override the verify-code Cookie set above.
        for (Map.Entry<String, String> hd : header.entrySet()) {
            httppost.setHeader(hd.getKey(), hd.getValue());
        }

        if (entity != null) {
            httppost.setEntity(entity.getHttpEntity());
        }
        if (httpClient == null) {
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String ip =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");

            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(ip, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "LoginUnisso_getTicket", "create http client fail.");
            httppost.abort();
            return null;
        }

        HttpResponse response = httpClient.execute(httppost);
        // "" is returned when no Location header comes back; LoginUnisso treats that as an empty
        // location.
        String location = "";
        for (Header hd : response.getAllHeaders()) {
            if ("Location".equals(hd.getName())) {
                location = hd.getValue();

                String value = hd.getValue();
                String cookieValue = value.split(";")[0];
                String[] values = cookieValue.split("=");
                if (value.contains("actionErrors")) {
                    String ActionErrors = values[1].split("&")[0];
                    // Saved to preferences under "actionErrors", and null is returned.
                    SharedPreferencesUtil.getInstance(context, "share_data").putString("actionErrors",
                        ActionErrors);
                    LOGGER.log("error", "LoginUnisso_getTicket", new StringBuilder().append("actionErrors=")
                        .append(ActionErrors).toString());
                    return null;
                }
                else {
                    // A Location containing "modifyUser" ends the loop, and that marker is
                    // returned instead of the URL.
                    if (location.contains("modifyUser")) {
                        return "modifyUser";
                    }
                }
            }
        }
        httppost.abort();
        return location;
    }

    /**
     * Follows the ticket location with a GET on the existing client, sending the step-one cookies
     * as headers and a Referer built from ip and port. Only a "bspsession" Set-Cookie is kept; the
     * map comes back empty when none arrives.
     */
    public static synchronized Map<String, String> LoginUnisso_getSession(String ip, String port, String location,
        IRequestEntity entity, int connectTimeOut, Map<String, String> header) throws IOException {
        Map<String, String> session = new HashMap<String, String>();
        session.clear();

        String host = "https://" + ip + ":" + port;
        HttpGet httpGet = new HttpGet(host + location);
        getHeaderToken();

        httpGet.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpGet.setHeader("Accept", "*/*");
        httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // The Referer repeats the absolute service form used in LoginUnisso's retry, with ip and
        // port inserted unencoded.
        httpGet.setHeader("Referer", host + "/unisso/validateUser.action?" + "service=https%3A%2F%2F" + ip
            + "%3A" + port + "%2Funisess%2Fv1%2Fauth%3Fservice%3D");

        for (Map.Entry<String, String> hd : header.entrySet()) {
            httpGet.setHeader(hd.getKey(), hd.getValue());
        }
        if (httpClient == null) {
            String strDefaultport =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String strDefaultIp =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");

            int defaultPort;
            if (StringUtils.isEmpty(strDefaultport)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(strDefaultport);
            }
            createConnection(strDefaultIp, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "LoginUnisso_getSession", "create http client fail.");
            httpGet.abort();
            return session;
        }

        HttpResponse response = httpClient.execute(httpGet);
        for (Header hd : response.getAllHeaders()) {
            if ("Set-Cookie".equals(hd.getName())) {
                String value = hd.getValue();
                String cookieValue = value.split(";")[0];

                // Splits at the first "=" only, so a session value containing "=" is kept whole.
                String[] values = cookieValue.split("=", 2);

                // 只保留bspsession
                if ("bspsession".equals(values[0])) {
                    LOGGER.log("error", "LoginUnisso_getSession", "get session by new way.");
                    session.put(values[0], values[1]);
                }
            }
        }
        httpGet.abort();
        return session;
    }

    /**
     * Requests the session endpoint with header, where "Cookie" now holds "bspsession=<value>". It
     * then reads "csrfToken" from the JSON body. specialProcess renames only errCode and errMsg,
     * so that key is not affected.
     */
    public static synchronized String LoginUnisso_getToken(String url, IRequestEntity entity, int connectTimeOut,
        Map<String, String> header) throws IOException {
        String token = null;
        HttpGet httpGet = new HttpGet(url);
        getHeaderToken();

        httpGet.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpGet.setHeader("Accept", "*/*");
        httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
        for (Map.Entry<String, String> hd : header.entrySet()) {
            httpGet.setHeader(hd.getKey(), hd.getValue());
        }
        if (httpClient == null) {
            String port =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("port",
                    "18008");
            String ip =
                SharedPreferencesUtil.getInstance(context, "share_data").getString("ip",
                    "controller.example");

            int defaultPort;
            if (StringUtils.isEmpty(port)) {
                defaultPort = DEFAULT_PORT;
            }
            else {
                defaultPort = Integer.parseInt(port);
            }
            createConnection(ip, defaultPort, true);
        }

        if (httpClient == null) {
            LOGGER.log("error", "LoginUnisso_getToken", "create http client fail.");
            httpGet.abort();
            return null;
        }

        HttpResponse response = httpClient.execute(httpGet);
        String result = getHttpEntityContent(response);
        try {
            // getString throws JSONException when the body is not JSON or has no "csrfToken"; the
            // exception is caught and null is returned, so LoginUnisso reports the token step as
            // failed.
            token = new JSONObject(result).getString("csrfToken");
        }
        catch (JSONException e) {
            LOGGER.log("info", "LoginUnisso", "get token exception." + result);
            return null;
        }
        httpGet.abort();
        return token;
    }
}
