/*
 * Draws a speed dial: a grey 270 degree arc with a green needle from the centre pointing at the
 * value's share of MAX_VALUE. setValue clamps the value and either jumps to it or runs a 300 ms
 * animation from the value shown now. Each animation step writes the value field and calls
 * invalidate, and onDraw reads that field. Any running animation is cancelled before a new value
 * is set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.velocimeter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed dial: a 270 degree scale from 0 to MAX_VALUE with a needle at the value set, animated
 * from the last value when asked.
 */
public class VelocimeterView extends View {
    private static final float MAX_VALUE = 100f;

    /**
     * Canvas angles run clockwise from three o'clock, so 135 is lower left; adding the 270 degree
     * sweep gives 405, which is 45, lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;

    private static final float SWEEP_ANGLE = 270f;

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();

    private float value;

    private ValueAnimator animator;

    public VelocimeterView(Context context) {
        this(context, null);
    }

    public VelocimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(8f);
        scalePaint.setColor(Color.LTGRAY);
        needlePaint.setStrokeWidth(6f);
        needlePaint.setColor(Color.rgb(0x2D, 0xB8, 0x4D));
    }

    public float getValue() {
        return value;
    }

    /**
     * @param newValue the value the needle shows, kept within 0 and MAX_VALUE
     * @param isAnima whether the needle moves to it from the value shown now
     */
    public void setValue(float newValue, boolean isAnima) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(MAX_VALUE, newValue));
        // Cancelling first stops an older animation's updates from overwriting the new value.
        if (animator != null) {
            animator.cancel();
        }
        if (!isAnima) {
            value = target;
            invalidate();
            return;
        }
        // The animation starts from the value shown now, which may be partway through an earlier
        // animation, so the needle never jumps back.
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the thick arc inside the view's smaller side.
        float radius = size / 2f - scalePaint.getStrokeWidth();
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, scalePaint);
        // The value's share of the sweep is added to the start angle: value 50 gives 135 + 135 =
        // 270 degrees, and because y grows downward the needle points straight up; value 0 points
        // lower left.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * value / MAX_VALUE);
        // The needle reaches 0.8 of the arc radius, so its tip stays clear of the scale.
        canvas.drawLine(cx, cy, cx + (float) (radius * 0.8 * Math.cos(angle)),
                cy + (float) (radius * 0.8 * Math.sin(angle)), needlePaint);
    }
}
