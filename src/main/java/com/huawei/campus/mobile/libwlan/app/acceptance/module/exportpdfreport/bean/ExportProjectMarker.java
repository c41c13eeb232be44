/*
 * Serializable pair that ties one measured point's final marker record to its Wi-Fi monitoring
 * result, so both travel together in an ExportProject's marker list.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.Serializable;

public class ExportProjectMarker implements Serializable {

    private MarkerLast markerLast;

    /**
     * The point's measurement, exposed as getMarkerInfo and setMarkerInfo rather than under its
     * type name.
     */
    private WifiMonitorResult markerInfo;

    public MarkerLast getMarkerLast() {
        return markerLast;
    }

    public void setMarkerLast(MarkerLast markerLast) {
        this.markerLast = markerLast;
    }

    public WifiMonitorResult getMarkerInfo() {
        return markerInfo;
    }

    public void setMarkerInfo(WifiMonitorResult markerInfo) {
        this.markerInfo = markerInfo;
    }
}
