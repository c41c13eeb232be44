/*
 * Asks a licence server over HTTP whether a product key is granted and turns every outcome into a
 * boolean. ask first checks its inputs. It then posts a form with the product and key from a
 * single-use worker thread and waits for the answer, whose body it parses as JSON. A grant needs
 * status 200 and a true granted field; every other outcome is logged and gives false.
 */
package mlab.android.speedvideo.lite.auth;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mlab.android.speedvideo.sdk.SVConfig;

/**
 * Licence check of the SDK: the licence server at SVConfig.LICENSE_SERVER_ADDRESS decides whether
 * a key is granted. No key, no server, no answer or any answer but a grant is a refusal.
 */
public class LiteAuth {
    private static final String logTag = LiteAuth.class.getName();

    /** The lite SDK is given no key in this app, so its check asks for none. */
    public static boolean auth() {
        // With a null key, ask refuses before any request is made, so this logs the missing key
        // and returns false.
        return ask("lite", null);
    }

    /**
     * Asks the licence server whether key is granted for product; the reason of a refusal is
     * logged. The request runs on its own thread, so this may be called from the main thread.
     */
    public static boolean ask(final String product, final String key) {
        final String server = SVConfig.LICENSE_SERVER_ADDRESS;
        // The inputs are checked before any thread is created, so a missing key or server returns
        // at once without network use.
        if (key == null || key.length() == 0) {
            Log.e(logTag, "Auth failed: no licence key for " + product);
            return false;
        }
        if (server == null || server.length() == 0) {
            Log.e(logTag, "Auth failed: no licence server set");
            return false;
        }
        // A new executor is made for each call; the finally block calls shutdownNow, which also
        // interrupts the worker if it is still blocked after a timeout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get waits at most 12 s for call to finish. A timeout, an interruption, or any
            // exception thrown inside call all end in the catch below.
            return executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    HttpURLConnection con = (HttpURLConnection) new URL("http://" + server + "/licence/verify")
                            .openConnection();
                    // Connect and read each time out after 5 s, which keeps a normal network
                    // failure inside the 12 s wait on the result.
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = con.getOutputStream();
                    out.write(("product=" + URLEncoder.encode(product, "UTF-8") + "&key="
                            + URLEncoder.encode(key, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    int code = con.getResponseCode();
                    // A status of 400 or more carries its body on the error stream. That stream
                    // may be null; the loop then reads nothing and the body stays empty.
                    InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while (in != null && (n = in.read(buf)) != -1) {
                        body.write(buf, 0, n);
                    }
                    con.disconnect();
                    // An empty or non-JSON body makes JSONException here, which also reaches the
                    // catch below and gives false.
                    JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    // Both parts are needed: status 403 with {"granted":true} is still a refusal,
                    // and status 200 without a granted field is too.
                    boolean granted = code == 200 && answer.optBoolean("granted", false);
                    if (!granted) {
                        Log.e(logTag, "Auth failed: licence server refused " + product + ": "
                                + answer.optString("reason"));
                    }
                    return granted;
                }
            }).get(12, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Every failure on the way, including a malformed answer, is logged under the same
            // message.
            Log.e(logTag, "Auth failed: licence server not reached", e);
            return false;
        } finally {
            executor.shutdownNow();
        }
    }
}
