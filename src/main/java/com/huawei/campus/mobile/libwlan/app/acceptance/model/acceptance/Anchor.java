/*
 * Represents an anchor point drawn on a canvas as a bitmap loaded from the app's resources, with a
 * square hit test around its position. The constructor measures the bitmap in density-divided
 * units so that draw, which scales the bitmap by 1/density, can centre it exactly on the node's
 * point. Raw coordinates, a timestamp and latitude/longitude are stored alongside for callers to
 * set and read.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.R;

public class Anchor extends Node {
    /**
     * Screen density from the context's display metrics, read once at construction and used both
     * to size and to scale the bitmap.
     */
    private final float density;
    private Bitmap anchorBitmap;
    private float bitmapWidth;
    private float bitmapHeight;
    private float rawX;
    private float rawY;
    private long currentTime;
    private double latitude;
    private double longitude;

    public Anchor(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        anchorBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor);
        // Dividing by density gives the size the bitmap has once drawn at scale 1/density; for
        // example a 96-pixel-wide image on a density-3.0 screen gives 32.
        bitmapWidth = anchorBitmap.getWidth() / density;
        bitmapHeight = anchorBitmap.getHeight() / density;
    }

    /**
     * Delegates to the other constructor first so the bitmap and its sizes exist before the
     * position is set.
     */
    public Anchor(Context context, PointF point) {
        this(context);
        setPointX(point.x);
        setPointY(point.y);
    }

    @Override
    public boolean isSelect(PointF point) {
        // Selection is a square of 40 units either side of the point, edges included; with the
        // anchor at (100,100) a touch at (140,60) selects it and one at (141,100) does not.
        return Math.abs(point.x - getPointX()) <= 40 && Math.abs(point.y - getPointY()) <= 40;
    }

    @Override
    public void draw(Canvas c) {
        if (anchorBitmap != null) {
            Matrix matrixap = new Matrix();
            // The scale is applied before the translate so the offset is not itself scaled; the
            // bitmap's top-left lands half its scaled size up and left of the point, centring it
            // there.
            matrixap.postScale(1 / density, 1 / density);
            matrixap.postTranslate(getPointX() - bitmapWidth / 2, getPointY() - bitmapHeight / 2);
            c.drawBitmap(anchorBitmap, matrixap, null);
        }
    }

    /**
     * Builds a new PointF on each call, so a caller changing the returned point does not move the
     * anchor.
     */
    public PointF getPointFromAnchor() {
        PointF point = new PointF();
        point.set(getPointX(), getPointY());
        return point;
    }

    public float getRawX() {
        return rawX;
    }

    public void setRawX(float rawX) {
        this.rawX = rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public void setRawY(float rawY) {
        this.rawY = rawY;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
