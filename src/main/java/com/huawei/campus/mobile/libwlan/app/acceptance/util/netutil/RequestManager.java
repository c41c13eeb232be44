/*
 * Sends the app's HTTP requests through one shared OkHttpClient and hands each result back to the
 * caller's callback on the main thread through a Handler. The constructor gives the client fixed
 * timeouts and, when one can be built, a TLS socket factory that trusts only the certificate in
 * the "server2.cer" asset. postRequestWithToken and postRequest block the calling thread with
 * execute. postGetMap and cancelEmulation enqueue their calls and get results on OkHttp's threads.
 * Calls that take a tag can be cancelled by tag through the dispatcher, and calls held in
 * requestsList can be cancelled all at once with cancelCall.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * netManager
 *
 */

public class RequestManager {
    /**
     * Content type for the JSON bodies sent by both POST methods.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mOkHttpClient;
    /**
     * Calls made by postRequestWithToken and postGetMap; it is a synchronized list, because
     * cancelCall may run on another thread.
     */
    private List<Call> requestsList;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread made the
     * request.
     */
    private Handler okHttpHandler;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile RequestManager mInstance;

    /**
     * getInstance passes the application context here, so the Handler and asset access do not hold
     * on to an Activity.
     */
    public RequestManager(Context context) {
        requestsList = Collections.synchronizedList(new ArrayList<Call>(16));
        // On a newly built object this field is always null, so the client is always built here.
        if (mOkHttpClient == null) {
            InputStream inputString = null;
            try {
                // If the asset can't be opened, the error is logged and inputString stays null.
                inputString = context.getAssets().open("server2.cer");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "RequestManager", "IOException");
            }
            // Connecting may take up to 10 seconds; reads and writes may each take up to 180
            // seconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS);
            // When no factory comes back, the builder keeps OkHttp's default socket factory.
            SSLSocketFactory pinned = getSSLSocketFactory(inputString);
            if (pinned != null) {
                builder.sslSocketFactory(pinned);
            }
            mOkHttpClient = builder.build();
        }
        // Posting to this Handler moves results from the thread that ran the request onto the main
        // thread.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * Builds an in-memory key store from the given certificate streams and returns a TLS socket
     * factory that trusts them. Any failure is logged and gives null.
     */
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        SSLSocketFactory result = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store instead of reading one from a stream.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Certificates get the aliases "0", "1", … in argument order; with the single
                // asset stream the alias is "0".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            // The socket factory comes from this context, whose trust managers are set up below.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is offered. The trust managers accept
            // only chains that lead to the certificates loaded above.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "IOException");
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "Exception");
        }
        return result;
    }

    /**
     * HTTP request
     */
    public void postRequestWithToken(Map<String, String> paramsMap, String url, final ICallBack callBack, Object tag) {
        // The session cookie and CSRF token are read on every call, so each request carries the
        // values current at that moment.
        final String token = WlanDataManager.getInstance().getCsrfToken();
        final String cookies = WlanDataManager.getInstance().getCookie();
        JSONObject jsonObject = new JSONObject();
        try {
            // Each map entry becomes a JSON string field, e.g. {user=a} gives {"user":"a"}. If put
            // throws, the rest of the keys are skipped and the partly filled object is still sent.
            for (String key : paramsMap.keySet())
                jsonObject.put(key, paramsMap.get(key));
        } catch (JSONException e1) {
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "JSONException");
        }
        final RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        // The tag set here is what cancel(tag) compares against.
        Request request = new Request.Builder().addHeader("Cookie", cookies).addHeader("Csrf-Token", token).url(url)
                .tag(tag).post(requestBody).build();
        final Call call = mOkHttpClient.newCall(request);
        // Listing the call lets cancelCall abort it while execute is still blocking.
        requestsList.add(call);
        try {
            // Runs synchronously on the calling thread; only the result delivery goes through the
            // Handler.
            final Response response = call.execute();
            if (callBack == null) {
                return;
            }
            // A call cancelled while it ran gets no callback at all.
            if (call.isCanceled()) {
                return;
            }
            // Only status 200 counts as a reply; any other code, including other 2xx codes, goes
            // to onFail.
            if (response.code() == 200) {
                InputStream in = response.body().byteStream();
                final String ret = convertStreamToString(in);
                Log.e("RequestManager", "ret == " + ret);
                // A 200 reply whose text contains "sso/logout" is reported as a failure, not
                // handed to onSuccess.
                if (ret.contains("sso/logout")) {
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail("Error");
                        }
                    });
                } else {
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(ret);
                        }
                    });
                    response.body().close();
                }
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail("Error");
                    }
                });
            }
        } catch (IOException e1) {
            // Reached on network errors, timeouts and cancellation. The posted runnable checks
            // again and stays silent when the callback is null or the call was cancelled.
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "IOException----");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack == null) {
                        return;
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    callBack.onFail("Error");
                }
            });
        }
        // Runs after both the normal path and the IOException path, so a finished call leaves the
        // list.
        requestsList.remove(call);
    }

    /**
     * Fetches binary content, such as an image, with a GET carrying the session cookie and CSRF
     * token, and returns at once.
     */
    public void postGetMap(String url, final IPicCallBack callback, Object tag) {
        final String token = WlanDataManager.getInstance().getCsrfToken();
        final String cookies = WlanDataManager.getInstance().getCookie();
        Request request = new Request.Builder().addHeader("Cookie", cookies).addHeader("Csrf-Token", token).url(url)
                .tag(tag).build();
        final Call call = mOkHttpClient.newCall(request);
        requestsList.add(call);
        // The callbacks below run on OkHttp's worker threads and post their results to the main
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                // A 404 is passed on as onSuccess(null), meaning no content. Any other status
                // hands its body bytes to onSuccess, whatever the code.
                if (response.code() == 404) {
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    });
                } else {
                    final byte[] Picture_bt;
                    try {
                        Picture_bt = response.body().bytes();
                    } catch (IOException e) {
                        // A failed body read is handled like a transport failure: the response is
                        // closed and onFail(null) is posted, unless the call was cancelled.
                        response.close();
                        onFailure(call, e);
                        return;
                    }
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Picture_bt);
                        }
                    });
                }
                // Releases the connection once the bytes have been read or the 404 has been
                // handled.
                response.body().close();
            }
        });
        // Runs right after enqueue, usually before the response comes, so later only cancel(tag)
        // through the dispatcher can stop this call.
        requestsList.remove(call);
    }

    /**
     * Sends a GET with the session headers and reports only success or failure: 404 gives
     * onFail(null) and every other status gives onSuccess(null).
     */
    public void cancelEmulation(String url, final IPicCallBack callback, Object tag) {
        final String token = WlanDataManager.getInstance().getCsrfToken();
        final String cookies = WlanDataManager.getInstance().getCookie();
        Request request = new Request.Builder().addHeader("Cookie", cookies).addHeader("Csrf-Token", token).url(url)
                .tag(tag).build();
        final Call call = mOkHttpClient.newCall(request);
        // The call is never put in requestsList, so only cancel(tag) can stop it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                if (response.code() == 404) {
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(null);
                        }
                    });
                } else {
                    okHttpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    });
                }
                response.body().close();
            }
        });
    }

    /**
     * Blocking JSON POST like postRequestWithToken, but without the cookie and CSRF headers. It is
     * not listed for cancelCall, and the callback must not be null.
     */
    public void postRequest(Map<String, String> paramsMap, String url, final ICallBack callback, Object tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : paramsMap.keySet())
                jsonObject.put(key, paramsMap.get(key));
        } catch (JSONException e1) {
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "JSONException");
        }
        final RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        Request request = new Request.Builder().url(url).tag(tag).post(requestBody).build();
        final Call call = mOkHttpClient.newCall(request);
        try {
            // On 200 the body text goes to onSuccess and any other status gives onFail("Error"). A
            // call cancelled during execute ends silently.
            final Response response = call.execute();
            if (call.isCanceled()) {
                return;
            }
            if (response.code() == 200) {
                InputStream in = response.body().byteStream();
                final String ret = convertStreamToString(in);
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(ret);
                    }
                });
                response.body().close();
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("Error");
                    }
                });
            }
        } catch (IOException e1) {
            AcceptanceLogger.getInstence().log("error", RequestManager.class.getName(), "IOException");
            if (call.isCanceled()) {
                return;
            }
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail("Error");
                }
            });
        }
    }

    /**
     * Cancels every call now held in requestsList and empties the list, all while holding the
     * list's lock.
     */
    public void cancelCall(Object tag) {
        synchronized (requestsList) {
            if (!requestsList.isEmpty()) {
                int size = requestsList.size();
                // Iterates by index from the end while holding the list's lock, so no concurrent
                // add or remove can shift entries between size() and get().
                for (int i = size - 1; i >= 0; i--) {
                    Call call = requestsList.get(i);
                    if (call != null) {
                        call.cancel();
                    }
                }
                requestsList.clear();
            }
        }
    }

    /**
     * Cancels the calls whose request tag equals the given tag, whether they are still queued or
     * already running; a null tag does nothing.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // The dispatcher hands back copies of its lists, so cancelling inside the loop does not
        // change the list being walked.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Reads the stream line by line and joins lines without separators, so "a\nb" becomes "ab"; a
     * read error is thrown to the caller.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // Both the raw stream and the reader are closed even when readLine throws.
            FileUtils.closeStream(is);
            FileUtils.closeStream(reader);
        }
        return sb.toString();
    }

    /**
     * Lazily creates the single shared instance with double-checked locking; the context is used
     * only on the first call.
     */
    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
}
