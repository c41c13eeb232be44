/*
 * Counts activities of the whole process that are started and not yet stopped, using application
 * lifecycle callbacks. The listener gets onFront when the count rises from 0 to 1 and onBack when
 * it falls back to 0. register must run first; only one listener is kept.
 */
package com.huawei.campus.mobile.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.campus.mobile.common.base.BaseActivity;

/**
 * Tells when the app comes to the front (an activity starts while none was started) and when it
 * goes to the back (the last started activity stops).
 */
public class AppFrontBackHelper {
    private OnAppStatusListener mOnAppStatusListener;

    /**
     * Counts every activity, not only BaseActivity ones.
     */
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the app's own screens take part in the front callback.
            if (activityStartCount == 1 && mOnAppStatusListener != null && activity instanceof BaseActivity) {
                mOnAppStatusListener.onFront((BaseActivity) activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: pressing Home stops the last activity, the count reaches 0, and onBack
            // fires whatever the activity's type.
            activityStartCount--;
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Front and back callbacks.
     */
    public interface OnAppStatusListener {
        void onFront(BaseActivity activity);

        void onBack();
    }
}
