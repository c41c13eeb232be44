/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.renderer;

import android.content.Context;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Gives the labels of the x axis: from the list the code set (one label an x index), else from
 * the x axis' formatter or the chart's x values.
 */
public class XAxisRenderer {
    private final XAxis mXAxis;
    private final ViewPortHandler mViewPortHandler;
    private List<String> mList;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
    }

    public void setContext(Context context) {
    }

    public void setList(List<String> list) {
        mList = list;
    }

    /**
     * The label at the given x index.
     */
    public String getLabel(List<String> xVals, int index) {
        String original = index >= 0 && index < xVals.size() ? xVals.get(index) : "";
        if (mList != null) {
            original = index >= 0 && index < mList.size() ? mList.get(index) : "";
        }
        XAxisValueFormatter formatter = mXAxis.getValueFormatter();
        if (formatter != null) {
            return formatter.getXValue(original, index, mViewPortHandler);
        }
        return original;
    }
}
