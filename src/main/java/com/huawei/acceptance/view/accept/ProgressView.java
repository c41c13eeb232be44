/*
 * Draws a circular score gauge: a grey ring, and a colored arc starting at the top whose sweep is
 * the score as a share of 360 degrees. It also draws the score number in the middle and a score
 * label beneath it. The setScore methods pick the arc and number color from score bands and set
 * the text. setProgress converts a percentage into degrees and redraws, and the animated setScore
 * drives setProgress through an ObjectAnimator on the progress property. Sizes come from dp values
 * that DensityUtils converts using the application context.
 */
package com.huawei.acceptance.view.accept;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;

/**
 *  环形进度条
 * 
 */
public class ProgressView extends View {
    /**
     * 矩形
     */
    private RectF oval;
    
    /**
     * 进度
     */
    private float progress = 0;
    
    /**
     * 进度文本
     */
    private String progressStr = "0";
    
    /**
     * 画笔对象
     */
    private Paint[] paints = new Paint[4];
    
    /**
     * 圆环的颜色
     */
    private int roundColor;
    
    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * 构造方法
     */
    public ProgressView(Context pContext) {
        this(pContext, null);

    }

    public ProgressView(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, 0);

    }

    /**
     * The ring starts grey and the arc red until a setScore call picks a band color.
     */
    public ProgressView(Context pContext, AttributeSet pAttrs, int pDefStyleAtttr) {
        super(pContext, pAttrs);
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();

        }
        oval = new RectF();
        // 默认颜色
        roundColor = GetRes.getColor(R.color.gray_progress);
        roundProgressColor = GetRes.getColor(R.color.red);
        AcceptanceLogger.getInstence().log("debug", "ProgeressVuew", "defStyleAtttr" + pDefStyleAtttr);
        
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        // Both center coordinates use half the width, so the ring fits a square view. The radius
        // subtracts half the 5 dp stroke to keep the stroke inside the bounds. For example, a 200
        // px width with 5 dp equal to 10 px gives center 100 and radius 95, with the stroke
        // covering 90 to 100 px from the center.
        float center = MathUtils.int2Float((getWidth() / 2));
        float radius = center - DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 5) / 2;// 圆环的半径
        // 设置画笔的颜色和其他属性
        paints[0].setColor(roundColor);
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeWidth(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 5));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        pCanvas.drawCircle(center, center, radius, paints[0]);// 画出整个圆环
        // 设置画笔和范围
        paints[0].setColor(roundProgressColor);// 设置画笔的颜色
        oval.set(center - radius, center - radius, center + radius, center + radius);// 设置圆弧的范围
        // -90 degrees is the top of the circle, and the arc sweeps clockwise by progress degrees.
        pCanvas.drawArc(oval, -90, progress, false, paints[0]); // 画进度圆弧
        
        paints[0].setStrokeWidth(0);
        
        // 设置画笔的颜色和其他属性
        
        paints[0].setColor(roundProgressColor);
        paints[0].setTextSize(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 30));
        float textWidth = paints[0].measureText(progressStr); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The number is centered horizontally by subtracting half its measured width, and 7 px
        // lowers the baseline slightly below the center.
        pCanvas.drawText(progressStr, center - textWidth / 2, center + 7, paints[0]);// 画进度圆心数值
        
        // 设置画笔的颜色和其他属性
        
        paints[0].setColor(GetRes.getColor(R.color.word_gray));
        paints[0].setTextSize(DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 10));
        textWidth = paints[0].measureText(GetRes.getString(R.string.acceptance_score)); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The label is centered the same way, with its baseline 30 dp below the center.
        pCanvas.drawText(GetRes.getString(R.string.acceptance_score), center - textWidth / 2,
            center + DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), 30), paints[0]);// 画分数标签
        
    }
    
    public void setProgress(float pProgress) {
        // Converts percent to degrees, so 50 gives 180. An ObjectAnimator on the progress property
        // calls this setter, so animated values go through the same conversion.
        this.progress = 360.0F * pProgress / 100.0F;
        invalidate();
    }
    
    public void setScore(int pScore) {
        // 判断颜色
        this.progress = pScore;
        this.progressStr = String.valueOf(pScore);
        // Scores of 0 or less match no band and keep the previous arc color.
        if (pScore > 0 && pScore < 70) {
            roundProgressColor = GetRes.getColor(R.color.red);
        }
        
        if (pScore >= 70 && pScore < 85) {
            
            roundProgressColor = GetRes.getColor(R.color.yellow1);
        }
        
        if (pScore >= 85) {
            
            roundProgressColor = GetRes.getColor(R.color.green_accept);
            
        }
        // Converts the score to degrees, so 85 gives 306.
        this.progress =
            this.progress * 360.0F / 100.0F;
        invalidate();
        
    }
    
    public void setScore(int pLastScore, int pScore) {
        // 判断颜色
        this.progress = pScore;
        // The number shows the new score at once; only the arc animates.
        this.progressStr = String.valueOf(pScore);
        if (pScore > 0 && pScore < 70) {
            roundProgressColor = GetRes.getColor(R.color.red);
        }
        
        if (pScore >= 70 && pScore < 85) {
            
            roundProgressColor = GetRes.getColor(R.color.yellow1);
        }
        
        if (pScore >= 85) {
            
            roundProgressColor = GetRes.getColor(R.color.green_accept);
            
        }
        
        AnimatorSet animation = new AnimatorSet();
        // Animates from pLastScore to pScore over 700 ms, easing at both ends. Each frame calls
        // setProgress, which converts the value to degrees and redraws.
        ObjectAnimator progressAnimation =
            ObjectAnimator.ofFloat(this, "progress", pLastScore, pScore);
        progressAnimation.setDuration(700);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        animation.start();
    }
}
