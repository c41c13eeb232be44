/*
 * Keeps app-wide state in one lazily created instance: the context, a stack of open activities,
 * login and server state, and the database helper. One lock guards both the instance and the
 * helper's creation.
 */
package com.huawei.operation.common.constants;

import android.app.Activity;
import android.content.Context;

import com.huawei.operation.common.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理应用级单例：上下文、打开的界面、登录状态、服务器状态与数据库
 */
public class SingleApplication {
    private static final Object LOCK = new Object();

    private static SingleApplication mInstance;

    /**
     * Static, so it is shared outside the instance.
     */
    private static boolean logined = false;

    /**
     * Used as a stack, where the last added activity counts as current.
     */
    private final List<Activity> activityList = new ArrayList<Activity>(16);

    private Context mContext;

    private int serverState;

    /**
     * Starts at 0 until set.
     */
    private int loginoutType = 0;

    private DatabaseHelper dbHelper;

    public static SingleApplication getInstance() {
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new SingleApplication();
            }
            return mInstance;
        }
    }

    public static boolean isLogined() {
        return logined;
    }

    public static void setLogined(boolean isLogined) {
        logined = isLogined;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void addCurrentActivity(Activity activity) {
        activityList.add(activity);
    }

    public Activity getCurrentActivity() {
        // Returns null when no activity is held.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    public void removeCurrentActivity() {
        if (!activityList.isEmpty()) {
            // Removes only the top entry, whatever activity the caller is leaving.
            activityList.remove(activityList.size() - 1);
        }
    }

    public void clearActivityList() {
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            // Finishes every held activity before clearing the list.
            activityList.get(i).finish();
        }
        activityList.clear();
    }

    public int getServerState() {
        return serverState;
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    public int getLoginoutType() {
        return loginoutType;
    }

    public void setLoginoutType(int loginoutType) {
        this.loginoutType = loginoutType;
    }

    /**
     * 数据库帮助类，首次使用时创建
     */
    public DatabaseHelper getDbHelper() {
        synchronized (LOCK) {
            // Stays null until initialize has supplied a context. A later call then creates the
            // helper.
            if (dbHelper == null && mContext != null) {
                dbHelper = new DatabaseHelper(mContext);
            }
            return dbHelper;
        }
    }
}
