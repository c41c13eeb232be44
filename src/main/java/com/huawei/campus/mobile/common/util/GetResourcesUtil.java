/*
 * Resource lookups for code that holds no Context. Every call goes through the Application object
 * returned by BaseApplication.getInstance, so that instance must be set before the first call.
 */
package com.huawei.campus.mobile.common.util;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.huawei.campus.mobile.common.base.BaseApplication;

/**
 * Reads resources through the application, for code that holds no context.
 */
public final class GetResourcesUtil {
    private GetResourcesUtil() {
    }

    public static Application getApplication() {
        return BaseApplication.getInstance();
    }

    public static String getString(int resId) {
        return getApplication().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        // Uses the Resources accessors without a theme argument, so theme attributes are not
        // applied to the colors and drawables returned.
        return getApplication().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getApplication().getResources().getDrawable(resId);
    }

    public static int getInteger(int resId) {
        return getApplication().getResources().getInteger(resId);
    }

    /**
     * @return the id of the string resource of that name in the application's package, 0 if none
     */
    public static int getStringId(String name) {
        // Resolves the name at run time against the application's own package. An unknown name
        // returns 0, and passing that 0 to getString would throw Resources.NotFoundException.
        return getApplication().getResources().getIdentifier(name, "string", getApplication().getPackageName());
    }
}
