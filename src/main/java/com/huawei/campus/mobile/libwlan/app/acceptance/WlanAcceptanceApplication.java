/*
 * Application class for the WLAN acceptance module. initialize stores the context in a static
 * field, starts Lark on newer API levels, passes the context to UriContext and installs a
 * StrictMode VM policy. getInstance returns the instance given to setInstance or creates one
 * lazily under a lock. The instance also keeps a GPRS flag and a map of failed servers keyed by
 * string, which isSpareServer searches by URL.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.BaseApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.util.HashMap;
import java.util.Map;

public class WlanAcceptanceApplication extends BaseApplication {
    private static Context mContext;
    private static final Object LOCK = new Object();
    private boolean gprsFlag = false;
    private Map<String, ServerModel> spareServer = new HashMap<>();
    private static WlanAcceptanceApplication mInstance;

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        mContext = context;
        // SDK_INT above KITKAT_WATCH (20) means Lark.init runs only on API 21 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Lark.init(mContext);
        }
        UriContext.getInstance().initApplicationContext(mContext);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public static void setInstance(WlanAcceptanceApplication instance) {
        mInstance = instance;
    }

    public static WlanAcceptanceApplication getInstance() {
        synchronized (LOCK) {
            // Without a prior setInstance call, this creates a new object rather than returning
            // the running application.
            if (mInstance == null) {
                mInstance = new WlanAcceptanceApplication();
            }
            return mInstance;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public static Context getContext() {
        return mContext;
    }

    public boolean isGprsFlag() {
        return gprsFlag;
    }

    public void setGprsFlag(boolean gprsFlag) {
        this.gprsFlag = gprsFlag;
    }

    public Map<String, ServerModel> getSpareServer() {
        return spareServer;
    }

    public void addSpareServer(String key, ServerModel value) {
        // An existing entry with the same key is replaced, and the key is logged to both loggers.
        spareServer.put(key, value);
        AcceptanceLogger.getInstence().log("debug", WlanAcceptanceApplication.class.getName(), "add failure server : " + key);
        Log.e("sym", "add failure server : " + key);
    }

    /**
     * whether is in spare server.
     *
     * @param url: type String
     */
    public boolean isSpareServer(String url) {
        // Linear scan that returns true at the first non-null entry whose URL equals url; null
        // entries are skipped and an empty map gives false.
        boolean flag = false;
        for (String key : spareServer.keySet()) {
            if (spareServer.get(key) != null && spareServer.get(key).getUrl().equals(url)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
