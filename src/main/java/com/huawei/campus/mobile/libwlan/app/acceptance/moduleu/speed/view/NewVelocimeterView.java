/*
 * Draws a speed gauge as a custom view: a 270-degree dial with tick marks, an inner arc, ten
 * labels on a non-linear 0 to 120 scale, the current reading as text in Mbps, and a needle and end
 * marker drawn by NeedlePaint and EndPaint. onDraw relies on both onMeasure and onSizeChanged
 * having run to set sizes and the centre. setValue turns a reading into an angle on the piecewise
 * scale and starts two short animators. Their listeners push each animated angle into the needle
 * and end painters, and onDraw renders those painters. The flag set by setValue decides whether
 * the painters get the angle or zero.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * New velocimeter view
 */
@SuppressLint("NewApi")
public class NewVelocimeterView extends View {
    private Paint innerLayerPaint;

    /**
     * Graduated lines
     */
    private Paint scalePaint;
    private Paint valuePaint;
    private Paint scaleValuePaint;

    private RectF outerLayerCircle;

    private RectF innerLayerCircle;

    private Paint centerPaint;
    private Paint centerBgPaint;
    private NeedlePaint needlePaint;

    private EndPaint endPaint;

    private int mCx;
    private int mCy;
    /**
     * Last raw reading passed to setValue; it is printed as text even when it lies outside the
     * dial range.
     */
    private float num;
    private String rate;

    private int width;
    private int height;

    /**
     * Half the side of the square view, set in onMeasure; the tick and label radii are derived
     * from it.
     */
    private int mR;
    /**
     * Sweep in degrees. Android measures arc angles clockwise from the positive x axis, so
     * starting at 135 and sweeping 270 runs from lower left over the top to lower right.
     */
    private int allAngle = 270;
    private int startAngle = 135;
    private int min = 0;
    private int max = 120;

    /**
     * All kinds of layout parameters
     */
    private int margin = 10;
    private int outInnerMargin = 14;
    private int outWidth = 3;
    private int innerWidth = 3;
    private int centerPiontR = 6;
    private int centerMargin = 7;
    private int centerBgWidthr = 3;

    private int valueSize = 13;

    private int scaleValueSize = 30;

    /**
     * Number of tick intervals, giving 46 ticks.
     */
    private int allGraduated = 45;

    private int strokeWidth = 13;
    private int scaleWidth = 3;
    private int scaleMargin = 15;

    /**
     * Count of scale labels; the 9 gaps between them split the sweep into 30-degree segments.
     */
    private int numCount = 10;

    private int singleDialAngle;
    private int singleDialR;
    private int textAngle;
    private int textR;

    private ValueAnimator progressValueAnimator;
    /**
     * Where the last animation frame left off, so the next animation starts from the shown
     * position instead of zero.
     */
    private float progressLastValue;
    private ValueAnimator nidleValueAnimator;
    private float nidleLastValue;
    private int duration = 33;
    /**
     * Set by setValue; when true the painters get animated angles and onDraw switches to a
     * software layer, when false both painters receive 0.
     */
    private boolean flag = false;


    /**
     * Construction method
     * @param context interface
     */
    public NewVelocimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Construction method
     * @param context interface
     */
    public NewVelocimeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Animators are created first so setValue can animate as soon as the view exists.
        initValueAnimator();
        // Every size field goes through DensityUtils.getSizeInPixels once, before any paint or
        // layout math uses it.
        margin = DensityUtils.getSizeInPixels(margin, getContext());
        outWidth = DensityUtils.getSizeInPixels(outWidth, getContext());
        innerWidth = DensityUtils.getSizeInPixels(innerWidth, getContext());
        strokeWidth = DensityUtils.getSizeInPixels(strokeWidth, getContext());
        scaleMargin = DensityUtils.getSizeInPixels(scaleMargin, getContext());
        scaleWidth = DensityUtils.getSizeInPixels(scaleWidth, getContext());

        centerPiontR = DensityUtils.getSizeInPixels(centerPiontR, getContext());
        centerMargin = DensityUtils.getSizeInPixels(centerMargin, getContext());
        centerBgWidthr = DensityUtils.getSizeInPixels(centerBgWidthr, getContext());


