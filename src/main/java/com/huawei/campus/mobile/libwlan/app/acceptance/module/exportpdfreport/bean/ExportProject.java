/*
 * Serializable holder for one project's report data: a summary, a title, per-point markers and
 * roaming switch marks. ExportProgressDialog renders images from each instance and passes the
 * whole list to WordUtil. It calls getMarkerList().size() without a null check, so the marker list
 * must be set before an export starts.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;

import java.io.Serializable;
import java.util.List;

public class ExportProject implements Serializable {

    private MarkerSummary markerSummary;

    private MarkerTitle markerTitle;

    /**
     * Per-point entries. Their count decides in ExportProgressDialog whether trend charts are
     * drawn: only with more than five entries.
     */
    private List<ExportProjectMarker> markerList;

    /**
     * 漫游切换信息标识点集合
     */
    private List<RoamInfoMark> roamMarkList;

    public MarkerSummary getMarkerSummary() {
        return markerSummary;
    }

    public void setMarkerSummary(MarkerSummary markerSummary) {
        this.markerSummary = markerSummary;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public List<ExportProjectMarker> getMarkerList() {
        return markerList;
    }

    public void setMarkerList(List<ExportProjectMarker> markerList) {
        this.markerList = markerList;
    }

    public List<RoamInfoMark> getRoamMarkList() {
        return roamMarkList;
    }

    public void setRoamMarkList(List<RoamInfoMark> roamMarkList) {
        this.roamMarkList = roamMarkList;
    }
}
