/*
 * WheelView calls this only after the clamped selection actually changes.
 */
package com.huawei.operation.view.wheelview.services;

import com.huawei.operation.view.wheelview.view.WheelView;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
