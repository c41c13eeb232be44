/*
 * Base for items drawn on a floor-plan canvas. It keeps the current position, the first position
 * it was given, a geographic coordinate, an element id and a selected flag, while subclasses
 * decide hit testing and drawing. The position setters are the only place that records the first
 * position, and that record survives later moves.
 */
package com.huawei.operation.model.mine;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 画布上的节点：对应元素的ID、位置、移动前的位置、经纬度与选中状态，子类负责命中判断与绘制
 */
public abstract class Node {
    private float pointX;

    private float pointY;

    /** 首次放置时的位置，节点被拖动后仍保留 */
    private float pointBeforeX;

    private float pointBeforeY;

    /**
     * One flag per axis records whether that axis has been set once; because it is a flag and not
     * a sentinel value, a first position of 0 is recorded too.
     */
    private boolean placedX;

    private boolean placedY;

    private boolean selectStated;

    /** 节点对应的规划点或设备的ID */
    private String elementId;

    private double latitude;

    private double longitude;

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
        // Only the first call copies into pointBeforeX: setPointX(10) then setPointX(25) leaves
        // pointX at 25 and pointBeforeX at 10.
        if (!placedX) {
            pointBeforeX = pointX;
            placedX = true;
        }
    }

    public float getPointY() {
        return pointY;
    }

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

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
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

    /**
     * 点是否落在节点上
     */
    public abstract boolean isSelect(PointF point);

    public abstract void draw(Canvas canvas);
}
