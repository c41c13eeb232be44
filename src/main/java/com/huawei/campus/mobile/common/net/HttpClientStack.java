/*
 * Sends JSON requests over HTTPS to one configured server through a single shared Apache
 * HttpClient, and keeps the session state (CSRF tokens and cookies) that later requests replay as
 * headers. Most request methods first shut the client down, reload the stored tokens and cookies,
 * then rebuild the client from the stored ip and port via getIPAndPort and createConnection before
 * executing against httpHost; remoteGetFirst skips the shutdown and reuses whatever client exists.
 * After a successful POST to the SSO login path, remotePost keeps a CASTGC cookie, which
 * remoteGetFirstLogin then sends to obtain a redirect location or session cookies. Response bodies
 * go through getHttpEntityContent, which caps line length and normalises error field names. Every
 * request method is synchronized on the class, so requests run one at a time and the shared client
 * and header fields are not swapped mid-request.
 */
package com.huawei.campus.mobile.common.net;

import android.content.Context;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.util.LanguageManager;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.OperationLogger;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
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

/**
 * Holds only static members, so all state here is class-wide and shared by every caller in the
 * process.
 */
public abstract class HttpClientStack {

    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private static final String TAG = "HttpClientStack";

    //单行最大字符数
    private static final int MAX_STR_LEN = 10000000;

    /**
     * Captured once when the class loads, so BaseApplication must already have an instance by
     * then; every SPUtils read and write below uses this context.
     */
    private static Context context = BaseApplication.getInstance().getApplicationContext();
    /**
     * Null between requests whenever closeConnection has run; each request method treats null as
     * the signal to rebuild it through getIPAndPort.
     */
    private static volatile DefaultHttpClient httpClient;
    /**
     * Target of every execute call: request URIs that are relative paths are sent to this host,
     * port and https scheme.
     */
    private static HttpHost httpHost;
    //缺省端口
    private static final int DEFAULT_PORT = 18008;
    //连接超时时间3s
    private static final int CONNECTION_TIMEOUT = 3 * 1000;
    //socket超时时间
    private static final int SO_TIMEOUT = 18008;

    /**
     * Csrf-Token header value, reloaded from the stored csrftoken entry by getHeaderToken and sent
     * only when non-empty.
     */
    private static String headerToken;
    private static String headerCookies = "";//登录后保存的cookie
    /**
     * Kept only in memory: remotePost sets it and remoteGetFirstLogin reads it, so it holds null
     * until an SSO login succeeds in this process.
     */
    private static String headerCookiesCAS;//CAS登录返回的CASTGC cookie
    private static String uuid="";
    private static String UnissoToken = "";  //请求头x-uni-crsf-token的值

    /**
     * 关闭httpclient
     */
    public static synchronized void closeConnection() {
        if (httpClient != null) {
            // The client's cookie store is dropped along with it, so the next client starts with
            // no cookies.
            httpClient.getConnectionManager().shutdown();
            // Clearing both fields makes the next request rebuild the client and re-read ip and
            // port from storage.
            httpHost = null;
            httpClient = null;
        }
    }

    /**
     * 从本地存储读取请求头所需的token和cookie
     */
    public static void getHeaderToken() {
        // Each value falls back to an empty string when nothing is stored, so the isNotEmpty
        // checks in the request methods then leave out Csrf-Token and x-uni-crsf-token.
        headerToken = SPUtils.get(context, "csrftoken", "").toString();
        headerCookies = SPUtils.get(context, "headerCookies", "").toString();
        UnissoToken = SPUtils.get(context, "unissoToken", "").toString();
    }

    /**
     * Sent as Accept-Language only by remoteGetFirstLogin and remoteGet, and changes only when
     * getLanguage runs; the other methods ask LanguageManager directly.
     */
    private static String langType = "zh_CN";

