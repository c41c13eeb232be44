/*
 * Runs requests synchronously on the calling thread and returns a NetworkResponse instead of using
 * callbacks. Each method checks its arguments, logs the start, builds an OkHttpRequest for its
 * verb or body kind, and hands it to the shared OkHttpHelper. Every method except get first runs
 * check. check can answer with a no-network or cookie-expired response without touching the
 * network, and a non-null result from it is returned as is. The class holds no state and is an
 * eager singleton reached through getInstance.
 */
package com.huawei.hae.mcloud.bundle.base.network;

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

/**
 * 同步调用接口
 *
 */
public class NetworkSync implements NetworkContract.INetworkSync {

    /**
     * Created when the class loads. With no state, one instance serves every thread.
     */
    private static final NetworkSync sInstance = new NetworkSync();

    private NetworkSync() {

    }

    public static NetworkSync getInstance() {
        return sInstance;
    }

    /**
     * Unlike the other verbs, get skips check, so it goes out with no network test and no cookie
     * test. Its parameters are handed to the builder as params.
     */
    @Override
    public <T> NetworkResponse<T> get(final String url, final Map<String, String> headers,
        final Map<String, String> parameters, Class<T> resultType) {
        // TODO: 如果是更新apk文件，不能使用下面的代码，要使用另外一种方式，直接保存到文件，否则数据很大，会导致内存不足
        if (url == null || "".equals(url.trim())) StringUtils.illegalArgument("url is empty.");
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "get", url, headers));

        return OkHttpHelper.getInstance()
            .execute(new OkHttpRequest.Builder().url(url).params(parameters).headers(headers).get().build(),
                resultType);
    }

    @Override
    public <T> NetworkResponse<T> post(final String url, final Map<String, String> headers, final String body,
        Class<T> resultType, NetworkProgress networkProgress) {
        // An empty or whitespace-only url is handed to StringUtils.illegalArgument before anything
        // is logged or sent.
        if (url == null || "".equals(url.trim())) StringUtils.illegalArgument("url is empty.");
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "post", url, headers));

        // A non-null response here means the pre-check failed, so the request is never built.
        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).body(body).headers(headers).progress(networkProgress).post().build(),
            resultType);
    }

    /**
     * Same flow as the string post, but the map body goes through form() and the log entry is
     * labelled form.
     */
    @Override
    public <T> NetworkResponse<T> post(final String url, final Map<String, String> headers, final Map<String, String> body,
        Class<T> resultType, NetworkProgress networkProgress) {
        if (url == null || "".equals(url.trim())) StringUtils.illegalArgument("url is empty.");
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "form", url, headers));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).body(body).headers(headers).progress(networkProgress).form().build(),
            resultType);
    }

    @Override
    public <T> NetworkResponse<T> put(final String url, final Map<String, String> headers, final String body,
        Class<T> resultType, NetworkProgress networkProgress) {
        if (url == null || "".equals(url.trim())) StringUtils.illegalArgument("url is empty.");
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "put", url, headers));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).body(body).headers(headers).progress(networkProgress).put().build(),
            resultType);
    }

    /**
     * Parameters go to params rather than a body, as in get, but delete still passes through
     * check.
     */
    @Override
    public <T> NetworkResponse<T> delete(final String url, final Map<String, String> headers,
        final Map<String, String> parameters, Class<T> resultType) {
        if (url == null || "".equals(url.trim())) StringUtils.illegalArgument("url is empty.");
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "delete", url, headers));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).params(parameters).headers(headers).delete().build(), resultType);
    }

    /**
     * The upload variants validate through NetworkAsync.checkParameters, which also takes the file
     * or files, instead of the inline url test. The file is sent with post().
     */
    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers, File file,
        Class<T> resultType, NetworkProgress networkProgress) {
        NetworkAsync.checkParameters(url, file);
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "upload", url, headers, file));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).file(file).headers(headers).progress(networkProgress)
                .post().build(), resultType);
    }

    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers, File[] files,
        Class<T> resultType, NetworkProgress networkProgress) {
        NetworkAsync.checkParameters(url, files);
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "upload", url, headers, files));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).files(files).headers(headers)
                .progress(networkProgress).post().build(), resultType);
    }

    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers,
        final Map<String, String> datas, final Map<String, File> files, Class<T> resultType,
        NetworkProgress networkProgress) {
        // Both the string fields and the named files are validated before the pre-check, and both
        // go to the builder for a single post.
        NetworkAsync.checkParameters(url, files, datas);
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "upload", url, headers, datas, files));

        NetworkResponse<T> response = check(url, headers);
        return response != null ? response : OkHttpHelper.getInstance().execute(
            new OkHttpRequest.Builder().url(url).datas(datas).files(files).headers(headers)
                .progress(networkProgress).post().build(), resultType);
    }


    /**
     * 请求前的预处理
     * 如果返回Error，则不往下继续执行
     * 如果返回null，则继续往下执行
     */
    private <T> NetworkResponse<T> check(final String url, final Map<String, String> headers) {
        // Starts as null, meaning go ahead. Traced cases: headers {"group":"g1"} skip the cookie
        // test at once. Headers {"needCookie":"false"} skip it because the value is not "true".
        // Headers that are null, or {"needCookie":"true"}, fall through to CookieUtils.hasCookie
        // with a null group. If no cookie is stored there, the result is code 1000 with "cookie
        // expired.". Because && binds tighter than ||, the first clause is just a null-guarded
        // group key test.
        NetworkResponse<T> response = null;
        // The network test comes first, so with no network the result is 10001 even when the
        // cookie is also missing.
        if (!NetUtils.isAvailableNetwork()) {
            //当前没有可用网络
            response = new NetworkResponse<>(NetworkConstants.CODE_NO_NETWORK, new RuntimeException(NetworkConstants.MESSAGE_NO_NETWORK));
        } else if (headers != null && headers.containsKey(NetworkConstants.HEADER_GROUP)
                || (headers != null && !headers.isEmpty() && headers.containsKey(NetworkConstants.HEADER_NEED_COOKIE)
                && !"true".equals(headers.get(NetworkConstants.HEADER_NEED_COOKIE)))
                || CookieUtils.hasCookie(url, MapUtils.getString(headers, NetworkConstants.HEADER_GROUP))) {
            //无需Cookie
        } else {
            //需Cookie但没有的情况下，则直接返回失败回调
            response = new NetworkResponse<>(NetworkConstants.CODE_COOKIE_EXPIRED, new RuntimeException(NetworkConstants.MESSAGE_COOKIE_EXPIRED));
        }
        // Null lets the caller go on to OkHttpHelper, and any other value is the final answer.
        return response;
    }

}
