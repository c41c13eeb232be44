/*
 * Keeps one shared set of drawing resources for roam markers: a bold, centred, anti-aliased black
 * text paint plus two bitmaps decoded from app resources. getInstance builds the object lazily
 * under a static lock and hands the same instance to every later caller. The static setter lets
 * callers replace or clear that instance, and the next getInstance call after a clear builds a
 * fresh one.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.huawei.campus.mobile.libwlan.R;

public final class CanvasRoamMarkerIcon {
    /**
     * Private lock object used by getInstance so creating the singleton is serialized between
     * threads.
     */
    private static final Object LOCK = new Object();

    private static CanvasRoamMarkerIcon nodeIcon;

    private final Context context;

    private final Paint nodeTextPaint;

    private final Bitmap roamMarkerBitmap;

    private Bitmap realAp = null;

    /**
     * Private so instances come only from getInstance or from a caller passing one to setNodeIcon.
     */
    private CanvasRoamMarkerIcon(Context context) {
        this.context = context;
        nodeTextPaint = new Paint();
        nodeTextPaint.setColor(Color.BLACK);
        nodeTextPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so 18 is not scaled by screen density here.
        nodeTextPaint.setTextSize(18f);
        nodeTextPaint.setTypeface(Typeface.MONOSPACE);
        // This call replaces the typeface set on the previous line, so the paint ends up with the
        // default typeface in bold.
        nodeTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nodeTextPaint.setAntiAlias(true);
        nodeTextPaint.setFilterBitmap(true);
        Resources resource = context.getResources();
        roamMarkerBitmap = BitmapFactory.decodeResource(resource, R.mipmap.roam_location_icon);
        realAp = BitmapFactory.decodeResource(resource, R.mipmap.real_ap);
    }

    /**
     * The context from the first call is the one kept; contexts passed on later calls are ignored
     * while an instance exists.
     */
    public static CanvasRoamMarkerIcon getInstance(Context context) {
        synchronized (LOCK) {
            if (nodeIcon == null) {
                nodeIcon = new CanvasRoamMarkerIcon(context);
            }
            return nodeIcon;
        }
    }

    /**
     * Reads the field without taking the lock and returns null if getInstance has not yet run or
     * the instance was cleared.
     */
    public static CanvasRoamMarkerIcon getNodeIcon() {
        return nodeIcon;
    }

    public static void setNodeIcon(CanvasRoamMarkerIcon nodeIcon) {
        CanvasRoamMarkerIcon.nodeIcon = nodeIcon;
    }

    public Context getContext() {
        return context;
    }

    public Paint getNodeTextPaint() {
        return nodeTextPaint;
    }

    public Bitmap getRoamMarkerBitmap() {
        return roamMarkerBitmap;
    }

    public Bitmap getRealAp() {
        return realAp;
    }

    public void setRealAp(Bitmap realAp) {
        this.realAp = realAp;
    }
}