    /**
     * 获取传到后台的语言类型
     */
    public static void getLanguage() {
        // Stored choice: -1 (unset) follows the device locale, 1 forces zh_CN and any other value
        // forces en_US; for example a stored 2 gives en_US.
        int preLang = Integer.valueOf(SPUtils.get(context, "language", -1).toString());
        if (preLang == -1) {
            Locale local = LanguageManager.getLanguageLocale(context);
            // Any locale whose string form contains zh, such as zh_TW, is mapped to zh_CN.
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local) || local.toString().contains("zh")) {
                langType = "zh_CN";
            } else {
                langType = "en_US";
            }
        } else if (preLang == 1) {
            //中文
            langType = "zh_CN";
        } else {
            langType = "en_US";
        }
    }

    /**
     * 重新创建https连接
     *
     * @param ip      服务器地址
     * @param port    服务器端口
     * @param isLogin 是否为登录请求
     */
    public static void createConnection(String ip, int port,boolean isLogin) {
        LOGGER.log("info", TAG, "createConnection enter");
        // Stays null if building the factory throws; each exception is only logged and setup
        // continues with the remaining steps.
        SSLSocketFactory sf = null;

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            sf = new SSLDeviceSocketFactoryEx(trustStore);
            // Strict verification requires the server certificate's name to match the host given
            // to createConnection.
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (KeyManagementException e) {
            LogUtil.error(TAG, "createConnection KeyManagementException occur.");
        } catch (UnrecoverableKeyException e) {
            LogUtil.error(TAG, "createConnection UnrecoverableKeyException occur.");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "createConnection NoSuchAlgorithmException occur.");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "createConnection KeyStoreException occur.");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "createConnection CertificateException occur.");
        } catch (GeneralSecurityException e) {
            LogUtil.error(TAG, "createConnection GeneralSecurityException occur.");
        }

        HttpParams par = new BasicHttpParams();

        // 登录请求时不自动处理302重定向，直接返回302
        if (isLogin) {
            // remoteGetFirstLogin relies on this to receive the 302 itself and read its Location
            // or Csrf-Token header.
            par.setParameter("http.protocol.handle-redirects", false);
        }
        HttpProtocolParams.setVersion(par, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(par, "UTF-8");
        // 设置连接超时和 Socket 超时
        par.setParameter("http.connection.timeout", CONNECTION_TIMEOUT);
        // Connect timeout is 3000 ms and the default read timeout 18008 ms; the
        // http.socket.timeout each request method sets on its own request takes precedence over
        // this default.
        par.setParameter("http.socket.timeout", SO_TIMEOUT);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the https scheme is registered, so every request goes over TLS on the given port.
        schemeRegistry.register(new Scheme("https", sf, port));

        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(par, schemeRegistry);

        //单例
        if (httpClient == null) {
            // An existing client is kept as is, so these redirect and timeout settings take effect
            // only when a client is first built; every request method except remoteGetFirst closes
            // the client first, so a fresh one is built.
            httpClient = new DefaultHttpClient(connectionManager, par);
        }
        // Replaced even when the existing client was kept.
        httpHost = new HttpHost(ip, port, "https");
    }

    /**
     * 网络请求接口。<br>
     *
     * @param url            请求地址
     * @param entity         请求参数
     * @param connectTimeOut 请求超时
     * @param isToken        是否保存cookie和token
     * @return 返回结果
     */
    public static synchronized String remoteGetFirstLogin(String url, String entity, int connectTimeOut,boolean isToken) throws IOException {
        LOGGER.log("info", TAG, "remoteGetFirstLogin enter");
        // Forces a fresh client built with isLogin true below, so redirects come back unfollowed
        // and the cookie store holds only this exchange's cookies.
        closeConnection();
        HttpGet httpget = new HttpGet();
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);
        httpget.setHeader("Content-Type", "application/json");
        httpget.setHeader("X-External-Redirect", "true");
        httpget.setHeader("cache-control", "no-cache");
        httpget.setHeader("accept", "*/*");
        httpget.setHeader("accept-encoding", "gzip, deflate, sdch, br");
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("uuid", BaseApplication.getInstance().getUUID());
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("Cookie", headerCookiesCAS);
        // entity is appended verbatim, e.g. url /path and entity ?a=1 give /path?a=1; URI.create
        // throws IllegalArgumentException on characters not legal in a URI.
        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        } else {
            httpget.setURI(URI.create(url));
        }

        HttpResponse response;
        if (httpClient == null) {
            getIPAndPort(true);
        }
        if (httpClient == null) {
            return null;
        }
        response = httpClient.execute(httpHost, httpget);

        // 保存登录返回的cookie
        if (isToken && httpClient!=null && httpClient.getCookieStore() != null) {
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            int cookiesize = cookies.size();
            headerCookies = "";
            for (int i = 0; i < cookiesize; i++) {
                // The cookies of this response replace the earlier contents of headerCookies.
                headerCookies += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
            }
            // Persisted so getHeaderToken restores the same Cookie header for later remotePost,
            // remoteDelete, remotePut and remoteGet calls.
            SPUtils.put(context, "headerCookies", headerCookies);
        }
        if (response.getStatusLine().getStatusCode() == 302) {

            Header[] headers = response.getAllHeaders();
            if (headers == null) {
                return null;
            }

            for (Header h : headers) {
                // With isToken true every header lands in this branch, so Location is never
                // returned and only a Csrf-Token header is stored; with isToken false the first
                // Location header is returned and Csrf-Token is ignored.
                if (isToken || !"Location".equals(h.getName())) {
                    if (isToken && "Csrf-Token".equals(h.getName())) {
                        SPUtils.put(context, "csrftoken", h.getValue());
                    }

                } else {
                    // 关闭连接
                    httpget.abort();
                    return h.getValue();
                }
            }
        }

        // Non-302 responses and every isToken call end here with null; abort releases the
        // connection without reading the body.
        httpget.abort();
        return null;
    }

    /**
     * 网络请求接口。<br>
     *
     * @param url            请求地址
     * @param parameters     请求参数
     * @param connectTimeOut 请求超时
     * @return 返回结果
     */
    public static synchronized String remotePost(String url, IRequestEntity parameters, int connectTimeOut) throws IOException {
        LOGGER.log("info", TAG, "remotePost enter");
        HttpPost httppost = new HttpPost(url);
        // Drops the previous client and reloads the stored token and cookies, so the headers below
        // reflect what earlier calls persisted.
        closeConnection();
        getHeaderToken();
        //设置超时参数
        httppost.getParams().setParameter("http.socket.timeout", connectTimeOut);

        httppost.setHeader("Content-Type", "application/json;charset=utf-8");
        httppost.setHeader("Accept", "application/json");
        String language = LanguageManager.getLanguage(BaseApplication.getInstance().getApplicationContext());
        httppost.setHeader("Accept-Language", language);
        httppost.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httppost.setHeader("uuid", BaseApplication.getInstance().getUUID());
        httppost.setHeader("Cookie",headerCookies);
        httppost.setHeader("charset", "UTF-8");
        if (StringUtil.isNotEmpty(headerToken)) {
            httppost.setHeader("Csrf-Token", headerToken);
        }
        if (StringUtil.isNotEmpty(UnissoToken)) {
            httppost.setHeader("x-uni-crsf-token", UnissoToken);
        }
        // A null parameters object sends the POST without a body.
        if (parameters != null) {
            httppost.setEntity(parameters.getHttpEntity());
        }

        if (httpClient == null) {
            getIPAndPort(false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httppost);
        // CAS登录成功后保存CASTGC cookie
        if (response.getStatusLine().getStatusCode() == 200 && url.contains("/security-sso/login")) {
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            int cookiesize = cookies.size();
            for (int i = 0; i < cookiesize; i++) {
                if ("CASTGC".equals(cookies.get(i).getName())) {
                    headerCookiesCAS = cookies.get(i).getName() + "=" + cookies.get(i).getValue();
                }
            }
        }
        // The body is read before abort, which then releases the connection.
        String jsonString = getHttpEntityContent(response);
        httppost.abort();

        return jsonString;

    }

    /**
     * 获取IP和Port并重连接
     *
     * @param isLogin 是否为登录请求
     */
    private static void getIPAndPort(boolean isLogin) {
        int port = DEFAULT_PORT;
        // The port is stored as a string: an empty value falls back to 18008, and a non-numeric
        // one makes parseInt throw NumberFormatException out of the calling request method.
        String outapi_port = (String) SPUtils.get(context, "port", DEFAULT_PORT + "");
        if (!StringUtil.isEmpty(outapi_port)) {
            port = Integer.parseInt(outapi_port);
        }
        // Writes the resolved values back, so storage holds them even after the first run with
        // nothing saved.
        SPUtils.put(context, "port", port + "");

        String ip = "campus-controller.example";
        // Falls back to the built-in host name when nothing is stored or the stored value is
        // empty.
        String outapi_ip = SPUtils.get(context, "ip", ip).toString();
        if (!StringUtil.isEmpty(outapi_ip)) {
            ip = outapi_ip;
        }
        SPUtils.put(context, "ip", ip);
        createConnection(ip, port, isLogin);
    }

    /**
     * 删除交互接口。<br>
     *
     * @param url            请求地址
     * @param parameters     请求参数
     * @param connectTimeOut 请求超时
     * @return 返回结果
     */
    public static synchronized String remoteDelete(String url, IRequestEntity parameters,
                                      int connectTimeOut) throws IOException {
        LOGGER.log("info", TAG, "remoteDelete enter");
        closeConnection();
        getHeaderToken();
        // A DELETE request type that accepts an entity, so the JSON body set below travels with
        // it.
        HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
        // 设置超时参数
        httpDelete.getParams().setParameter("http.socket.timeout", connectTimeOut);

        httpDelete.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpDelete.setHeader("Accept", "application/json");
        String language = LanguageManager.getLanguage(BaseApplication.getInstance().getApplicationContext());
        httpDelete.setHeader("Accept-Language", language);
        httpDelete.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpDelete.setHeader("uuid", BaseApplication.getInstance().getUUID());
        httpDelete.setHeader("Cookie", headerCookies);

        if (StringUtil.isNotEmpty(headerToken)) {
            httpDelete.setHeader("Csrf-Token", headerToken);
        }
        if (StringUtil.isNotEmpty(UnissoToken)) {
            httpDelete.setHeader("x-uni-crsf-token", UnissoToken);
        }
        // parameters must not be null here: unlike remotePost, getHttpEntity is called without a
        // check.
        httpDelete.setEntity(parameters.getHttpEntity());
        if (httpClient == null) {
            getIPAndPort(false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpDelete);
        String jsonString = getHttpEntityContent(response);
        httpDelete.abort();
        return jsonString;
    }

    /**
     * Sends entity as a UTF-8 JSON body in a PUT; unlike the other JSON calls it sets no Accept
     * header, and headers otherwise follow remotePost.
     */
    public static synchronized String remotePut(String url, String entity, int timeout) throws IOException {
        LOGGER.log("info", TAG, "remotePut enter");
        closeConnection();
        getHeaderToken();
        StringEntity input = new StringEntity(entity, "UTF-8");
        HttpPut httpput = new HttpPut(url);
        // 设置超时参数
        httpput.getParams().setParameter("http.socket.timeout", timeout);

        httpput.setHeader("Content-Type", "application/json");
        httpput.setHeader("charset", "UTF-8");
        httpput.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        String language = LanguageManager.getLanguage(BaseApplication.getInstance().getApplicationContext());
        httpput.setHeader("Accept-Language", language);
        httpput.setHeader("uuid", BaseApplication.getInstance().getUUID());
        httpput.setHeader("Cookie", headerCookies);


        if (StringUtil.isNotEmpty(headerToken)) {
            httpput.setHeader("Csrf-Token", headerToken);
        }
        if (StringUtil.isNotEmpty(UnissoToken)) {
            httpput.setHeader("x-uni-crsf-token", UnissoToken);
        }

        httpput.setEntity(input);

        if (httpClient == null) {
            getIPAndPort(false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpput);
        String jsonString = getHttpEntityContent(response);
        httpput.abort();
        return jsonString;
    }

    /**
     * Uses langType, so getLanguage must have run for the user's choice to apply; otherwise zh_CN
     * is sent.
     */
    public static synchronized String remoteGet(String url, String entity, int connectTimeOut) throws IOException {
        LOGGER.log("info", TAG, "remoteGet enter");
        closeConnection();
        getHeaderToken();
        HttpGet httpget = new HttpGet();
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);

        httpget.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpget.setHeader("Accept", "application/json");
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("uuid", BaseApplication.getInstance().getUUID());
        httpget.setHeader("Accept-Language", langType);
        httpget.setHeader("Cookie", headerCookies);

        if (StringUtil.isNotEmpty(headerToken)) {
            httpget.setHeader("Csrf-Token", headerToken);
        }
        if (StringUtil.isNotEmpty(UnissoToken)) {
            httpget.setHeader("x-uni-crsf-token", UnissoToken);
        }


        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        } else {
            httpget.setURI(URI.create(url));
        }
        if (httpClient == null) {
            getIPAndPort(false);
        }
        if (httpClient == null) {
            return null;
        }
        HttpResponse response = httpClient.execute(httpHost, httpget);
        // 查询当前租户成功后保存cookie
        if (response.getStatusLine().getStatusCode() == 200 &&
                url.contains("/controller/cloud/v2/mobile/tenantmananger/tenants/current")) {

            // Stores each cookie's name, value, domain and path under keys suffixed by its index
            // (cookiesname0, cookiesvalue0, ...), then the count; keys from an earlier, longer
            // list stay in storage, so only indexes below cookiessize belong to this save.
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            for (int i = 0; i < cookies.size(); i++) {
                SPUtils.put(context, "cookiesname" + i, cookies.get(i).getName());
                SPUtils.put(context, "cookiesvalue" + i, cookies.get(i).getValue());
                SPUtils.put(context, "cookiesdomain" + i, cookies.get(i).getDomain());
                SPUtils.put(context, "cookiespath" + i, cookies.get(i).getPath());
            }
            SPUtils.put(context, "cookiessize", cookies.size());
        }
        String jsonString = getHttpEntityContent(response);
        httpget.abort();
        return jsonString;
    }

    /**
     * 统一返回结果中错误字段的大小写
     *
     * @param result 原始结果
     * @return 处理后的结果
     */
    private static String specialProcess(String result) {
        // Plain text replacement over the whole body, values included: {"errCode":1,"errMsg":"x"}
        // becomes {"errcode":1,"errmsg":"x"}.
        return result.replace("errCode", "errcode").replace("errMsg", "errmsg");
    }

    /**
     * HttpResponse转换为String
     *
     * @param httpResponse 响应
     * @return 响应内容，出错时为空串
     */
    private static String getHttpEntityContent(HttpResponse httpResponse) throws IOException {
        BufferedReader in = null;
        InputStream stream = null;
        // Stays empty for a null response, a null entity, an IOException while reading, or an
        // over-long line.
        String content = "";
        try {
            LOGGER.log("info", TAG, "getHttpEntityContent enter");
            if (httpResponse != null) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    stream = httpEntity.getContent();
                    in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    // Decoded as UTF-8 whatever charset the response declares.
                    String line;
                    StringBuilder buffer = new StringBuilder();

                    // len counts characters since the last newline, so the limit applies to each
                    // line, not the whole body; newlines themselves stay in the buffer.
                    int len = 0;
                    do {
                        int intC = in.read();
                        if (intC == -1) {
                            line = buffer.toString();
                            break;
                        }
                        char one = (char) intC;
                        len++;

                        if (one == '\n') {
                            len = 0;
                        }

                        // Reaching 10,000,000 characters on one line discards everything read so
                        // far; e.g. a 20-line body whose third line is that long yields "".
                        if (len >= MAX_STR_LEN) {
                            LogUtil.error(TAG, "input too long.");
                            line = "";
                            break;
                        }
                        buffer.append(one);
                    } while (true);
                    content = specialProcess(line);
                }
            }
        } catch (IOException e) {
            // The read error is logged and swallowed, so callers get the empty string rather than
            // an exception.
            LogUtil.error(TAG, "IOException occur.");
        } finally {
            if (null != in) {
                try {
                    // Closing the reader also closes the wrapped stream; the separate stream close
                    // logs any failure on its own.
                    in.close();
                } catch (IOException e) {
                    LogUtil.error("getHttpEntityContent", "IOException occur when BufferedReader close.");
                }
            }
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.error("getHttpEntityContent", "IOException occur when InputStream close.");
                }
            }
        }
        return content;
    }

    /**
     * 网络请求接口。<br>
     *
     * @param url            请求地址
     * @param entity         请求参数
     * @param connectTimeOut 请求超时
     * @return 返回结果
     */
    public static synchronized String remoteGetFirst(String url, String entity, int connectTimeOut) throws IOException {
        LOGGER.log("info", TAG, "remoteGetFirst enter");
        // Does not close the existing client, so its cookie store and connections are reused; only
        // when none exists is one built, with isLogin false so redirects are followed.
        getHeaderToken();
        HttpGet httpget = new HttpGet();

        // 设置超时参数
        httpget.getParams().setParameter("http.socket.timeout", connectTimeOut);

        httpget.setHeader("Content-Type", "application/json; charset=UTF-8");
        httpget.setHeader("X-External-Redirect", "true");
        httpget.setHeader("User-Agent", "AppClient/1.0-Agile Cloud");
        httpget.setHeader("uuid", BaseApplication.getInstance().getUUID());

        // No Cookie header is set here; cookies come only from the client's own cookie store.
        if (StringUtil.isNotEmpty(headerToken)) {
            httpget.setHeader("Csrf-Token", headerToken);
        }

        if (entity != null) {
            httpget.setURI(URI.create(url + entity));
        } else {
            httpget.setURI(URI.create(url));
        }

        HttpResponse response;
        if (httpClient == null) {
            getIPAndPort(false);
        }
        if (httpClient == null) {
            return null;
        }
        response = httpClient.execute(httpHost, httpget);

        // 从返回的cookie中取Csrf-Token
        if (response.getStatusLine().getStatusCode() == 200) {
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            int cookiesize = cookies.size();
            for (int i = 0; i < cookiesize; i++) {
                // The first Csrf-Token cookie wins; the value lives only in memory, and the next
                // call that runs getHeaderToken replaces it with the stored csrftoken.
                if ("Csrf-Token".equals(cookies.get(i).getName())) {
                    headerToken = cookies.get(i).getValue();
                    break;
                }
            }
        }
        String jsonString = getHttpEntityContent(response);
        // 关闭连接
        httpget.abort();
        return jsonString;
    }
}
