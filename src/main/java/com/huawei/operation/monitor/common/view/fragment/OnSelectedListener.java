package com.huawei.operation.monitor.common.view.fragment;

/**
 * 当选择了设备列表的上的设备时使用该接口通知调用者
 */
public interface OnSelectedListener {

    /**
     * 当设备被选中时的回调
     * @param position
     *            被选中的设备的位置
     */
    void onSelected(int position);
}
