/*
 * Animated score dial. setProgress clamps a 0-100 score into a target angle of 3.6 degrees per
 * point and resets the drawn angle. Each onDraw paints tick segments up to the current angle, the
 * score number and a unit label; it then advances the angle by 3 degrees and invalidates itself
 * until the target is reached. The view is kept square from the measured width, which also sizes
 * the stroke, the ring and the text. A registered listener hears the intermediate score on every
 * frame.
 */
package com.huawei.campus.mobile.widget.circledial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.campus.mobile.widget.R;

import java.math.BigDecimal;

/**
 * 仪表盘控件 <br>
 * 
 *
 * 
 */
public class CircleDial extends FrameLayout {
    private static final int NUM_SIX = 6;
    private static final float PER_PROGRESS_ROTATION = 3.6f;
    private static final float START_ROTATION = -89;   //绘画起始点旋转角度
    private static final int NUM_THREE = 3;
    private static final int MAX_PROGRESS = 100;
    private static final int COLOR_WHITE = 0xCFEEEEEE;
    private static final float PART_ROTATION = 4.3f;     //每段圆弧的角度
    private static final float INSIDE_RADIUS_RATIO = 0.815f;    //内环缩放比例
    private static final int NUM_TWO = 2;
    private static final float MAX_ROTATION = 360;
    /**
     * The stroke width is the view width divided by this, e.g. 20 px at width 274.
     */
    private static final float CIRCLE_LEN_RATIO = 13.7f;
    private static final int NUM_FOUR = 4;
    private static final int NUM_TEELVE = 12;
    private static final int NUM_NINE = 9;
    /**
     * Tolerance used by onDraw to decide that the animated angle has reached the target.
     */
    private static final float MIN_DIFFER = 0.001f;

    /** 用于画圆圈 */
    private Paint circlePaint;

    /** 当前进度分数 */
    private int progress = 0;

    /** 用于画分数数字 */
    private Paint numTextPaint;

    /** 用于画分字 */
    private Paint strTextPaint;

    /** 当前进度的绘制旋转角度 */
    private float lastRotation = 0;

    /** 此次百分比对应的最终旋转角度 */
    private float totalRotation;

    /** 当前控件宽度 */
    private int radius;

    /** 内部圆的半径 */
    private float insideRadius;

    /**
     * 当前Context对象
     */
    private final Context context;

    /** 转盘百分比变换监听器 */
    private OnCircleDialChangeListener listener;

    /**
     * 构造方法
     * 
     * @param context
     *            context
     * @param attrs
     *            参数
     * @param defStyle
     *            样式
     */
    public CircleDial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 构造方法
     * 
     * @param context
     *            context
     * @param attrs
     *            属性
     */
    public CircleDial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     * 
     * @param context
     *            context
     */
    public CircleDial(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(COLOR_WHITE);

        numTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The STROKE style draws the glyphs as outlines.
        numTextPaint.setStyle(Paint.Style.STROKE);
        numTextPaint.setTypeface(Typeface.SERIF);
        numTextPaint.setColor(COLOR_WHITE);

        strTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strTextPaint.setStyle(Paint.Style.STROKE);
        strTextPaint.setColor(COLOR_WHITE);

        // A background drawable also makes this FrameLayout run its own onDraw, which a ViewGroup
        // otherwise skips.
        this.setBackground(getResources().getDrawable(R.drawable.circle_bg));

    }

