/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * An entry of a bar chart; stacked values add up to the value.
 */
public class BarEntry extends Entry {
    private float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals;
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    public float[] getVals() {
        return mVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
