/*
 * Plain holder that the caller fills and CustomPieChart.setChartData reads; setChartData trims the
 * lists to piece, so piece may exceed their sizes.
 */
package com.huawei.campus.mobile.widget.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * What a CustomPieChart shows: the number of slices, their values, labels and colours in the same
 * order, and the text in the hole.
 */
public class PieChartData {
    private int piece;

    /**
     * The lists start empty. The getters return the live list, so callers may add to it directly,
     * and the setters keep the list given without copying it.
     */
    private List<Entry> yVals = new ArrayList<>();

    private List<String> xVals = new ArrayList<>();

    private List<Integer> colors = new ArrayList<>();

    /**
     * May be null; it is passed to setCenterText as it is.
     */
    private String centerText;

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public List<Entry> getyVals() {
        return yVals;
    }

    public void setyVals(List<Entry> yVals) {
        this.yVals = yVals;
    }

    public List<String> getxVals() {
        return xVals;
    }

    public void setxVals(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }
}
