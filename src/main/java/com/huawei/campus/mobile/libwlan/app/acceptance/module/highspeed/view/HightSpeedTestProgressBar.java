/*
 * Draws a circular progress ring with a centre label and a message below it, all rendered in
 * onDraw from a few fields. setType picks the mode and the ring color, setProgress turns a
 * percentage into the arc sweep and redraws, and startTest sets the message text. In mode 0 the
 * ring fills in proportion to progress and the centre shows progressStr. In mode 1 the full ring
 * is drawn and a bitmap replaces the centre text. One Paint is reconfigured step by step during
 * each draw, so the order of setter calls before each draw call matters.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * 自定义圆环
 */
public class HightSpeedTestProgressBar extends View {

    /**
     * Ring stroke width in dp; getPx turns it into pixels before drawing.
     */
    private static final int ROUND_WIDTH = 8;

    // 绘制工具
    private Paint[] paints = new Paint[4];

    // 圆形颜色
    private int roundColor;

    // 进度条颜色
    private int roundProgressColor;

    // 圆弧外接矩形
    private RectF oval;

    private Bitmap bitmap;

    /**
     * Text drawn in the ring centre when not in mode 1; no shown code changes it.
     */
    private String progressStr = "100";

    // 进度圆弧角度
    private float progress = 360;

    // 圆环下方提示信息
    private String message = "";

    // 圆环状态
    private int type = 0;

    public HightSpeedTestProgressBar(Context context) {
        this(context, null);
    }

    public HightSpeedTestProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HightSpeedTestProgressBar(Context context, AttributeSet attrs, int defStyleAtttr) {
        super(context, attrs);
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }
        oval = new RectF();
        // Default colors; setType replaces the progress color for types 0 and 1.
        roundColor = GetRes.getColor(R.color.gray_progress);
        roundProgressColor = GetRes.getColor(R.color.check_fail_text_color);
        AcceptanceLogger.getInstence().log("debug", "ScoreProgressBar", "defStyleAtttr" + defStyleAtttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width is used as both the x and y centre, so the layout is expected to give the
        // view a height at least equal to its width.
        float centre = MathUtils.int2Float((getWidth() / 2));
        int delta = getPx(ROUND_WIDTH);
        // The radius is inset by half the stroke so the stroke stays inside the view; for example
        // a width of 200 px with a 16 px stroke gives centre 100 and radius 92.
        float radius = centre - delta / 2;
        // 外圈
        paints[0].setColor(roundColor);
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeWidth(getPx(ROUND_WIDTH));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(centre, centre, radius, paints[0]);
        // 画进度圆圈
        paints[0].setColor(roundProgressColor);
        // The arc's bounding square matches the background circle, so the progress arc lies
        // exactly on top of the grey ring.
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        if (type == 0) {
            // A start angle of -90 begins at 12 o'clock and sweeps clockwise by progress degrees;
            // 50 percent gives 180, so the arc ends at 6 o'clock.
            canvas.drawArc(oval, -90, progress, false, paints[0]);
        } else {
            canvas.drawArc(oval, -90, 360, false, paints[0]);
        }

        // 画分数
        paints[0].setStrokeWidth(0);
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setColor(GetRes.getColor(R.color.white));
        paints[0].setTextSize(getPx(26)); // 设置字体大小
        float scoreTextLength = paints[0].measureText(progressStr);
        if (type == 1) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wifi_monitor_excellent);
            // 得到宽
            int bitmapWidth = bitmap.getWidth();
            // The bitmap is centred horizontally, with its top placed one bitmap width above the
            // centre, so it sits in the upper half of the ring.
            canvas.drawBitmap(bitmap, centre - bitmapWidth / 2, centre - bitmapWidth, paints[0]); // 显示图片
        } else {
            // 画出进度百分比
            canvas.drawText(progressStr, centre - scoreTextLength / 2, centre - getPx(8), paints[0]);
        }


        // 画提示信息
        paints[0].setColor(GetRes.getColor(R.color.white));
        paints[0].setTextSize(getPx(12)); // 设置字体大小
        // The message is positioned using the width of the score string rather than the message
        // itself, so messages of other lengths are not exactly centred.
        float scoreTextLengthText = paints[0].measureText(GetRes.getString(R.string.acceptance_score));
        // For types 0 and 1 the message is overwritten on every draw, so text set by startTest
        // stays visible only while type is some other value.
        if (type == 1) {
            message = GetRes.getString(R.string.acceptance_wifi_monitor_test_end);
        } else if (type == 0) {
            message = GetRes.getString(R.string.acceptance_wifi_monitor_test_start);
        }
        canvas.drawText(message, centre - scoreTextLengthText / 2, centre + getPx(22), paints[0]);
    }

    /**
     * 开始测试
     */
    public void startTest() {
        message = GetRes.getString(R.string.acceptance_wifi_monitor_test_checking);
    }

    private int getPx(int intPix) {
        // Converts dp to pixels through the application context from SingleApplication, not the
        // view's own context.
        return DensityUtils.dp2px(SingleApplication.getInstance().getApplicationContext(), intPix);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Converts a 0 to 100 percentage to degrees, e.g. 25 becomes 90, then requests a redraw.
        this.progress = 360 * progress / 100;
        invalidate();
    }

    /**
     * 设置圆环状态
     *
     * @param type 状态
     */
    public void setType(int type) {
        // Only the fields change here; the new mode and color show up at the next draw, for
        // example after setProgress calls invalidate.
        this.type = type;
        if (type == 0) {
            roundProgressColor = GetRes.getColor(R.color.check_fail_text_start);
        } else if (type == 1) {
            roundProgressColor = GetRes.getColor(R.color.green_accept);
        }
    }
}
