/*
 * Looks up strings, colours and drawables by resource id, either from a given Context or from
 * SingleApplication's application context.
 */
package com.huawei.operation.util.stringutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.operation.common.constants.SingleApplication;

/**
 * 取应用资源（字符串、颜色、图片）；不带Context时使用应用上下文
 */
public final class GetRes {
    private GetRes() {
    }

    private static Context appContext() {
        return SingleApplication.getInstance().getApplicationContext();
    }

    public static String getString(int id) {
        Context context = appContext();
        // Only this variant guards against a null application context, returning an empty string
        // in that case.
        return context == null ? "" : context.getResources().getString(id);
    }

    public static String getString(int id, Context context) {
        // The caller's Context must be non-null; the id is resolved with that context's resources,
        // including its locale.
        return context.getResources().getString(id);
    }

    public static int getColor(int id) {
        return appContext().getResources().getColor(id);
    }

    public static int getColor(int id, Context context) {
        return context.getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return appContext().getResources().getDrawable(id);
    }

    public static Drawable getDrawable(int id, Context context) {
        return context.getResources().getDrawable(id);
    }
}