        valueSize = DensityUtils.getSizeInPixels(valueSize, getContext());
        scaleValueSize = DensityUtils.getSizeInPixels(scaleValueSize,
                getContext());

        int panColor = context.getResources().getColor(R.color.color_pan);
        int colorTxt = context.getResources().getColor(R.color.white);

        outInnerMargin = DensityUtils.getSizeInPixels(outInnerMargin,
                getContext());
        /**
         * The color of the dial boundary
         */
        innerLayerPaint = new Paint();
        innerLayerPaint.setColor(panColor);
        innerLayerPaint.setAntiAlias(true);
        innerLayerPaint.setStrokeWidth(innerWidth);
        innerLayerPaint.setStyle(Paint.Style.STROKE);

        /* Draw the lines painter*/
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(scaleWidth);
        scalePaint.setColor(panColor);

        /* Draw text painter*/
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(colorTxt);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        scaleValuePaint = new TextPaint();
        scaleValuePaint.setAntiAlias(true);
        scaleValuePaint.setTextSize(scaleValueSize);
        scaleValuePaint.setColor(colorTxt);
        scaleValuePaint.setTextAlign(Paint.Align.CENTER);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeWidth(centerPiontR);
        centerPaint.setColor(panColor);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        centerBgPaint = new Paint();
        centerBgPaint.setAntiAlias(true);
        centerBgPaint.setStrokeWidth(centerBgWidthr);
        centerBgPaint.setColor(panColor);
        centerBgPaint.setStyle(Paint.Style.STROKE);

        // Both painters receive the already converted margin, so they must be built after the
        // conversions above.
        needlePaint = new NeedlePaint(context, colorTxt, margin);
        endPaint = new EndPaint(context, panColor, margin);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller measured side so the dial fits whichever dimension is tighter.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(size, size);
        /* Half of the wide*/
        mR = size / 2;

        outerLayerCircle = new RectF();

        // 270 / 45 gives 6 degrees per tick; integer division drops any remainder if either value
        // changes.
        singleDialAngle = allAngle / allGraduated;
        // Outer end of each tick: the view radius minus the margin, outer stroke, gap and inner
        // arc width.
        singleDialR = mR - (margin + outWidth + outInnerMargin + innerWidth);
        innerLayerCircle = new RectF();
        // 270 / 9 = 30 degrees between adjacent labels.
        textAngle = allAngle / (numCount - 1);
        // Labels sit further in by the long tick length plus scaleMargin, so they clear the ticks.
        textR = mR - (margin + outWidth + outInnerMargin + innerWidth
                + strokeWidth + scaleMargin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flag) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        int i;

        // Area of the ring
        outerLayerCircle.set(margin,
                margin, width - margin, height - margin);

        // The inclusive bound draws 46 ticks so both ends of the sweep get one.
        for (i = 0; i <= allGraduated; i++) {
            int angle = singleDialAngle * i + startAngle;
            int length;
            // Every fifth tick is a long one
            if (i % 5 == 0) {
                // Long ticks at i = 0, 5, ..., 45 fall every 30 degrees, the same spacing as the
                // labels.
                length = strokeWidth;
            } else {
                length = strokeWidth / 2;
            }

            // There is no 360 degrees
            if (angle >= 360) {
                // For example i = 38 gives 6 * 38 + 135 = 363, stored as 3; sine and cosine give
                // the same point either way.
                angle = angle - 360;
            }

            drawSingleDial(angle, length, singleDialR, canvas, scalePaint);
        }

