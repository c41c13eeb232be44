/*
 * Retries requests that time out and redirects requests on the mag API paths to a backup host.
 * intercept sends the request once; a 404 or 502 on a /mcloud/mag/ or /mcloud/umag/ path is resent
 * once to the backup host. A SocketTimeoutException goes to retry, which sleeps 100 ms and calls
 * intercept again while retryCount is below two, then hands over to retry2sz. retryCount belongs
 * to the instance rather than the call, and is reset after a completed call and on each give-up
 * path.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于okhttp的重试拦截器
 */
public class RetryInterceptor implements Interceptor {
    /**
     * A request that keeps timing out is sent three times to its own host before retry2sz runs: at
     * counts 0, 1 and 2.
     */
    private final int maxRetry = 2;//最大重试次数
    private int retryCount;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (retryCount > 0) {
            MLog.p("Network", "retryCount:" + retryCount);
        }
        try {
            Response response = chain.proceed(request);
            HttpUrl url = request.url();
            if (needSwitch2SZ(response.code(), url)) {
                String tempUrl = url.toString();
                String host = url.host();
                // The backup host depends on the runtime environment: pro selects one name, and
                // any other value selects the other.
                String sz = "pro".equals(AppUtils.getRuntimeEnvironment()) ? "api-backup.example" : "api-sit.example";
                // A request already on the backup host is not switched again, so its 404 or 502
                // reply is returned.
                if (!host.equals(sz)) {
                    //切换到备用主机重新请求
                    tempUrl = tempUrl.replace(host, sz);
                    MLog.p("Network", StringUtils.formatWithDefault("responseCode is %d, switch url to : %s", response.code(), tempUrl));
                    request = request.newBuilder().url(tempUrl).build();
                    response.close();
                    response = chain.proceed(request);
                }
            }
            //请求完成后重置重试次数
            retryCount = 0;
            return response;
        } catch (SocketTimeoutException te) {
            return retry(chain, te);
        }
    }

    private Response retry(Chain chain, IOException e) throws IOException {
        Response response;
        if (retryCount >= maxRetry) {
            // A null result means no switch was possible, either because the path is not a mag
            // path or because the request is already on the backup host. The original timeout is
            // then rethrown.
            response = retry2sz(chain);
            if (response == null) {
                retryCount = 0;
                throw e;
            }
        } else {
            retryCount++;
            if (NetUtils.isAvailableNetwork()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    MLog.w("Network", "", e1);
                }
                // Re-entering intercept means a later timeout comes back here with the raised
                // count.
                response = intercept(chain);
            } else {
                retryCount = 0;
                // Without a network, retrying stops and a local 10001 reply replaces the
                // exception.
                response = buildNoNetResponse(chain);
            }
        }
        return response;
    }

    private Response buildNoNetResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(10001).message("no network.")
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), "no network."))
                .build();
    }

    private Response retry2sz(Chain chain) throws IOException {
        Request request = chain.request();
        String tempUrl = request.url().toString();
        if (isFromMag(tempUrl)) {
            String host = request.url().host();
            String sz = "pro".equals(AppUtils.getRuntimeEnvironment()) ? "api-backup.example" : "api-sit.example";
            //切换到备用主机重试，再次超时则重新请求原地址
            if (!host.equals(sz)) {
                tempUrl = tempUrl.replace(host, sz);
                MLog.p("Network", StringUtils.formatWithDefault("SocketTimeoutException, switch url to : %s", tempUrl));
                // The count is reset before the backup call, so an exception from it leaves no
                // leftover count.
                retryCount = 0;
                try {
                    request = request.newBuilder().url(tempUrl).build();
                    return chain.proceed(request);
                } catch (SocketTimeoutException e) {
                    MLog.w("Network", "", e);
                    // A timeout on the backup host is logged and the original request is sent once
                    // more. A timeout from that resend propagates, since it is outside the try.
                    return chain.proceed(chain.request());
                }
            }
        }
        return null;
    }

    private boolean needSwitch2SZ(int responseCode, HttpUrl url) {
        return (responseCode == 404 || responseCode == 502) && isFromMag(url.toString());
    }

    private boolean isFromMag(String url) {
        return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
    }
}
