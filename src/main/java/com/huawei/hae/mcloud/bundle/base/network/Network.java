/*
 * A static facade over two request engines. Methods that take a NetworkCallback return at once and
 * pass the call to the NetworkAsync singleton. Methods that return a NetworkResponse block until
 * it arrives and go to the NetworkSync singleton. The sync overloads that return a
 * NetworkResponse<String> supply String.class and, where no progress listener is given, a null
 * NetworkProgress. cancel stops requests by tag through OkHttpHelper, and the class keeps no state
 * of its own.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Map;

public class Network {

    /**
     * The private constructor keeps the class from being instantiated. Only its static methods are
     * used.
     */
    private Network() {
    }

    /////////////////////////////////////////////////////
    //
    //  asynchronous
    //
    /////////////////////////////////////////////////////

    ////////////////////// get /////////////////////////

    @SuppressWarnings("unused")
    public static void get(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        // This goes to NetworkAsync.get, which validates the URL but, unlike the other async
        // methods, sends without the network and cookie checks.
        NetworkAsync.getInstance().get(url, headers, params, callback);
    }

    ////////////////////// post ////////////////////////

    @SuppressWarnings("unused")
    public static void post(String url, Map<String, String> headers,
            String body, NetworkCallback callback) {
        // This overload and the Map overload below differ only in the body's type. A literal null
        // body must therefore be cast to choose between them.
        NetworkAsync.getInstance().post(url, headers, body, callback);
    }

    @SuppressWarnings("unused")
    public static void post(String url, Map<String, String> headers, Map<String, String> body,
            NetworkCallback callback) {
        // A Map body is sent as a form: NetworkAsync builds this request with form() rather than
        // post().
        NetworkAsync.getInstance().post(url, headers, body, callback);
    }

    public static void put(String url, Map<String, String> headers, String body,
            NetworkCallback callback) {
        // put goes through the same URL, network and cookie checks as the String post.
        NetworkAsync.getInstance().put(url, headers, body, callback);
    }

    ////////////////////// delete ////////////////////////

    @SuppressWarnings("unused")
    public static void delete(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        NetworkAsync.getInstance().delete(url, headers, params, callback);
    }

    ////////////////////// upload ////////////////////////

    @SuppressWarnings("unused")
    public static void upload(String url, Map<String, String> headers, File file,
            NetworkCallback callback) {
        // Before anything is sent, NetworkAsync checks that the URL is not blank and that the file
        // exists and is not a directory.
        NetworkAsync.getInstance().upload(url, headers, file, callback);
    }

    @SuppressWarnings("unused")
    public static void upload(String url, Map<String, String> headers, File[] files,
            NetworkCallback callback) {
        // Each element of the array is validated, and a null or empty array is reported as an
        // illegal argument.
        NetworkAsync.getInstance().upload(url, headers, files, callback);
    }

    @SuppressWarnings("unused")
    public static void upload(String url, Map<String, String> headers, Map<String, String> datas,
            Map<String, File> files, NetworkCallback callback) {
        // datas and files may not both be null, but either one alone is accepted.
        NetworkAsync.getInstance().upload(url, headers, datas, files, callback);
    }


    /////////////////////////////////////////////////////
    //
    //  synchronization
    //
    /////////////////////////////////////////////////////

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> get(String url, Map<String, String> headers,
            Map<String, String> params, Class<T> clazz) {
        // Blocks the calling thread until NetworkSync returns a response typed by clazz.
        return NetworkSync.getInstance().get(url, headers, params, clazz);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> get(String url, Map<String, String> headers,
            Map<String, String> params) {
        // Same as the generic get with String.class, so the response is typed as String.
        return get(url, headers, params, String.class);
    }

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> post(String url, Map<String, String> headers,
            String body, Class<T> clazz, NetworkProgress networkProgress) {
        return NetworkSync.getInstance().post(url, headers, body, clazz, networkProgress);
    }


    @SuppressWarnings("unused")
    public static NetworkResponse<String> post(String url, Map<String, String> headers, String body) {
        // Passes a null NetworkProgress, so no progress listener is given to NetworkSync.
        return post(url, headers, body, String.class, null);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> post(String url, Map<String, String> headers, String body,
            NetworkProgress networkProgress) {
        return post(url, headers, body, String.class, networkProgress);
    }

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> post(String url, Map<String, String> headers,
            Map<String, String> body, Class<T> clazz, NetworkProgress networkProgress) {
        // The Map body overload of the sync post. As with the async form, a literal null body
        // needs a cast to pick between String and Map.
        return NetworkSync.getInstance().post(url, headers, body, clazz, networkProgress);
    }


    @SuppressWarnings("unused")
    public static NetworkResponse<String> post(String url, Map<String, String> headers,
            Map<String, String> body) {
        return post(url, headers, body, String.class, null);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> post(String url, Map<String, String> headers,
            Map<String, String> body, NetworkProgress networkProgress) {
        return post(url, headers, body, String.class, networkProgress);
    }

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> put(String url, Map<String, String> headers,
            String body, Class<T> clazz, NetworkProgress networkProgress) {
        // The generic sync put, which the two String-typed put overloads below call.
        return NetworkSync.getInstance().put(url, headers, body, clazz, networkProgress);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> put(String url, Map<String, String> headers, String body,
            NetworkProgress networkProgress) {
        return put(url, headers, body, String.class, networkProgress);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> put(String url, Map<String, String> headers, String body) {
        return put(url, headers, body, String.class, null);
    }

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> delete(String url, Map<String, String> headers,
            Map<String, String> params, Class<T> clazz) {
        return NetworkSync.getInstance().delete(url, headers, params, clazz);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> delete(String url, Map<String, String> headers,
            Map<String, String> params) {
        return delete(url, headers, params, String.class);
    }

    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file,
            Class<T> clazz, NetworkProgress networkProgress) {
        // Sends a single file synchronously and returns the response typed by clazz.
        return NetworkSync.getInstance().upload(url, headers, file, clazz, networkProgress);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File file) {
        return upload(url, headers, file, String.class, null);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File file,
            NetworkProgress networkProgress) {
        return upload(url, headers, file, String.class, networkProgress);
    }


    @SuppressWarnings("unused")
    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers,
            File[] files, Class<T> clazz, NetworkProgress networkProgress) {
        // Sends several files in one synchronous request. The String-typed overloads below route
        // here.
        return NetworkSync.getInstance().upload(url, headers, files, clazz, networkProgress);
    }

    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas,
                                             Map<String, File> files, Class<T> clazz,
                                             NetworkProgress networkProgress) {
        // Sends form fields and named files together in one synchronous request.
        return NetworkSync.getInstance()
                .upload(url, headers, datas, files, clazz, networkProgress);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> upload(String url, Map<String, String> headers,
            File[] files) {
        return upload(url, headers, files, String.class, null);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> upload(String url, Map<String, String> headers,
            File[] files, NetworkProgress networkProgress) {
        return upload(url, headers, files, String.class, networkProgress);
    }

    @SuppressWarnings("unused")
    public static NetworkResponse<String> upload(String url, Map<String, String> headers,
            Map<String, String> datas, Map<String, File> files, NetworkProgress networkProgress) {
        // This calls NetworkSync directly with String.class instead of going through the generic
        // overload above. Since that overload only delegates, the result is the same.
        return NetworkSync.getInstance().upload(url, headers, datas, files, String.class, networkProgress);
    }

    /**
     * 中断网络请求(Cancel the network request)
     *
     * @param tag the tag of the requests to cancel
     */
    @SuppressWarnings("unused")
    public static void cancel(String tag) {
        // The cancellation is passed to OkHttpHelper by tag, with start and end log lines around
        // it.
        MLog.p("Network", AppUtils.buildStart(Network.class, "cancel", tag));
        OkHttpHelper.getInstance().cancel(tag);
        MLog.p("Network", AppUtils.buildEnd(Network.class, "cancel", tag));
    }
}
