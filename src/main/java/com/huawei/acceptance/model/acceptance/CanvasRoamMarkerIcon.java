/*
 * Holds one shared text paint and the roam marker bitmap. Both are built once from the first
 * context passed to getInstance and then reused by every caller.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.huawei.acceptance.R;

/*
 * 通过单例模式建立CanvasRoamMarkerIcon类，保证只能存在一个实例
 * */
public final class CanvasRoamMarkerIcon {
    private static CanvasRoamMarkerIcon nodeIcon;

    // 节点文字画笔
    private final Paint nodeTextPaint;

    private final Bitmap roamMarkerBitmap;

    private static final Object LOCK = new Object();
    /**
     * This is the context from the first getInstance call; later calls never replace it.
     */
    private final Context context;

    // 初始化 获取绘图区文字paint
    private CanvasRoamMarkerIcon(Context context) {
        this.context = context;
        nodeTextPaint = new Paint();
        nodeTextPaint.setColor(Color.BLACK);
        nodeTextPaint.setTextAlign(Paint.Align.CENTER);
        nodeTextPaint.setTextSize(18.0F);
        nodeTextPaint.setTypeface(Typeface.MONOSPACE);
        // This later call replaces the monospace typeface set just above, so text uses the default
        // bold typeface.
        nodeTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nodeTextPaint.setAntiAlias(true);// set anti alias so it smooths out
        // 设置过滤位图
        nodeTextPaint.setFilterBitmap(true);
        Resources r = context.getResources();
        // 加载漫游标记图标
        roamMarkerBitmap = BitmapFactory.decodeResource(r,
                R.drawable.roam_location_icon);
    }

    /**
     * Creation and the null check run under LOCK so two threads cannot build two instances; the
     * context is only read when no instance exists yet.
     */
    public static CanvasRoamMarkerIcon getInstance(Context context) {
        synchronized (LOCK) {
            if (nodeIcon == null) {
                nodeIcon = new CanvasRoamMarkerIcon(context);
            }
            return nodeIcon;
        }
    }

    public static CanvasRoamMarkerIcon getNodeIcon() {
        return nodeIcon;
    }

    /**
     * Replaces the shared instance without taking LOCK; setting it to null makes the next
     * getInstance build a new one from that call's context.
     */
    public static void setNodeIcon(CanvasRoamMarkerIcon nodeIcon) {
        CanvasRoamMarkerIcon.nodeIcon = nodeIcon;
    }

    public Context getContext() {
        return this.context;
    }

    public Paint getNodeTextPaint() {
        return this.nodeTextPaint;
    }

    public Bitmap getRoamMarkerBitmap() {
        return roamMarkerBitmap;
    }

}
