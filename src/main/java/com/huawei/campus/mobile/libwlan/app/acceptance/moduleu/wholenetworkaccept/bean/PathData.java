/*
 * Serializable holder that pairs a path identifier with its lists of signal samples and location
 * points. Every field starts null, and each setter stores the reference it is given.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

import java.io.Serializable;
import java.util.List;

public class PathData implements Serializable {
    /**
     * Fixed version id that Java serialization compares when reading a stored PathData back.
     */
    private static final long serialVersionUID = 1L;

    private String pathId = null;

    private List<SignalData> signalData = null;

    private List<LocationInfo> locationInfo = null;

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public List<SignalData> getSignalData() {
        return signalData;
    }

    public void setSignalData(List<SignalData> signalData) {
        this.signalData = signalData;
    }

    public List<LocationInfo> getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(List<LocationInfo> locationInfo) {
        this.locationInfo = locationInfo;
    }

}
