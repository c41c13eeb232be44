/*
 * Draws one legend entry: a filled circle in the given colour followed by the description in the
 * same colour, with text size and spacing taken from dimension resources. The
 * colour-and-description constructor sets up the paint and measures the text. onMeasure and onDraw
 * use that paint and the spacing unit mPadding.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

public class LegendView extends View {
    private Paint mPaint;

    private Rect mBound;

    /**
     * Defaults only; the colour-and-description constructor replaces both with resource
     * dimensions.
     */
    private float mTitleTextSize = 20;

    private float mPadding = 15;

    private String mdescription;

    private int mColor;

    /**
     * Only this constructor creates mPaint and mBound and sets a description, and onMeasure and
     * onDraw both use them.
     */
    public LegendView(final Context context, final int color, final String description) {
        super(context);
        this.mColor = color;
        this.mdescription = description;
        mTitleTextSize = context.getResources().getDimension(R.dimen.normal);
        mPadding = context.getResources().getDimension(R.dimen.sixteen);
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setTextSize(mTitleTextSize);

        mBound = new Rect();

        mPaint.getTextBounds(mdescription, 0, mdescription.length(), mBound);
    }

    public LegendView(final Context context) {
        super(context);
    }

    public LegendView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDeScription() {
        return mdescription;
    }

    /**
     * Redraws with the new text; invalidate does not ask for a new measure, so the size stays as
     * last measured until a layout pass runs.
     */
    public void updateText(final String str_temp) {
        this.mdescription = str_temp;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // With spacing p, the circle has radius p and centre (3p, 2p), and the text starts at x =
        // 5p with its baseline p above the bottom edge.
        canvas.drawCircle(mPadding * 3, mPadding * 2, mPadding, mPaint);
        canvas.drawText(mdescription, mPadding * 5, getHeight() - mPadding, mPaint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 自定义View设置起始大小
        if (heightmode == MeasureSpec.EXACTLY) {
            height = height;
        } else {
            // Wrap height is the text height plus vertical padding plus 2p; for example 20 px
            // text, no padding and p = 16 give 52.
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mdescription, 0, mdescription.length(), mBound);
            float textHeight = mBound.height();
            height = MathUtils.float2Int(getPaddingTop() + textHeight + getPaddingBottom());
            height = MathUtils.float2Int(height + mPadding * 2);
        }

        if (widthmode == MeasureSpec.EXACTLY) {
            width = width;
        } else {
            // Wrap width is the text width plus horizontal padding plus 7p, which is 5p before the
            // text for the circle and 2p after it; for example 100 px text, no padding and p = 16
            // give 212.
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mdescription, 0, mdescription.length(), mBound);
            float textWidth = mBound.width();
            width = MathUtils.float2Int(getPaddingLeft() + textWidth + getPaddingRight());
            width = MathUtils.float2Int(width + mPadding * 7);
        }

        setMeasuredDimension(width, height);
    }
}
