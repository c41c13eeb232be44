/*
 * Runs asynchronous requests. Each method validates its arguments, logs the start and calls
 * check() for network availability and a cookie. It then builds an OkHttpRequest and hands it,
 * with the callback, to OkHttpHelper. When check() fails, nothing is sent and the callback instead
 * gets a failure through OkHttpHelper.sendFailCallback. The callback also serves as the request's
 * progress listener, and get() is the only method that sends without calling check().
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Map;

public class NetworkAsync implements NetworkContract.INetworkAsync {

    /**
     * Created eagerly, and the class keeps no mutable fields, so one instance serves every caller.
     */
    private static final NetworkAsync sInstance = new NetworkAsync();

    private NetworkAsync() {
    }

    public static NetworkAsync getInstance() {
        return sInstance;
    }

    /**
     * get request with key/values parameters
     *
     * @param url      url
     * @param headers  headers
     * @param params   the request parameters
     * @param callback the callback result
     */
    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        // The URL is trimmed before the emptiness test, so a URL of only spaces is rejected too.
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p("Network", AppUtils.buildStart(Network.class, "get", url, headers));
        // Sent without check(), so neither the network nor the cookie precondition applies to
        // async get requests.
        OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                .url(url).params(params).headers(headers).progress(callback).get().build(), callback);
    }

    /**
     * post request with body
     *
     * @param url         url
     * @param headers     headers
     * @param body        body string
     * @param callback    the callback
     */
    @Override
    public void post(String url, Map<String, String> headers,
            String body, NetworkCallback callback) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }

        MLog.p("Network", AppUtils.buildStart(Network.class, "post", url, headers));
        // The request is built only if check() returns true. Otherwise check() has already
        // reported the failure to callback.
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).body(body).progress(callback).post().build(), callback);
        }
    }

    /**
     * post by form <br>
     * just support body is key/value
     * @param url      url
     * @param body     body of Key and Value
     * @param callback callback
     */
    @Override
    public void post(String url, Map<String, String> headers,
            Map<String, String> body, NetworkCallback callback) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p("Network", AppUtils.buildStart(Network.class, "form", url, headers));
        if (check(url, headers, callback)) {
            // Same flow as the String post, but the builder is switched to form() instead of
            // post().
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).body(body).progress(callback).form().build(), callback);
        }
    }

    @Override
    public void put(String url, Map<String, String> headers,
            String body, NetworkCallback callback) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }

        MLog.p("Network", AppUtils.buildStart(Network.class, "put", url, headers));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).body(body).progress(callback).put().build(), callback);
        }
    }

    /**
     * delete request
     * @param url      url
     * @param headers  headers
     * @param params   the request parameters
     * @param callback the callback result
     */
    @Override
    public void delete(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p("Network", AppUtils.buildStart(Network.class, "delete", url, headers));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).params(params).headers(headers).progress(callback).delete().build(), callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers,
            File file, NetworkCallback callback) {
        // checkParameters runs before the start is logged and before check(), so an invalid file
        // is reported before anything is sent.
        checkParameters(url, file);
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, file));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).file(file).progress(callback).post().build(), callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers,
            File[] files, NetworkCallback callback) {
        checkParameters(url, files);
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, files));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).files(files).progress(callback).post().build(), callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers,
            Map<String, String> datas, Map<String, File> files, NetworkCallback callback) {
        checkParameters(url, files, datas);
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, datas, files));
        if (check(url, headers, callback)) {
            // Form fields and files travel together in a single POST request.
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                    .url(url).headers(headers).datas(datas).files(files).progress(callback).post().build(), callback);
        }
    }

    /**
     * Checks in order that the URL is not blank, the file is not null, the file exists and the
     * file is not a directory.
     */
    static void checkParameters(String url, File file) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
        if (file == null) {
            StringUtils.illegalArgument("file is null.");
        }
        if (!file.exists()) {
            StringUtils.illegalArgument((file.toString()) + " isn't exists.");
        }
        if (file.isDirectory()) {
            StringUtils.illegalArgument((file.toString()) + " is directory.");
        }
    }

    static void checkParameters(String url, File[] files) {
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
        // A null or empty array is rejected before the loop walks the elements.
        if ((files == null) || (files.length == 0)) {
            StringUtils.illegalArgument("there hasn't files.");
        }
        for (File file : files) {
            if (file == null) {
                StringUtils.illegalArgument("file is null.");
            }
            if (!file.exists()) {
                StringUtils.illegalArgument((file.toString()) + " isn't exists.");
            }
            if (file.isDirectory()) {
                StringUtils.illegalArgument((file.toString()) + " is directory.");
            }
        }
    }

    /**
     * Returns true only when the request may be sent. A failure uses a fixed code: 10001 with "no
     * network." when NetUtils reports no network, or 1000 with "cookie expired." when the needed
     * cookie is absent. The thread for the failure callback is chosen by
     * AppUtils.callbackIsInMainThread.
     */
    private boolean check(String url, Map<String, String> headers, NetworkCallback networkCallback) {
        //check network
        if (!NetUtils.isAvailableNetwork()) {
            OkHttpHelper.getInstance().sendFailCallback(AppUtils.callbackIsInMainThread(networkCallback),
                    10001, new RuntimeException("no network."), networkCallback);
        } else {
            //check cookie
            if (headers == null || headers.isEmpty()
                    || !headers.containsKey("needCookie")
                    || "true".equals(headers.get("needCookie"))) {
                // The cookie is looked up for this URL together with the value of the group
                // header.
                if (!CookieUtils.hasCookie(url, MapUtils.getString(headers, "group"))) {
                    OkHttpHelper.getInstance().sendFailCallback(AppUtils.callbackIsInMainThread(networkCallback),
                            1000, new RuntimeException("cookie expired."), networkCallback);
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * datas and files are checked before the URL. The check rejects only the case where both maps
     * are null, so one null map, or two empty maps, pass.
     */
    static void checkParameters(String url, Map<String, File> files, Map<String, String> datas) {
        if (datas == null && files == null) {
            StringUtils.illegalArgument("there hasn't files or datas");
        }
        if ((url == null) || ("".equals(url.trim()))) {
            StringUtils.illegalArgument("url is empty.");
        }
    }
}