        // Inset by the margin, outer stroke and gap from each edge; drawArc then traces only the
        // 270-degree sweep.
        innerLayerCircle.set(margin + outWidth + outInnerMargin,
                margin + outWidth + outInnerMargin,
                width - (margin + outWidth + outInnerMargin),
                height - (margin + outWidth + outInnerMargin));
        canvas.drawArc(innerLayerCircle, startAngle, allAngle, false, innerLayerPaint);
        for (i = 0; i < numCount; i++) {
            int angle = textAngle * i + startAngle;
            // Label i sits at 135 + 30 * i degrees, e.g. i = 5 at 285, on the circle of radius
            // textR.
            int[] point = getPointFromAngleAndRadius(angle, textR);

            canvas.save();
            // Rotating by angle + 90 about the label point turns the text along the dial's
            // tangent; save and restore keep the rotation off later drawing.
            canvas.rotate(angle + 90, point[0], point[1]);
            int figure;
            // These breakpoints must match the segments in setValue or the needle will not line up
            // with the labels.
            if (i == 0) {
                figure = 0;
            } else if (i == 1) {
                figure = 1;
            } else if (i == 2) {
                figure = 2;
            } else if (i == 3) {
                figure = 3;
            } else if (i == 4) {
                figure = 5;
            } else if (i == 5) {
                figure = 10;
            } else if (i == 6) {
                figure = 20;
            } else if (i == 7) {
                figure = 40;
            } else if (i == 8) {
                figure = 80;
            } else if (i == 9) {
                figure = 120;
            } else {
                figure = 120;
            }

            canvas.drawText("" + figure, point[0], point[1], valuePaint);
            canvas.restore();
        }
        // One decimal, e.g. 15 becomes 15.0, drawn centred 60 unconverted pixels above the lower
        // margin.
        rate = MathUtils.formatDecimal(Float.valueOf(num), "0.0");
        canvas.drawText(rate + "Mbps", mCx, height - margin - 60, scaleValuePaint);
        // The needle is drawn before the centre dot and ring so they cover its pivot; the end
        // marker is drawn last, on top.
        needlePaint.draw(canvas);
        /* Center for the dial*/
        canvas.drawCircle(mCx, mCy, centerPiontR, centerPaint);
        canvas.drawCircle(mCx, mCy, centerPiontR + centerMargin
                + centerBgWidthr, centerBgPaint);

