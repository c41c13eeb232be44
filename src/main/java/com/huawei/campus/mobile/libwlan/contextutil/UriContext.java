/*
 * Process-wide holder of the application context for library code that is not given a context. The
 * instance is created lazily under a lock; initApplicationContext must run before
 * getApplicationContext returns anything but null.
 */
package com.huawei.campus.mobile.libwlan.contextutil;

import android.content.Context;

/**
 * Holds the application context for library code that has no context of its own.
 */
public final class UriContext {
    private static final Object LOCK = new Object();

    private static UriContext instance;

    private Context applicationContext;

    private UriContext() {
    }

    public static UriContext getInstance() {
        // The lock makes sure only one instance is created when threads ask at the same time.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UriContext();
            }
            return instance;
        }
    }

    public void initApplicationContext(Context context) {
        // The application context is kept in preference to the given one, so an activity passed in
        // is not held; the given context is kept only when its application context is null.
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
