/*
 * Floor ids arrive as strings, and closing is reported separately from choosing.
 */
package com.huawei.operation.module.mine.services;

/**
 * Callbacks from the floor picker: the chosen building and floor, and closing the picker.
 */
public interface IFloorSelectListener {
    void selectFloor(String banId, String floorId);

    void setDismiss();
}