        endPaint.draw(canvas);
    }

    /**
     *A scale line type according to the angle
     * @param angle  Angle value
     * @param length Length
     * @param radius radius
     * @param canvas Canvas
     * @param paint  Paint
     */
    private void drawSingleDial(int angle, int length, int radius,
                                Canvas canvas, Paint paint) {
        // A tick runs from the outer radius inward by length; its inner end goes through the
        // overload that also takes the stroke width.
        int[] startP = getPointFromAngleAndRadius(angle, radius);
        int[] endP = getPointFromAngleAndRadius(angle,
                radius - length, scaleWidth);
        canvas.drawLine(startP[0], startP[1], endP[0], endP[1], paint);
    }

    /**
     * Like the two-argument version except that asin(width / radius) is added to the angle before
     * the cosine for x; y uses the plain angle.
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius, int width) {
        double mAsin = Math.asin(MathUtils.intToDouble(width)
                / MathUtils.intToDouble(radius));
        double x = radius * Math.cos((angle + mAsin) * Math.PI / 180) + mCx;
        double y = radius * Math.sin(angle * Math.PI / 180) + mCy;
        return new int[]{MathUtils.float2Int(MathUtils.double2Float(x)),
                MathUtils.float2Int(MathUtils.double2Float(y))};
    }

    /**
     * Converts a dial angle in degrees and a radius to integer canvas coordinates around the
     * centre set in onSizeChanged; the y axis points down, so angles grow clockwise.
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        /* Just the angle on the graph*/
        double x = radius * Math.cos(angle * Math.PI / 180) + mCx;
        double y = radius * Math.sin(angle * Math.PI / 180) + mCy;
        return new int[]{MathUtils.float2Int(MathUtils.double2Float(x)),
                MathUtils.float2Int(MathUtils.double2Float(y))};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        endPaint.onSizeChanged(w, h);
        needlePaint.onSizeChanged(w, h);
        width = w; // Full width
        height = h; // High for full

        // Centre used by every point calculation.
        mCx = width / 2;
        mCy = height / 2;
    }

    /**
     * Each label segment covers 30 degrees and the value is interpolated linearly inside it, e.g.
     * 15 lies in 10 to 20, giving (15 - 10) * 30 / 10 + 5 * 30 = 165. isAnima chooses between
     * following that angle and resting at zero.
     */
    public void setValue(float value, boolean isAnima) {
        flag = isAnima;
        num = value;
        float progress;
        float singleDegreeBig = MathUtils.int2Float(allAngle / (numCount - 1));

        // Negative readings set progress to 0, but the range check below then skips the animation,
        // so only the text is redrawn.
        if (value < 0) {
            progress = 0;
        } else if (value >= 0 && value <= 1) {
            progress = (value - 0) * singleDegreeBig / (1 - 0) + singleDegreeBig * 0;

        } else if (value > 1 && value <= 2) {
            progress = (value - 1) * singleDegreeBig / (2 - 1) + singleDegreeBig * 1;
        } else if (value > 2 && value <= 3) {
            progress = (value - 2) * singleDegreeBig / (3 - 2) + singleDegreeBig * 2;
        } else if (value > 3 && value <= 5) {
            progress = (value - 3) * singleDegreeBig / (5 - 3) + singleDegreeBig * 3;
        } else if (value > 5 && value <= 10) {
            progress = (value - 5) * singleDegreeBig / (10 - 5) + singleDegreeBig * 4;
        } else if (value > 10 && value <= 20) {
            progress = (value - 10) * singleDegreeBig / (20 - 10) + singleDegreeBig * 5;
        } else if (value > 20 && value <= 40) {
            progress = (value - 20) * singleDegreeBig / (40 - 20) + singleDegreeBig * 6;
        } else if (value > 40 && value <= 80) {
            progress = (value - 40) * singleDegreeBig / (80 - 40) + singleDegreeBig * 7;
        } else if (value > 80 && value <= 120) {
            progress = (value - 80) * singleDegreeBig / (120 - 80) + singleDegreeBig * 8;
        } else {
            // Anything above 120, and NaN since every comparison above is false for it, pins the
            // needle to the full sweep.
            value = max;
            progress = allAngle;
        }

        if ((value <= max && value >= min)) {
            // Caps the angle at 270 degrees.
            progress = progress >= allAngle ? allAngle : progress;
            animateProgressValue(progress);
        }

        // Redraws so the text shows num immediately, even when no animation runs.
        invalidate();
    }

    @TargetApi(11)
    @SuppressLint("NewApi")
    private void animateProgressValue(float v) {
        // Both animators start from their last frame and end at the same angle over 33 ms, so
        // needle and end marker move together.
        if (progressValueAnimator != null) {
            progressValueAnimator.setFloatValues(progressLastValue, v);
            progressValueAnimator.setDuration(duration);
            progressValueAnimator.start();

            nidleValueAnimator.setFloatValues(nidleLastValue, v);
            nidleValueAnimator.setDuration(duration);
            nidleValueAnimator.start();
        }
    }

    @SuppressLint("NewApi")
    private void initValueAnimator() {
        progressValueAnimator = new ValueAnimator();
        progressValueAnimator
                .setInterpolator(new AccelerateDecelerateInterpolator());
        progressValueAnimator.addUpdateListener(new ProgressAnimatorListenerImp());

        nidleValueAnimator = new ValueAnimator();
        nidleValueAnimator
                .setInterpolator(new AccelerateDecelerateInterpolator());
        nidleValueAnimator.addUpdateListener(new NeedleAnimatorListenerImp());
    }

    private class ProgressAnimatorListenerImp implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Stores each frame so a later setValue continues from here.
            float progress = (Float) valueAnimator.getAnimatedValue();
            progressLastValue = progress;
            // When flag is false the end marker is set to 0 rather than to the animated angle.
            if (flag) {
                updateEndValue(progress);
            } else {
                updateEndValue(0);
            }
        }

    }

    private class NeedleAnimatorListenerImp implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float progress = (Float) valueAnimator.getAnimatedValue();
            if (flag) {
                updateValue(progress);
            } else {
                updateValue(0);
            }
            nidleLastValue = progress;
        }

    }

    private void updateValue(float progress) {
        needlePaint.setValue(progress);
    }

    private void updateEndValue(float progress) {
        endPaint.setValue(progress);
    }

}
