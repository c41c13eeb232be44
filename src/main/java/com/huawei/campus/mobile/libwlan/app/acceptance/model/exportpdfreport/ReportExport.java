/*
 * Holds everything needed to export one acceptance report: the report file path, project name and
 * start/finish times, file paths of rendered chart images, the sizes of the project, score and
 * general pictures, and the marker lists. The class only stores values and hands them back. It
 * computes nothing and checks nothing, so a caller fills it through the setters and a later
 * consumer reads it through the getters. Nothing ties one field to another, so any path or size a
 * caller leaves unset keeps its default.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.exportpdfreport;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.RoamMarker;

import java.util.ArrayList;
import java.util.List;

public class ReportExport {
    /**
     * Fixed image file names for the project picture and the score picture. Only the names live
     * here; the pixel sizes are stored separately in the picProject* and picScore* fields.
     */
    public static final String PROJECT_BITMAP_NAME = "PROJECT_BITMAP.png";
    public static final String PROJECT_BITMAP_SCORE = "PROJECT_BITMAP_SCORE.png";

    /**
     * One fixed file name per chart image. The chart*Path fields below are set independently by
     * callers, so nothing in this class builds a path from these names or checks that the two
     * agree.
     */
    public static final String CHART_NAME_PING = "pingLinechartView.png";
    public static final String CHART_NAME_SIGNALAVG = "signalLinechartView.png";
    public static final String CHART_NAME_SINR = "sinrLinechartView.png";
    public static final String CHART_NAME_PING_GATEWAY = "pingGatewayLinechartView.png";
    public static final String CHART_NAME_VMOS = "vmosView.png";
    public static final String CHART_NAME_MAXSAMEFREQUENCY = "maxSameFrequencyLinechartView.png";
    public static final String CHART_NAME_MAXADJFREQUENCY = "maxAdjFrequencyLinechartView.png";
    public static final String CHART_NAME_APCONNECT = "apConnectTimesView.png";
    public static final String CHART_NAME_INTERNETUPLOAD = "internetUploadSpeedsView.png";
    public static final String CHART_NAME_INTERNETDOWNLOAD = "internetDownloadSpeedsView.png";
    public static final String CHART_NAME_INNERNETUPLOAD = "innernetUploadSpeedsView.png";
    public static final String CHART_NAME_INNERNETDOWNLOAD = "innernetDownloadSpeedsView.png";
    public static final String CHART_NAME_WEBTEST = "webtestView.png";

    /**
     * A dotted, package-style string rather than a directory path; no method in this class
     * combines it with the file names above.
     */
    public static final String CHART_PATH = "com.huawei.campus.mobile.libwlan.app.acceptance";
    /**
     * Key strings for picture dimensions. The numeric sizes themselves are held in the int fields
     * below, and no method here reads or writes anything under these keys.
     */
    public static final String PROJECT_PIC_WIDTH = "PROJECT_PIC_WIDTH";
    public static final String PROJECT_PIC_HEIGHT = "PROJECT_PIC_HEIGHT";
    public static final String SCORE_PIC_WIDTH = "SCORE_PIC_WIDTH";
    public static final String SCORE_PIC_HEIGHT = "SCORE_PIC_HEIGHT";
    /**
     * The project and score picture sizes default to 0 until their setters run. A consumer reading
     * them early gets 0, not an error.
     */
    private int picProjectWidth;
    private int picProjectHeight;
    private int picScoreWidth;
    private int picScoreHeight;
    /**
     * These four start as empty strings rather than null, so their getters never return null
     * unless a caller passes null to a setter.
     */
    private String reportPath = "";
    private String projectName = "";
    private String startTime = "";
    private String finishTime = "";
    /**
     * Every chart path starts as null and stays null until its setter is called. A consumer must
     * handle null for any chart the caller never produced.
     */
    private String chartPingPath;
    private String chartAvgSignalPath;
    private String chartMaxSameFrequencyPath;
    private String chartMaxAdjFrequencyPath;
    private String chartNoiseFigurePath;
    private String chartInternetUploadPath;
    private String chartInternetDownPath;
    private String chartInnernetUploadPath;
    private String chartInnernetDownPath;
    private String chartApConnectPath;
    private String chartWebLoadPath;
    /**
     * A third, general picture size and location, separate from the project and score pairs; the
     * ints default to 0 and the URL to null.
     */
    private int picWidth;
    private int picHeight;
    private String picUrl;
    /**
     * Both lists start empty; 16 is only the initial capacity, not a size. The getters return
     * these same list objects, so adding to a returned list changes this report directly.
     */
    private List<Marker> markers = new ArrayList<>(16);
    private List<RoamMarker> roamMarkers = new ArrayList<>(16);

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String mReportPath) {
        reportPath = mReportPath;
    }

    public List<RoamMarker> getRoamMarkers() {
        return roamMarkers;
    }

    /**
     * Replaces the stored reference without copying, so later changes the caller makes to its list
     * show up here. Passing null makes getRoamMarkers return null instead of an empty list.
     */
    public void setRoamMarkers(List<RoamMarker> mRoamMarkers) {
        roamMarkers = mRoamMarkers;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String mStartTime) {
        startTime = mStartTime;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int width) {
        picWidth = width;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int height) {
        picHeight = height;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String mFinishTime) {
        finishTime = mFinishTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String url) {
        picUrl = url;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Same sharing rule as setRoamMarkers: the caller's list is kept as-is, not copied, and null
     * is stored unchanged.
     */
    public void setMarkers(List<Marker> mMarkers) {
        markers = mMarkers;
    }

    public String getChartPingPath() {
        return chartPingPath;
    }

    public void setChartPingPath(String mChartPingPath) {
        chartPingPath = mChartPingPath;
    }

    public String getChartAvgSignalPath() {
        return chartAvgSignalPath;
    }

    public int getPicProjectWidth() {
        return picProjectWidth;
    }

    public void setPicProjectWidth(int picProjectWidth) {
        this.picProjectWidth = picProjectWidth;
    }

    public int getPicProjectHeight() {
        return picProjectHeight;
    }

    public void setPicProjectHeight(int picProjectHeight) {
        this.picProjectHeight = picProjectHeight;
    }

    public int getPicScoreWidth() {
        return picScoreWidth;
    }

    public void setPicScoreWidth(int picScoreWidth) {
        this.picScoreWidth = picScoreWidth;
    }

    public int getPicScoreHeight() {
        return picScoreHeight;
    }

    public void setPicScoreHeight(int picScoreHeight) {
        this.picScoreHeight = picScoreHeight;
    }

    public void setChartAvgSignalPath(String mChartAvgSignalPath) {
        chartAvgSignalPath = mChartAvgSignalPath;
    }

    public String getChartMaxSameFrequencyPath() {
        return chartMaxSameFrequencyPath;
    }

    public void setChartMaxSameFrequencyPath(String mChartMaxSameFrequencyPath) {
        chartMaxSameFrequencyPath = mChartMaxSameFrequencyPath;
    }

    public String getChartMaxAdjFrequencyPath() {
        return chartMaxAdjFrequencyPath;
    }

    public void setChartMaxAdjFrequencyPath(String mChartMaxAdjFrequencyPath) {
        chartMaxAdjFrequencyPath = mChartMaxAdjFrequencyPath;
    }

    public String getChartNoiseFigurePath() {
        return chartNoiseFigurePath;
    }

    public void setChartNoiseFigurePath(String mChartNoiseFigurePath) {
        chartNoiseFigurePath = mChartNoiseFigurePath;
    }

    public String getChartApConnectPath() {
        return chartApConnectPath;
    }

    public void setChartApConnectPath(String mChartApConnectPath) {
        chartApConnectPath = mChartApConnectPath;
    }

    public String getChartInternetUploadPath() {
        return chartInternetUploadPath;
    }

    public void setChartInternetUploadPath(String mChartInternetUploadPath) {
        chartInternetUploadPath = mChartInternetUploadPath;
    }

    public String getChartInternetDownPath() {
        return chartInternetDownPath;
    }

    public void setChartInternetDownPath(String mChartInternetDownPath) {
        chartInternetDownPath = mChartInternetDownPath;
    }

    public String getChartInnernetUploadPath() {
        return chartInnernetUploadPath;
    }

    public void setChartInnernetUploadPath(String mChartInnernetUploadPath) {
        chartInnernetUploadPath = mChartInnernetUploadPath;
    }

    public String getChartInnernetDownPath() {
        return chartInnernetDownPath;
    }

    public void setChartInnernetDownPath(String mChartInnernetDownPath) {
        chartInnernetDownPath = mChartInnernetDownPath;
    }

    public String getChartWebLoadPath() {
        return chartWebLoadPath;
    }

    public void setChartWebLoadPath(String mChartWebLoadPath) {
        chartWebLoadPath = mChartWebLoadPath;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
