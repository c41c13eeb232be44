/*
 * Application subclass that registers itself as the process-wide instance and context, sets up
 * shared components at startup, and keeps a map of spare servers keyed by string. onCreate stores
 * the application context, replaces the singleton under LOCK and runs library setup, while
 * doOnCreate hands this instance to several singletons. The static getInstance and getContext read
 * that shared state, so they return what onCreate set only after it has run.
 */
package com.huawei.operation;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.util.HashMap;
import java.util.Map;

public class Application extends BaseApplication {
    private static final Object LOCK = new Object();

    private static Context mContext;

    private static Application mInstance;

    private boolean gprsFlag = false;

    private Map<String, ServerModel> spareServer = new HashMap<>();

    /**
     * Runs under LOCK so lazy creation and the assignment in onCreate cannot interleave. If
     * onCreate has not run yet, it builds a new Application with new instead of returning the
     * platform's instance.
     */
    public static Application getInstance() {
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new Application();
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
        mContext = getApplicationContext();
        synchronized (LOCK) {
            mInstance = this;
        }

        // Lark.init runs only on API levels above KITKAT_WATCH, that is 21 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Lark.init(this);
        }

        UriContext.getInstance().initApplicationContext(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void doOnCreate() {
        BaseApplication.setInstance(this);
        SingleApplication.getInstance().initialize(this);
        // The app's own screens, logger and HTTP stack read their context from this one.
        com.huawei.operation.common.constants.SingleApplication.getInstance().initialize(this);
        WlanAcceptanceApplication.getInstance().initialize(this);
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

    /**
     * Puts by key, so an existing entry under the same key is replaced, then logs the key.
     */
    public void addSpareServer(String key, ServerModel value) {
        spareServer.put(key, value);
        AcceptanceLogger.getInstence().log("debug",
            WlanAcceptanceApplication.class.getName(), "add failure server : " + key);
        Log.e("sym", "add failure server : " + key);
    }

    /**
     * Scans every value and returns true at the first one whose URL equals the given one. Null
     * entries are skipped, and an empty map gives false.
     */
    public boolean isSpareServer(String url) {
        boolean result = false;
        for (String key : spareServer.keySet()) {
            if (spareServer.get(key) != null && spareServer.get(key).getUrl().equals(url)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
