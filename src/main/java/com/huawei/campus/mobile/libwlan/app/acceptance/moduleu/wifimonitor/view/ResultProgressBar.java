/*
 * Draws a circular score gauge: a gray full ring, a colored arc over it, and in the middle the
 * score number followed by the character 分. setScore picks the arc color from the score and starts
 * a 700 ms ObjectAnimator on the "progress" property, which calls setProgress with values running
 * from lastScore to score. setProgress turns each percentage into degrees and invalidates, so
 * onDraw redraws the arc at each step. Sizes are given in dp and converted to pixels through the
 * application context.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

public class ResultProgressBar extends View {
    /**
     * 外层圆环宽度
     */
    private static final int ROUND_WIDTH = 8;

    /**
     * Arc sweep in degrees. It starts at 360, so a full ring is drawn before any score is set.
     */
    private float progress = 360f;
    private String progressStr = "0";
    private Paint[] resultProgressBarPaints = new Paint[4];
    private int roundColor;
    private int roundProgressColor;
    private RectF oval;

    /**
     * 构造
     *
     * @param context     上下文
     * @param attrs       属性
     * @param defStyleAtt
     */
    public ResultProgressBar(Context context, AttributeSet attrs, int defStyleAtt) {
        super(context, attrs);

        // 初始化画笔
        for (int i = 0; i < resultProgressBarPaints.length; i++) {
            resultProgressBarPaints[i] = new Paint();
        }
        oval = new RectF();
        roundColor = GetRes.getColor(R.color.gray_progress);
        AcceptanceLogger.getInstence().log("debug", "ScoreProgressBar", "defStyleAtttr" + defStyleAtt);
    }

    /**
     * ResultProgressBar
     *
     * @param context 上下文
     */
    public ResultProgressBar(Context context) {
        this(context, null);
    }

    /**
     * ResultProgressBar
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public ResultProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width sets both center coordinates. The radius is pulled in by half the stroke width
        // so the ring stays inside the bounds: a width of 200px with an 8px stroke gives center
        // 100 and radius 96.
        float center = MathUtils.int2Float(getWidth() / 2);
        float radius = center - getPx(ROUND_WIDTH) / 2;
        // 画最外层的圆
        resultProgressBarPaints[0].setColor(roundColor);
        resultProgressBarPaints[0].setStyle(Paint.Style.STROKE);
        resultProgressBarPaints[0].setStrokeWidth(getPx(ROUND_WIDTH));
        resultProgressBarPaints[0].setAntiAlias(true);
        resultProgressBarPaints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(center, center, radius, resultProgressBarPaints[0]);

        // 画圆弧，并绘制圆心的文字
        resultProgressBarPaints[0].setColor(roundProgressColor);
        oval.set(center - radius, center - radius, center + radius, center + radius);
        // Starting at -90 degrees puts the arc's start at the top, and it sweeps clockwise by
        // progress degrees.
        canvas.drawArc(oval, -90, progress, false, resultProgressBarPaints[0]);
        resultProgressBarPaints[0].setStrokeWidth(0);
        resultProgressBarPaints[0].setStyle(Paint.Style.FILL);

        // 写分数
        resultProgressBarPaints[0].setColor(roundColor);
        resultProgressBarPaints[0].setTextSize(getPx(32));
        float textLength = resultProgressBarPaints[0].measureText(progressStr);
        Paint scoreTpaint = new Paint();
        scoreTpaint.setStrokeWidth(0);
        scoreTpaint.setStyle(Paint.Style.FILL);
        scoreTpaint.setTextSize(getPx(20));
        scoreTpaint.setColor(roundColor);
        float wenzi = scoreTpaint.measureText("分");
        // The number is shifted left by half the width of 分, and 分 starts where the number ends,
        // so the pair is centered as one unit. With center 100, number width 40 and 分 width 20,
        // the number spans 70 to 110 and 分 spans 110 to 130.
        canvas.drawText(progressStr, center - textLength / 2 - wenzi / 2, getPx(30) / 2 + center,
                resultProgressBarPaints[0]);

        // 写分
        canvas.drawText("分", textLength / 2 + center - wenzi / 2, getPx(30) / 2 + center, scoreTpaint);
    }

    private int getPx(int dp) {
        return DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), dp);
    }

    /**
     * 设置进度，此为联系函数。
     *
     * @param time 进度
     */
    public void setProgress(float time) {
        // Converts a percentage to degrees, so 85 gives 306. The animator started in setScore
        // calls this on every frame.
        progress = 360 * time / 100;
        invalidate();
    }

    public void setScore(int lastScore, int score) {
        // This raw value is replaced through setProgress as soon as the animation runs from
        // lastScore.
        progress = score;
        progressStr = String.valueOf(score);
        // 设置颜色
        if (score >= 85) {
            roundProgressColor = GetRes.getColor(R.color.green_accept);
        } else if (score >= 70 && score < 85) {
            roundProgressColor = GetRes.getColor(R.color.yellow1);
        } else {
            roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        }

        /**
         * 设置动画
         */
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(this, "progress", lastScore, score);
        progressAnimation.setDuration(700);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        animation.start();
    }
}
