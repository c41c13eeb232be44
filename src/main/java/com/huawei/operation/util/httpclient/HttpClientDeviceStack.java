/*
 * Sends HTTPS POST requests to one device and returns the response body as text. A static client,
 * target host, session cookie and handshake flag are shared by all callers. Each public request
 * method first tears down any client with closeConnection, then rebuilds it through
 * createDeviceConnection, which reads the device address from shared preferences and calls
 * createConnection. The login call stores the SessionID cookie in static state, and the other two
 * posts replay it in their Cookie header, so login must run first for them to carry a session.
 * Bodies are read by getHttpEntityContent, which handles gzip and renames errCode and errMsg.
 */
package com.huawei.operation.util.httpclient;

import android.content.Context;

import com.huawei.operation.common.constants.Constants;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.ziputil.ZipUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Locale;

import org.apache.commons.io.LineIterator;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * http数据请求封装
 */
public abstract class HttpClientDeviceStack
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**
     * volatile so that a client created or cleared in one thread is seen by others. It is null
     * between closeConnection and the next createConnection, and the request methods test for that
     * to decide when to rebuild it.
     */
    private static volatile DefaultHttpClient httpClient;
    
    /**
     * Connection-establishment timeout in milliseconds, applied to every client built by
     * createConnection.
     */
    private static final int CONNECTION_TIMEOUT = 3000;
    
    /**
     * Default socket read timeout in milliseconds; each request overrides it with its own
     * connectTimeOut on the HttpPost params.
     */
    private static final int SO_TIMEOUT = 18008;
    
    /**
     * Target of every execute call; relative request URLs such as /handshake.cgi are sent to this
     * host.
     */
    private static HttpHost httpHost = null;
    
    /**
     * Set through setService; when true, remoteDeviceXmlPost skips requests to /handshake.cgi.
     */
    private static boolean isPosts = false;
    
    /**
     * Session cookie fragment from the last login response, e.g. SessionID=abc;path=/, placed at
     * the start of the Cookie header of later posts. It is empty until a login response carries
     * one and is reset to empty when a login response lacks it.
     */
    private static String setDeviceCookie = "";
    
    /**
     * 关闭连接
     */
    public static void closeConnection()
    {
        try
        {
            if (httpClient != null)
            {
                // Shutting down the manager closes all pooled connections. Both fields are then
                // cleared so the next request builds a new client and host.
                httpClient.getConnectionManager().shutdown();
                httpHost = null;
                httpClient = null;
            }
        }
        catch (Exception e)
        {
            // If shutdown throws, the failure is only logged and both fields keep their old
            // values.
            LOGGER.log("error", HttpClientDeviceStack.class.getName(), "close connection error");
        }
    }
    
    /**
     * 创建连接
     * 
     * @param ip
     *            设备IP
     * @param port
     *            端口
     */
    public static void createConnection(String ip, int port)
    {
        SSLSocketFactory sf = null;
        try
        {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            sf = new SSLDeviceSocketFactoryEx(trustStore);
            // Strict host-name verification checks the certificate name against the host being
            // contacted.
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        catch (KeyManagementException e)
        {
            // Security failures are logged and not rethrown, so the method goes on to build the
            // client with whatever sf holds at this point.
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: KeyManagementException");
        }
        catch (UnrecoverableKeyException e)
        {
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: UnrecoverableKeyException");
        }
        catch (NoSuchAlgorithmException e)
        {
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: NoSuchAlgorithmException");
        }
        catch (KeyStoreException e)
        {
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: KeyStoreException");
        }
        catch (CertificateException e)
        {
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: CertificateException");
        }
        catch (GeneralSecurityException e)
        {
            LOGGER.log("info", HttpClientDeviceStack.class.getName(),
                "createConnection error: GeneralSecurityException");
        }
        
        HttpParams param = new BasicHttpParams();
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");
        // 3000 ms to connect and 18008 ms to wait for data, unless a request sets its own socket
        // timeout.
        param.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
        param.setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
        SchemeRegistry mSchemeRegistry = new SchemeRegistry();
        // Only the https scheme is registered, on the given port, so requests using any other
        // scheme can't be routed by this client.
        mSchemeRegistry.register(new Scheme("https", sf, port));
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(param, mSchemeRegistry);
        
        // An existing client is kept and only the host is replaced. The request methods always
        // call closeConnection first, so on their path a new client is built here.
        if (httpClient == null)
        {
            httpClient = new DefaultHttpClient(ccm, param);
        }
        httpHost = new HttpHost(ip, port, "https");
    }
    
    /**
     * The device's address and HTTPS port as "ip:port": settings deviceip and deviceport of the
     * shared preference file, the device's own address (Constants.GETWAY) and 443 when unset.
     *
     * @return address and port of the device
     */
    public static String getDeviceAuthority()
    {
        SharedPreferencesUtil sh = SharedPreferencesUtil.getInstance(
            SingleApplication.getInstance().getApplicationContext(), "sharedpreference_file");
        return sh.getString("deviceip", Constants.GETWAY) + ":" + sh.getInt("deviceport", 443);
    }
    
    /**
     * Splits the stored authority at its last colon, e.g. host:8443 gives host and port 8443.
     * getDeviceAuthority always emits a colon followed by an int, so the split and parse succeed
     * on its output.
     */
    private static void createDeviceConnection()
    {
        String authority = getDeviceAuthority();
        int colon = authority.lastIndexOf(':');
        createConnection(authority.substring(0, colon), Integer.parseInt(authority.substring(colon + 1)));
    }
    
    /**
     * 获取http实体内容
     * 
     * @param response
     *            http响应
     * @return 实体内容
     * @throws IOException
     *             异常
     */
    private static String getHttpEntityContent(HttpResponse response) throws IOException
    {
        InputStream is = null;
        BufferedReader buf = null;
        // A null response yields null, as do a response without an entity and a read failure.
        if (response != null)
        {
            String encoding = "UTF-8";
            boolean isGzip = false;
            for (Header header : response.getAllHeaders())
            {
                String key = header.getName();
                String value = header.getValue();
                // Name and value are compared exactly and case-sensitively, so only
                // Content-Encoding: gzip selects the decompressing path.
                if ("Content-Encoding".equals(key)
                    && "gzip".equals(value))
                {
                    isGzip = true;
                }
            }
            if (isGzip)
            {
                // The gzip path returns ZipUtils.uncompress output directly, without the renaming
                // done by specialProcess.
                return ZipUtils.uncompress(response.getEntity().getContent());
            }
            else
            {
                HttpEntity httpentity = response.getEntity();
                if (httpentity != null)
                {
                    String content = null;
                    try
                    {
                        is = httpentity.getContent();
                        // The body is always decoded as UTF-8, whatever charset the response
                        // declares.
                        buf = new BufferedReader(new InputStreamReader(is, encoding));
                        StringBuilder sbuilder = new StringBuilder();
                        LineIterator lineIterator = new LineIterator(buf);
                        // LineIterator drops line terminators, so a multi-line body is joined into
                        // one line: the lines {"a": and 1} become {"a":1}.
                        while (lineIterator.hasNext())
                        {
                            String lineStr = lineIterator.next();
                            sbuilder.append(lineStr);
                        }
                        content = specialProcess(sbuilder.toString());
                        return content;
                    }
                    catch (IOException e)
                    {
                        // A read error is logged, and the method then falls through to return null
                        // instead of throwing.
                        LOGGER.log("error", HttpClientStack.class.getName(),
                            "getHttpEntityContent error");
                    }
                    finally
                    {
                        // Both streams are closed whether reading succeeded or failed.
                        FileUtils.closeStream(buf);
                        FileUtils.closeStream(is);
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 特殊处理实体返回结果
     * 
     * @param result
     *            返回的实体内容
     * @return 处理后的实体内容
     */
    private static String specialProcess(String result)
    {
        // Plain text replacement over the whole body, not just keys: {"errCode":"0","errMsg":"ok"}
        // becomes {"errcode":"0","errmsg":"ok"}, and any value containing errCode is changed as
        // well.
        return result.replace("errCode", "errcode").replace("errMsg", "errmsg");
    }
    
    /**
     * 远程登录设备post请求
     * 
     * @param url
     *            设备url
     * @param paramsForPost
     *            参数
     * @param connectTimeOut
     *            超时时间
     * @param context
     *            上下文
     * @return 实体结果
     * @throws IOException
     *             异常
     */
    public static synchronized String remoteDeviceLoginGet(String url, String paramsForPost, int connectTimeOut,
        Context context) throws IOException
    {
        // Discards any earlier client, so each login runs on a newly built connection.
        closeConnection();
        HttpPost httppost = new HttpPost(url);
        // Overrides the client-wide SO_TIMEOUT for this request only.
        httppost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectTimeOut);
        // Logs only whether a body exists; the body itself is masked.
        LOGGER.log("info", "-dbg-log-", "dbg---login-entity=" + (paramsForPost == null ? "null" : "******"));
        httppost.setHeader("Accept", "application/xml");
        httppost.setHeader("Accept-Language", Locale.getDefault().getLanguage().trim());
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;text/xml;charset=UTF-8");
        if (paramsForPost != null)
        {
            HttpEntity en = new StringEntity(paramsForPost);
            httppost.setEntity(en);
        }
        HttpResponse response;
        if (httpClient == null)
        {
            createDeviceConnection();
        }
        try
        {
            response = httpClient.execute(httpHost, httppost);
            Header[] cookieHeaders = response.getHeaders("Set-Cookie");
            // Only the first Set-Cookie header is inspected. Its toString includes the header
            // name, e.g. Set-Cookie: SessionID=abc;path=/;HttpOnly.
            String cookieStr = cookieHeaders.length > 0 ? cookieHeaders[0].toString() : "";
            int start = cookieStr.lastIndexOf("SessionID");
            int end = cookieStr.toLowerCase(Locale.ENGLISH).lastIndexOf("httponly") - 1;
            // start is the last SessionID and end is one character before the last httponly in any
            // letter case, so the example gives SessionID=abc;path=/ with the semicolon before
            // HttpOnly dropped. If either marker is missing or they are out of order, the cookie
            // becomes empty.
            setDeviceCookie = (start >= 0 && end > start) ? cookieStr.substring(start, end) : "";
            // Only a non-empty cookie is saved under loginsession. A response without one leaves
            // the stored value unchanged, although the static field is still cleared.
            if (!StringUtils.isEmpty(setDeviceCookie))
            {
                SharedPreferencesUtil sh = SharedPreferencesUtil.getInstance(context,
                    "sharedpreference_file");
                sh.putString("loginsession", setDeviceCookie);
            }
        }
        catch (IOException e)
        {
            LOGGER.log("info", "-dbg-log-", "dbg---login-e=" + e.toString());
            LOGGER.log("error", HttpClientDeviceStack.class.getName(), "login error");
            // A failed request returns the exception text instead of throwing, so callers receive
            // errors and bodies through the same String.
            return e.toString();
        }
        String httpEntityContent = getHttpEntityContent(response);
        // Aborting after the body is read releases the connection held by this request.
        httppost.abort();
        LOGGER.log("info", "-dbg-log-", "dbg---login-httpEntityContent=" + httpEntityContent);
        return httpEntityContent;
    }
    
    /**
     * 修改用户密码内容的post方法
     * 
     * @param url
     *            请求URL
     * @param paramsForPost
     *            报文内容
     * @param connectTimeOut
     *            超时时间
     * @param token
     *            token
     * @return 返回内容
     * @throws IOException
     *             IO异常
     */
    public static synchronized String remoteDeviceModifyPost(String url, IRequestEntity paramsForPost,
        int connectTimeOut, String token) throws IOException
    {
        closeConnection();
        HttpPost httppost = new HttpPost(url);
        httppost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectTimeOut);
        httppost.setHeader("Accept", "*/*");
        httppost.setHeader("Accept-Language", Locale.getDefault().getLanguage().trim());
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;text/xml;charset=UTF-8");
        // The header starts with setDeviceCookie; before any login it is empty, so the header then
        // begins with a semicolon. resetFlag is 2 here and 0 in remoteDeviceXmlPost.
        httppost.setHeader(
            "Cookie",
            setDeviceCookie + ";" + "resetFlag=2;" + "language=property-zh_CN.js;"
                + "userName=admin");
        // The Referer is a fixed literal; only Token changes from call to call.
        httppost.setHeader("Referer",
            "https://192.168.0.1/view/main/modifyPwd.html?language=zh&pageid=987528");
        httppost.setHeader("Token", token);
        if (paramsForPost != null)
        {
            StringEntity stringEntity = new StringEntity(paramsForPost.getStringEntity());
            httppost.setEntity(stringEntity);
        }
        
        if (httpClient == null)
        {
            createDeviceConnection();
        }
        
        // Returns null when no client could be built and "Exception" when execute throws, so
        // callers must check for both before parsing.
        if (httpClient == null)
        {
            return null;
        }
        HttpResponse response;
        try
        {
            response = httpClient.execute(httpHost, httppost);
        }
        catch (Exception e)
        {
            LOGGER.log("error", HttpClientDeviceStack.class.getName(),
                "Modify password error");
            return "Exception";
        }
        String httpEntityContent = getHttpEntityContent(response);
        httppost.abort();
        return httpEntityContent;
    }
    
    /**
     * post方法
     * 
     * @param url
     *            请求URL
     * @param paramsForPost
     *            报文内容
     * @param connectTimeOut
     *            超时时间
     * @param token
     *            token
     * @return 返回内容
     * @throws IOException
     *             IO异常
     */
    public static synchronized String remoteDeviceXmlPost(String url, IRequestEntity paramsForPost,
        int connectTimeOut, String token) throws IOException
    {
        String httpEntityContent = null;
        closeConnection();
        // The connection is closed even when the handshake is skipped. Once setService(true) has
        // been called, /handshake.cgi posts return null without any network traffic.
        if(url.equals("/handshake.cgi") && isPosts)
        {
        	return httpEntityContent;
        }
        HttpPost httppost = new HttpPost(url);
        httppost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectTimeOut);
        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;text/xml;charset=UTF-8");
        httppost.setHeader("Accept", "*/*");
        httppost.setHeader("Cookie",
            setDeviceCookie + ";" + "resetFlag=0;" + "userName=admin");
        httppost.setHeader("Referer",
            "https://192.168.0.1/view/main/default.html?language=zh&pageid=515079");
        httppost.setHeader("Token", token);
        if (paramsForPost != null)
        {
            // 设置Post内容
            StringEntity stringEntity = new StringEntity(paramsForPost.getStringEntity());
            httppost.setEntity(stringEntity);
        }
        
        if (httpClient == null)
        {
            createDeviceConnection();
        }
        
        // A null result means either a skipped handshake or a missing client, while "Exception"
        // means the request itself failed.
        if (httpClient != null)
        {
            HttpResponse response;
            try
            {
                response = httpClient.execute(httpHost, httppost);
            }
            catch (Exception e)
            {
                LOGGER.log("info", "-dbg-log-", "dbg--msg-e=" + e.toString());
                LOGGER.log("info", HttpClientDeviceStack.class.getName(), "device post error");
                return "Exception";
            }
            httpEntityContent = getHttpEntityContent(response);
            httppost.abort();
            // The full response body goes to the info log.
            LOGGER.log("info", "-dbg-log-", "dbg--msg-httpEntityContent=" + httpEntityContent);
        }
        
        return httpEntityContent;
    }
    
    /**
     * 设置是否已发送过请求，已发送时跳过握手请求
     * 
     * @param isPost
     *            是否已发送
     */
    public static void setService(boolean isPost)
    {
        // Only remoteDeviceXmlPost reads the flag, and it keeps its value until this is called
        // again.
        isPosts = isPost;
    }
}
