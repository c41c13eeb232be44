/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie.
 */
public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Sum of all slice values.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : mYVals) {
            sum += Math.abs(e.getVal());
        }
        return sum;
    }
}
