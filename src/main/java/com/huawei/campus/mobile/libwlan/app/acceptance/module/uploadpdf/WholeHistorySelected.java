/*
 * Plain bean for one row of the history report list. It pairs a report's file name, path, time and
 * MarkerTitle with a flag that the list toggles as the user picks rows.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;

/**
 * 历史报告列表的一项及其选中状态
 */
public class WholeHistorySelected {
    private String fileName;

    private String filePath;

    private String time;

    /**
     * The report's marker data, kept with the row so a picked entry carries it along without
     * another lookup.
     */
    private MarkerTitle markerTitle;

    /**
     * Starts false, so every new row is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
