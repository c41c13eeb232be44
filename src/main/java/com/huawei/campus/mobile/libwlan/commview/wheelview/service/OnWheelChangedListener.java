/*
 * Told by WheelView after its current item changes, with the old and new index.
 */
package com.huawei.campus.mobile.libwlan.commview.wheelview.service;

import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;

/**
 * Told when the wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
