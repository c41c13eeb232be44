/*
 * Holds the state every map node shares: a current point, the first point it was given, a
 * selection flag, an element id and a latitude/longitude pair. Subclasses supply hit testing
 * through isSelect and painting through draw. The X and Y setters copy their first value into the
 * "before" fields, so getPointBeforeX/Y still return the starting position after later moves.
 * Before any set, all coordinates read 0. Selection is only stored here; isSelect does not change
 * it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A node drawn on the acceptance map: its position on the map, where it was first placed, whether
 * it is selected, its element id and the geographic position it stands for.
 */
public abstract class Node {
    private float pointX;

    private float pointY;

    /**
     * Fixed after the first setPointX call, e.g. setPointX(5) then setPointX(9) leaves pointX 9
     * and pointBeforeX 5.
     */
    private float pointBeforeX;

    private float pointBeforeY;

    /**
     * A separate flag rather than a zero check, so a first value of 0 is still recorded as the
     * starting X.
     */
    private boolean placedX;

    private boolean placedY;

    private boolean selectStated;

    private double latitude;

    private double longitude;

    private String elementId;

    public float getPointX() {
        return pointX;
    }

    /**
     * The first value set is also kept as the point before any move.
     */
    public void setPointX(float pointX) {
        this.pointX = pointX;
        if (!placedX) {
            pointBeforeX = pointX;
            placedX = true;
        }
    }

    public float getPointY() {
        return pointY;
    }

    /**
     * Y tracks its own flag, so its first value is captured whether or not X has been set yet.
     */
    public void setPointY(float pointY) {
        this.pointY = pointY;
        if (!placedY) {
            pointBeforeY = pointY;
            placedY = true;
        }
    }

    public float getPointBeforeX() {
        return pointBeforeX;
    }

    public float getPointBeforeY() {
        return pointBeforeY;
    }

    public boolean isSelectStated() {
        return selectStated;
    }

    public void setSelectStated(boolean selectStated) {
        this.selectStated = selectStated;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * @param point a touch point on the map
     * @return whether the point hits this node
     */
    public abstract boolean isSelect(PointF point);

    public abstract void draw(Canvas canvas);
}
