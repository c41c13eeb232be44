package com.huawei.campus.mobile.libwlan.util.commonutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * get res from context
 */
public final class GetRes {

    private static final AppLogger LOGGER = AppLogger.getInstence();

    private GetRes() {

    }

    /**
     * get string by res id
     *
     * @param id
     * @return string
     */
    public static String getString(int id) {

        if (UriContext.getInstance().getApplicationContext() == null) {
            // Returns an empty string, not null, until the application context has been set.
            return "";
        }

        return UriContext.getInstance().getApplicationContext().getResources().getString(id);
    }

    /**
     * get string by res id
     *
     * @param id
     * @return string
     */
    public static String getString(int id, Context context) {

        return context.getResources().getString(id);
    }

    /**
     * get color by res id
     *
     * @param id
     * @return color int
     */
    public static int getColor(int id) {
        // Unlike getString(int), this has no null check, so it throws NullPointerException if the
        // application context is not set yet.
        return UriContext.getInstance().getApplicationContext().getResources().getColor(id);
    }

    /**
     * get color by res id
     *
     * @param id
     * @return color int
     */
    public static int getColor(int id, Context context) {
        return context.getResources().getColor(id);
    }

    /**
     * get assets by res name
     *
     * @param assetsName
     * @param context
     * @return InputStream
     */
    public static InputStream getAssets(String assetsName, Context context) {
        InputStream ip = null;

        try {
            // The caller must close the returned stream.
            ip = context.getResources().getAssets().open(assetsName);
        } catch (IOException e) {
            LOGGER.log("error", "GetRes", "IOException");
        }

        // Returns null when the asset is missing or cannot be opened.
        return ip;
    }

    /**
     * get Drawable by res id
     * @param drawableId
     * @return drawable object
     */
    public static Drawable getDrawable(int drawableId) {
        return UriContext.getInstance().getApplicationContext().getResources().getDrawable(drawableId);
    }

    /**
     * get Drawable by res id
     * @param drawableId
     * @param context
     * @return drawable object
     */
    public static Drawable getDrawable(int drawableId, Context context) {
        return context.getResources().getDrawable(drawableId);
    }
}
