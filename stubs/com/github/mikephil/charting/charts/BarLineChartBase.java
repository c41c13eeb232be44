/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Base of the charts with an x axis and two y axes: keeps the axes and the visible range, draws
 * grid, limit lines, axes and labels around the data its subclass draws.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mDrawGridBackground = true;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected int mMaxVisibleCount = 100;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mLowestVisibleX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * These scale, drag, pinch, double-tap and drag-highlight setters do nothing in this stub,
     * which has no gestures; in the library they switch those touch gestures on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * Shows at most this many x units at once.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Scrolls so that the given x index is the first one shown.
     */
    public void moveViewToX(float xIndex) {
        mLowestVisibleX = xIndex;
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        float leftMin = Float.MAX_VALUE;
        float leftMax = -Float.MAX_VALUE;
        float rightMin = Float.MAX_VALUE;
        float rightMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                leftMin = Math.min(leftMin, set.getYMin());
                leftMax = Math.max(leftMax, set.getYMax());
            } else {
                rightMin = Math.min(rightMin, set.getYMin());
                rightMax = Math.max(rightMax, set.getYMax());
            }
        }
        if (leftMin == Float.MAX_VALUE && rightMin == Float.MAX_VALUE) {
            leftMin = 0f;
            leftMax = 0f;
        }
        if (leftMin == Float.MAX_VALUE) {
            leftMin = rightMin;
            leftMax = rightMax;
        }
        if (rightMin == Float.MAX_VALUE) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    /**
     * Count of x positions: the x values, or more if an entry stands beyond them.
     */
    protected int xCount() {
        int count = mData.getXValCount();
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return count;
    }

    /**
     * Count of x units shown at once.
     */
    protected float visibleSpan() {
        float span = Math.max(0f, xCount() - 1f);
        return Math.min(span, mVisibleXRangeMaximum);
    }

    protected float firstVisible() {
        float max = Math.max(0f, xCount() - 1f - visibleSpan());
        return Math.max(0f, Math.min(mLowestVisibleX, max));
    }

    /**
     * Pixel of an x index.
     */
    protected float getXPixel(float xIndex) {
        float span = visibleSpan();
        if (span <= 0f) {
            return mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f;
        }
        return mViewPortHandler.contentLeft() + (xIndex - firstVisible()) * mViewPortHandler.contentWidth() / span;
    }

    /**
     * X index nearest to a pixel.
     */
    protected int getXIndexAt(float x) {
        float span = visibleSpan();
        if (span <= 0f) {
            return 0;
        }
        return Math.round(firstVisible() + (x - mViewPortHandler.contentLeft()) * span / mViewPortHandler.contentWidth());
    }

    /**
     * Pixel of a value on the axis of the given side.
     */
    protected float getYPixel(float value, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisMaxValue() - axis.getAxisMinValue();
        float fraction = range == 0f ? 0.5f : (value - axis.getAxisMinValue()) / range;
        if (axis.isInverted()) {
            fraction = 1f - fraction;
        }
        return mViewPortHandler.contentBottom() - fraction * mViewPortHandler.contentHeight();
    }

    @Override
    protected void calculateOffsets() {
        super.calculateOffsets();
        if (mData == null) {
            return;
        }
        float left = mViewPortHandler.contentLeft();
        float top = mViewPortHandler.contentTop();
        float right = mViewPortHandler.getChartWidth() - mViewPortHandler.contentRight();
        float bottom = mViewPortHandler.getChartHeight() - mViewPortHandler.contentBottom();
        left += yLabelWidth(mAxisLeft);
        right += yLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = Utils.convertDpToPixel(mXAxis.getTextSize()) * 1.5f;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
            || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float width = Math.max(mTextPaint.measureText(axis.getFormattedLabel(axis.getAxisMinValue())),
            mTextPaint.measureText(axis.getFormattedLabel(axis.getAxisMaxValue())));
        return width + Utils.convertDpToPixel(axis.getXOffset()) * 2f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawXAxis(canvas);
        drawLimitLines(canvas, true);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        drawValues(canvas);
    }

    /**
     * Draws the data sets.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Draws a mark at each selected value.
     */
    protected abstract void drawHighlights(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = axis.getLabelCount();
        float min = axis.getAxisMinValue();
        float max = axis.getAxisMaxValue();
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = Utils.convertDpToPixel(axis.getXOffset());
        float edge = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        float textX = left == outside ? edge - offset : edge + offset;
        if (!left && !outside) {
            textX = edge - offset;
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
        }
        for (int i = 0; i < count; i++) {
            // This stub spreads the labels evenly from min to max; the library rounds the step
            // between labels to a significant value unless a label count is forced.
            float value = min + (max - min) * i / (count - 1);
            float y = getYPixel(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(axis.getGridLineWidth());
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value), textX, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(edge, mViewPortHandler.contentTop(), edge, mViewPortHandler.contentBottom(), mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> xVals = mData.getXVals();
        mTextPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.floor(firstVisible());
        int last = (int) Math.ceil(firstVisible() + visibleSpan());
        float longest = mTextPaint.measureText("0");
        for (int i = first; i <= last && i < xVals.size(); i++) {
            longest = Math.max(longest, mTextPaint.measureText(mXAxisRenderer.getLabel(xVals, i)));
        }
        longest += mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
        int step = mXAxis.getLabelsToSkip() >= 0 ? mXAxis.getLabelsToSkip() + 1
            : Math.max(1, (int) Math.ceil(longest * (last - first + 1) / Math.max(1f, mViewPortHandler.contentWidth())));
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
        float lineY = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        float textY = bottom ? lineY + mTextPaint.getTextSize() * 1.2f : lineY - mTextPaint.getTextSize() * 0.4f;
        for (int i = first - first % step; i <= last; i += step) {
            if (i < first) {
                continue;
            }
            float x = getXPixel(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
                mPaint.setPathEffect(null);
            }
            if (mXAxis.isDrawLabelsEnabled() && i < xVals.size()) {
                canvas.drawText(mXAxisRenderer.getLabel(xVals, i), x, textY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() && axis == mAxisRight) {
                continue;
            }
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) {
                    continue;
                }
                float y = getYPixel(l.getLimit(), axis.getAxisDependency());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(l.getLineColor());
                mPaint.setStrokeWidth(l.getLineWidth());
                mPaint.setPathEffect(l.getDashPathEffect());
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
                mPaint.setPathEffect(null);
                String label = l.getLabel();
                if (label == null || label.isEmpty()) {
                    continue;
                }
                mTextPaint.setTextSize(Utils.convertDpToPixel(l.getTextSize()));
                mTextPaint.setColor(l.getTextColor());
                float offset = Utils.convertDpToPixel(4f) + l.getLineWidth();
                LimitLine.LimitLabelPosition pos = l.getLabelPosition();
                boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = pos == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
                mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - offset : mViewPortHandler.contentLeft() + offset;
                float textY = top ? y - offset : y + offset + mTextPaint.getTextSize();
                canvas.drawText(label, x, textY, mTextPaint);
            }
        }
    }

    /**
     * Draws the values of the sets that ask for it while few enough values are shown.
     */
    protected void drawValues(Canvas canvas) {
        if (mData.getYValCount() >= mMaxVisibleCount) {
            return;
        }
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            List<? extends Entry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                float[] pos = getValuePosition(set, i, e);
                if (pos[0] < mViewPortHandler.contentLeft() - 1f || pos[0] > mViewPortHandler.contentRight() + 1f) {
                    continue;
                }
                mTextPaint.setColor(set.getValueTextColor(j));
                canvas.drawText(formatValue(set, e, i), pos[0], pos[1] - Utils.convertDpToPixel(5f), mTextPaint);
            }
        }
    }

    /**
     * Where the value of an entry is drawn, {x, y} in pixels.
     */
    protected float[] getValuePosition(DataSet<? extends Entry> set, int dataSetIndex, Entry e) {
        return new float[] {getXPixel(e.getXIndex()), getYPixel(e.getVal(), set.getAxisDependency())};
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        return getValuePosition(set, highlight.getDataSetIndex(), e);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        int xIndex = getXIndexAt(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) {
                continue;
            }
            float[] pos = getValuePosition(set, i, e);
            float distance = Math.abs(pos[1] - y) + Math.abs(pos[0] - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }
}
