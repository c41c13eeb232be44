/*
 * Plain holder with no logic that pairs a RoamInfoMark with the float x and y where it is drawn;
 * unlike the other beans here, it is not Serializable.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

/**
 * Where on the report map a roam event is drawn, with the event.
 */
public class ShowRoamInfoMark {
    private float pointX;

    private float pointY;

    private RoamInfoMark roamInfoMark;

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public RoamInfoMark getRoamInfoMark() {
        return roamInfoMark;
    }

    public void setRoamInfoMark(RoamInfoMark roamInfoMark) {
        this.roamInfoMark = roamInfoMark;
    }
}
