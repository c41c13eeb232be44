/*
 * Callback receiving a chosen floor's id, name and building id, plus a dismiss notice.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

public interface IFloorSelectListener {
    void selectFloor(String floorID, String floorName, String buildingId);

    void setDismiss();
}