    /**
     * 配置长度
     * 
     * @param widthMeasureSpec
     *            配置参数
     * @param heightMeasureSpec
     *            配置参数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the view is square, with each side equal to the width, and
        // radius keeps that full side length.
        radius = width;
        setMeasuredDimension(radius, radius);
        circlePaint.setStrokeWidth(width / CIRCLE_LEN_RATIO);
        // At width 274 the ring radius is 137 × 0.815 ≈ 111.7, and the number text size is about
        // 91.3.
        insideRadius = width / (float) NUM_TWO * INSIDE_RADIUS_RATIO;
        numTextPaint.setTextSize(width / (float) NUM_THREE);
        strTextPaint.setTextSize(width / (float) NUM_NINE);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 设置坐标系中心点
        canvas.translate(getWidth() / (float) NUM_TWO, getHeight() / (float) NUM_TWO);
        // 绘制完整状态圆弧的段数
        int currentIndex = (int) (lastRotation / NUM_SIX);
        // Each whole 6-degree step of the animated angle draws a 4.3-degree tick from -89 degrees
        // on, leaving 1.7-degree gaps; a full score gives 60 ticks.
        for (int i = 0; i < currentIndex; i++) {
            canvas.drawArc(new RectF(-insideRadius, -insideRadius, insideRadius, insideRadius),
                    START_ROTATION + i * NUM_SIX, PART_ROTATION, false, circlePaint);
        }

        // Building a BigDecimal from each float gives their exact difference for the comparison
        // below.
        BigDecimal lastBD = new BigDecimal(lastRotation);
        BigDecimal totalBD = new BigDecimal(totalRotation);
        // 绘制额外剩余的角度百分比位置
        if (Math.abs(lastBD.subtract(totalBD).doubleValue()) <= MIN_DIFFER) {
            // Only once the angle equals the target does a shorter tick cover the remainder: score
            // 52 gives a target of 187.2, 31 whole ticks, then a tick of 4.3 × 1.2 / 6 = 0.86
            // degrees.
            canvas.drawArc(new RectF(-insideRadius, -insideRadius, insideRadius, insideRadius),
                    START_ROTATION + currentIndex * NUM_SIX, PART_ROTATION
                            * ((totalRotation - currentIndex * NUM_SIX) / NUM_SIX), false, circlePaint);
        }

        // 满分时缩小数字字号
        if (lastRotation == MAX_ROTATION) {
            // At 360 degrees the score is 100, three digits, so the number shrinks to a quarter of
            // the width; setProgress and onMeasure set it back to a third.
            numTextPaint.setTextSize(radius / (float) NUM_FOUR);
        }
        // The score shown is the animated angle divided by 3.6, truncated, so an angle of 99 shows
        // 27.
        int currentProgress = (int) (lastRotation / PER_PROGRESS_ROTATION);
        float textWidth = numTextPaint.measureText(currentProgress + "");
        // 高度居中
        float textHeight = numTextPaint.getTextSize() - (numTextPaint.getFontSpacing() / NUM_TWO);
        // 绘制 数字
        canvas.drawText((int) (lastRotation / PER_PROGRESS_ROTATION) + "",
                -textWidth / NUM_TWO, textHeight, numTextPaint);
        // 绘制 分 字
        canvas.drawText(context.getResources().getString(R.string.circle_dial_score),
                textWidth / NUM_TWO, radius / (float) NUM_TEELVE, strTextPaint);

        canvas.restore();

        if (listener != null) {
            // Fires on every frame, including the final one and any later redraw at the same
            // angle.
            listener.onCircleDialChange(currentProgress);
        }

        // 绘制实时更新
        if (lastRotation < totalRotation) {
            // Steps 3 degrees per frame and stops exactly on the target; score 52 draws frames at
            // 0, 3, …, 186, then 187.2.
            lastRotation = (lastRotation + NUM_THREE) > totalRotation ? totalRotation : (lastRotation + NUM_THREE);
            invalidate();
        }
    }

    /**
     * 设置绘制进度
     * 
     * @param progress
     *            进度
     */
    public void setProgress(int progress) {
        // Restarting from 0 replays the whole animation on every call, even when the score is
        // unchanged.
        lastRotation = 0;
        numTextPaint.setTextSize(radius / (float) NUM_THREE);
        // 避免越界 进度属于0-100范围内
        progress = (progress < 0) ? 0 : progress;
        // Out-of-range input is clamped: -5 becomes 0, and 150 becomes 100, which is 360 degrees.
        progress = (progress > MAX_PROGRESS) ? MAX_PROGRESS : progress;

        this.totalRotation = PER_PROGRESS_ROTATION * progress;
        // Stores the clamped target at once, so getProgress returns it while the dial is still
        // animating.
        this.progress = progress;
        invalidate();
    }

    /**
     * 获取当前进度
     * @return int
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置转盘百分比变换监听器
     * 
     * @param changeListener
     *            监听器
     */
    public void setOnCircleDialChangeListener(OnCircleDialChangeListener changeListener) {
        // Only one listener is kept; a later call replaces it, and null stops notifications.
        this.listener = changeListener;
    }
}
