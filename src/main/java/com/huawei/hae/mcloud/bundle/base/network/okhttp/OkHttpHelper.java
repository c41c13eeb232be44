/*
 * Runs OkHttpRequests on one shared OkHttpClient and turns their outcomes into NetworkResponse
 * values or NetworkCallback calls. The default client is built once in the constructor with a disk
 * cache, second-based timeouts and the offline, cookie and Brotli interceptors. For each call,
 * getClient derives a copy that carries the request's millisecond timeouts and a retry
 * interceptor. The blocking execute returns a result, while the callback overload enqueues the
 * call and routes outcomes through the Dispatcher on the thread the callback asked for. Both paths
 * map outcomes the same way: canceled to -2, non-2xx to its status code with the body as the
 * message, and other IO failures to -1.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.huawei.hae.mcloud.bundle.base.network.Dispatcher;
import com.huawei.hae.mcloud.bundle.base.network.NetworkConstants;
import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.BrotliInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.CookieInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.OfflineInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.RetryInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpHelper Helper of OkhttpRequest.
 *
 */

public final class OkHttpHelper {

    /**
     * Built eagerly at class load, which also creates the cache and the default client.
     */
    private static final OkHttpHelper sOkHttpHelper = new OkHttpHelper();

    private final Dispatcher mDispatcher;

    private final OkHttpClient mDefaultOkHttpClient;


    private OkHttpHelper() {
        mDispatcher = Dispatcher.get();
        // The client is built here once, and every later call derives from it, so the cache and
        // interceptors are shared.
        mDefaultOkHttpClient = defaultClient();
    }

    public static OkHttpHelper getInstance() {
        return sOkHttpHelper;
    }

