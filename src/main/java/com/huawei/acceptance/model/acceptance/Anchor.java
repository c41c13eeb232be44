/*
 * Marks a point on the canvas with an anchor image and stores raw coordinates, latitude, longitude
 * and a time value for it. The image is decoded once in the constructor and drawn centred on the
 * node point at 1/density scale, and isSelect hit-tests a square around that point.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.huawei.acceptance.R;

public class Anchor extends Node {
    private Bitmap anchorBitmap;

    private final float density;

    private float rawX;

    private float rawY;

    private float bitmapWidth;

    private float bitmapHeight;

    private double latitude;

    private double longitude;

    private long currentTime;

    public Anchor(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        anchorBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.anchor);
        // Width and height are kept in density-independent units to match the 1/density scale
        // applied in draw.
        bitmapWidth = anchorBitmap.getWidth() / density;
        bitmapHeight = anchorBitmap.getHeight() / density;
    }

    public Anchor(Context context, PointF pointF) {
        this(context);
        this.setPointX(pointF.x);
        this.setPointY(pointF.y);
    }

    @Override
    public boolean isSelect(PointF pointF) {
        // A touch counts when it is at most 40 units from the point on each axis, so the hit area
        // is an 80 by 80 square; for an anchor at (100,100), a touch at (130,60) is selected.
        return Math.abs(pointF.x - getPointX()) <= 40 && Math.abs(pointF.y - this.getPointY()) <= 40;
    }

    @Override
    public void draw(Canvas canvas) {
        if (anchorBitmap != null) {
            Matrix matrix = new Matrix();
            // Scaling comes before the translation so the offset stays unscaled; the drawn image
            // is then bitmapWidth wide, so with a width of 40 its left edge lands at x - 20,
            // centring it on the point.
            matrix.postScale(1 / density, 1 / density);
            matrix.postTranslate(getPointX() - bitmapWidth / 2, getPointY() - bitmapHeight / 2);
            canvas.drawBitmap(anchorBitmap, matrix, null);
        }

    }

    public PointF getPointFromAnchor() {
        PointF pointF = new PointF();
        pointF.set(this.getPointX(), this.getPointY());
        return pointF;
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
