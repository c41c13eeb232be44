/*
 * Single process-wide registry, reached through getInstance, holding handler class names and a
 * flag that other code reads through isUpdating.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the handlers (by class name) that must run when the root key is replaced; while that
 * runs, work keys are not updated.
 */
public final class RootKeyUpdater {
    private static final RootKeyUpdater INSTANCE = new RootKeyUpdater();

    /**
     * volatile so a read from any thread sees the latest value.
     */
    private static volatile boolean updating = false;

    /**
     * Kept in insertion order and free of duplicates; guarded by the instance monitor through the
     * synchronized addHandler.
     */
    private final Set<String> handlers = new LinkedHashSet<String>();

    private RootKeyUpdater() {
    }

    public static RootKeyUpdater getInstance() {
        return INSTANCE;
    }

    public static boolean isUpdating() {
        return updating;
    }

    /**
     * Adds a handler once; adding the same class again changes nothing.
     */
    public synchronized void addHandler(String handlerClassName) {
        handlers.add(handlerClassName);
    }
}
