/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * An entry of a candle chart: high, low, open and close; its value is the middle of high and low.
 */
public class CandleEntry extends Entry {
    private float mShadowHigh;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        // Only the high is kept; low, open and close are dropped, unlike MPAndroidChart's
        // CandleEntry, which stores all four.
        mShadowHigh = shadowH;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
