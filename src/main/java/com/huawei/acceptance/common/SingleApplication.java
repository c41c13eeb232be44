/*
 * Process-wide singleton that holds an application context and a list of activities that callers
 * register. The last activity added is treated as the current one. clearActivityList finishes
 * every registered activity in insertion order and then empties the list. Creation in getInstance
 * is guarded by a lock, so concurrent first calls share one instance.
 */
package com.huawei.acceptance.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理应用级单例
 */
public class SingleApplication {
    private static final Object LOCK = new Object();

    private static SingleApplication mInstance;

    private Context mContext;

    private final List<Activity> activityList = new ArrayList<Activity>(16);

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static SingleApplication getInstance() {
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new SingleApplication();
            }

            return mInstance;
        }
    }

    /**
     * 初始化上下文
     *
     * @param context 上下文
     */
    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * 获取上下文对象
     *
     * @return 上下文
     */
    public Context getApplicationContext() {
        return mContext;
    }

    public void addCurrentActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Returns null when nothing is registered; entries are only removed by clearActivityList, so a
     * finished activity stays current until then.
     */
    public Activity getCurrentActivity() {
        if (!activityList.isEmpty()) {
            return activityList.get(activityList.size() - 1);
        } else {
            return null;
        }
    }

    public void clearActivityList() {
        int size = activityList.size();

        for (int i = 0; i < size; i++) {
            activityList.get(i).finish();
        }

        activityList.clear();
    }
}
