/*
 * Callback through which a chart marker reports the index of the point it is showing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback;

/**
 * 图表上点选某个点时回调该点的序号
 */
public interface RoamPointIndexCalBack {
    void getPointIndex(int index);
}
