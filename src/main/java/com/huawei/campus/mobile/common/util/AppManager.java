/*
 * Process-wide register of open activities, kept as a stack behind one eagerly created instance.
 * Every method is synchronized, so calls from any thread see a consistent stack.
 */
package com.huawei.campus.mobile.common.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities; the last one added is the current one.
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are not checked. An activity added twice has two entries, and remove drops
        // only the first.
        activityStack.add(activity);
    }

    /**
     * @return the activity added last, or null when none is open
     */
    public synchronized Activity currentActivity() {
        // Entries stay referenced until finishActivity removes them.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it if it is not finishing yet.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Removal comes first. finish is skipped for an activity already finishing, so calling
            // this from a closing screen does no harm.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
