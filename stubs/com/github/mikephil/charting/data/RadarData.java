/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels and the RadarDataSets of a chart.
 */
public class RadarData extends ChartData<RadarDataSet> {
    public RadarData() {
        super();
    }

    public RadarData(List<String> xVals) {
        super(xVals);
    }

    public RadarData(String[] xVals) {
        super(xVals);
    }

    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public RadarData(String[] xVals, List<RadarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public RadarData(List<String> xVals, RadarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    public RadarData(String[] xVals, RadarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }
}
