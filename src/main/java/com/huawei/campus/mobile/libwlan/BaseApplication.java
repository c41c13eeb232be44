/*
 * Keeps the host application's Context, which is handed over through initialize, so the library
 * can reach it later through getHostContext.
 */
package com.huawei.campus.mobile.libwlan;

import android.content.Context;

/**
 * Base of the WLAN library's application object: the shared application base with the permission
 * requests, plus initialize, through which the host application hands over its context.
 */
public class BaseApplication extends com.huawei.campus.mobile.common.base.BaseApplication {
    /**
     * Stays null until initialize runs, so getHostContext returns null before then. Subclasses
     * that override initialize must call super to set it.
     */
    private Context hostContext;

    /**
     * Keeps the host application's context; subclasses extend this with their own setup.
     *
     * @param context the host application's context
     */
    public void initialize(Context context) {
        hostContext = context;
    }

    public Context getHostContext() {
        return hostContext;
    }
}
