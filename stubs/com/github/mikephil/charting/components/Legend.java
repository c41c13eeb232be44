/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart: its form, position, and the labels and colours of the data sets.
 */
public class Legend extends ComponentBase {
    private LegendForm mShape = LegendForm.SQUARE;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;
    private float mFormToTextSpace = 5f;
    private boolean mWordWrap;
    private int[] mColors = new int[0];
    private String[] mLabels = new String[0];
    private int[] mExtraColors;
    private String[] mExtraLabels;
    private boolean mCustom;

    /**
     * The shape drawn before each label.
     */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    /**
     * Where the legend stands.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER,
        LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT,
        ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER, PIECHART_CENTER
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

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrap;
    }

    /**
     * Sets the labels and colours the legend shows, unless the code gave its own.
     */
    public void setComputedColorsAndLabels(int[] colors, String[] labels) {
        if (!mCustom) {
            mColors = colors;
            mLabels = labels;
        }
    }

    public void setCustom(int[] colors, String[] labels) {
        mColors = colors;
        mLabels = labels;
        mCustom = true;
    }

    public void resetCustom() {
        mCustom = false;
    }

    public void setExtra(int[] colors, String[] labels) {
        mExtraColors = colors;
        mExtraLabels = labels;
    }

    public int[] getColors() {
        return mColors;
    }

    public String[] getLabels() {
        return mLabels;
    }

    public int[] getExtraColors() {
        return mExtraColors;
    }

    public String[] getExtraLabels() {
        return mExtraLabels;
    }
}
