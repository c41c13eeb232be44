package com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview;

/**
 * IWheelSelectListener
 */
public interface IWheelSelectListener {
    /**
     * setFloor
     * @param floorStr floorStr
     * @param banSelectPosition banSelectPosition
     * @param floorSelectPosition floorSelectPosition
     */
    void setFloor(String floorStr, int banSelectPosition, int floorSelectPosition);

    /**
     * setDismiss
     */
    void setDismiss();
}
