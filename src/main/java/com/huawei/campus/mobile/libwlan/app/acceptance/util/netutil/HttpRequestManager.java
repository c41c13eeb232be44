/*
 * Singleton that sends requests through one OkHttp client and hands every result back on the main
 * thread. get and post pass through withLogin, which adds the stored cookie and CSRF header. They
 * then pass through enqueue, which reads the body on OkHttp's thread, stays silent for calls
 * canceled meanwhile, and gives a 200 answer to deliver. deliver parses it into the callback's T
 * or List<T>, as found by answerType. postFeedback sends multipart with no login headers and no
 * tag, and reports plain text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.libwlan.app.acceptance.contants.ConstantsDataFields;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the WLAN planner service (at the server address of its login settings) and to the
 * feedback service. The planner requests carry the login's cookie and CSRF token, are tagged with
 * the calling screen so that screen can cancel them, and are answered on the main thread.
 */
public final class HttpRequestManager {
    private static final Object LOCK = new Object();

    private static final Gson GSON = new Gson();

    private static HttpRequestManager instance;

    private final OkHttpClient client;

    private final Handler handler;

    private HttpRequestManager(Context context) {
        // Connecting fails after 10 s; a read or write may stall up to 60 s before the call fails
        // with an IOException.
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        // Bound to the main looper; every callback goes through post, so callers may update views
        // directly.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Only the first caller creates the instance, and only its application context is kept, so no
     * screen is held by the singleton.
     */
    public static HttpRequestManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HttpRequestManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public <T> void get(String url, HttpResultCallback<T> callback) {
        get(url, callback, null);
    }

    /**
     * @param tag the calling screen, for cancel(tag)
     */
    public <T> void get(String url, HttpResultCallback<T> callback, Object tag) {
        // Headers are taken from WlanDataManager at build time; with a null tag, cancel can never
        // match this call.
        enqueue(withLogin(new Request.Builder().url(url)).tag(tag).get().build(), callback);
    }

    public <T> void post(String url, String json, HttpResultCallback<T> callback) {
        post(url, json, callback, null);
    }

    /**
     * @param tag the calling screen, for cancel(tag)
     */
    public <T> void post(String url, String json, HttpResultCallback<T> callback, Object tag) {
        RequestBody body = RequestBody.create(ConstantsDataFields.MEDIA_TYPE_JSON, json);
        enqueue(withLogin(new Request.Builder().url(url)).tag(tag).post(body).build(), callback);
    }

    /**
     * Cancels the requests still running for this tag (the calling screen).
     */
    public void cancel(Object tag) {
        // Both lists are scanned because a call may still be queued or already running; canceled
        // calls get no callback because enqueue checks isCanceled.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Sends a feedback form: its fields, the star rating and the attached pictures, as one
     * multipart request; the callback gets the answer text or the failure.
     */
    public void postFeedback(Map<String, String> fields, int rating, List<String> files, String url,
            final ICallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // A null value becomes an empty field instead of being left out.
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        builder.addFormDataPart("rating", String.valueOf(rating));
        for (String path : files) {
            File file = new File(path);
            // All pictures share the part name "files"; OkHttp reads the file only when the body
            // is sent, so a missing file fails the call then and reaches onFail.
            builder.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // No login headers and no tag are added, so cancel cannot stop this request.
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callBack.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    // Read on OkHttp's thread; a read error is reported like a network failure.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Any 2xx counts as success here, whereas enqueue accepts only 200.
                final boolean ok = response.isSuccessful();
                response.close();
                post(() -> {
                    if (ok) {
                        callBack.onSuccess(text);
                    } else {
                        callBack.onFail(text);
                    }
                });
            }
        });
    }

    private Request.Builder withLogin(Request.Builder builder) {
        WlanDataManager data = WlanDataManager.getInstance();
        if (data.getCookie() != null) {
            builder.addHeader("Cookie", data.getCookie());
        }
        if (data.getCsrfToken() != null) {
            builder.addHeader("Csrf-Token", data.getCsrfToken());
        }
        return builder;
    }

    private <T> void enqueue(final Request request, final HttpResultCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failure caused by cancel is swallowed; any other reaches onError with code -1
                // and the exception.
                if (!call.isCanceled()) {
                    post(() -> callback.onError(-1, e.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                // Checked after reading, so a call canceled while its body downloaded also stays
                // silent.
                if (call.isCanceled()) {
                    return;
                }
                // Only exactly 200 is parsed; 204, 4xx and 5xx reach onError with the raw text and
                // no exception.
                if (code != 200) {
                    post(() -> callback.onError(code, text, null));
                    return;
                }
                deliver(code, text, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final int code, final String text, final HttpResultCallback<T> callback) {
        Type type = answerType(callback);
        try {
            JsonElement json = JsonParser.parseString(text);
            // The shape of the answer picks the callback: with T = Foo, "[{...},{...}]" gives
            // onResponseArray two Foo objects and "{...}" gives onResponse one.
            if (json.isJsonArray()) {
                final List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
                post(() -> callback.onResponseArray(code, text, list));
            } else {
                // With T = String the raw text is passed on unparsed, after JsonParser has
                // accepted it.
                final T value = type == String.class ? (T) text : (T) GSON.fromJson(json, type);
                post(() -> callback.onResponse(code, text, value));
            }
        } catch (JsonParseException e) {
            AcceptanceLogger.getInstence().log("error", HttpRequestManager.class.getName(), "JsonParseException");
            // A parse failure keeps the original code, so onError can see 200 together with a
            // JsonParseException.
            post(() -> callback.onError(code, text, e));
        }
    }

    /**
     * The T the caller's callback was declared with; Object for a raw callback.
     */
    private static Type answerType(HttpResultCallback<?> callback) {
        // Reads T from the callback's direct superclass, so it works when that class extends
        // HttpResultCallback<Foo> directly, as an anonymous class does; deeper hierarchies may
        // yield a different argument.
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
