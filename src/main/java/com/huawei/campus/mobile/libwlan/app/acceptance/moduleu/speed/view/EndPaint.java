/*
 * Draws a white dot on the dial circle at the current angle. onSizeChanged must run before draw,
 * because it sets the centre and radius that draw uses. setValue sets an offset that is added to a
 * start angle of 135 degrees. The dp sizes are turned into pixels once, in the constructor. draw
 * places the dot with the cosine and sine of that angle around the centre.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.campus.mobile.libwlan.app.acceptance.view.velocimeter.Painter;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * implements Painter
 */
public class EndPaint implements Painter {
    protected Paint paint;
    private int mCx;
    private int mCy;
    private int mR;

    private int color;
    private Context context;
    private float plusAngle = 0f;
    private int outWidth = 3;
    private int outInnerMargin = 14;
    private int innerWidth = 10;
    private int margin;
    private float angle = 0f;
    private int strokeWidth = 13;
    private int scaleMargin = 15;

    /**
     * constructor
     *
     * @param contextIn app context
     * @param colorIn paint color
     * @param index index
     */
    public EndPaint(Context contextIn, int colorIn, int index) {
        this.context = contextIn;
        this.color = colorIn;
        // The index argument is the inset of the dial from the view edge, and it is used as a
        // pixel count.
        this.margin = index;
        initPainter();
    }

    private void initPainter() {
        // Each size is turned from dp into pixels once here; calling this again would convert
        // values that are already in pixels.
        this.innerWidth = DensityUtils.getSizeInPixels(innerWidth, context);
        this.outWidth = DensityUtils.getSizeInPixels(outWidth, context);
        this.outInnerMargin = DensityUtils.getSizeInPixels(outInnerMargin, context);
        this.strokeWidth = DensityUtils.getSizeInPixels(strokeWidth, context);
        this.scaleMargin = DensityUtils.getSizeInPixels(scaleMargin, context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(innerWidth + 5);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Inset from the view edge to the dot's circle. At density 2 with margin 0: outWidth 6
        // plus outInnerMargin 28 gives 34, so a 400 px wide view (mR 200) gives dialRadius 166.
        int o = margin + outWidth + outInnerMargin;
        int dialRadius = mR - o;
        // With y growing downward on the canvas, 135 degrees points to the lower left, which is
        // where the dot sits when the value is 0.
        angle = plusAngle + MathUtils.int2Float(135);
        int[] poif = getPointFromAngleAndRadius(angle, dialRadius);
        // Uses integer division; with innerWidth 20 px the dot radius is 10 + 5 = 15.
        canvas.drawCircle(poif[0], poif[1], innerWidth / 2+5, paint);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(5,BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(blurMaskFilter);
    }

    @Override
    public void setColor(int colorIn) {
        this.color = colorIn;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void onSizeChanged(int h, int w) {
        // Takes the height first; the radius is half the width, so a view taller than it is wide
        // still uses the width.
        this.mCx = w / 2;
        this.mCy = h / 2;
        this.mR = mCx;
    }

    /**
     * The number of degrees rotated from 135 degrees is the number of angles currently rotated
     *
     * @param value Angle change every time
     */
    public void setValue(float value) {
        this.plusAngle = value;
    }

    /**
     * Converts degrees to radians and offsets from the centre. At 135 degrees, radius 166 and
     * centre (200, 200), the point is about (82.6, 317.4) before conversion to int.
     */
    private int[] getPointFromAngleAndRadius(float value, int index) {
        double v = index * Math.cos(value * Math.PI / 180.0) + mCx;
        float x = MathUtils.double2Float(v);
        double v1 = index * Math.sin(value * Math.PI / 180.0) + mCy;
        float x1 = MathUtils.double2Float(v1);
        return new int[]{MathUtils.float2Int(x), MathUtils.float2Int(x1)};
    }
}
