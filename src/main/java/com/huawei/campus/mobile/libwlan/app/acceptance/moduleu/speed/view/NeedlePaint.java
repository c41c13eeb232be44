/*
 * Draws the speedometer needle as a filled four-sided shape that runs from near the dial centre
 * out to the scale. onSizeChanged works out the needle length and two half-angles from the view
 * size. draw then turns the shape to 135 degrees plus the offset from setValue, so onSizeChanged
 * must run before the first draw. Sizes are given in dp and converted to pixels in the
 * constructor.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.huawei.campus.mobile.libwlan.app.acceptance.view.velocimeter.Painter;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * implements Painter, for draw the pointer needle
 */
public class NeedlePaint implements Painter {
    protected Paint paint;
    private int mCx;
    private int mCy;
    private int mR;
    /**
     * Distance from the centre to the needle tip, set in onSizeChanged.
     */
    private int dialRadius;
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
    private int topLength = 2;
    private int bottomLength = 3;
    private int centerPiontR = 6;
    private int centerMargin = 7;
    private int centerBgWidthr = 3;
    /**
     * Half-angle in radians of the tip corners around the needle axis.
     */
    private double top = 0.0;
    /**
     * Half-angle in radians of the base corners around the needle axis.
     */
    private double bottom = 0.0;

    /**
     * constructor
     *
     * @param contextIn app context
     * @param colorIn paint color
     * @param index index
     */
    public NeedlePaint(Context contextIn, int colorIn, int index) {
        this.context = contextIn;
        this.color = colorIn;
        this.margin = index;
        initPainter();
    }

    private void initPainter() {
        this.innerWidth = DensityUtils.getSizeInPixels(innerWidth, context);
        this.outWidth = DensityUtils.getSizeInPixels(outWidth, context);
        this.outInnerMargin = DensityUtils.getSizeInPixels(outInnerMargin, context);
        this.strokeWidth = DensityUtils.getSizeInPixels(strokeWidth, context);
        this.scaleMargin = DensityUtils.getSizeInPixels(scaleMargin, context);
        this.topLength = DensityUtils.getSizeInPixels(topLength, context);
        this.bottomLength = DensityUtils.getSizeInPixels(bottomLength, context);
        this.centerPiontR = DensityUtils.getSizeInPixels(centerPiontR, context);
        this.centerMargin = DensityUtils.getSizeInPixels(centerMargin, context);
        this.centerBgWidthr = DensityUtils.getSizeInPixels(centerBgWidthr, context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        angle = plusAngle + MathUtils.int2Float(135);
        Path path = new Path();
        path.reset();
        // Base corners sit at angle plus or minus bottom, converted to degrees, at radius
        // centerPiontR + centerBgWidthr + centerMargin. At density 1 that radius is 6 + 3 + 7 = 16
        // px, which leaves the centre of the dial clear.
        double v0 = angle - bottom * 180 / Math.PI;
        int[] poif1 = getPointFromAngleAndRadius(v0, centerPiontR + centerBgWidthr + centerMargin);
        double d = angle + bottom * 180 / Math.PI;
        int[] poif2 = getPointFromAngleAndRadius(d, centerPiontR + centerBgWidthr + centerMargin);
        // Tip corners sit at angle plus or minus top at dialRadius, so the tip is about 2 *
        // topLength wide.
        double v = angle - top * 180 / Math.PI;
        int[] poif3 = getPointFromAngleAndRadius(v, dialRadius);
        double v1 = angle + top * 180 / Math.PI;
        int[] poif4 = getPointFromAngleAndRadius(v1, dialRadius);
        // The corners are visited as base minus, base plus, tip plus, tip minus, so the outline
        // goes round the shape and its edges never cross.
        path.moveTo(poif1[0], poif1[1]);
        path.lineTo(poif2[0], poif2[1]);
        path.lineTo(poif4[0], poif4[1]);
        path.lineTo(poif3[0], poif3[1]);
        path.lineTo(poif1[0], poif1[1]);
        path.close();
        canvas.drawPath(path, paint);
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
        this.mCx = w / 2;
        this.mCy = h / 2;
        this.mR = mCx;
        // Subtracts every ring and margin inside the view edge. At density 1 with margin 0 that is
        // 3 + 14 + 10 + 13 + 15 = 55, so a 400 px wide view gives 200 - 55 = 145.
        dialRadius = mR - (margin + outWidth + outInnerMargin + innerWidth + strokeWidth + scaleMargin);
        // Makes each tip corner about topLength from the axis: atan(2 / 145) is about 0.0138 rad,
        // or 0.79 degrees.
        top = Math.atan(MathUtils.intToDouble(topLength) / MathUtils.intToDouble(dialRadius));
        // Uses a fixed 33 rather than a measured radius: atan(3 / 33) is about 0.0907 rad, or 5.2
        // degrees. At the 16 px base radius this puts each base corner about 1.45 px off the axis.
        bottom = Math.atan(MathUtils.intToDouble(bottomLength) / MathUtils.intToDouble(33));
    }

    /**
     * The number of degrees rotated from 135 degrees is the number of angles currently rotated
     *
     * @param value value
     */
    public void setValue(float value) {
        this.plusAngle = value;
    }

    /**
     * Same mapping as in EndPaint, but it takes a double angle in degrees; the result is truncated
     * to int pixels through float.
     */
    private int[] getPointFromAngleAndRadius(double value, int index) {
        double v = index * Math.cos(value * Math.PI / 180.0) + mCx;
        float x = MathUtils.double2Float(v);
        double v1 = index * Math.sin(value * Math.PI / 180.0) + mCy;
        float x1 = MathUtils.double2Float(v1);
        return new int[]{MathUtils.float2Int(x), MathUtils.float2Int(x1)};
    }
}
