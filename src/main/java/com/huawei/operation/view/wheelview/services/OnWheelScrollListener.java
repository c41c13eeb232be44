/*
 * WheelView calls started on touch down and finished on release or cancel.
 */
package com.huawei.operation.view.wheelview.services;

import com.huawei.operation.view.wheelview.view.WheelView;

/**
 * 滚轮滚动开始、结束的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
