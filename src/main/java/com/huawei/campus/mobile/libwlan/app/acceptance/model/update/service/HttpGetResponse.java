/*
 * Performs one blocking GET against the update-server URL stored in preferences and maps the JSON
 * reply onto UpdateEntity with Gson. A missing URL, transport errors and non-2xx replies all
 * surface as IOException. Because the call blocks, callers run it off the main thread.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.service;

import com.google.gson.Gson;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.contants.SPNameConstants;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.entity.UpdateEntity;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向版本服务器查询最新版本；服务器地址取自设置 {@link SPNameConstants#UPDATE_SERVER_URL}
 */
public final class HttpGetResponse {
    private static final int TIMEOUT_SECONDS = 10;

    private HttpGetResponse() {
    }

    /**
     * 获取服务器上的最新版本信息
     *
     * @return 服务器返回的版本
     * @throws IOException 未设置服务器地址、连接失败或服务器返回错误
     */
    public static UpdateEntity getEntity() throws IOException {
        // Read on every call, so a changed server setting takes effect on the next check without a
        // restart.
        String url = SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext())
                .getString(SPNameConstants.UPDATE_SERVER_URL, "");
        if (StringUtils.isEmpty(url)) {
            throw new IOException("no update server");
        }
        // A new client is built for each call; connect and read each fail with an IOException
        // after TIMEOUT_SECONDS, which is 10.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        // The response is closed on every path, including the throw below.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful covers codes 200 to 299; a 404, for example, becomes the message
            // "update server answered 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("update server answered " + response.code());
            }
            // string() reads the whole reply into memory and can be called only once; an empty
            // body makes Gson return null rather than throw.
            return new Gson().fromJson(response.body().string(), UpdateEntity.class);
        }
    }
}
