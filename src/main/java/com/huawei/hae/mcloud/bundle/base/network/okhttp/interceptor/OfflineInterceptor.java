/*
 * Decides how GET requests are served, based on network state and cookie availability. With a
 * network, a GET goes down the chain if it is cache-only, needs no cookie, or already has a stored
 * cookie for its group. Otherwise it gets a local 1000 reply without any call. Without a network,
 * getFromCache reads the OkHttp Cache through reflection and stripResponse unpacks gzip bodies; a
 * miss or a 504 becomes a local 10001 reply. Other methods pass straight through.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.GzipSource;
import okio.Okio;

/**
 * 基于okhttp的离线拦截器
 */
public final class OfflineInterceptor implements Interceptor {
    /**
     * May be null, in which case every offline GET gets the no-network reply.
     */
    private final Cache mCache;

    public OfflineInterceptor(Cache cache) {
        mCache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // The comparison ignores case, so both GET and get qualify.
        if ("get".equalsIgnoreCase(request.method())) {
            if (NetUtils.isAvailableNetwork()) {
                if (AppUtils.onlyIfCached(request)
                        || !AppUtils.needCookie(request.headers())
                        || CookieUtils.hasCookie(request.url().toString(), request.headers().get("group"))) {
                    response = chain.proceed(request);
                } else {
                    // 没有可用cookie
                    response = noCookiesResponse(chain);
                }
            } else {
                // 使用缓存
                response = getFromCache(request);
                // A cached 504 is handled the same way as a miss.
                if (response == null || 504 == response.code()) {
                    response = noNetworkResponse(chain);
                }
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * Built locally with code 10001. The protocol falls back to HTTP/1.1 when the chain has no
     * connection.
     */
    private Response noNetworkResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(10001).message("no network.")
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), "no network."))
                .build();
    }

    private Response noCookiesResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(1000).message("cookie expired.")
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), "cookie expired."))
                .build();
    }

    private Response getFromCache(Request request) {
        if (mCache != null) {
            try {
                // Cache.get(Request) is not public in OkHttp, so it is reached by reflection. Any
                // failure, including a null Method, is caught and logged, and the method then
                // returns null.
                Method method = findMethod(Cache.class, "get", Request.class);
                method.setAccessible(true);
                Response response = (Response) method.invoke(mCache, new Object[]{request});
                if (response != null) {
                    return stripResponse(response);
                }
            } catch (Exception e) {
                MLog.w("Network", "", e);
            }
        }
        return null;
    }

    /**
     * 缓存中gzip编码的响应在这里解压，并去掉Content-Encoding和Content-Length头
     */
    private Response stripResponse(Response response) {
        Response.Builder builder = response.newBuilder();
        String encoding = response.header("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding) && HttpHeaders.hasBody(response)) {
            // GzipSource inflates the cached body as it is read, so the new body yields plain
            // bytes.
            GzipSource responseBody = new GzipSource(response.body().source());
            Headers strippedHeaders = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length").build();

            builder.headers(strippedHeaders);
            String contentType = strippedHeaders.get("Content-Type");
            MediaType contentTypeParameter = StringUtils.isNotEmpty(contentType) ? MediaType.parse(contentType) : null;
            // Content-Length was just removed, so this gives -1 and the inflated body has no
            // declared length.
            long contentLen = HttpHeaders.contentLength(strippedHeaders);
            builder.body(ResponseBody.create(contentTypeParameter, contentLen, Okio.buffer(responseBody)));

        }
        // Bodies that are not gzip, or responses without a body, come back unchanged apart from
        // the rebuild.
        return builder.build();
    }

    private Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method method = null;
        try {
            // getDeclaredMethod finds a method of any visibility on the class itself. The
            // superclass walk uses getMethod, which finds only public methods, and keeps the last
            // match it finds while climbing toward Object.
            method = clazz.getDeclaredMethod(name, parameterTypes);
        } catch (Exception e) {
            MLog.w("Network", "", e);
        }
        if (method == null) {
            Class<?> superclass = clazz.getSuperclass();
            while (superclass != null && superclass != Object.class) {
                try {
                    method = superclass.getMethod(name, parameterTypes);
                } catch (Exception e) {
                    MLog.w("Network", "", e);
                }
                superclass = superclass.getSuperclass();
            }
        }
        if (method == null) {
            MLog.p("Network", "can not be found method: " + name);
        }
        return method;
    }
}
