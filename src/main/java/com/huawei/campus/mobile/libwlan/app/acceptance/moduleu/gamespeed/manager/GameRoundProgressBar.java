/*
 * Draws a circular countdown: a full background ring, a progress arc swept from mStartAngle in
 * proportion to currentProgressCount over maxProgressCount, a large remaining-time label in the
 * centre and a smaller start or stop label below it. Colours, widths, radius, start angle and text
 * size come from the GameRoundProgressBar styled attributes read in init. Callers set the maximum
 * first, then push the current count and the started state. Each setter calls postInvalidate, so
 * onDraw repaints from these fields.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;

public class GameRoundProgressBar extends View
{

    private int maxProgressCount;

    private int currentProgressCount;

    private static final int DEFAULT_CIRCLE_WIDTH = 10;

    private static final int DEFAULT_RADIUS = 60;

    private static final int DEFAULT_TEXT_SIZE = 15;

    private static final int DEFAULT_ANGLE_START = -90;

    private int mProgressColor;

    private int mTxColor;

    private float mBarWidth;

    private float radius;

    private Paint mPaint;

    private Paint mCirclePaint;

    private float mStartAngle;

    private float mTextSize;

    private boolean isStart = false;

    public GameRoundProgressBar(Context context)
    {
        super(context);

    }

    public GameRoundProgressBar(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // Only this constructor, the one used for XML inflation, reads styled attributes; the
        // other two leave colours, sizes and radius at zero.
        init(context, attrs);
    }

    public GameRoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes regardless of mode, so wrap_content fills the space the parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Caps the radius at half the width and keeps it capped for later draws: a 200px-wide view
        // with radius 300 draws at 100. Height is not checked.
        if (cx < radius)
        {
            radius = cx;
        }
        drawCircle(canvas, cx, cy);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBarWidth);
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
        RectF oval = new RectF();
        oval.left = cx - radius;
        oval.right = cx + radius;
        oval.top = cy - radius;
        oval.bottom = cy + radius;
        // The sweep is getProgress() degrees clockwise from mStartAngle, and the default of -90
        // starts the arc at twelve o'clock.
        canvas.drawArc(oval, mStartAngle, getProgress(), false, mPaint);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTxColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize * 2);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);
        if (isStart)
        {
            String time = showTime();
            // The time is drawn at double mTextSize, with the baseline pushed half of mTextSize
            // below the centre.
            canvas.drawText(time, cx, cy + mTextSize / 2, mPaint);
        } else {
            canvas.drawText("00:00", cx, cy + mTextSize / 2, mPaint);
        }
    }

    private void drawCircle(Canvas canvas, int cx, int cy)
    {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mBarWidth);
        if (isStart)
        {
            mCirclePaint.setColor(getResources().getColor(R.color.bg_line_color));
        }
        else
        {
            mCirclePaint.setColor(getResources().getColor(R.color.LightSkyBlue));
        }
        mCirclePaint.setAntiAlias(true);
        RectF oval = new RectF();
        oval.left = cx - radius;
        oval.right = cx + radius;
        oval.top = cy - radius;
        oval.bottom = cy + radius;
        // A full 360-degree ring sits under the progress arc, and its colour changes with isStart.
        canvas.drawArc(oval,
                0,
                360,
                false,
                mCirclePaint);
        mCirclePaint.setStrokeWidth(0);
        mCirclePaint.setColor(getResources().getColor(R.color.bg_line_color));
        mCirclePaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setTextSize(mTextSize);
        mCirclePaint.setTypeface(Typeface.DEFAULT);
        mCirclePaint.setAntiAlias(true);
        // The start/stop label sits halfway between the centre and the ring, at the base text
        // size.
        canvas.drawText(getText(), cx, cy + radius / 2, mCirclePaint);
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameRoundProgressBar);
        mProgressColor = array.getColor(R.styleable.GameRoundProgressBar_progressColor,
                getResources().getColor(R.color.LightSkyBlue));
        mTxColor = array.getColor(R.styleable.GameRoundProgressBar_txColor,
                getResources().getColor(R.color.LightSkyBlue));
        // Dimensions are read with getFloat, so the attributes are expected as plain numbers; the
        // defaults are dp values converted to pixels.
        mBarWidth = array.getFloat(R.styleable.GameRoundProgressBar_barWidth,
                dip2Px(context, DEFAULT_CIRCLE_WIDTH));
        radius = array.getFloat(R.styleable.GameRoundProgressBar_radius,
                dip2Px(context, DEFAULT_RADIUS));
        mStartAngle = array.getFloat(R.styleable.GameRoundProgressBar_startAngle, DEFAULT_ANGLE_START);
        mTextSize = array.getFloat(R.styleable.GameRoundProgressBar_txSize,
                dip2Px(context, DEFAULT_TEXT_SIZE));
        array.recycle();
    }

    public float dip2Px(Context context, float dpValue)
    {
        float scal = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 for rounding but returns a float, so 10dp at density 2 gives 20.5.
        return dpValue * scal + 0.5f;
    }

    public void setMaxProgressCount(int maxProgressCount)
    {
        this.maxProgressCount = maxProgressCount;
    }

    public void setCurrentProgressCount(int currentProgressCount)
    {
        // Clamps into 0..maxProgressCount using the maximum known at call time, so
        // setMaxProgressCount must come first; with max 60, an input of 75 stores 60.
        if (currentProgressCount <= 0)
        {
            this.currentProgressCount = 0;
        } else if (currentProgressCount > maxProgressCount)
        {
            this.currentProgressCount = maxProgressCount;
        } else {
            this.currentProgressCount = currentProgressCount;
        }

        postInvalidate();
    }

    public void setClickText(boolean isStart)
    {
        this.isStart = isStart;
        postInvalidate();
    }

    private String getText()
    {
        return isStart
                ? getResources().getString(R.string.game_speed_button_test_stop)
                : getResources().getString(R.string.game_speed_button_test_start);
    }

    private int getProgress()
    {
        // The result is in whole degrees: 15 of 60 gives 15*360/60 = 90.
        return currentProgressCount <= maxProgressCount
                ?  (currentProgressCount * 360) / maxProgressCount
                : 360;
    }

    private String showTime()
    {
        return timeToString(maxProgressCount, currentProgressCount);
    }

    private String timeToString(int maxProgressCount, int currentProgressCount)
    {
        // Counts are shown as seconds left: max 90 and current 25 leave 65, which prints as 01:05.
        int leftTime = maxProgressCount - currentProgressCount;
        int minute = leftTime / 60;
        int second = leftTime % 60;
        return recoverInt(minute) + ":" + recoverInt(second);
    }

    private String recoverInt(int second)
    {
        // Pads to two digits: 5 becomes 05 and 12 stays 12.
        return second < 10
                ? "0" + Integer.toString(second)
                : "" + second;
    }
}