    /**
     * 根据tag取消请求，异步请求也可以取消
     */
    public void cancel(final String tag) {
        // A null tag cancels nothing. Queued and running calls are both scanned and matched
        // against the request tag with equals. This also reaches calls made through getClient's
        // derived clients, because OkHttp's newBuilder shares the dispatcher.
        if (tag != null) {
            for (Call call : mDefaultOkHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : mDefaultOkHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 同步发送
     */
    public <T> NetworkResponse<T> execute(OkHttpRequest okHttpRequest, Class<T> resultType) {
        Request realRequest = okHttpRequest.getRequest();
        // The literal "traceId" matches NetworkConstants.TRACE_ID. Both ids are only logged.
        final String traceId = okHttpRequest.getRequest().header("traceId");
        MLog.p(NetworkConstants.TAG, StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, realRequest.header(NetworkConstants.UUID)));
        Call call = getClient(okHttpRequest).newCall(realRequest);

        NetworkResponse<T> networkResponse;
        try {
            // Blocks the current thread until the response arrives or the call fails.
            Response response = call.execute();

            // A call canceled after execute returned still reports -2, even with a response in
            // hand.
            if (call.isCanceled()) {
                networkResponse = new NetworkResponse<>(NetworkConstants.CODE_CANCELED, new IOException("Canceled!"));
            } else if (!response.isSuccessful()) {
                // For a non-2xx status the body text becomes the exception message, and the
                // response headers are still returned.
                networkResponse = new NetworkResponse<>(response.code(), new IOException(response.body().string()),
                    headers2Map(response.headers()));
            } else {
                // The converter is chosen from resultType. The cast is unchecked because
                // getConverter returns a raw Converter.
                T t = (T) Converters.getConverter(resultType).convert(response);
                networkResponse = new NetworkResponse<>(response.code(), t, headers2Map(response.headers()));
            }

            MLog.p(NetworkConstants.TAG, StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s",
                traceId, response.protocol().toString(),
                response.request().url().url().toString()));
        } catch (IOException e) {
            // An IOException from a canceled call maps to -2 without a warning log. Any other
            // IOException maps to -1 and is logged.
            if (call.isCanceled()) {
                networkResponse = new NetworkResponse<>(NetworkConstants.CODE_CANCELED, e);
            } else {
                MLog.w(NetworkConstants.TAG, "", e);
                networkResponse = new NetworkResponse<>(NetworkConstants.DEFAULT_RESPONSE_CODE, e);
            }
        }
        // networkResponse is assigned on every path through the try, so the end log always has a
        // code.
        MLog.p(NetworkConstants.TAG, AppUtils.buildEnd(OkHttpHelper.class, "execute", networkResponse.code));
        return networkResponse;
    }


    public void execute(OkHttpRequest okHttpRequest, final NetworkCallback callback) {
        // Decided before enqueueing, so the thread choice is fixed for every later callback of
        // this call.
        final boolean isMainThread = AppUtils.callbackIsInMainThread(callback);

        Request realRequest = okHttpRequest.getRequest();
        final String traceId = okHttpRequest.getRequest().header("traceId");
        MLog.p(NetworkConstants.TAG, StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, realRequest.header(NetworkConstants.UUID)));
        Call call = getClient(okHttpRequest).newCall(realRequest);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Same split as in the blocking path: canceled gives -2 and other transport errors
                // give -1.
                if (call.isCanceled()) {
                    sendFailCallback(isMainThread, NetworkConstants.CODE_CANCELED, e, callback);
                } else {
                    sendFailCallback(isMainThread, NetworkConstants.DEFAULT_RESPONSE_CODE, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MLog.p(NetworkConstants.TAG, StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s",
                    traceId, response.protocol().toString(),
                    response.request().url().url().toString()));

                // The try also covers errors while reading or converting the body, turning them
                // into failure callbacks instead of letting them escape onResponse.
                try {
                    if (call.isCanceled()) {
                        sendFailCallback(isMainThread, NetworkConstants.CODE_CANCELED, new IOException("Canceled!"), callback);
                    } else if (!response.isSuccessful()) {
                        sendFailCallback(isMainThread, response.code(), new IOException(response.body().string()), callback);
                    } else {
                        // With no callback, the body is not converted and the success dispatch
                        // does nothing.
                        Object result = callback != null ? Converters.getConverter(callback).convert(response) : null;
                        sendResponseCallback(isMainThread, headers2Map(response.headers()), result, callback);
                    }
                } catch (Exception e) {
                    if (call.isCanceled()) {
                        sendFailCallback(isMainThread, NetworkConstants.CODE_CANCELED, e, callback);
                    } else {
                        sendFailCallback(isMainThread, NetworkConstants.DEFAULT_RESPONSE_CODE, e, callback);
                    }
                }
            }
        });

    }


    public void sendFailCallback(final boolean isMainThread, final int code, final Exception e, final NetworkCallback callback) {
        // Every failure is logged, even when there is no callback to notify.
        MLog.p(NetworkConstants.TAG, AppUtils.buildEnd(OkHttpHelper.class, "sendFailCallback", code, e));
        if (callback != null) {
            mDispatcher.execute(isMainThread, new Runnable() {
                @Override
                public void run() {
                    // The message is the exception's toString, or "null" if no exception was
                    // given.
                    callback.onFailure(code, "" + String.valueOf(e));
                }
            });
        }
    }

    /**
     * The headers may be null when the response had none; see headers2Map.
     */
    public void sendResponseCallback(final boolean isMainThread, final Map<String, String> headers, final Object respones,
        final NetworkCallback callback) {
        if (callback != null) {
            mDispatcher.execute(isMainThread, new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(headers, respones);
                }
            });
        }
    }

    /**
     * Lets request bodies report upload progress on the same thread choice as the other callbacks.
     * A null callback is ignored.
     */
    public void sendProgressCallback(final boolean isMainThread, final long byteCount, final long total, final NetworkProgress callback) {
        if (callback != null) {
            mDispatcher.execute(isMainThread, new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(byteCount, total);
                }
            });
        }
    }

    /**
     * Example: Content-Type sent once and Set-Cookie sent twice give a map holding only
     * Content-Type, because any header with more than one value is left out entirely. Returns
     * null, not an empty map, when there are no headers.
     */
    private Map<String, String> headers2Map(Headers headers) {
        Map<String, String> map = null;
        if (headers != null && headers.size() > 0) {
            map = new HashMap<>();
            for (int i = 0, size = headers.size(); i < size; i++) {
                String name = headers.name(i);
                List<String> valueList = headers.values(name);
                if (valueList != null && valueList.size() > 1) {
                    // 过滤多值的头，如多个Set-Cookie
                } else {
                    String value = valueList == null || valueList.isEmpty() ? "" : valueList.get(0);
                    map.put(name, value);
                }
            }
        }
        return map;
    }


    /**
     * 获取的时候，设置超时时间
     */
    private OkHttpClient getClient(OkHttpRequest okHttpRequest) {
        // newBuilder copies the default client's cache, timeouts and interceptors, and shares its
        // connection pool and dispatcher.
        OkHttpClient.Builder builder = mDefaultOkHttpClient.newBuilder();
        long connectTimeout = okHttpRequest.getHttpTimeout().get(NetworkConstants.HEADER_CONNECT_TIMEOUT);
        long readTimeout = okHttpRequest.getHttpTimeout().get(NetworkConstants.HEADER_READ_TIMEOUT);
        long writeTimeout = okHttpRequest.getHttpTimeout().get(NetworkConstants.HEADER_WRITE_TIMEOUT);

        // Values are in milliseconds. A value of 0 or less keeps the default from defaultClient,
        // while 5000 gives a 5-second connect timeout.
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }

        // Appended after the copied offline, cookie and Brotli interceptors, so it runs last among
        // the application interceptors. Adding it to each derived client keeps it off the shared
        // default client.
        builder.addInterceptor(new RetryInterceptor());

        return builder.build();
    }

    /**
     * 在初始化的时候构建
     */
    private OkHttpClient defaultClient() {
        // The cache directory comes from AppUtils and is capped at CACHE_SIZE, which is 10,485,760
        // bytes. The same Cache object is also passed to OfflineInterceptor.
        Cache cache = new Cache(AppUtils.getNetworkCachePath(), NetworkConstants.CACHE_SIZE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(NetworkConstants.DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetworkConstants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkConstants.DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new OfflineInterceptor(cache))
            .addInterceptor(new CookieInterceptor())
            .addInterceptor(new BrotliInterceptor());

        // Outside production, the socket factory is replaced by one built from the platform's
        // default trust manager.
        if (!AppUtils.isProduct()) {
            trustAllHttps(builder);
        }

        return builder.build();
    }


    /**
     * 非生产环境，使用平台默认的证书校验及主机名校验
     */
    private void trustAllHttps(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // If no X509 trust manager is found, the builder is left untouched.
            if (defaultTrustManager == null) {
                return;
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null first argument means no client key managers are supplied.
            context.init(null, new TrustManager[]{defaultTrustManager}, new SecureRandom());

            SSLSocketFactory sslSocketFactory = context.getSocketFactory();

            // OkHttp takes the trust manager along with the socket factory. Any exception in these
            // steps is logged, and the builder keeps its defaults.
            builder.sslSocketFactory(sslSocketFactory, defaultTrustManager);
        } catch (Exception e) {
            MLog.w(NetworkConstants.TAG, "", e);
        }
    }

}
