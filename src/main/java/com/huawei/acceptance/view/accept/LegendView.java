/*
 * Draws one legend entry: a filled circle in the entry's color followed by its description text in
 * the same color. The three-argument constructor loads the text size and a padding unit from
 * dimension resources and measures the text. onMeasure uses that measurement to size the view when
 * the parent does not fix a dimension. onDraw places the circle and the text in multiples of the
 * padding unit.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.mathutil.MathUtils;

/**
 * 图例注释视图
 * 
 */
public class LegendView extends View {
    
    private Paint mPaint;
    
    private int mColor;
    
    private String mdescription;
    
    private Rect mBound;
    
    /**
     * 标题大小，默认20
     */
    private float mTitleTextSize = 20;
    
    /**
     * 默认的padding值
     */
    private float mPadding = 15;
    
    public LegendView(Context context) {
        super(context);
    }
    
    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * This constructor is the one that sets the color, description, paint and bounds that onDraw
     * and onMeasure read.
     */
    public LegendView(Context context, int pRGB, String pDescription) {
        super(context);
        mColor = pRGB;
        mdescription = pDescription;
        mTitleTextSize =
            context.getResources().getDimension(R.dimen.normal);
        
        mPadding =
            context.getResources().getDimension(R.dimen.sixteen);
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setTextSize(mTitleTextSize);
        mBound = new Rect();
        mPaint.getTextBounds(mdescription, 0, mdescription.length(), mBound);
    }
    
    public String getDeScription() {
        return mdescription;
    }
    
    /**
     * This only redraws; the size measured for the earlier text stays until a new layout pass runs
     * onMeasure.
     */
    public void updateText(String pText) {
        mdescription = pText;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas pCanvas) {
        super.onDraw(pCanvas);
        // The circle is centered three padding units across and two down, with a radius of one
        // unit, so it spans two to four units horizontally. With a 16 px unit that is x 32 to 64,
        // and the text starts at 80 px with its baseline one unit above the bottom edge.
        pCanvas
            .drawCircle(mPadding * 3, mPadding * 2, mPadding, mPaint);
        pCanvas
            .drawText(mdescription, mPadding * 5, getHeight() - mPadding, mPaint);
    }
    
    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        
        int width;
        int height;
        
        // Unless the parent fixes the height, it is the text height plus the view's top and bottom
        // padding plus two padding units, with each sum converted to int by MathUtils.float2Int.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mdescription, 0, mdescription.length(),
                mBound);
            float textHeight = mBound.height();
            height =
                MathUtils.float2Int(MathUtils.float2Int(getPaddingTop() + textHeight
                    + getPaddingBottom()) + 2 * mPadding);
            
        }
        
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mdescription, 0, mdescription.length(),
                mBound);
            float textWidth = mBound.width();
            // The width leaves room for the circle and the gaps: text width plus view padding plus
            // seven units. For example, 100 px of text with no view padding and a 16 px unit gives
            // 212.
            width =
                MathUtils.float2Int(MathUtils.float2Int(getPaddingLeft() + textWidth
                    + getPaddingRight()) + 7 * mPadding);
            
        }
        setMeasuredDimension(width, height);
    }
}
