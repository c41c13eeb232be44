package com.huawei.campus.mobile.widget.circledial;

/**
 * 仪表盘监听器<br>
 * 
 *
 * 
 */
public interface OnCircleDialChangeListener {

    /**
     * 当前进度
     * @param progress int
     */
    void onCircleDialChange(int progress);
}
