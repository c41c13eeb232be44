/*
 * Draws a ring gauge whose center shows either the score or a result icon, with a short status
 * line below. The type field, set by the three-argument setScore, selects the mode. Type 0 draws
 * the arc by progress degrees with the score number, types 1 and -1 draw a full ring with a
 * success or failure bitmap, and any other type draws a full ring with the number. The animated
 * setScore calls drive setProgress through an ObjectAnimator on the "progress" property, while
 * setScore(int) jumps straight to the final sweep.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 0 是正在检测（圆环转） 1 是成功 -1 是失败
 */
public class ScoreProgressBar extends View {
    /**
     * 外层圆环宽度
     */
    private static final int ROUND_WIDTH = 8;
    /**
     * Arc sweep in degrees. It is drawn as a partial arc only when type is 0.
     */
    private float progress = 360f;
    private String progressStr = "100";
    private int type = 0;
    private Bitmap bitmap;
    /**
     * Text drawn under the center. onDraw replaces it with a string resource when type is 0, 1 or
     * -1, so a message passed to setScore shows only for other types.
     */
    private String message = "";
    private Paint[] paints = new Paint[4];
    private RectF oval = new RectF();
    private int roundProgressColor;
    private int roundColor;

    /**
     * 构造
     *
     * @param context     上下文
     * @param attrs       属性
     * @param defStyleAtt
     */
    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyleAtt) {
        super(context, attrs);

        // 初始化画笔
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }
        roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        roundColor = GetRes.getColor(R.color.gray_progress);
        AcceptanceLogger.getInstence().log("debug", "ScoreProgressBar", "defStyleAtttr" + defStyleAtt);
    }

    /**
     * ScoreProgressBar
     *
     * @param context 上下文
     */
    public ScoreProgressBar(Context context) {
        this(context, null);
    }

    /**
     * ScoreProgressBar
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public ScoreProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = MathUtils.int2Float(getWidth() / 2);
        // The radius is pulled in by half the stroke width so the ring fits inside the view's
        // width: a width of 200px and an 8px stroke give center 100 and radius 96.
        float radius = center - getPx(ROUND_WIDTH) / 2;
        // 画最外层的圆
        paints[0].setColor(roundColor);
        paints[0].setStrokeWidth(getPx(ROUND_WIDTH));
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        paints[0].setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paints[0]);

        // 画圆弧，并绘制圆心的文字
        paints[0].setColor(roundProgressColor);
        oval.set(center - radius, center - radius, center + radius, center + radius);

        // Any type other than 0 shows a closed ring whatever the progress is.
        if (type != 0) {
            canvas.drawArc(oval, -90, 360, false, paints[0]);
        } else {
            canvas.drawArc(oval, -90, progress, false, paints[0]);
        }

        paints[0].setStrokeWidth(0);
        paints[0].setColor(GetRes.getColor(R.color.white));
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setTextSize(getPx(26));
        float textLength = paints[0].measureText(progressStr);

        if (type == 0) {
            canvas.drawText(progressStr, center - textLength / 2, center - getPx(1), paints[0]);
        } else if (type == 1) {
            // The bitmap is decoded from resources on each draw. It is centered horizontally and
            // its top sits one bitmap width above center, so a square icon ends at the center line
            // and leaves room for the message below.
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_monitor_excellent);
            int width = bitmap.getWidth();
            canvas.drawBitmap(bitmap, center - width / 2, center - width, paints[0]);
        } else if (type == -1) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_monitor_fail);
            int width = bitmap.getWidth();
            canvas.drawBitmap(bitmap, center - width / 2, center - width, paints[0]);
        } else {
            // 写分数
            canvas.drawText(progressStr, center - textLength / 2, center - getPx(1), paints[0]);
        }

        // 文字
        paints[0].setColor(GetRes.getColor(R.color.white));
        paints[0].setTextSize(getPx(12));
        if (type == 1) {
            // Types other than 1, -1 and 0 leave message as it is, so for type 2 the text passed
            // to the four-argument setScore is drawn.
            message = GetRes.getString(R.string.acceptance_wifi_monitor_test_success);
        } else if (type == -1) {
            message = GetRes.getString(R.string.acceptance_wifi_monitor_test_fail);
        } else if (type == 0) {
            message = GetRes.getString(R.string.acceptance_wifi_monitor_test_checking);
        }
        textLength = paints[0].measureText(message);
        // The status line's baseline sits 22dp below center, under the score or icon.
        canvas.drawText(message, center - textLength / 2, getPx(22) + center, paints[0]);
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
        // Converts a percentage to degrees, so 50 gives 180. The animators in setScore call this
        // on each frame.
        progress = 360 * time / 100;
        invalidate();
    }

    public void setScore(int score) {
        progress = score;
        progressStr = String.valueOf(score);
        // 设置颜色
        if (score > 0 && score < 70) {
            roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        }
        if (score >= 70 && score < 85) {
            roundProgressColor = GetRes.getColor(R.color.yellow1);
        }
        if (score >= 85) {
            roundProgressColor = GetRes.getColor(R.color.green_accept);
        }
        // Sets the final sweep without animation by converting the percentage to degrees, so score
        // 85 gives 306.
        progress = progress * 360 / 100;
        invalidate();
    }

    /**
     * 设置分数（带动画）
     *
     * @param lastScore 最后分数
     * @param score     分数
     * @param type      类型
     */
    public void setScore(int lastScore, int score, int type) {
        progress = score;
        progressStr = String.valueOf(score);
        this.type = type;
        // 设置颜色
        if (score > 0 && score < 70) {
            roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        }
        if (score >= 70 && score < 85) {
            roundProgressColor = GetRes.getColor(R.color.yellow1);
        }
        if (score >= 85) {
            roundProgressColor = GetRes.getColor(R.color.green_accept);
        }
        // The type overrides the score color: -1 uses the fail color and 1 uses green, so score 50
        // with type 1 is drawn green.
        if (type == -1) {
            roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        } else if (type == 1) {
            roundProgressColor = GetRes.getColor(R.color.green_accept);
        }

        /**
         * 设置动画
         */
        AnimatorSet animation = new AnimatorSet();
        // Animates progress from lastScore to score over 700 ms through setProgress, which
        // replaces the progress = score set above once the animation runs. Only type 0 shows the
        // partial arc.
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(this, "progress", lastScore, score);
        progressAnimation.setDuration(700);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        animation.start();
    }

    /**
     * 设置分数动画包括显示文本
     *
     * @param lastScore 最后的分数
     * @param score     分数
     * @param type      类型
     * @param message   消息
     */
    public void setScore(int lastScore, int score, int type, String message) {
        // The message is stored before delegating, and onDraw keeps it only when type is not 0, 1
        // or -1.
        this.message = message;
        setScore(lastScore, score, type);
    }
}
