/*
 * Draws an arc over the image: setDegree clamps and stores the sweep and asks for a redraw, and
 * onDraw strokes the arc inside the view's bounds.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pull indicator of the refresh list: an arc that grows with the pull (setDegree) and spins
 * while loading.
 */
public class CircleImageView extends ImageView {
    private static final float STROKE_DP = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int degree;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // The stroke is 2 dp turned into pixels, for instance 6 px at density 3.
        paint.setStrokeWidth(STROKE_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param degree sweep of the arc, kept within 0 to 360
     */
    public void setDegree(int degree) {
        // 450 becomes 360 and -10 becomes 0.
        this.degree = Math.max(0, Math.min(360, degree));
        invalidate();
    }

    public int getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Insetting the oval by the stroke width keeps the stroke inside the view instead of
        // clipped at its edges.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at twelve o'clock and sweeps clockwise; useCenter false draws only the arc, not a
        // wedge.
        canvas.drawArc(oval, -90, degree, false, paint);
    }
}
