/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart: its form, and the labels and colours of the data sets.
 */
public class Legend extends ComponentBase {
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private int[] mColors = new int[0];
    private String[] mLabels = new String[0];

    /**
     * The shape drawn before each label.
     */
    public enum LegendForm {
        SQUARE, CIRCLE
    }

    /**
     * Where the legend stands.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public Legend() {
        mTextSize = 9f;
        mXOffset = 5f;
        mYOffset = 4f;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    /**
     * The position is ignored here, unlike MPAndroidChart, which stores it and places the legend
     * by it.
     */
    public void setPosition(LegendPosition pos) {
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /**
     * Sets the labels and colours the legend shows.
     */
    public void setComputedColorsAndLabels(int[] colors, String[] labels) {
        mColors = colors;
        mLabels = labels;
    }

    public int[] getColors() {
        return mColors;
    }

    public String[] getLabels() {
        return mLabels;
    }
}
