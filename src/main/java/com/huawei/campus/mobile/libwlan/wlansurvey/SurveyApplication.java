/*
 * Application subclass that, when the process starts, applies the language saved in the
 * "PrefsFile" preferences and installs a process-wide uncaught exception handler that logs before
 * delegating. It also holds a list of activities that other code reads or replaces through its
 * getter and setter.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.campus.mobile.libwlan.wlansurvey.log.LogLevel;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.SurveyLogger;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SurveyApplication extends Application {
    private int mDisplayWidth;
    private int mDisplayHight;
    
    /**
     * Universal logger.
     * 
     */
    private SurveyLogger logger = new SurveyLogger(LogLevel.ERROR, SurveyApplication.class.toString());
    
    /**
     * Starts empty with capacity 2. The getter returns this same list, so changes callers make to
     * it are seen here.
     */
    private List<Activity> mActivityList = new ArrayList<Activity>(2);
    
    public List<Activity> getmActivityList() {
        return mActivityList;
    }
    
    public void setmActivityList(List<Activity> mActivityList) {
        this.mActivityList = mActivityList;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Language code 1 is used when nothing has been saved under "language".
        int language = this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("language", 1);
        CommonUtils.changeAppLanguage(this, language);

        // The handler logs a fixed message and then passes the thread and throwable to the previous default handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                logger.error("app error");
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });

    }

    public int getmDisplayWidth() {
        return mDisplayWidth;
    }

    public int getmDisplayHight() {
        return mDisplayHight;
    }

}
