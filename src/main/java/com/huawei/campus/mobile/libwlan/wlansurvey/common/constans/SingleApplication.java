package com.huawei.campus.mobile.libwlan.wlansurvey.common.constans;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * SingleApplication
 */
public class SingleApplication {
    private static SingleApplication mInstance = null;

    private Context mContext;

    /**
     * Static, unlike the other state, so the login flag is shared without going through
     * getInstance().
     */
    private static boolean logined = false;

    private int loginoutType = 0;

    private int serverState;

    private final List<Activity> activityList = new ArrayList<>(16);

    public static boolean isLogined() {
        return logined;
    }

    public static void setLogined(boolean isLogined) {
        SingleApplication.logined = isLogined;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SingleApplication getInstance() {
        if (mInstance == null) {
            mInstance = new SingleApplication();
        }
        return mInstance;
    }

    /**
     * SetGlobalContext
     * 
     * @param context
     *            the global context
     */
    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * @return Context
     */
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * @return the last activity in the list, or null if the list is empty
     */
    public Activity getCurrentActivity() {
        // The last added activity is treated as the current one, so the list acts as a stack.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /**
     * Finishes every activity except the first one and keeps only the first in the list.
     */
    public void clearActivityList() {
        // If the list is empty the loop never runs and a null entry is added afterwards, so
        // getCurrentActivity can then return null from a non-empty list.
        Activity activity = null;
        final int size = activityList.size();
        for (int i = 0; i < size; ++i) {
            if (0 != i) {
                activityList.get(i).finish();
            } else {
                activity = activityList.get(i);
            }
        }

        activityList.clear();
        activityList.add(activity);
    }

    public void removeCurrentActivity() {
        if (null == activityList) {
            return;
        }

        if (!activityList.isEmpty()) {
            // Only drops the reference; the activity itself is not finished here.
            activityList.remove(activityList.size() - 1);
        }
    }

    /**
     * @return the serverState
     */
    public int getServerState() {
        return serverState;
    }

    /**
     * @param serverState the serverState to set
     */
    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    /**
     * @return the loginoutType
     */
    public int getLoginoutType() {
        return loginoutType;
    }

    /**
     * @param loginoutType the loginoutType to set
     */
    public void setLoginoutType(int loginoutType) {
        this.loginoutType = loginoutType;
    }
}
