/*
 * A process-wide holder, created lazily under a lock, for the application context, a drive URL
 * string and a list of activities used as a stack. The last activity added is reported as current,
 * and clearActivityList finishes all of them in insertion order and then empties the list.
 * getApplicationContext returns null until initialize has been called.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SingleApplication {
    private static final Object LOCK = new Object();
    private static SingleApplication mInstance = null;
    /**
     * Activities are appended in the order they are added; the list is only emptied by
     * clearActivityList.
     */
    private final List<Activity> activityList = new ArrayList<Activity>(16);
    private Context mContext;
    private String driveUrl;

    /**
     * 单例获取接口
     *
     * @return SingleApplication
     */
    public static SingleApplication getInstance() {
        // Taking the lock on every call, not only the first, means two threads can never create
        // two instances.
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new SingleApplication();
            }
            return mInstance;
        }
    }

    /**
     * initialize
     *
     * @param mContext context
     */
    public void initialize(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取ApplicationContext接口
     *
     * @return Context
     */
    public Context getApplicationContext() {
        return this.mContext;
    }

    /**
     * 增加Activity到List中
     *
     * @param activity example
     */
    public void addCurrentActivity(Activity activity) {
        this.activityList.add(activity);
    }

    /**
     * 获取当前activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        // Returns null when no activity has been added.
        return !this.activityList.isEmpty() ? this.activityList.get(this.activityList.size() - 1) : null;
    }

    /**
     * 清空activity
     */
    public void clearActivityList() {
        final int listSize = this.activityList.size();
        for (int i = 0; i < listSize; i++) {
            this.activityList.get(i).finish();
        }
        // The list is cleared only after each activity has had finish called.
        this.activityList.clear();
    }

    public String getDriveUrl() {
        return driveUrl;
    }

    public void setDriveUrl(String driveUrl) {
        this.driveUrl = driveUrl;
    }
}
