/*
 * Draws a circular score gauge: a grey ring, a coloured arc swept clockwise from twelve o'clock,
 * the score as large centred text, and a score caption below it. The arc length is kept in
 * degrees, so setProgress and both setScore overloads convert a 0–100 value to degrees (percent ×
 * 3.6) and then invalidate so that onDraw repaints. The two-argument setScore animates the arc by
 * letting an ObjectAnimator call setProgress with intermediate values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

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

/**
 * 实现了圆形进度条
 */
public class ProgressView extends View {
    /**
     * Sweep angle of the arc in degrees, not in percent; 100 percent maps to 360.
     */
    private float progress = 0;

    /**
     * Colour of the full background ring; it is set once at construction.
     */
    private int roundColor;

    /**
     * Colour of the arc and the score text. setScore picks it from the score band, and it keeps
     * its previous value when a score of zero or below is set.
     */
    private int roundProgressColor;

    private Paint[] paints = new Paint[4];

    private RectF oval;

    /**
     * Text drawn in the middle of the gauge. Only setScore changes it; setProgress leaves it as it
     * is.
     */
    private String progressStr = "0";

    /**
     * Creates the progress view.
     * @param context - context
     * @param attrs - attrs
     * @param defStyle - defStyle
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }
        oval = new RectF();

        roundColor = GetRes.getColor(R.color.gray_progress);
        roundProgressColor = GetRes.getColor(R.color.red);

        AcceptanceLogger.getInstence().log("debug", "ProgeressVuew", "defStyleAtttr" + defStyle);
    }

    /**
     * Creates the progress view.
     * @param context - context
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    /**
     * Creates the progress view.
     * @param context - context
     * @param attrs - attrs
     */
    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both the x and y of the centre come from the width, so the gauge assumes a square view.
        // The width is halved with integer division before conversion, so a width of 201 px gives
        // 100.
        float centre = MathUtils.int2Float(getWidth() / 2); // 获取中心点x，y坐标
        // Half of the 5 dp stroke is subtracted so the ring's outer edge stays inside the view: a
        // 200 px width with a 10 px stroke gives a radius of 100 − 5 = 95.
        float radius = centre - DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 5) / 2; // 圆环的半径
        paints[0].setColor(roundColor);
        paints[0].setStyle(Paint.Style.STROKE); // 设置空心
        paints[0].setStrokeWidth(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 5)); // 设置圆环的宽度
        paints[0].setAntiAlias(true); // 消除锯齿
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(centre, centre, radius, paints[0]); // 画出圆环
        // 画出圆弧
        paints[0].setColor(roundProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // A start angle of −90 puts the start of the arc at the top, and progress degrees sweep
        // clockwise, so a value of 270 draws three quarters of the ring.
        canvas.drawArc(oval, -90, progress, false, paints[0]);

        // 当前进度
        paints[0].setStrokeWidth(0);
        // The same paint is reused for the text, so its style is switched from stroke to fill
        // before measuring and drawing.
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setColor(roundProgressColor);
        paints[0].setTextSize(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 30));
        float textWidth = paints[0].measureText(progressStr);

        // The measured width centres the score horizontally, and the fixed 7 px offset lowers the
        // baseline to just below the centre.
        canvas.drawText( progressStr, centre - textWidth / 2, centre + 7, paints[0]);
        
        paints[0].setColor(GetRes.getColor(R.color.word_gray));
        paints[0].setTextSize(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 10));
        textWidth = paints[0].measureText(GetRes.getString(R.string.acceptance_score));
        
        // The caption is measured at 10 dp and drawn 30 dp below the centre, under the score.
        canvas.drawText(GetRes.getString(R.string.acceptance_score), centre - textWidth / 2, 
        		centre + DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 30), paints[0]);
    }

    /**
     * 设置进度，此为进度，不是当前的角度，需将进度转换为角度
     * @param progress - progress
     */
    public void setProgress(final float progress) {
        // Converts percent to degrees, e.g. 50 → 180. The animator in setScore(int, int) finds
        // this method through the property name "progress" and calls it on every frame.
        this.progress = 360 * progress / 100;
        invalidate();
    }
    
    /**
     * 设置分数，分数即进度，需将进度转换为角度
     * @param score - score
     */
    public void setScore(final int score) {
        this.progress = score;
        progressStr = String.valueOf(score);
        // Colour bands: 1–69 is red, 70–84 is yellow1, and 85 and above is green_accept.
        if (score > 0 && score < 70) {
        	roundProgressColor = GetRes.getColor(R.color.red);
		}
        if (score >= 70 && score < 85) {
        	roundProgressColor = GetRes.getColor(R.color.yellow1);
		}
        if (score >= 85) {
        	roundProgressColor = GetRes.getColor(R.color.green_accept);
		}
        // Converts the score to degrees, e.g. 75 → 75 × 360 / 100 = 270.
        progress = this.progress * 360 / 100;
        invalidate();
    }
    
    /**
     * Sets the text and colour for the new score at once, then animates the arc from oldProgress
     * to newProgress over 700 ms. Each frame goes through setProgress, which rescales the value to
     * degrees and invalidates, so the raw value assigned here is replaced on the first frame.
     */
    public void setScore(int oldProgress, int newProgress){
    	progress = newProgress;
    	progressStr= String.valueOf(newProgress);
        if (newProgress > 0 && newProgress < 70) {
        	roundProgressColor = GetRes.getColor(R.color.red);
		}
        if (newProgress >= 70 && newProgress < 85) {
        	roundProgressColor = GetRes.getColor(R.color.yellow1);
		}
        if (newProgress >= 85) {
        	roundProgressColor = GetRes.getColor(R.color.green_accept);
		}
        
    	AnimatorSet animation = new AnimatorSet();
    	ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(this, "progress", oldProgress, newProgress);
    	progressAnimation.setDuration(700);

    	progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    	animation.playTogether(progressAnimation);
    	animation.start();

    }
}
