/*
 * Each setter stores one cumulative percentage or the text and triggers a redraw. onDraw fits a
 * square ring inside the view, draws the five arcs clockwise from the top, then centres the text.
 */
package com.huawei.operation.view.ringview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形占比图：四个累计百分比（0~100）把圆环分为五段，中间显示文字。
 * 例如累计值40、60、70、80，依次画出0~40、40~60、60~70、70~80和80~100五段。
 */
public class RingView extends View {
    /**
     * One colour per segment in order, from COLORS[0] for the segment ending at secAngle to
     * COLORS[4] for the segment ending at 100.
     */
    private static final int[] COLORS = {Color.rgb(0x35, 0xC4, 0x6A), Color.rgb(0xB0, 0xB0, 0xB0),
        Color.rgb(0xF5, 0xA6, 0x23), Color.rgb(0xE6, 0x45, 0x45), Color.rgb(0x3F, 0x8E, 0xF5)};

    private static final float FULL = 100f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    /** 第二个累计值（最内一段的终点） */
    private float secAngle;

    /** 第一个累计值（第二段的终点） */
    private float angle;

    /**
     * Third bound; it ends the third segment.
     */
    private float thiAngle;

    /**
     * Fourth bound; the last segment runs from here to 100.
     */
    private float fouAngle;

    private String text = "";

    public RingView(Context context) {
        super(context);
        init();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setSecAngle(float secAngle) {
        this.secAngle = secAngle;
        invalidate();
    }

    public void setThiAngle(float thiAngle) {
        this.thiAngle = thiAngle;
        invalidate();
    }

    public void setFouAngle(float fouAngle) {
        this.fouAngle = fouAngle;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        // Inset by half the stroke so the stroke stays inside the view; e.g. 200 x 200 gives
        // stroke 20 and oval (10, 10, 190, 190).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        float[] bounds = {0f, secAngle, angle, thiAngle, fouAngle, FULL};
        for (int i = 0; i < COLORS.length; i++) {
            float from = Math.max(0f, Math.min(FULL, bounds[i]));
            // Values are clamped to 0..100, and a bound lower than the previous one gives an empty
            // segment, so unordered input never draws backwards.
            float to = Math.max(from, Math.min(FULL, bounds[i + 1]));
            if (to > from) {
                ringPaint.setColor(COLORS[i]);
                // Percent times 3.6 gives degrees, and -90 starts at twelve o'clock; e.g. secAngle
                // 40 and angle 60 draw the second segment from 54 degrees, 72 degrees long.
                canvas.drawArc(oval, -90f + from * 3.6f, (to - from) * 3.6f, false, ringPaint);
            }
        }
        textPaint.setTextSize(size / 5f);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on the
        // view's middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f,
            textPaint);
    }
}
