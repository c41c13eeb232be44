/*
 * Stand-in for the site parser library cn.dolit.siteparser (the Dolit URL parser engine used by
 * DolitUrlParser): it finds the streams of a video page. The library is licensed by an app key
 * given to init; this stand-in can verify no key, so init refuses every key, and parse answers
 * an error while the module is not initialised. With an initialised module, parse reads the page
 * and lists its <source src=".." data-quality=".." data-size=".." data-duration=".."> streams.
 */
package cn.dolit.siteparser;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Module {
    private static final String TAG = "siteparser";
    private static final Pattern SOURCE = Pattern.compile("<source\\s([^>]*)>", Pattern.CASE_INSENSITIVE);

    private int logLevel;
    private boolean initialized = false;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    /** Returns 0 when the module is ready; -1: the app key is not accepted. */
    public int init(String scriptPath, String appKey, Context context) {
        initialized = false;
        if (logLevel >= 3) {
            Log.i(TAG, "init refused: app key not licensed");
        }
        return -1;
    }

    public String parse(String request) {
        try {
            if (!initialized) {
                return new JSONObject().put("code", -1).put("msg", "module not initialised").toString();
            }
            JSONObject req = new JSONObject(request);
            String page = fetch(req.getString("url"));
            JSONArray streams = new JSONArray();
            Matcher m = SOURCE.matcher(page);
            while (m.find()) {
                String attrs = m.group(1);
                String src = attr(attrs, "src");
                if (src == null) {
                    continue;
                }
                String type = src.toLowerCase().contains(".m3u8") ? "m3u8" : src.substring(src.lastIndexOf('.') + 1);
                JSONObject seg = new JSONObject().put("url", new URL(new URL(req.getString("url")), src).toString())
                        .put("size", attr(attrs, "data-size") == null ? "0" : attr(attrs, "data-size"))
                        .put("duration", Double.parseDouble(attr(attrs, "data-duration") == null ? "0" : attr(attrs, "data-duration")));
                streams.put(new JSONObject().put("quality", attr(attrs, "data-quality") == null ? "" : attr(attrs, "data-quality"))
                        .put("type", type).put("segs", new JSONArray().put(seg)));
            }
            return new JSONObject().put("code", 0).put("data", new JSONObject().put("streams", streams)).toString();
        } catch (Exception e) {
            return "{\"code\":-2,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }

    private static String attr(String attrs, String name) {
        Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(attrs);
        return m.find() ? m.group(1) : null;
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        InputStream in = con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        con.disconnect();
        return out.toString("UTF-8");
    }
}
