/*
 * WheelView calls the start method on touch down and the finish method on lift or cancel.
 */
package com.huawei.campus.mobile.libwlan.commview.wheelview.service;

import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;

/**
 * Told when the user starts and stops scrolling the wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
