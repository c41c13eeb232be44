/*
 * Custom view that draws a ring progress indicator sized to the view's smaller side. Both setters
 * invalidate, so onDraw repaints with the new colour or value.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按进度（0~100）画一段彩色圆弧，中间写进度值
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;

    private static final float RING_WIDTH = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int roundProgressColor = Color.GREEN;

    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100; for example, 150 gives 100 and -5 gives 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by one stroke width. A 200×100 view gives a radius of 50 - 12 = 38,
        // and a side of 24 px or less draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - RING_WIDTH;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(RING_WIDTH);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(roundProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at the top (-90°) and sweeps 3.6° per unit, so a progress of 25 draws 90°
        // clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text uses the progress colour, since the paint keeps it. The baseline is lowered by
        // radius / 6 to sit near the centre.
        canvas.drawText(String.valueOf(progress), cx, cy + radius / 6, paint);
    }
}
