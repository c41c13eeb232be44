/*
 * Sends GET requests and JSON POST requests through one shared OkHttp client and posts each
 * outcome to an ICallBack on the main looper. The request methods run the call with execute, so
 * the calling thread blocks until a response arrives or a 10-second timeout passes. Each call is
 * kept in a synchronized list from just before it runs until its method returns, which lets
 * cancelCall cancel every call still pending. A 200 response body is read into one string by
 * convertStreamToString and passed to onSuccess. Any other status, a failed read or an IOException
 * leads to onFail("Error").
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs blocking HTTP requests for the speed test and delivers results on the main thread.
 */
public class SpeedHttpRequestManager {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile SpeedHttpRequestManager mInstance = null;
    /**
     * Calls now executing: each is added before execute and removed after its outcome is posted.
     * cancelCall reads this list from another thread.
     */
    private List<Call> requestsList;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread made the
     * request.
     */
    private Handler okHttpHandler;
    private OkHttpClient mOkHttpClient;

    public SpeedHttpRequestManager(Context context) {
        // The synchronized wrapper is needed because request threads add and remove calls while
        // cancelCall may walk the list.
        requestsList = Collections.synchronizedList(new ArrayList<Call>(16));
        if (mOkHttpClient == null) {
            // Each phase gets 10 seconds, so a stalled server ends as an IOException and reaches
            // onFail.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        }
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * Only the first call's context is used; it is reduced to the application context so the
     * singleton holds no Activity.
     */
    public static SpeedHttpRequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized(SpeedHttpRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new SpeedHttpRequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * paramsMap must not be null. Each entry becomes one string property of the JSON body, so
     * {a=1} is sent as {"a":"1"}.
     */
    public void postRequest(final Map<String, String> paramsMap, String url, final ICallBack callback) {
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "befre postRequest");
        JSONObject jsonObject=new JSONObject();

        try {
            for (String key :paramsMap.keySet()) {
                jsonObject.put(key,paramsMap.get(key));
            }
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "JSONException");
        }
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Registered before execute so cancelCall can reach it while this thread is blocked. A
        // cancelled call makes execute throw IOException, which posts onFail.
        final Call call = mOkHttpClient.newCall(request);
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "befre add");
        requestsList.add(call);
        try {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "befre call.execute");
            Response response = call.execute();
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "after call.execute");
            // Only exactly 200 counts as success; 204 or any other code posts onFail.
            if (response.code() == 200) {
                AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "response.code() :" + response.code());
                final WeakReference<InputStream> result = new WeakReference<>(response.body().byteStream());
                // A null result means the read failed. Throwing turns it into the same onFail path
                // as a network error. An empty string, returned when memory runs out, still goes
                // to onSuccess.
                final String ret = convertStreamToString(result.get());
                if (ret == null) {
                    throw new IOException();
                }
                // The callback is checked for null only when the Runnable runs on the main thread.
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(ret);
                        }
                    }
                });
                response.body().close();
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail("Error");
                        }
                    }
                });
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "postRequest IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail("Error");
                    }
                }
            });
        }
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "befor requestsList.remov");
        // If cancelCall has already cleared the list, this removal finds nothing and changes
        // nothing.
        requestsList.remove(call);
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "after requestsList.remov");
    }

    /**
     * The tag is not used: every tracked call is cancelled, whichever request started it.
     */
    public synchronized void cancelCall(Object tag) {
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "cancelCall");
        // Walked under the list's own lock, so a finishing request cannot remove its own call from
        // the list meanwhile; it waits and then finds nothing to remove.
        synchronized (requestsList) {
            if (!requestsList.isEmpty()) {
                AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "!requestsList.isEmpty()");
                // Walks from the last index down. Each cancelled call makes its blocked execute
                // throw IOException, so that request's thread posts onFail.
                for (int index = requestsList.size() - 1; index >= 0; --index) {
                    Call call = requestsList.get(index);
                    if (call != null) {
                        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "before call.cancel()");
                        call.cancel();
                    }
                }
                AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "before requestsList.clear()");
                // Empties the list right away, so the request threads' later remove calls have
                // nothing left to remove.
                requestsList.clear();
                AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "after requestsList.clear()");
            }
        }
    }

    /**
     * Reads the stream line by line into one string without line breaks and closes it.
     * @param is the stream to read
     * @return the text read, an empty string when memory runs out while reading, or null when
     *     reading fails
     */
    public String convertStreamToString(InputStream is) {
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "before convertStreamToString");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine drops line terminators, so a body of "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "convertStreamToString IOException");
            return null;
        } catch (OutOfMemoryError e) {
            Log.e("sym", "SpeedHttpRequestManager OOM");
            return "";
        } finally {
            // Runs on every exit path, including the early null and empty returns, so the response
            // stream is always closed here.
            FileUtils.closeStream(is);
            FileUtils.closeStream(br);
        }
        String retStr = "";
        try {
            // toString copies the whole buffer and can itself run out of memory; in that case an
            // empty string is returned.
            retStr = sb.toString();
        } catch (OutOfMemoryError e) {
            return retStr;
        }
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(), "after convertStreamToString");
        return retStr;
    }

    /**
     * Same flow as postRequest, but it sends a GET with no body. It also turns an OutOfMemoryError
     * thrown inside the try into onFail.
     */
    public void getRequest(String url, final ICallBack callback) {
        AcceptanceLogger.getInstence().log("error", "sym", "getRequest");
        Request request = null;

        request = new Request.Builder()
                .get()
                .url(url)
                .build();

        final Call call = mOkHttpClient.newCall(request);
        // Tracked before execute, as in postRequest, so cancelCall can interrupt the blocking
        // call.
        requestsList.add(call);
        AcceptanceLogger.getInstence().log("error", "sym", "before try");
        try {
            Response response = call.execute();
            AcceptanceLogger.getInstence().log("error", "sym", "after response");

            if (response.code() == 200) {
                AcceptanceLogger.getInstence().log("error", "sym", "response  OK");
                final WeakReference<InputStream> result = new WeakReference<>(response.body().byteStream());
                final String ret = convertStreamToString(result.get());
                // A null result from a failed read is rethrown so that the IOException branch
                // posts onFail.
                if (ret == null) {
                    throw new IOException();
                }
                AcceptanceLogger.getInstence().log("error", "sym", "before  post");
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(ret);
                            AcceptanceLogger.getInstence().log("error", "sym", "callback.onSuccess(ret.get()");
                        }
                    }
                });
                response.body().close();
            } else {
                okHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail("Error");
                            AcceptanceLogger.getInstence().log("error", "sym", "callback.onFail(Constants.NET_ERROR_RESULT");
                        }
                    }
                });
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                "getRequest IOException");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail("Error");
                    }
                }
            });
        } catch (OutOfMemoryError e) {
            Log.e("sym", "SpeedHttpRequestManager OOM");
            AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
                "SpeedHttpRequestManager OOM");
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail("Error");
                    }
                }
            });
        }
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
            "begore requestsList.remove(call)");
        // The call is removed whatever the outcome. Removing it after a cancel has cleared the
        // list does nothing.
        requestsList.remove(call);
        AcceptanceLogger.getInstence().log("error", SpeedHttpRequestManager.class.getName(),
            "after requestsList.remove(call)");
    }
}
